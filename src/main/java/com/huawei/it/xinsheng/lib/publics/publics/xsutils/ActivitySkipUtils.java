package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Builds and starts the Intents of the screens a job opens. Screens of other modules are named by
 * class, as the plug-in host resolves them.
 */
public class ActivitySkipUtils {

    private static final String NEWS = "com.huawei.it.xinsheng.app.news.";
    private static final String PUBLICS = "com.huawei.it.xinsheng.lib.publics.";
    private static final String FRIEND = "com.huawei.it.xinsheng.app.friend.";

    /** The request code the friend list answers with the chosen friend (extras maskId, maskName). */
    private static final int FRIEND_LIST_REQUEST = 5;

    /** Opens a user's (or an organisation's) space. */
    public static void friendSpaceSkip(Context context, String maskId) {
        context.startActivity(new Intent().setClassName(context, NEWS + "FriendSpaceActivity")
                .putExtra("maskId", maskId));
    }

    /** Opens a user's signatures. */
    public static void SpaceSignSkip(Context context, String maskId) {
        context.startActivity(new Intent().setClassName(context, NEWS + "FriendSpaceSignActivity")
                .putExtra("maskId", maskId));
    }

    /** The photo pager; the caller puts in photoResult, position, dis_mode and flag. */
    public static Intent getPhotoPagerIntent(Context context) {
        return new Intent().setClassName(context, PUBLICS + "widget.picturebrowser.PhotoPagerActivity");
    }

    /** Opens the friend list for optype (what a chosen friend is for). */
    public static void FriendListSkip(Activity activity, int optype) {
        activity.startActivityForResult(new Intent().setClassName(activity, FRIEND + "FriendListActivity")
                .putExtra("optype", optype), FRIEND_LIST_REQUEST);
    }
}

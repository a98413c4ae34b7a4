package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.content.Intent;

/**
 * Builds and starts the Intents of the screens a job opens. Screens of other modules are named by
 * class, as the plug-in host resolves them.
 */
public class ActivitySkipUtils {

    private static final String NEWS = "com.huawei.it.xinsheng.app.news.";

    /** Opens a user's (or an organisation's) space. */
    public static void friendSpaceSkip(Context context, String maskId) {
        context.startActivity(new Intent().setClassName(context, NEWS + "FriendSpaceActivity")
                .putExtra("maskId", maskId));
    }

    /** The signed-in user's friend list. */
    public static Intent getFriendListIntent(Context context) {
        return new Intent().setClassName(context, "com.huawei.it.xinsheng.app.im.FriendListActivity");
    }

    /** Opens the screen that adds a service number. */
    public static void AddService(Context context) {
        context.startActivity(new Intent().setClassName(context, "com.huawei.it.xinsheng.app.im.AddServiceActivity"));
    }
}

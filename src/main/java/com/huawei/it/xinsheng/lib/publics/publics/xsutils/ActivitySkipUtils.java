/*
 * Builds Intents for screens in other app modules by class name, so this module needs no
 * compile-time link to those classes; only the photo pager is named by its class object. Methods
 * named ...Skip start the screen at once, with their arguments as extras. The get...Intent methods
 * mostly return a bare Intent for the caller to fill and start. Every FriendListSkip overload
 * starts the list with startActivityForResult and FRIEND_LIST_REQUEST, so the receiver of the
 * result must check that code.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PhotoPagerActivity;

/**
 * Builds and starts the Intents of the screens of other modules that this module opens. They are
 * named by class, as the plug-in host resolves them.
 */
public class ActivitySkipUtils {

    /**
     * Each prefix is joined to a simple class name; for example, NEWS + "FriendSpaceActivity"
     * names the space screen. A class renamed in its module shows up only at run time, when
     * startActivity cannot find it.
     */
    private static final String NEWS = "com.huawei.it.xinsheng.app.news.";
    private static final String IM = "com.huawei.it.xinsheng.app.im.";
    private static final String BBS = "com.huawei.it.xinsheng.app.bbs.";
    private static final String CIRCLE = "com.huawei.it.xinsheng.app.circle.";
    private static final String ALBUM = "com.huawei.it.xinsheng.app.album.";
    private static final String MINE = "com.huawei.it.xinsheng.app.mine.";

    /** The request code the friend list answers with the chosen friend (extras maskId, maskName). */
    private static final int FRIEND_LIST_REQUEST = 5;

    /** Opens a user's (or an organisation's) space. */
    public static void friendSpaceSkip(Context context, String maskId) {
        // setClassName(context, name) takes the package name from context, so the target must be
        // in this app's package.
        context.startActivity(new Intent().setClassName(context, NEWS + "FriendSpaceActivity")
                .putExtra("maskId", maskId));
    }

    /** Opens the chat with a user; contentType is that of the latest message. */
    public static void chatMsgSkip(Context context, String maskId, String maskName, String faceUrl, int contentType,
            int flag) {
        // All five arguments go in as extras under their own names, and flag is passed through
        // without being read here.
        context.startActivity(new Intent().setClassName(context, IM + "ChatActivity").putExtra("maskId", maskId)
                .putExtra("maskName", maskName).putExtra("faceUrl", faceUrl).putExtra("contentType", contentType)
                .putExtra("flag", flag));
    }

    /** The service-number messages screen; the caller puts in the service ("serviceInfos"). */
    public static Intent getServiceMsgIntent(Context context) {
        return new Intent().setClassName(context, IM + "ServiceMsgActivity");
    }

    /** A forum post; the caller puts in fid and card_tid. */
    public static Intent getCardDetailIntent(Context context) {
        return new Intent().setClassName(context, BBS + "CardDetailActivity");
    }

    /** An answer of a question post; the caller puts in fid and card_tid. */
    public static Intent getAnswerDetailIntent(Context context) {
        return new Intent().setClassName(context, BBS + "AnswerDetailActivity");
    }

    /** A circle post; the caller puts in circle_id, circle_name and card_tid. */
    public static Intent getCircleDetailIntent(Context context) {
        return new Intent().setClassName(context, CIRCLE + "CircleDetailActivity");
    }

    /** Opens the circle post tid. */
    public static void circleCardDetailSkip(Context context, String tid) {
        // Reuses getCircleDetailIntent and fills only card_tid, leaving out circle_id and
        // circle_name.
        context.startActivity(getCircleDetailIntent(context).putExtra("card_tid", tid));
    }

    /** The signed-in user's friend list. */
    public static Intent getFriendListIntent(Context context) {
        return new Intent().setClassName(context, IM + "FriendListActivity");
    }

    /** Opens the screen that adds a service number. */
    public static void AddService(Context context) {
        context.startActivity(new Intent().setClassName(context, IM + "AddServiceActivity"));
    }

    /** Opens a user's signatures. */
    public static void SpaceSignSkip(Context context, String maskId) {
        context.startActivity(new Intent().setClassName(context, NEWS + "FriendSpaceSignActivity")
                .putExtra("maskId", maskId));
    }

    /** The photo pager; the caller puts in photoResult, position, dis_mode and flag. */
    public static Intent getPhotoPagerIntent(Context context) {
        // Named by its class object, since PhotoPagerActivity is imported from this library.
        return new Intent(context, PhotoPagerActivity.class);
    }

    /** Opens the friend list for optype (what a chosen friend is for). */
    public static void FriendListSkip(Activity activity, int optype) {
        // The result comes back to this activity's onActivityResult with requestCode
        // FRIEND_LIST_REQUEST.
        activity.startActivityForResult(getFriendListIntent(activity).putExtra("optype", optype), FRIEND_LIST_REQUEST);
    }

    /** Opens the friend list for optype (what a chosen friend is for); the answer goes to the fragment. */
    public static void FriendListSkip(Fragment fragment, int optype) {
        // Built from the fragment's activity, so the fragment must be attached when this is
        // called.
        fragment.startActivityForResult(getFriendListIntent(fragment.getActivity()).putExtra("optype", optype),
                FRIEND_LIST_REQUEST);
    }

    /** As FriendListSkip(fragment, optype), with a flag the friend list (another module) reads as "flag". */
    public static void FriendListSkip(Fragment fragment, int optype, boolean flag) {
        // The boolean goes in as its own "flag" extra; optype and the request code are the same as
        // in the two-argument form.
        fragment.startActivityForResult(getFriendListIntent(fragment.getActivity()).putExtra("optype", optype)
                .putExtra("flag", flag), FRIEND_LIST_REQUEST);
    }

    /** A circle's page; the caller puts in gid and gName. */
    public static Intent getCircleContentDetailIntent(Context context) {
        return new Intent().setClassName(context, CIRCLE + "CircleContentDetailActivity");
    }

    /** A circle's album; the caller puts in gid, gName and albumId. */
    public static Intent getCircleImageListTwoIntent(Context context) {
        return new Intent().setClassName(context, CIRCLE + "CircleImageListTwoActivity");
    }

    /** The editor of a new circle post of the type. */
    public static Intent getCirclePostThreadIntent(Context context, int type) {
        // Unlike the other get...Intent methods, this one fills its own extra, "type".
        return new Intent().setClassName(context, CIRCLE + "CirclePostThreadActivity").putExtra("type", type);
    }

    /** The album albumId of the user maskId. */
    public static Intent getFriendSpacePhotosDetailIntent(Context context, String maskId, String albumId) {
        // Both ids go in as extras under their own names.
        return new Intent().setClassName(context, ALBUM + "PhotosDetailActivity").putExtra("maskId", maskId)
                .putExtra("albumId", albumId);
    }

    /** The album albumId of the user maskId; the callers pass "" as extra, which the album does not need. */
    public static Intent getFriendSpacePhotosDetailIntent(Context context, String maskId, String albumId,
            String extra) {
        // extra is ignored, and the result is the same Intent as from the three-argument form.
        return getFriendSpacePhotosDetailIntent(context, maskId, albumId);
    }

    /** A user's albums; the caller puts in maskId. */
    public static Intent FriendSpacePhotos(Context context) {
        return new Intent().setClassName(context, ALBUM + "FriendSpacePhotosActivity");
    }

    /** The list of a circle's posts; the caller puts in gid and gName. */
    public static Intent getCircleContentListIntent(Context context) {
        return new Intent().setClassName(context, CIRCLE + "CircleContentListActivity");
    }

    /** Opens the medals of the user maskId. */
    public static void medalCenterSkip(Activity activity, String maskId) {
        // Uses the activity as the package context, like the other Skip methods.
        activity.startActivity(new Intent().setClassName(activity, MINE + "MedalCenterActivity")
                .putExtra("maskId", maskId));
    }
}

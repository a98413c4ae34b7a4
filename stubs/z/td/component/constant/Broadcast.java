// Part of the stand-in for the z.td component library: the app's local broadcasts, one constant each.
package z.td.component.constant;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import z.td.component.utils.AppUtil;

public enum Broadcast {

    /** The message lists were loaded anew. */
    MSG_REFRESH,
    /** A message of a wall was deleted, or one was added. */
    DELETE_MESSAGE,
    /** The signed-in user's own faces changed. */
    EMOJI_USER_CHANGED,
    /** A package of faces was added or updated. */
    EMOJI_PACKAGE_UPDATED,
    /** A message for the web pages (extra "h5_message_content", JSON text). */
    H5_SEND_MESSAGE,
    /** The signed-in user followed or unfollowed an organisation (extra "maskId"). */
    ORGANIZE_ACCOUNT_FOLLOW,
    /** The head of a screen was tapped: its list reloads. */
    REFRESH_HEADLINE;

    private String action() {
        return Broadcast.class.getName() + "." + name();
    }

    /** Sends this broadcast inside the app; its action is the constant's full name. */
    public void send() {
        LocalBroadcastManager.getInstance(AppUtil.getContext())
                .sendBroadcast(new Intent(action()));
    }

    /** Sends this broadcast with one text extra. */
    public void send(String key, String value) {
        LocalBroadcastManager.getInstance(AppUtil.getContext())
                .sendBroadcast(new Intent(action()).putExtra(key, value));
    }

    /** The receiver is told of this broadcast until it is unregistered. */
    public void registerReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(AppUtil.getContext()).registerReceiver(receiver, new IntentFilter(action()));
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(AppUtil.getContext()).unregisterReceiver(receiver);
    }

    /** Sends any intent inside the app. */
    public static void send2(Intent intent) {
        LocalBroadcastManager.getInstance(AppUtil.getContext()).sendBroadcast(intent);
    }
}

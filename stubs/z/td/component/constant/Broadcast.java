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
    /** A message of a wall was deleted. */
    DELETE_MESSAGE;

    private String action() {
        return Broadcast.class.getName() + "." + name();
    }

    /** Sends this broadcast inside the app; its action is the constant's full name. */
    public void send() {
        LocalBroadcastManager.getInstance(AppUtil.getContext())
                .sendBroadcast(new Intent(action()));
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

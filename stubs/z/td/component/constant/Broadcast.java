// Part of the stand-in for the z.td component library: the app's local broadcasts, one constant each.
package z.td.component.constant;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import z.td.component.utils.AppUtil;

public enum Broadcast {

    /** The message lists were loaded anew. */
    MSG_REFRESH;

    /** Sends this broadcast inside the app; its action is the constant's full name. */
    public void send() {
        LocalBroadcastManager.getInstance(AppUtil.getContext())
                .sendBroadcast(new Intent(Broadcast.class.getName() + "." + name()));
    }
}

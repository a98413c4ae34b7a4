/*
 * Removes one posted notification by its id, looking up the platform notification service from the
 * given context on every call.
 */
package com.huawei.it.xinsheng.lib.publics.push;

import android.app.NotificationManager;
import android.content.Context;

/** The push notifications of the app. */
public class PushManager {

    public static void cancelNotify(Context context, int notifyId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
    }
}

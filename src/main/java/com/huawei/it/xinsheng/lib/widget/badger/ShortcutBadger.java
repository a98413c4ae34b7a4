/*
 * Sends the badge-count broadcast with a count of 0 and the app's package name, so launchers that
 * listen for it clear the badge.
 */
package com.huawei.it.xinsheng.lib.widget.badger;

import android.content.Context;
import android.content.Intent;

/** The count on the app's launcher icon, set through the broadcast that badge-aware launchers listen for. */
public final class ShortcutBadger {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private ShortcutBadger() {
    }

    /** Clears the count. */
    public static boolean removeCount(Context context) {
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", 0);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        context.sendBroadcast(intent);
        // Always true: the broadcast gives no answer about whether any launcher acted.
        return true;
    }
}

/*
 * Lets callers skip UI work on an activity that is gone; a null activity counts as destroyed, as
 * do finishing and destroyed ones.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;

/** Facts of an activity. */
public class ActivityUtils {

    /** True when there is no activity or it is finishing or destroyed. */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}

/*
 * Reads the screen's width and density from the context's display metrics each time it is called.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.content.Context;

/** Facts of the screen. */
public class ScreenManager {

    /** Width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Pixels per density-independent pixel. For example, 2.0 means 10 dp takes 20 px.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}

/*
 * Reads the day or night mode from the settings file at every call, so a new value written there
 * is picked up at the next read. The base screens read it when they are created.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;

import z.td.component.utils.AppUtil;

/** Day or night display mode, a setting; day by default. */
public class ModeInfo {

    public static final String KEY_IS_DAY = "isDay";

    public static boolean isDay() {
        return AppUtil.getContext().getSharedPreferences(UserInfo.SETTINGS, Context.MODE_PRIVATE)
                .getBoolean(KEY_IS_DAY, true);
    }
}

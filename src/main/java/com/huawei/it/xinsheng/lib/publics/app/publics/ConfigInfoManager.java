/*
 * Reads the post-page switch from the app's settings file on every call, through one shared
 * Companion instance that gets the app context from AppUtil.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import z.td.component.utils.AppUtil;

/** Switches of the app's configuration, kept in the settings. */
public class ConfigInfoManager {

    /**
     * Whatever writes the switch must use this same key in the UserInfo.SETTINGS file, or the
     * reader falls back to false.
     */
    public static final String KEY_OPEN_POST_PAGE_H5 = "openPostPageH5";

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /** True when posts open as web pages; off unless set. */
        public boolean isOpenPostPageH5() {
            return AppUtil.getContext().getSharedPreferences(UserInfo.SETTINGS, Context.MODE_PRIVATE)
                    .getBoolean(KEY_OPEN_POST_PAGE_H5, false);
        }
    }
}

/*
 * Picks body and list text sizes from the saved "fontMode" setting, read from the settings file at
 * every call.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;

import z.td.component.utils.AppUtil;

/** The text size the user chose (the setting "fontMode": 0 small, 1 normal, 2 large). */
public enum FontMode {

    /**
     * Each constant carries the body size and then the list size.
     */
    SMALL(14, 15), NORMAL(16, 17), LARGE(18, 19);

    public static final String KEY_FONT_MODE = "fontMode";

    private final float textFontSize;
    private final float listFontSize;

    FontMode(float textFontSize, float listFontSize) {
        this.textFontSize = textFontSize;
        this.listFontSize = listFontSize;
    }

    public static FontMode getFontMode() {
        int mode = AppUtil.getContext().getSharedPreferences(UserInfo.SETTINGS, Context.MODE_PRIVATE)
                .getInt(KEY_FONT_MODE, 1);
        // Clamps the stored index to the constants. With no setting it is 1 (NORMAL). A stored 5
        // gives index 2 (LARGE), and -1 gives index 0 (SMALL).
        return values()[Math.max(0, Math.min(mode, values().length - 1))];
    }

    /** Size of body text, in sp. */
    public float getTextFontSize() {
        return textFontSize;
    }

    /** Size of list titles, in sp. */
    public float getListFontSize() {
        return listFontSize;
    }
}

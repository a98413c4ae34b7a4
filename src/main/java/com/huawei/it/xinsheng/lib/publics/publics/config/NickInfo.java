package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;
import android.content.SharedPreferences;

import z.td.component.utils.AppUtil;

/** The signed-in user's nick, from the settings that the sign-in module writes. */
public class NickInfo {

    public static final String KEY_MASK_ID = "maskId";
    public static final String KEY_MASK_NAME = "maskName";

    static SharedPreferences settings() {
        return AppUtil.getContext().getSharedPreferences(UserInfo.SETTINGS, Context.MODE_PRIVATE);
    }

    public static String getMaskId() {
        return settings().getString(KEY_MASK_ID, "");
    }

    public static String getMaskName() {
        return settings().getString(KEY_MASK_NAME, "");
    }

    /** The device name the server keeps for the nick's posts. */
    public static String getMModel(String maskId) {
        return SystemInfo.getDeviceName(maskId);
    }
}

/*
 * Reads the signed-in user's visitor flag, admin flag and user type from the shared settings file
 * through NickInfo.settings(). Each read has a default for when the setting was never written.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

/** The signed-in user's settings, written by the sign-in module (here: the start and the tests). */
public class UserInfo {

    /** Name of the settings file that the config classes read. */
    public static final String SETTINGS = "xs_settings";
    public static final String KEY_IS_VISITOR = "isVisitor";
    public static final String KEY_IS_ADMIN = "isAdmin";
    public static final String KEY_USER_TYPE = "userType";

    /**
     * false when the setting was never written.
     */
    public static boolean isVisitor() {
        return NickInfo.settings().getBoolean(KEY_IS_VISITOR, false);
    }

    /** 1: a registered user, who gets the full screens. */
    public static int getUserType() {
        // 0 when the setting was never written.
        return NickInfo.settings().getInt(KEY_USER_TYPE, 0);
    }

    /** Whether the signed-in user is an admin; defValue while the settings do not say. Callers check the switch too. */
    public static boolean isAdmin(boolean defValue) {
        return NickInfo.settings().getBoolean(KEY_IS_ADMIN, defValue);
    }

    public static boolean getOpenAdminSwitch() {
        // Returns true in every case, so a check against this switch never blocks.
        return true;
    }
}

package com.huawei.it.xinsheng.lib.publics.publics.config;

/** The signed-in user's settings, written by the sign-in module (here: the host stand-in or the start). */
public class UserInfo {

    /** Name of the settings file that the config classes read. */
    public static final String SETTINGS = "xs_settings";
}

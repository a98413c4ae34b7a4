/*
 * Returns the device model name, Build.MODEL, for any mask id passed.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.os.Build;

/** Facts of the device. */
public class SystemInfo {

    public static String getDeviceName(String maskId) {
        return Build.MODEL;
    }
}

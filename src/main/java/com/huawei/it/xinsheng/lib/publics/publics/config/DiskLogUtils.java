/*
 * Logs String.valueOf(e) under the tag "error": the exception's class and message without a stack
 * trace, or "null" for a null exception.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import z.td.component.utils.LogUtil;

/** The app's error log. */
public class DiskLogUtils {

    public static void write(Exception e) {
        LogUtil.e("error", String.valueOf(e));
    }
}

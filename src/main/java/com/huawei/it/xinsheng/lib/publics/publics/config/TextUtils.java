/*
 * Null-tolerant text checks. An empty sub is held by any non-null s.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

/** Text helpers that accept null. */
public class TextUtils {

    /** True when s holds sub; false when either is null. */
    public static boolean contains(String s, String sub) {
        return s != null && sub != null && s.contains(sub);
    }
}

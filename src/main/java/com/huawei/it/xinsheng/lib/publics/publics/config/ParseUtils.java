/*
 * Turns a server text into an int, using 0 for anything it cannot read.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

/** Numbers from server texts. */
public class ParseUtils {

    /** The number, or 0 when the text is not one. */
    public static int parseInt(String text) {
        try {
            // " 42 " gives 42. "4.2", "", text out of int range, and null all give 0, since the
            // NullPointerException from trim is also a RuntimeException.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

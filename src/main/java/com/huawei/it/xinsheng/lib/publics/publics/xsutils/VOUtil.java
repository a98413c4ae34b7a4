/*
 * Turns a null String into "" so display code needs no null checks; the int overload returns its
 * argument unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

/** Values of beans as they are shown: no nulls. */
public class VOUtil {

    public static String get(String value) {
        return value == null ? "" : value;
    }

    public static int get(int value) {
        return value;
    }
}

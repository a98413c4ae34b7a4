package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

/** Short info lines under a list item; only the type of a line is used in this module. */
public class SimpleInfoHodler {

    /** One info line. */
    public static class SimpleInfobean {
    }
}

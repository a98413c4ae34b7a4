/*
 * Each source holds its sync_type string in value. parse compares only with GROUP's value, so null
 * gives FORUM without an exception.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

/**
 * Where a thread lives, by its sync_type: the forum or a circle ("2").
 */
public enum ThreadSource {
    FORUM("-1"),
    GROUP("2");

    public final String value;

    ThreadSource(String value) {
        this.value = value;
    }

    /** The source of a sync_type; any value but a circle's is the forum. */
    public static ThreadSource parse(String syncType) {
        return GROUP.value.equals(syncType) ? GROUP : FORUM;
    }
}

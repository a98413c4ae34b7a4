package com.huawei.it.xinsheng.lib.publics.publics.history;

import java.util.HashSet;
import java.util.Set;

/**
 * The threads opened so far (by tid), so that lists can show them as read.
 */
public class HistoryType {

    private static final Set<String> BROWSED = new HashSet<>();

    public static void addBrowser(String tid) {
        if (tid != null && !tid.isEmpty()) {
            BROWSED.add(tid);
        }
    }

    /** True when the thread of item (a bean with a public field tid) was opened. */
    public static boolean isBrowser(Object item) {
        try {
            Object tid = item.getClass().getField("tid").get(item);
            return tid != null && BROWSED.contains(tid.toString());
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}

/*
 * Hands a value from one screen to another within the running process through one shared instance.
 * addTempData leaves a value under a key, and getTempData takes it out, so each value is read
 * once.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import java.util.HashMap;
import java.util.Map;

/** Data that one part of the app leaves for another within the process. */
public class AppPublicsManager {

    private static final AppPublicsManager INSTANCE = new AppPublicsManager();

    /**
     * One map for the whole process. A second put under the same key replaces the earlier value. A
     * null value left here reads the same as no value.
     */
    private final Map<String, Object> tempData = new HashMap<String, Object>();

    public static AppPublicsManager get() {
        return INSTANCE;
    }

    public void addTempData(String key, Object value) {
        tempData.put(key, value);
    }

    /** The value left under the key, taken away; null when there is none. */
    public Object getTempData(String key) {
        return tempData.remove(key);
    }
}

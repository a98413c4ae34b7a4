/*
 * Stores one JSON string under a fixed key in its own private preferences file, replacing whatever
 * was stored before.
 */
package com.huawei.it.xinsheng.lib.publics.news.dynamic;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the feed's notifications not yet looked at (as JSON) across starts of the app. */
public class DynamicEngine {

    private static final String FILE = "xs_dynamic";
    private static final String KEY = "news_notify";

    private final SharedPreferences preferences;

    public DynamicEngine(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so a getData
     * call right after already sees the new value.
     */
    public void setData(String json) {
        preferences.edit().putString(KEY, json).apply();
    }

    /** What was kept last, or null when nothing was. */
    public String getData() {
        return preferences.getString(KEY, null);
    }
}

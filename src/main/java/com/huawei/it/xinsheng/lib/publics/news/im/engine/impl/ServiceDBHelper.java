/*
 * Opens service.db at version 1 and creates its two tables only the first time. The engine classes
 * open it through this helper to read, count and delete.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.engine.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The service-number database that the push module writes: the messages each user received (_time is
 * milliseconds since 1970 as text, is_read 0 or 1) and the service numbers they come from.
 */
public class ServiceDBHelper extends SQLiteOpenHelper {

    public static final String MESSAGES = "service_msg";
    public static final String SERVICES = "service_info";

    public ServiceDBHelper(Context context) {
        super(context, "service.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each message gets a growing _id, so rows with equal _time still have an order. is_read
        // starts at 0, so a new row counts as unread until it is marked.
        db.execSQL("CREATE TABLE " + MESSAGES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, mask_id TEXT NOT NULL,"
                + " items_node TEXT NOT NULL, content TEXT, _time TEXT, is_read INTEGER DEFAULT 0)");
        // nodeid is the primary key, so each service number has at most one row.
        db.execSQL("CREATE TABLE " + SERVICES + " (nodeid TEXT PRIMARY KEY, nodename TEXT, nodeicon TEXT,"
                + " nodedes TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

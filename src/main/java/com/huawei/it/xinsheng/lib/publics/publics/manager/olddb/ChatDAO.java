/*
 * Reads and deletes rows of the near_chat table in chat.db. Each public call opens the database
 * through DBHelper and closes it before returning, so no connection stays open between calls. Rows
 * are keyed by the owner's mask id together with the other user's mask id.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.NearChatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent chats that the chat module keeps in the local database: for each user one row with the latest
 * message and the count of unread ones.
 */
public class ChatDAO {

    public static final String TABLE = "near_chat";
    /**
     * The order of these names matters: queryNearChatData reads the cursor by index, from 0 for
     * mask_id to 6 for msg_sum.
     */
    private static final String[] COLUMNS = {"mask_id", "mask_name", "face_url", "content", "content_type",
            "msg_time", "msg_sum"};

    private final DBHelper helper;

    public ChatDAO(Context context) {
        helper = new DBHelper(context);
    }

    /** The recent chats of the user myMaskId (rows of msgType 1), newest first, in a list the caller may change. */
    public List<NearChatBean> queryNearChatData(String myMaskId) {
        List<NearChatBean> chats = new ArrayList<>();
        // The try-with-resources block closes the cursor and then the database, even when reading
        // throws.
        try (SQLiteDatabase db = helper.getReadableDatabase();
             Cursor cursor = db.query(TABLE, COLUMNS, "my_mask_id = ?", new String[]{myMaskId}, null, null,
                     "msg_time DESC")) {
            // An owner with no rows gets an empty list, never null.
            while (cursor.moveToNext()) {
                NearChatBean chat = new NearChatBean();
                // Every row read here is marked msgType 1, because the table has no column for it.
                chat.setMsgType(1);
                chat.setMaskId(cursor.getString(0));
                chat.setMaskName(cursor.getString(1));
                chat.setFaceUrl(cursor.getString(2));
                chat.setContent(cursor.getString(3));
                chat.setContentType(cursor.getInt(4));
                chat.setMsgTime(cursor.getString(5));
                chat.setMsgSum(cursor.getInt(6));
                chats.add(chat);
            }
        }
        return chats;
    }

    /** Deletes the chat of the user myMaskId with the user maskId. */
    public void deleteDataByMaskId(String myMaskId, String maskId) {
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            // Deleting a pair that is not stored removes nothing and raises no error.
            db.delete(TABLE, "my_mask_id = ? AND mask_id = ?", new String[]{myMaskId, maskId});
        }
    }

    /** The chat database; msg_time is milliseconds since 1970 as text. */
    public static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            // This is schema version 1. onCreate runs only when chat.db does not yet exist on the
            // device.
            super(context, "chat.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The composite primary key allows at most one row per owner and other user, so a
            // second row for the same pair conflicts.
            db.execSQL("CREATE TABLE " + TABLE + " (my_mask_id TEXT NOT NULL, mask_id TEXT NOT NULL, mask_name TEXT,"
                    + " face_url TEXT, content TEXT, content_type INTEGER DEFAULT 0, msg_time TEXT,"
                    + " msg_sum INTEGER DEFAULT 0, PRIMARY KEY (my_mask_id, mask_id))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

// Stand-in for the app's chat and push modules, which write the local IM databases: fills them from seed data.
package com.huawei.it.xinsheng.stub;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.news.im.engine.impl.ServiceDBHelper;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.ChatDAO;

public class ImSeed {

    private static final long MINUTE = 60000;

    /**
     * Empties the tables and writes, for the signed-in user, two chats and two service numbers with a message
     * each (one unread). Images are those of the server stand-in (setting xs.server).
     */
    public static void fill(Context context) {
        // The tables are emptied first because serviceMsg inserts rather than replaces, so seeding
        // twice would otherwise double the service messages.
        try (SQLiteDatabase chats = chats(context); SQLiteDatabase services = services(context)) {
            chats.delete(ChatDAO.TABLE, null, null);
            services.delete(ServiceDBHelper.MESSAGES, null, null);
            services.delete(ServiceDBHelper.SERVICES, null, null);
        }
        String img = System.getProperty("xs.server") + "img/";
        long now = System.currentTimeMillis();
        chat(context, "m1002", "Friend One", img + "face_m1002.png", "See you at lunch [smile]", now - 5 * MINUTE, 3);
        chat(context, "m1003", "Friend Two", img + "face_m1003.png", "Thanks for the notes", now - 180 * MINUTE, 0);
        service(context, "n1", "Campus News", img + "service_n1.png", "News of the campus");
        service(context, "n2", "IT Help", img + "service_n2.png", "Help with computers and phones");
        serviceMsg(context, "n1", "{\"MsgType\":\"text\",\"Content\":\"The new canteen opens [laugh]\"}",
                now - 30 * MINUTE, false);
        serviceMsg(context, "n2", "{\"MsgType\":\"text\",\"Content\":\"Your ticket is closed\"}",
                now - 2 * 24 * 60 * MINUTE, true);
    }

    /** The signed-in user's chat with maskId: its latest message at time (ms) and its unread count. */
    public static void chat(Context context, String maskId, String maskName, String faceUrl, String content, long time,
            int unread) {
        ContentValues values = new ContentValues();
        values.put("my_mask_id", NickInfo.getMaskId());
        values.put("mask_id", maskId);
        values.put("mask_name", maskName);
        values.put("face_url", faceUrl);
        values.put("content", content);
        values.put("content_type", 0);
        values.put("msg_time", String.valueOf(time));
        values.put("msg_sum", unread);
        // Each call opens and closes its own database through try-with-resources, so chat, service
        // and serviceMsg can be called alone after fill.
        try (SQLiteDatabase db = chats(context)) {
            db.replace(ChatDAO.TABLE, null, values);
        }
    }

    public static void service(Context context, String node, String name, String icon, String description) {
        ContentValues values = new ContentValues();
        values.put("nodeid", node);
        values.put("nodename", name);
        values.put("nodeicon", icon);
        values.put("nodedes", description);
        try (SQLiteDatabase db = services(context)) {
            db.replace(ServiceDBHelper.SERVICES, null, values);
        }
    }

    /** A message of the service number node to the signed-in user at time (ms); payload as pushed (JSON). */
    public static void serviceMsg(Context context, String node, String payload, long time, boolean read) {
        ContentValues values = new ContentValues();
        values.put("mask_id", NickInfo.getMaskId());
        values.put("items_node", node);
        values.put("content", payload);
        values.put("_time", String.valueOf(time));
        values.put("is_read", read ? 1 : 0);
        try (SQLiteDatabase db = services(context)) {
            db.insert(ServiceDBHelper.MESSAGES, null, values);
        }
    }

    private static SQLiteDatabase chats(Context context) {
        return new ChatDAO.DBHelper(context).getWritableDatabase();
    }

    private static SQLiteDatabase services(Context context) {
        return new ServiceDBHelper(context).getWritableDatabase();
    }
}

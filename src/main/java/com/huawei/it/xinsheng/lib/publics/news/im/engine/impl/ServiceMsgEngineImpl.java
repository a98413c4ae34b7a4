/*
 * Reads, counts and deletes service messages in service_msg, always limited to rows whose mask_id
 * is the signed-in nick's from NickInfo. Every method opens the database through ServiceDBHelper
 * and closes it before returning.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.engine.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.ServiceMsgEngineAble;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's service-number messages in the local database. */
public class ServiceMsgEngineImpl implements ServiceMsgEngineAble {

    private final ServiceDBHelper helper;

    public ServiceMsgEngineImpl(Context context) {
        helper = new ServiceDBHelper(context);
    }

    @Override
    public List<ServicePush_XMLDBBean> getEveryLastItem(String order) {
        // For each of the user's nodes, the subquery picks the row with the greatest _time, and on
        // a tie the greatest _id, so each node yields exactly one row. _time compares as text,
        // which matches number order only while all values have the same number of digits. The SQL
        // gets only ASC or DESC, never the caller's text: "asc" in any case sorts oldest first,
        // and null or anything else sorts newest first.
        String sql = "SELECT _id, items_node, content, _time FROM " + ServiceDBHelper.MESSAGES + " m"
                + " WHERE mask_id = ? AND _id = (SELECT _id FROM " + ServiceDBHelper.MESSAGES + " l"
                + " WHERE l.mask_id = m.mask_id AND l.items_node = m.items_node ORDER BY _time DESC, _id DESC LIMIT 1)"
                + " ORDER BY _time " + ("asc".equalsIgnoreCase(order) ? "ASC" : "DESC");
        List<ServicePush_XMLDBBean> items = new ArrayList<>();
        try (SQLiteDatabase db = helper.getReadableDatabase();
             Cursor cursor = db.rawQuery(sql, new String[]{NickInfo.getMaskId()})) {
            while (cursor.moveToNext()) {
                ServicePush_XMLDBBean item = new ServicePush_XMLDBBean();
                // The cursor columns follow the SELECT order, and content stays the raw payload
                // text.
                item._id = cursor.getInt(0);
                item.bean.items_node = cursor.getString(1);
                item.bean.content = cursor.getString(2);
                item._time = cursor.getString(3);
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public int getNotReadMsgCount(String node) {
        try (SQLiteDatabase db = helper.getReadableDatabase()) {
            // queryNumEntries returns a long, which is cast to int here.
            return (int) DatabaseUtils.queryNumEntries(db, ServiceDBHelper.MESSAGES,
                    "mask_id = ? AND items_node = ? AND is_read = 0", new String[]{NickInfo.getMaskId(), node});
        }
    }

    @Override
    public void delMsg(String node) {
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            // Deletes only this user's rows for the node; other users' messages from the same node
            // stay.
            db.delete(ServiceDBHelper.MESSAGES, "mask_id = ? AND items_node = ?", new String[]{NickInfo.getMaskId(), node});
        }
    }
}

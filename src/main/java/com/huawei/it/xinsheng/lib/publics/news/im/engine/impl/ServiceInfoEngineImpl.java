/*
 * Looks up one service number by its node id in service_info and copies its name, icon and
 * description into a ServiceInfo_DBBean.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.engine.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.ServiceInfoEngineAble;

/** The service numbers in the local database. */
public class ServiceInfoEngineImpl implements ServiceInfoEngineAble {

    private final ServiceDBHelper helper;

    public ServiceInfoEngineImpl(Context context) {
        helper = new ServiceDBHelper(context);
    }

    @Override
    public ServiceInfo_DBBean getServiceInfoByNodeID(String node) {
        // The database and the cursor close when the block ends, including on an early return or
        // an exception.
        try (SQLiteDatabase db = helper.getReadableDatabase();
             Cursor cursor = db.query(ServiceDBHelper.SERVICES, new String[]{"nodename", "nodeicon", "nodedes"},
                     "nodeid = ?", new String[]{node}, null, null, null)) {
            // Because nodeid is the primary key there is at most one row; no row means the node is
            // unknown, and the method returns null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            ServiceInfo_DBBean info = new ServiceInfo_DBBean();
            // Columns are read by position, in the order of the projection above.
            info.nodename = cursor.getString(0);
            info.nodeicon = cursor.getString(1);
            info.nodedes = cursor.getString(2);
            return info;
        }
    }
}

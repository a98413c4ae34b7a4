/*
 * Keeps one greenDAO session on the local database for the context that AppUtil.getContext()
 * currently returns. get() is synchronized, so concurrent callers share one instance.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoMaster;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;

import java.util.List;

import z.td.component.utils.AppUtil;

/** The app's local data: one greenDAO session on the database of the running application. */
public class DBService {

    private static final String DB_NAME = "xs_publics.db";

    private static DBService instance;

    private final Context context;
    private final DaoSession daoSession;

    private DBService(Context context) {
        this.context = context;
        // DevOpenHelper creates the tables on first open. getWritableDb opens the database on the
        // calling thread.
        this.daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb()).newSession();
    }

    public static synchronized DBService get() {
        Context context = AppUtil.getContext();
        // A new instance is made when AppUtil.getContext() returns a different object than before.
        // The old database is closed first, so a session taken earlier must not be used after
        // that.
        if (instance == null || instance.context != context) {
            if (instance != null) {
                instance.daoSession.getDatabase().close();
            }
            instance = new DBService(context);
        }
        return instance;
    }

    /** The entities of the class that match the SQL after "SELECT ... FROM table", its values as parameters. */
    public <T> List<T> queryRaw(Class<T> entityClass, String where, String... selectionArgs) {
        // The where text is appended after the select, and the ? marks take selectionArgs in
        // order.
        return daoSession.queryRaw(entityClass, where, selectionArgs);
    }

    /** Stores the entity (the sign-in module keeps the user's nicks so). */
    public <T> long insertOrReplace(T entity) {
        // Inserts the row, or replaces the one whose key is already stored. The return value is
        // the row id.
        return daoSession.insertOrReplace(entity);
    }
}

/*
 * Maps Nick entities to the NICK table for greenDAO, which has an autoincrement _id key and five
 * nullable text columns. Four things list the columns in the same order, index 0 to 5: the
 * Properties indexes, the CREATE TABLE columns, the bind positions and the cursor offsets. A
 * column that is added or moved must be changed in all four. greenDAO calls bindValues to write,
 * readKey and readEntity to read, and updateKeyAfterInsert to copy the new row id back into the
 * entity.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NICK", in the form greenDAO's generator gives it (written by hand: the build runs no
 * generator).
 */
public class NickDao extends AbstractDao<Nick, Long> {

    public static final String TABLENAME = "NICK";

    /**
     * Properties of entity Nick.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is property index 0 of six. The fourth argument marks it as the primary key, and it
         * is stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MaskId = new Property(1, String.class, "maskId", false, "MASK_ID");
        public final static Property MaskName = new Property(2, String.class, "maskName", false, "MASK_NAME");
        public final static Property TrueName = new Property(3, String.class, "trueName", false, "TRUE_NAME");
        public final static Property FaceUrl = new Property(4, String.class, "faceUrl", false, "FACE_URL");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
    }

    public NickDao(DaoConfig config) {
        super(config);
    }

    public NickDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating a table that already exists does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NICK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MASK_ID\" TEXT," + // 1: maskId
                "\"MASK_NAME\" TEXT," + // 2: maskName
                "\"TRUE_NAME\" TEXT," + // 3: trueName
                "\"FACE_URL\" TEXT," + // 4: faceUrl
                "\"STATUS\" TEXT);"); // 5: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NICK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Nick entity) {
        // The bindings are cleared first because a null field below binds nothing. Without
        // clearing, that position would keep the previous entity's value instead of becoming SQL
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions start at 1, one more than the Property index, so id binds at 1 and
            // status at 6. A null id leaves position 1 NULL, and SQLite then assigns the next
            // autoincrement value.
            stmt.bindLong(1, id);
        }

        String maskId = entity.getMaskId();
        if (maskId != null) {
            stmt.bindString(2, maskId);
        }

        String maskName = entity.getMaskName();
        if (maskName != null) {
            stmt.bindString(3, maskName);
        }

        String trueName = entity.getTrueName();
        if (trueName != null) {
            stmt.bindString(4, trueName);
        }

        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(5, faceUrl);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Nick entity) {
        // Wraps the platform statement so that both overloads share the binding code above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and the key is the first of
        // its six columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Nick readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so that a NULL stays null in the entity,
        // instead of being read as 0 or as an empty value.
        Nick entity = new Nick( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // maskId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // maskName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // trueName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // faceUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Nick entity, int offset) {
        // Overwrites every field of an existing object, nulls included, so no value from before
        // the read survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaskName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrueName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFaceUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(Nick entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, SQLite's row id is the key, and the inserted entity
        // gets its id here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Nick entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Nick entity) {
        // Unlike getKey, this needs a non-null entity. An entity without an id counts as not yet
        // stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

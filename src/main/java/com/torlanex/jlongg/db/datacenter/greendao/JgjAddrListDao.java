/*
 * Maps JgjAddrList objects to table JGJ_ADDR_LIST with five columns: _id, GROUP_ID, CLASS_TYPE,
 * UID and REAL_NAME. Property ordinals, bind indexes and cursor offsets share that order, a bind
 * index being the ordinal plus one. bindValues writes an entity, readEntity fills one from a
 * cursor row, and an insert writes the generated id back into the entity.
 */
package com.torlanex.jlongg.db.datacenter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlanex.jlongg.db.datacenter.entity.JgjAddrList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JGJ_ADDR_LIST".
 */
public class JgjAddrListDao extends AbstractDao<JgjAddrList, Long> {
    public static final String TABLENAME = "JGJ_ADDR_LIST";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Group_id = new Property(1, String.class, "group_id", false, "GROUP_ID");
        public final static Property Class_type = new Property(2, String.class, "class_type", false, "CLASS_TYPE");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property Real_name = new Property(4, String.class, "real_name", false, "REAL_NAME");
    }

    public JgjAddrListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT means ids of deleted rows are not handed out again; all four text columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"JGJ_ADDR_LIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"GROUP_ID\" TEXT,\"CLASS_TYPE\" TEXT,\"UID\" TEXT,\"REAL_NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JGJ_ADDR_LIST\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, JgjAddrList entity) {
        // Clears values from the previous use of a reused statement; null texts then stay NULL.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        // Order fixes the indexes: text i binds at i + 2, so group_id goes to 2 and real_name (i =
        // 3) to 5.
        String[] texts = {entity.getGroup_id(), entity.getClass_type(), entity.getUid(), entity.getReal_name()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, JgjAddrList entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected JgjAddrList readEntity(Cursor cursor, int offset) {
        JgjAddrList entity = new JgjAddrList();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, JgjAddrList entity, int offset) {
        // Columns are read at offset + ordinal, e.g. uid at offset + 3, so a cursor that begins
        // with other columns still works.
        entity.setId(readKey(cursor, offset));
        entity.setGroup_id(cursor.getString(offset + 1));
        entity.setClass_type(cursor.getString(offset + 2));
        entity.setUid(cursor.getString(offset + 3));
        entity.setReal_name(cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(JgjAddrList entity, long rowId) {
        // Writing the row id back gives the entity a key for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(JgjAddrList entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(JgjAddrList entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows refreshing an existing JgjAddrList in place from a cursor.
        return true;
    }
}

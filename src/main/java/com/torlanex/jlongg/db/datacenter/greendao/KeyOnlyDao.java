/*
 * Gives tables that hold nothing but an autoincrement id one shared DAO: the entity type is Long
 * and each entity equals its own key. Subclasses only name the table, passing it to the
 * package-level create and drop helpers here. Since a Long cannot be changed, an insert reports
 * the new row id only as a return value, and the empty readEntity overload leaves existing
 * entities as they are.
 */
package com.torlanex.jlongg.db.datacenter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Base of the DAOs whose table holds its key alone: the entity is the row id.
 */
public abstract class KeyOnlyDao extends AbstractDao<Long, Long> {
    /** The key column of each such table. */
    public static final Property KEY = new Property(0, Long.class, "id", true, "_id");

    public KeyOnlyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The name is wrapped in double quotes, so RECORD_NOTICE gives CREATE TABLE "RECORD_NOTICE"
     * with the single _id column.
     */
    static void createTable(Database db, boolean ifNotExists, String table) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + table + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);");
    }

    static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    @Override
    protected Long readEntity(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * A Long cannot be changed, so there is nothing to fill in an existing entity.
     */
    @Override
    protected void readEntity(Cursor cursor, Long entity, int offset) {
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Long entity) {
        // A null entity leaves the id unbound, so SQLite picks the next row id; otherwise that
        // value becomes the key.
        stmt.clearBindings();
        if (entity != null) {
            stmt.bindLong(1, entity);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Long entity) {
        stmt.clearBindings();
        if (entity != null) {
            stmt.bindLong(1, entity);
        }
    }

    @Override
    protected Long updateKeyAfterInsert(Long entity, long rowId) {
        // The Long passed in cannot hold the new id, so callers get it only from this return
        // value.
        return rowId;
    }

    @Override
    protected Long getKey(Long entity) {
        return entity;
    }

    @Override
    protected boolean hasKey(Long entity) {
        return entity != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return false;
    }
}

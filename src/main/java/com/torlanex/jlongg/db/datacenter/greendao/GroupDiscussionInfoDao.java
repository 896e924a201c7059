/*
 * Maps GroupDiscussionInfo objects to table GROUP_DISCUSSION_INFO with eleven columns. The
 * Properties ordinals, the CREATE TABLE column order, the statement bind indexes and the cursor
 * offsets all follow one order, id first, so a bind index is the ordinal plus one and a column is
 * read at offset plus ordinal. Saving goes through bindValues, loading through readKey and
 * readEntity, and after an insert the generated id is written back into the entity.
 */
package com.torlanex.jlongg.db.datacenter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlanex.jlongg.main.bean.GroupDiscussionInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_DISCUSSION_INFO".
 */
public class GroupDiscussionInfoDao extends AbstractDao<GroupDiscussionInfo, Long> {
    public static final String TABLENAME = "GROUP_DISCUSSION_INFO";

    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in column _id; a null value means the row has not
         * been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Create_uid = new Property(1, String.class, "create_uid", false, "CREATE_UID");
        public final static Property Group_id = new Property(2, String.class, "group_id", false, "GROUP_ID");
        public final static Property Pro_id = new Property(3, String.class, "pro_id", false, "PRO_ID");
        public final static Property Group_name = new Property(4, String.class, "group_name", false, "GROUP_NAME");
        public final static Property Pro_name = new Property(5, String.class, "pro_name", false, "PRO_NAME");
        public final static Property Local_pro_id = new Property(6, String.class, "local_pro_id", false, "LOCAL_PRO_ID");
        public final static Property Class_type = new Property(7, String.class, "class_type", false, "CLASS_TYPE");
        public final static Property Local_group_id = new Property(8, String.class, "local_group_id", false, "LOCAL_GROUP_ID");
        /**
         * Declared as primitive long, matching the NOT NULL SORT_TIME and CREATE_TIME columns,
         * which bindValues always fills.
         */
        public final static Property Sort_time = new Property(9, long.class, "sort_time", false, "SORT_TIME");
        public final static Property Create_time = new Property(10, long.class, "create_time", false, "CREATE_TIME");
    }

    public GroupDiscussionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"GROUP_DISCUSSION_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"CREATE_UID\" TEXT,\"GROUP_ID\" TEXT,\"PRO_ID\" TEXT," +
                "\"GROUP_NAME\" TEXT,\"PRO_NAME\" TEXT,\"LOCAL_PRO_ID\" TEXT,\"CLASS_TYPE\" TEXT,\"LOCAL_GROUP_ID\" TEXT," +
                "\"SORT_TIME\" INTEGER NOT NULL ,\"CREATE_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_DISCUSSION_INFO\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, GroupDiscussionInfo entity) {
        // Statements are reused between rows, so old values are cleared first; any field left
        // unbound then goes in as NULL.
        stmt.clearBindings();
        // Leaving index 1 unbound for a null id lets SQLite assign the next AUTOINCREMENT value.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        // Order must match columns 2 to 9: text i binds at index i + 2, so create_uid goes to 2
        // and local_group_id (i = 7) to 9.
        String[] texts = {entity.getCreate_uid(), entity.getGroup_id(), entity.getPro_id(), entity.getGroup_name(),
                entity.getPro_name(), entity.getLocal_pro_id(), entity.getClass_type(), entity.getLocal_group_id()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
        stmt.bindLong(10, entity.getSort_time());
        stmt.bindLong(11, entity.getCreate_time());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupDiscussionInfo entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL id column instead of the 0 that getLong would give.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected GroupDiscussionInfo readEntity(Cursor cursor, int offset) {
        GroupDiscussionInfo entity = new GroupDiscussionInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, GroupDiscussionInfo entity, int offset) {
        // offset is where this entity's first column sits in the cursor, so fields are read at
        // offset to offset + 10 in Properties order.
        entity.setId(readKey(cursor, offset));
        entity.setCreate_uid(cursor.getString(offset + 1));
        entity.setGroup_id(cursor.getString(offset + 2));
        entity.setPro_id(cursor.getString(offset + 3));
        entity.setGroup_name(cursor.getString(offset + 4));
        entity.setPro_name(cursor.getString(offset + 5));
        entity.setLocal_pro_id(cursor.getString(offset + 6));
        entity.setClass_type(cursor.getString(offset + 7));
        entity.setLocal_group_id(cursor.getString(offset + 8));
        entity.setSort_time(cursor.getLong(offset + 9));
        entity.setCreate_time(cursor.getLong(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(GroupDiscussionInfo entity, long rowId) {
        // Stores the new row id in the entity, so a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(GroupDiscussionInfo entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(GroupDiscussionInfo entity) {
        // An entity without an id counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets readEntity(cursor, entity, offset) fill an existing object instead of only building
        // new ones.
        return true;
    }
}

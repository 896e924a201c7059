/*
 * Ties table RECORD_CHANGE to KeyOnlyDao, so each entity is a Long row id and this class only
 * names the table for create and drop.
 */
package com.torlanex.jlongg.db.datacenter.greendao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECORD_CHANGE" (its key alone).
 */
public class RecordChangeDao extends KeyOnlyDao {
    public static final String TABLENAME = "RECORD_CHANGE";

    public static class Properties {
        /**
         * Points at the shared KEY property: column _id, ordinal 0, primary key.
         */
        public final static Property Id = KEY;
    }

    public RecordChangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}

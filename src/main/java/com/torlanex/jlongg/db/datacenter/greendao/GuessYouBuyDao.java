/*
 * Treats table GUESS_YOU_BUY as a set of row ids: the entity is a Long key, and KeyOnlyDao does
 * the reading, binding and key handling.
 */
package com.torlanex.jlongg.db.datacenter.greendao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GUESS_YOU_BUY" (its key alone).
 */
public class GuessYouBuyDao extends KeyOnlyDao {
    public static final String TABLENAME = "GUESS_YOU_BUY";

    public static class Properties {
        public final static Property Id = KEY;
    }

    public GuessYouBuyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Delegates to the shared CREATE TABLE, giving this table one column, _id INTEGER PRIMARY KEY
     * AUTOINCREMENT.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}

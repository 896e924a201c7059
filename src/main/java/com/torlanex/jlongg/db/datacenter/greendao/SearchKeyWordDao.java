/*
 * Ties the table name SEARCH_KEY_WORD to what KeyOnlyDao already provides. The constructor and
 * both static helpers only forward to the parent, adding this name where a table must be named.
 */
package com.torlanex.jlongg.db.datacenter.greendao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_KEY_WORD" (its key alone).
 */
public class SearchKeyWordDao extends KeyOnlyDao {
    public static final String TABLENAME = "SEARCH_KEY_WORD";

    /**
     * Publishes the inherited KEY under the name Id, so queries on this table can refer to it
     * through this class.
     */
    public static class Properties {
        public final static Property Id = KEY;
    }

    public SearchKeyWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The name passed here is the only thing that points the parent's shared helper at this table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}

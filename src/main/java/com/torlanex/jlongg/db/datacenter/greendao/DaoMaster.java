/*
 * Ties the app's greenDAO schema together: one version number and one list of DAO classes, used to
 * create or drop every table and to build sessions. The constructor registers each DAO class,
 * which fills daoConfigMap, and newSession hands that map to a DaoSession, so all registration has
 * to happen before any session is made. OpenHelper creates all tables when the database file is
 * new. DevOpenHelper also handles a version change by dropping all tables and creating them again.
 */
package com.torlanex.jlongg.db.datacenter.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1172): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given both to AbstractDaoMaster and to the open helpers. Under Android's SQLiteOpenHelper
     * rules, a database stored at a lower version, say 1171, gets onUpgrade when opened, and one
     * stored at a higher version gets onDowngrade.
     */
    public static final int SCHEMA_VERSION = 1172;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each CREATE TABLE skips a table that is already there, so this
        // can run on a database that holds only some of the tables.
        AgentForemanDao.createTable(db, ifNotExists);
        DeviceIdDao.createTable(db, ifNotExists);
        GuessYouBuyDao.createTable(db, ifNotExists);
        JgjAddrListDao.createTable(db, ifNotExists);
        JgjChangeTotalDao.createTable(db, ifNotExists);
        JgjProListDao.createTable(db, ifNotExists);
        JgjWageTemplateDao.createTable(db, ifNotExists);
        JgjWaitUploadImgDao.createTable(db, ifNotExists);
        JgjWorkDayRecordDao.createTable(db, ifNotExists);
        JgjWorkdayCommentDao.createTable(db, ifNotExists);
        KeyWordDao.createTable(db, ifNotExists);
        PublishRecruitAuditingDao.createTable(db, ifNotExists);
        RecordChangeDao.createTable(db, ifNotExists);
        RecordNoticeDao.createTable(db, ifNotExists);
        AccountTempUidBeanDao.createTable(db, ifNotExists);
        DomainInfoDao.createTable(db, ifNotExists);
        GaoDeTrackDao.createTable(db, ifNotExists);
        GroupDiscussionInfoDao.createTable(db, ifNotExists);
        HomePageFindInfoBeanDao.createTable(db, ifNotExists);
        SearchKeyWordDao.createTable(db, ifNotExists);
        SearchNewKeyWordDao.createTable(db, ifNotExists);
        SensitiveWordInfoBeanDao.createTable(db, ifNotExists);
        TempMessageBeanDao.createTable(db, ifNotExists);
        WorkTypeInfoDao.createTable(db, ifNotExists);
        WorkTypeListBeanDao.createTable(db, ifNotExists);
        MyWorkTypeBeanDao.createTable(db, ifNotExists);
        UserInfoDiscountDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table that is not present is skipped instead of making the DROP
        // fail and leaving the remaining tables untouched.
        AgentForemanDao.dropTable(db, ifExists);
        DeviceIdDao.dropTable(db, ifExists);
        GuessYouBuyDao.dropTable(db, ifExists);
        JgjAddrListDao.dropTable(db, ifExists);
        JgjChangeTotalDao.dropTable(db, ifExists);
        JgjProListDao.dropTable(db, ifExists);
        JgjWageTemplateDao.dropTable(db, ifExists);
        JgjWaitUploadImgDao.dropTable(db, ifExists);
        JgjWorkDayRecordDao.dropTable(db, ifExists);
        JgjWorkdayCommentDao.dropTable(db, ifExists);
        KeyWordDao.dropTable(db, ifExists);
        PublishRecruitAuditingDao.dropTable(db, ifExists);
        RecordChangeDao.dropTable(db, ifExists);
        RecordNoticeDao.dropTable(db, ifExists);
        AccountTempUidBeanDao.dropTable(db, ifExists);
        DomainInfoDao.dropTable(db, ifExists);
        GaoDeTrackDao.dropTable(db, ifExists);
        GroupDiscussionInfoDao.dropTable(db, ifExists);
        HomePageFindInfoBeanDao.dropTable(db, ifExists);
        SearchKeyWordDao.dropTable(db, ifExists);
        SearchNewKeyWordDao.dropTable(db, ifExists);
        SensitiveWordInfoBeanDao.dropTable(db, ifExists);
        TempMessageBeanDao.dropTable(db, ifExists);
        WorkTypeInfoDao.dropTable(db, ifExists);
        WorkTypeListBeanDao.dropTable(db, ifExists);
        MyWorkTypeBeanDao.dropTable(db, ifExists);
        UserInfoDiscountDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as required, so
        // through DevOpenHelper any version change erases all stored rows before the session is
        // returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a raw Android SQLiteDatabase in greenDAO's Database interface, so both
        // constructors end up in the same registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // super stores db and the schema version. Each registerDaoClass call then adds that DAO's
        // config to daoConfigMap. A DAO left off this list has no config, and no session built
        // from this master receives one for it.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AgentForemanDao.class);
        registerDaoClass(DeviceIdDao.class);
        registerDaoClass(GuessYouBuyDao.class);
        registerDaoClass(JgjAddrListDao.class);
        registerDaoClass(JgjChangeTotalDao.class);
        registerDaoClass(JgjProListDao.class);
        registerDaoClass(JgjWageTemplateDao.class);
        registerDaoClass(JgjWaitUploadImgDao.class);
        registerDaoClass(JgjWorkDayRecordDao.class);
        registerDaoClass(JgjWorkdayCommentDao.class);
        registerDaoClass(KeyWordDao.class);
        registerDaoClass(PublishRecruitAuditingDao.class);
        registerDaoClass(RecordChangeDao.class);
        registerDaoClass(RecordNoticeDao.class);
        registerDaoClass(AccountTempUidBeanDao.class);
        registerDaoClass(DomainInfoDao.class);
        registerDaoClass(GaoDeTrackDao.class);
        registerDaoClass(GroupDiscussionInfoDao.class);
        registerDaoClass(HomePageFindInfoBeanDao.class);
        registerDaoClass(SearchKeyWordDao.class);
        registerDaoClass(SearchNewKeyWordDao.class);
        registerDaoClass(SensitiveWordInfoBeanDao.class);
        registerDaoClass(TempMessageBeanDao.class);
        registerDaoClass(WorkTypeInfoDao.class);
        registerDaoClass(WorkTypeListBeanDao.class);
        registerDaoClass(MyWorkTypeBeanDao.class);
        registerDaoClass(UserInfoDiscountDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope keeps an identity cache for each session: within one session, loading the
        // same key twice returns the same entity object instead of a new copy.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to turn off
        // entity caching for this session.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a new, empty database, so plain CREATE
            // TABLE statements are enough there.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with ifExists true, because an older schema may lack some of the current
            // tables. It then reuses onCreate to build every table at SCHEMA_VERSION, so all
            // existing rows are lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

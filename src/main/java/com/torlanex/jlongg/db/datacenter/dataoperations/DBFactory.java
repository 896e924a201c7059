package com.torlanex.jlongg.db.datacenter.dataoperations;

import android.content.Context;

import com.torlanex.jlongg.db.datacenter.entity.JgjAddrList;
import com.torlanex.jlongg.db.datacenter.greendao.DaoMaster;
import com.torlanex.jlongg.db.datacenter.greendao.DaoSession;
import com.torlanex.jlongg.db.datacenter.greendao.GroupDiscussionInfoDao;
import com.torlanex.jlongg.db.datacenter.greendao.JgjAddrListDao;
import com.torlanex.jlongg.main.application.UclientApplication;
import com.torlanex.jlongg.main.bean.GroupDiscussionInfo;

import java.util.List;

/**
 * The app's local database ("jlongg.db", opened on first use) and its helpers.
 */
public class DBFactory {
    private static DaoSession daoSession;
    private static Context sessionContext;

    /** The session of the running application's database. */
    public static synchronized DaoSession getDaoSession() {
        Context context = UclientApplication.getContext();
        if (daoSession == null || sessionContext != context) {
            daoSession = DaoMaster.newDevSession(context, "jlongg.db");
            sessionContext = context;
        }
        return daoSession;
    }

    public static GroupDiscussionDbHelper getGroupDiscussionDbHelper() {
        return new GroupDiscussionDbHelper(getDaoSession().getGroupDiscussionInfoDao());
    }

    public static AddressDbHelper getAddressDbHelper() {
        return new AddressDbHelper(getDaoSession().getJgjAddrListDao());
    }

    /** Local chat groups. */
    public static class GroupDiscussionDbHelper {
        private final GroupDiscussionInfoDao dao;

        GroupDiscussionDbHelper(GroupDiscussionInfoDao dao) {
            this.dao = dao;
        }

        /** A stored group that has no group id yet, or a new one. */
        public GroupDiscussionInfo loadEmptyGroup() {
            List<GroupDiscussionInfo> empty = dao.queryBuilder().whereOr(GroupDiscussionInfoDao.Properties.Group_id.isNull(),
                    GroupDiscussionInfoDao.Properties.Group_id.eq("")).limit(1).list();
            return empty.isEmpty() ? new GroupDiscussionInfo() : empty.get(0);
        }

        /** Stores a group the user created; a stored group with the same id and type is replaced. */
        public void insertByManualCreate(boolean isNotify, GroupDiscussionInfo info) {
            List<GroupDiscussionInfo> same = dao.queryBuilder().where(GroupDiscussionInfoDao.Properties.Group_id.eq(String.valueOf(info.getGroup_id())),
                    GroupDiscussionInfoDao.Properties.Class_type.eq(String.valueOf(info.getClass_type()))).limit(1).list();
            if (!same.isEmpty()) {
                info.setId(same.get(0).getId());
            }
            dao.insertOrReplace(info);
        }
    }

    /** Members of the local groups. */
    public static class AddressDbHelper {
        private final JgjAddrListDao dao;

        AddressDbHelper(JgjAddrListDao dao) {
            this.dao = dao;
        }

        /** Adds the signed-in user, the creator, to the group's members once. */
        public void insertCreaterAddr(String groupId, String classType) {
            String uid = UclientApplication.getUid();
            if (dao.queryBuilder().where(JgjAddrListDao.Properties.Group_id.eq(groupId), JgjAddrListDao.Properties.Class_type.eq(classType),
                    JgjAddrListDao.Properties.Uid.eq(uid)).count() == 0) {
                JgjAddrList member = new JgjAddrList();
                member.setGroup_id(groupId);
                member.setClass_type(classType);
                member.setUid(uid);
                dao.insert(member);
            }
        }

        /** A stored member with the uid, or null. */
        public JgjAddrList loadByLocalUid(String uid) {
            List<JgjAddrList> found = dao.queryBuilder().where(JgjAddrListDao.Properties.Uid.eq(uid)).limit(1).list();
            return found.isEmpty() ? null : found.get(0);
        }
    }
}

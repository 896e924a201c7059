/*
 * Builds one DAO per class in the given config map by reflection and keeps them in a map keyed by
 * DAO class, from which the getters fetch and cast. Each config is cloned before its identity
 * scope is set, so the passed-in configs stay unchanged. The two table-backed DAOs are then
 * registered with the base session by entity class.
 */
package com.torlanex.jlongg.db.datacenter.greendao;

import com.torlanex.jlongg.db.datacenter.entity.JgjAddrList;
import com.torlanex.jlongg.main.bean.GroupDiscussionInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one DAO of each class the master registered, each with its identity scope.
 */
public class DaoSession extends AbstractDaoSession {
    private final Map<Class<?>, AbstractDao<?, ?>> daos = new HashMap<>();

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        for (Map.Entry<Class<? extends AbstractDao<?, ?>>, DaoConfig> entry : daoConfigMap.entrySet()) {
            DaoConfig config = entry.getValue().clone();
            config.initIdentityScope(type);
            try {
                // Needs a public (DaoConfig, DaoSession) constructor; any reflective failure
                // aborts the whole session as IllegalStateException.
                daos.put(entry.getKey(), entry.getKey().getConstructor(DaoConfig.class, DaoSession.class).newInstance(config, this));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        registerDao(GroupDiscussionInfo.class, getGroupDiscussionInfoDao());
        registerDao(JgjAddrList.class, getJgjAddrListDao());
    }

    public GroupDiscussionInfoDao getGroupDiscussionInfoDao() {
        // Returns null if that DAO class was not in the config map.
        return (GroupDiscussionInfoDao) daos.get(GroupDiscussionInfoDao.class);
    }

    public JgjAddrListDao getJgjAddrListDao() {
        return (JgjAddrListDao) daos.get(JgjAddrListDao.class);
    }
}

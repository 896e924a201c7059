/*
 * Runs DBFactory's group and address helpers on the greenDAO session, then calls the dev open
 * helper's upgrade on that same database. A group inserted without an id is what loadEmptyGroup
 * returns. Once it has an id and class type and is inserted again, loadEmptyGroup returns one with
 * no name. Two identical address inserts leave one row, found through the uid set at the start.
 */
package com.torlanex.jlongg.db.datacenter.dataoperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hcs.uclient.utils.SPUtils;
import com.torlanex.jlongg.db.datacenter.greendao.DaoMaster;
import com.torlanex.jlongg.main.bean.GroupDiscussionInfo;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DBFactory stores groups and members through DaoMaster's session; the dev upgrade recreates every table empty. */
@RunWith(RobolectricTestRunner.class)
public class DBFactoryTest {

    @Test
    public void groupsAndMembersAreStoredAndAnUpgradeEmptiesThem() {
        // The address lookup below finds its row through this uid.
        SPUtils.put("uid", "1001");
        DBFactory.GroupDiscussionDbHelper groups = DBFactory.getGroupDiscussionDbHelper();
        GroupDiscussionInfo group = groups.loadEmptyGroup();
        group.setGroup_name("幸福小区");
        groups.insertByManualCreate(false, group);
        assertEquals("幸福小区", groups.loadEmptyGroup().getGroup_name());
        group.setGroup_id("21");
        group.setClass_type("group");
        groups.insertByManualCreate(false, group);
        assertNull(groups.loadEmptyGroup().getGroup_name());
        DBFactory.getAddressDbHelper().insertCreaterAddr("21", "group");
        DBFactory.getAddressDbHelper().insertCreaterAddr("21", "group");
        assertEquals(1, DBFactory.getDaoSession().getJgjAddrListDao().count());
        assertEquals("21", DBFactory.getAddressDbHelper().loadByLocalUid("1001").getGroup_id());

        Database db = DBFactory.getDaoSession().getDatabase();
        // Only the helper's onUpgrade is used, run on the session's own database, so the same
        // session sees the result; no context is passed for that.
        new DaoMaster.DevOpenHelper(null, "jlongg.db").onUpgrade(db, 1, DaoMaster.SCHEMA_VERSION);
        assertEquals(0, DBFactory.getDaoSession().getGroupDiscussionInfoDao().count());
        assertNull(DBFactory.getAddressDbHelper().loadByLocalUid("1001"));
    }
}

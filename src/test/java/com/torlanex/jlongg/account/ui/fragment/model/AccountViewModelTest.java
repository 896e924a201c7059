/*
 * Drives AccountViewModel and the shared request helpers against a local back end, reading each
 * answer from the LiveData that the call posts to. Each check goes through next(). It is handed a
 * LiveData and the call that should post to it, and the value it returns is what gets asserted.
 * Calls that only take a callback are bridged by into(), which writes both successes and failures
 * into one MutableLiveData. The role stored in shared preferences changes which cached project
 * choice is read. The last test points the base URL at a closed port to see what the LiveData get
 * when a request fails.
 */
package com.torlanex.jlongg.account.ui.fragment.model;

import static com.torlanex.jlongg.TestBackend.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import com.hcs.uclient.utils.SPUtils;
import com.jz.bookkeepingimpl.bean.MainRecordBean;
import com.jz.bookkeepingimpl.bean.ProjectGroupBean;
import com.jz.common.keel.model.dto.banner.BannerInfoResult;
import com.jz.common.keel.model.dto.setupconfig.SetupConfigBean;
import com.jz.common.keel.repo.CommonRepository;
import com.jz.scaffold.keel.bean.RespRoot;
import com.lidroid.xutils.exception.HttpException;
import com.torlanex.jlongg.TestBackend;
import com.torlanex.jlongg.account.ui.fragment.bean.RoleInfoBean;
import com.torlanex.jlongg.account.ui.fragment.bean.UserSelectProIdRecordBean;
import com.torlanex.jlongg.backend.AppBackend;
import com.torlanex.jlongg.db.datacenter.dataoperations.DBFactory;
import com.torlanex.jlongg.db.datacenter.entity.FlowRecordInfoBean;
import com.torlanex.jlongg.db.datacenter.entity.ProList;
import com.torlanex.jlongg.main.application.UclientApplication;
import com.torlanex.jlongg.main.bean.GroupDiscussionInfo;
import com.torlanex.jlongg.main.util.request.CommonHttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;

/** The record screen's data through AccountViewModel against the back-end stand-in */
@RunWith(RobolectricTestRunner.class)
public class AccountViewModelTest {
    private AppBackend backend;
    /**
     * JUnit makes a new instance, and so a new view model, for each test method, so LiveData
     * values do not carry over between tests; preference and database state are not reset here.
     */
    private final AccountViewModel vm = new AccountViewModel();

    @Before
    public void setUp() throws Exception {
        // Each test starts its own back end, and tearDown stops it even when the test fails.
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Callback results as a LiveData, so next() can wait for them. */
    private static <T> CommonHttpRequest.CommonRequestCallBack<T> into(MutableLiveData<Object> result) {
        // Successes and HttpException failures land in the same LiveData, so callers cast the
        // result; a failure arrives as the exception object, and the List cast at the call site
        // would then throw.
        return new CommonHttpRequest.CommonRequestCallBack<T>() {
            @Override
            public void onSuccess(T t) {
                result.setValue(t);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                result.setValue(e);
            }
        };
    }

    @Test
    public void monthCalendarHasEachRecordedDay() throws Exception {
        // An empty project id covers the whole month: 22 day entries for "202611", the second of
        // which is 2 November with 1.5 work days, flagged as work.
        MainRecordBean month = next(vm.getMainAccountListLiveData(), () -> vm.getMainAccountList(1, "202611", ""));
        assertEquals(22, month.getList().size());
        MainRecordBean second = month.getList().get(1);
        assertEquals("2026-11-02", second.getDate());
        assertEquals("1.5", second.getWorkDay());
        assertTrue(second.isWorkValue());
    }

    @Test
    public void monthStatisticsSumTheSelectedProject() throws Exception {
        // With project "12" the totals cover that project alone: 1.0 days, 300 in amounts and 8
        // hours. A month with nothing recorded still returns a bean, with an amount total of "0"
        // and an empty list rather than null.
        MainRecordBean month = next(vm.getMainAccountListLiveData(), () -> vm.getMainAccountList(1, "202611", "12"));
        assertEquals("1.0", month.getTotal().getWorkDay());
        assertEquals("300", month.getTotal().getAmounts());
        assertEquals("8", month.getTotal().getWorkHours());
        MainRecordBean empty = next(vm.getMainAccountListLiveData(), () -> vm.getMainAccountList(1, "202601", "12"));
        assertEquals("0", empty.getTotal().getAmounts());
        assertTrue(empty.getList().isEmpty());
    }

    @Test
    public void projectSelectorListsTheMonthsProjectsAndRemembersTheChoice() throws Exception {
        MutableLiveData<Object> result = new MutableLiveData<>();
        // The month argument limits which projects are listed: month 10 of 2026 gives one project
        // and month 12 gives two, the first of them worked in month 11.
        List<?> october = (List<?>) next(result, () -> CommonHttpRequest.getProList(1, 2026, 10, into(result)));
        assertEquals(1, october.size());
        List<?> november = (List<?>) next(result, () -> CommonHttpRequest.getProList(1, 2026, 12, into(result)));
        assertEquals(2, november.size());
        assertEquals("11", ((ProList) november.get(0)).getWork_month());
        UserSelectProIdRecordBean choice = new UserSelectProIdRecordBean();
        choice.setProId("12");
        HashMap<String, UserSelectProIdRecordBean> map = new HashMap<>();
        map.put("2026-11", choice);
        // Saved and read back straight away, the choice for "2026-11" is project "12".
        vm.saveSelectProInfo(map);
        assertEquals("12", vm.getCacheSelectProInfo().get("2026-11").getProId());
        // A role switch stores the new role first; the worker's choice is still saved as the worker's.
        vm.saveRoleTypeToSP("2");
        vm.saveSelectProInfo(map);
        // While role "2" is stored, the read finds no map at all, even right after a save; storing
        // role "1" again brings back the earlier choice.
        assertNull(vm.getCacheSelectProInfo());
        vm.saveRoleTypeToSP("1");
        assertEquals("12", vm.getCacheSelectProInfo().get("2026-11").getProId());
    }

    @Test
    public void defaultProjectIsCreatedAndItsGroupStoredLocally() throws Exception {
        // The created project comes back named "默认项目". Its group id is then stored locally both as
        // a group row and as the creator's address entry.
        ProjectGroupBean created = next(vm.getCreateGroupProjectLiveData(), () -> vm.createGroupProject(2, 1));
        assertEquals("默认项目", created.getProInfo().getProName());
        GroupDiscussionInfo group = DBFactory.getGroupDiscussionDbHelper().loadEmptyGroup();
        group.setGroup_id(String.valueOf(created.getGroupInfo().getGroupId()));
        group.setClass_type("group");
        DBFactory.getGroupDiscussionDbHelper().insertByManualCreate(false, group);
        DBFactory.getAddressDbHelper().insertCreaterAddr(group.getGroup_id(), "group");
        // The address row is looked up through uid "1001", so the test expects that uid to be the
        // signed-in one.
        assertEquals(group.getGroup_id(), DBFactory.getAddressDbHelper().loadByLocalUid("1001").getGroup_id());
        MutableLiveData<Object> result = new MutableLiveData<>();
        // getProList is called with the same first argument, 2, that createGroupProject got, and
        // for January 2099 it returns two projects.
        List<?> projects = (List<?>) next(result, () -> CommonHttpRequest.getProList(2, 2099, 1, into(result)));
        assertEquals(2, projects.size());
    }

    @Test
    public void flowListPagesByTwenty() throws Exception {
        // Pages hold 20 entries. Page 1 of November 2026 is full and starts with 25 November at
        // 滨江花园, and page 2 has the remaining 3, so there are 23 entries in all. The boolean is
        // true for the first page and false for the next.
        FlowRecordInfoBean first = next(vm.flowBean, () -> vm.getRecordFlow(1, "202611", true));
        assertEquals(20, first.getList().size());
        assertEquals("2026-11-25", first.getList().get(0).getDate());
        assertEquals("滨江花园", first.getList().get(0).getProName());
        FlowRecordInfoBean second = next(vm.flowBean, () -> vm.getRecordFlow(2, "202611", false));
        assertEquals(3, second.getList().size());
        // A month with no entries gives a bean with an empty list, unlike the unreachable case at
        // the end, where the LiveData gets null.
        FlowRecordInfoBean emptyMonth = next(vm.flowBean, () -> vm.getRecordFlow(1, "202501", true));
        assertTrue(emptyMonth.getList().isEmpty());
    }

    @Test
    public void bannersAndPopupsOfTheRecordPage() throws Exception {
        MutableLiveData<BannerInfoResult> result = new MutableLiveData<>();
        // The callback passed to getBannerInfo must return a value, so the lambda returns null
        // after putting the result into the LiveData.
        BannerInfoResult banners = next(result, () -> CommonRepository.getBannerInfo("tally-banner", r -> {
            result.setValue(r);
            return null;
        }));
        assertEquals(1, banners.getBanner_list().size());
        // Index 1 of the first banner's media list is checked, so that banner needs at least two
        // media entries.
        assertEquals(52, banners.getBanner_list().get(0).getMedias().get(1).getId());
        // getTallyPopup posts to the same banner LiveData, and the first entry of its popup list
        // has id 7.
        BannerInfoResult popup = next(vm.getBannerLiveData(), vm::getTallyPopup);
        assertEquals(7, popup.getPopup_list().get(0).getId());
    }

    @Test
    public void startUpDataOfTheSignedInUser() throws Exception {
        assertTrue(UclientApplication.isLogin());
        // The last bill record comes back with role 1 and project "12"; the verified status is 3
        // and the switch's is_used flag is 1.
        RoleInfoBean lastBill = next(vm.getRoleInfoBeanMutableLiveData(), vm::getLastBillRecord);
        assertEquals(Integer.valueOf(1), lastBill.getRole());
        assertEquals("12", lastBill.getProId());
        assertEquals(Integer.valueOf(3), next(vm.getUserInfoLiveData(), vm::getUserStatus).getVerified());
        assertEquals(1, next(vm.getSwitchInfoBeanMutableLiveData(), vm::getSwitchInfo).getIs_used());
        MutableLiveData<RespRoot<SetupConfigBean>> config = new MutableLiveData<>();
        // getSystemConfig returns something to subscribe to. The subscription writes the response
        // into the LiveData, and the worker switch under "xs_wage_config" is 1.
        assertEquals(1, next(config, () -> CommonRepository.getSystemConfig("xs_wage_config").subscribe(config::setValue)).data.getXs_wage_config().workerSwitch);
        // Clearing the uid is enough for isLogin to report signed out.
        SPUtils.put("uid", "");
        assertFalse(UclientApplication.isLogin());
    }

    @Test
    public void unreachableBackEndHandsOnNothing() throws Exception {
        // Port 0 makes the system pick a free port. The socket closes at the end of the try block,
        // so the base URL then points at a port with nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            SPUtils.put("api_base_url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // With the requests failing, both LiveData get null rather than an empty bean.
        assertNull(next(vm.flowBean, () -> vm.getRecordFlow(1, "202611", true)));
        assertNull(next(vm.getMainAccountListLiveData(), () -> vm.getMainAccountList(1, "202611", "11")));
    }
}

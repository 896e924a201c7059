package com.torlanex.jlongg.account.ui.fragment.model;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hcs.uclient.utils.SPUtils;
import com.jz.bookkeepingimpl.bean.MainRecordBean;
import com.jz.bookkeepingimpl.bean.MonthlyCalendarBean;
import com.jz.bookkeepingimpl.bean.ProjectGroupBean;
import com.jz.common.keel.model.dto.banner.BannerInfoResult;
import com.jz.common.keel.repo.CommonRepository;
import com.jz.scaffold.keel.bean.RespRoot;
import com.lidroid.xutils.exception.HttpException;
import com.torlanex.jlongg.account.recordWorkAlert.SwitchInfoBean;
import com.torlanex.jlongg.account.ui.fragment.bean.RoleInfoBean;
import com.torlanex.jlongg.account.ui.fragment.bean.UserInfoDto;
import com.torlanex.jlongg.account.ui.fragment.bean.UserSelectProIdRecordBean;
import com.torlanex.jlongg.db.datacenter.entity.FlowRecordInfoBean;
import com.torlanex.jlongg.main.application.UclientApplication;
import com.torlanex.jlongg.main.bean.Cell;
import com.torlanex.jlongg.main.util.Constance;
import com.torlanex.jlongg.main.util.request.CommonHttpRequest;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Data of the record screen: each load asks the back end and hands its answer (null on failure)
 * to a LiveData; the rest are the screen's values kept per user in the preferences.
 */
public class AccountViewModel extends ViewModel {
    /** The flow list page last loaded. */
    public final MutableLiveData<FlowRecordInfoBean> flowBean = new MutableLiveData<>();
    private final MutableLiveData<MainRecordBean> mainAccountListLiveData = new MutableLiveData<>();
    private final MutableLiveData<MainRecordBean> monthlyWorkSummaryLiveData = new MutableLiveData<>();
    private final MutableLiveData<ProjectGroupBean> createGroupProjectLiveData = new MutableLiveData<>();
    private final MutableLiveData<RoleInfoBean> roleInfoBeanMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<UserInfoDto> userInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<SwitchInfoBean> switchInfoBeanMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<BannerInfoResult> novelPopupLiveData = new MutableLiveData<>();
    private final MutableLiveData<BannerInfoResult> bannerLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> recordMiniAppQrcodeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showLoadingLiveData = new MutableLiveData<>();
    /** Month and flow requests sent: a late answer to an earlier one (another month) is dropped. */
    private final AtomicInteger monthRequests = new AtomicInteger(), flowRequests = new AtomicInteger();

    private <T> void load(Observable<RespRoot<T>> request, MutableLiveData<T> liveData) {
        load(request, liveData, new AtomicInteger());
    }

    /** Hands on the answer only if no later request has been counted in requests since. */
    private <T> void load(Observable<RespRoot<T>> request, MutableLiveData<T> liveData, AtomicInteger requests) {
        int sent = requests.incrementAndGet();
        CommonHttpRequest.call(request, new CommonHttpRequest.CommonRequestCallBack<T>() {
            @Override
            public void onSuccess(T data) {
                if (sent == requests.get()) liveData.setValue(data);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (sent == requests.get()) liveData.setValue(null);
            }
        });
    }

    /** A page (20 records, page 1 first) of the month's (yyyyMM) records of the current role; the first load shows the loading state. */
    public void getRecordFlow(int page, String month, boolean isInit) {
        Observable<RespRoot<FlowRecordInfoBean>> request = CommonRepository.api().getRecordFlow(UclientApplication.getRolerInt(), month, page);
        if (isInit) {
            showLoadingUI(true);
            request = request.observeOn(AndroidSchedulers.mainThread()).doFinally(() -> showLoadingUI(false));
        }
        load(request, flowBean, flowRequests);
    }

    /** The month's (yyyyMM) days and total for the role and project. */
    public void getMainAccountList(int role, String month, String proId) {
        load(CommonRepository.api().getMainAccountList(role, month, proId), mainAccountListLiveData, monthRequests);
    }

    public LiveData<MainRecordBean> getMainAccountListLiveData() {
        return mainAccountListLiveData;
    }

    /** The summary area shows the month's total (nothing for no month). */
    public void getMonthlyWorkSummaryStatisticsList(MainRecordBean bookAccountBean) {
        monthlyWorkSummaryLiveData.setValue(bookAccountBean == null ? null : bookAccountBean.getTotal());
    }

    public LiveData<MainRecordBean> getMonthlyWorkSummaryLiveData() {
        return monthlyWorkSummaryLiveData;
    }

    /** An empty month, for the calendar when no project is selected: it counts as the latest month request. */
    public MainRecordBean getBookAccountBean() {
        monthRequests.incrementAndGet();
        return new MainRecordBean();
    }

    public Cell getCell(MonthlyCalendarBean monthlyCalendarBean) {
        return new Cell(monthlyCalendarBean.getDateTime());
    }

    /** Creates the role's project with its group (type 1: the default project). */
    public void createGroupProject(int role, int type) {
        load(CommonRepository.api().createGroupProject(role, type), createGroupProjectLiveData);
    }

    public LiveData<ProjectGroupBean> getCreateGroupProjectLiveData() {
        return createGroupProjectLiveData;
    }

    public void getLastBillRecord() {
        load(CommonRepository.api().getLastBillRecord(), roleInfoBeanMutableLiveData);
    }

    public LiveData<RoleInfoBean> getRoleInfoBeanMutableLiveData() {
        return roleInfoBeanMutableLiveData;
    }

    public void getUserStatus() {
        load(CommonRepository.api().getUserStatus(), userInfoLiveData);
    }

    public LiveData<UserInfoDto> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    public void getSwitchInfo() {
        load(CommonRepository.api().getSwitchInfo(), switchInfoBeanMutableLiveData);
    }

    public LiveData<SwitchInfoBean> getSwitchInfoBeanMutableLiveData() {
        return switchInfoBeanMutableLiveData;
    }

    public void getNovelPopupInfo() {
        load(CommonRepository.api().getBannerInfo("novel-popup"), novelPopupLiveData);
    }

    public LiveData<BannerInfoResult> getNovelPopupLiveData() {
        return novelPopupLiveData;
    }

    /** The record page's popup banners; nothing is handed on when there are none. */
    public void getTallyPopup() {
        CommonRepository.getBannerInfo("tally-popup", result -> {
            if (result != null && result.getPopup_list() != null && !result.getPopup_list().isEmpty()) {
                bannerLiveData.setValue(result);
            }
            return null;
        });
    }

    public LiveData<BannerInfoResult> getBannerLiveData() {
        return bannerLiveData;
    }

    public LiveData<String> getRecordMiniAppQrcodeLiveData() {
        return recordMiniAppQrcodeLiveData;
    }

    public void showLoadingUI(boolean isShow) {
        showLoadingLiveData.setValue(isShow);
    }

    public LiveData<Boolean> getShowLoadingLiveData() {
        return showLoadingLiveData;
    }

    /** The free-join mini program page for the user. */
    public String getFreeJoinParams() {
        return "pages/group/free-join?uid=" + UclientApplication.getUid() + "&role=" + UclientApplication.getRolerInt();
    }

    public int getWsTipsDialogCloseStatusInfoFromSP() {
        return (Integer) SPUtils.get(SPUtils.getKeyWithUid("key_ws_tips_dialog_close_status"), 0);
    }

    /** 1 once the user has recorded work or money. */
    public int getIsRecordWorkOrAccountStatusInfoFromSP() {
        return (Integer) SPUtils.get(SPUtils.getKeyWithUid("key_is_record_work_or_account"), 0);
    }

    public boolean getIsRecordWorkStatusInfoFromSP() {
        return (Boolean) SPUtils.get(SPUtils.getKeyWithUid("key_is_record_work"), false);
    }

    public void saveIsRecordWorkStatusInfoToSP(boolean isRecordWork) {
        SPUtils.put(SPUtils.getKeyWithUid("key_is_record_work"), isRecordWork);
    }

    public int getSupplementRecordStatusInfoFromSP() {
        return (Integer) SPUtils.get(SPUtils.getKeyWithUid("key_supplement_record_status"), 0);
    }

    public void saveRoleTypeToSP(String role) {
        SPUtils.put(Constance.enum_parameter.ROLETYPE.toString(), role);
    }

    public void saveRecordWorkAlertSwitchInfoToSP(String json) {
        SPUtils.put(SPUtils.getKeyWithUid("key_record_work_alert_switch"), json);
    }

    /**
     * The key the selection was last read under: a role switch or a logout changes the role before
     * the old selection is saved, and it belongs to the role it was read for.
     */
    private String readSelectProInfoKey;

    /** The project selected per "year-month", kept for the user's current role. */
    public HashMap<String, UserSelectProIdRecordBean> getCacheSelectProInfo() {
        readSelectProInfoKey = selectProInfoKey();
        String json = (String) SPUtils.get(readSelectProInfoKey, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, new TypeToken<HashMap<String, UserSelectProIdRecordBean>>() {
        }.getType());
    }

    public void saveSelectProInfo(HashMap<String, UserSelectProIdRecordBean> selectProInfo) {
        SPUtils.put(readSelectProInfoKey != null ? readSelectProInfoKey : selectProInfoKey(), new Gson().toJson(selectProInfo));
    }

    private static String selectProInfoKey() {
        return SPUtils.getKeyWithUid("key_select_pro_info_" + UclientApplication.getRolerInt());
    }
}

/*
 * Runs the record-work home tab: a project drawer, a list header (month switcher, project picker,
 * monthly calendar, banner, native ads) and a paged record list below it. Every month change,
 * whether from the switcher, a picker dialog, the drawer or a bus event, goes through
 * switchMonthCalendar; the calendar's onPageSelected then reloads the list and the project chosen
 * for that month. Chosen projects live in selectedProMap under "year-month" keys, are loaded from
 * the view model cache and are written back on pause and role changes. View-model LiveData and
 * LiveEventBus events are observed in subscribeObserver, and most of them end in reloadProList.
 * Home dialogs are passed to RecordHomeDialogShowUtil's queue instead of being shown directly.
 */
package com.torlanex.jlongg.account.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hcs.uclient.utils.SPUtils;
import com.hcs.uclient.utils.Utils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jigongjia.library_watermark_camera.activity.WorkWatermarkCameraActivity;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.account.adapter.FlowAccountNewAdapter;
import com.torlanex.jlongg.account.common.viewModel.AccountModel;
import com.torlanex.jlongg.account.dialog.DialogChooseRoler;
import com.torlanex.jlongg.account.dialog.DialogMultipartSelectDate;
import com.torlanex.jlongg.account.dialog.DialogSwitchRole;
import com.torlanex.jlongg.account.dialog.NewUserGuideDialog;
import com.torlanex.jlongg.account.dialog.proCRUD.DialogDeleteProject;
import com.torlanex.jlongg.account.dialog.proCRUD.DialogGroupProjectCreateNew;
import com.torlanex.jlongg.account.dialog.proCRUD.DialogPersonalProjectCreateNew;
import com.torlanex.jlongg.account.dialog.proCRUD.DialogUpdatePro;
import com.torlanex.jlongg.account.dialog.proCRUD.InteractionListener;
import com.torlanex.jlongg.account.dialog.proCRUD.ProjectCRUDSuccessListener;
import com.torlanex.jlongg.account.dialog.util.RecordHomeDialogShowUtil;
import com.torlanex.jlongg.account.recordWorkAlert.SwitchInfoBean;
import com.torlanex.jlongg.account.ui.activity.ProjectManagerActivity;
import com.torlanex.jlongg.account.ui.fragment.bean.UserSelectProIdRecordBean;
import com.torlanex.jlongg.account.ui.fragment.model.AccountViewModel;
import com.torlanex.jlongg.account.widget.drawer.EventTransmit;
import com.torlanex.jlongg.account.widget.monthlyWorkBriefInfo.MonthlyWorkBriefInfoBean;
import com.torlanex.jlongg.account.widget.monthlyWorkBriefInfo.MonthlyWorkBriefInfoView;
import com.torlanex.jlongg.account.widget.monthlyWorkProInfo.MonthlyWorkProInfoView;
import com.torlanex.jlongg.config.JgjAppConfig;
import com.torlanex.jlongg.databinding.ItemRecordAccountHeadBinding;
import com.torlanex.jlongg.databinding.RecordWorkAccountFragmentBinding;
import com.torlanex.jlongg.db.datacenter.dataoperations.DBFactory;
import com.torlanex.jlongg.db.datacenter.entity.AgentForeman;
import com.torlanex.jlongg.db.datacenter.entity.FlowRecordInfoBean;
import com.torlanex.jlongg.db.datacenter.entity.JgjAddrList;
import com.torlanex.jlongg.db.datacenter.entity.JgjWageTemplate;
import com.torlanex.jlongg.db.datacenter.entity.ProList;
import com.torlanex.jlongg.listener.SceneListener;
import com.torlanex.jlongg.main.AppMainActivity;
import com.torlanex.jlongg.main.activity.groupManage.GroupManagerActivity;
import com.torlanex.jlongg.main.ad.util.HotStartUpHelper;
import com.torlanex.jlongg.main.adpter.MineBannerPagerAdapter;
import com.torlanex.jlongg.main.application.UclientApplication;
import com.torlanex.jlongg.main.bean.Cell;
import com.torlanex.jlongg.main.bean.ChatManagerItem;
import com.torlanex.jlongg.main.bean.GroupDiscussionInfo;
import com.torlanex.jlongg.main.bean.GroupManager;
import com.torlanex.jlongg.main.bean.GroupMemberInfo;
import com.torlanex.jlongg.main.bean.status.BusEvent;
import com.torlanex.jlongg.main.dialog.CommentDialog;
import com.torlanex.jlongg.main.dialog.DialogLeftRightBtnConfirm;
import com.torlanex.jlongg.main.dialog.WheelViewSelectYearAndMonth;
import com.torlanex.jlongg.main.fragment.BaseViewBindFragment;
import com.torlanex.jlongg.main.popwindow.CommonBlackPopWindow;
import com.torlanex.jlongg.main.util.ActionStartUtils;
import com.torlanex.jlongg.main.util.AppPermissionDialogUtil;
import com.torlanex.jlongg.main.util.BackGroundUtil;
import com.torlanex.jlongg.main.util.CommonMethod;
import com.torlanex.jlongg.main.util.Constance;
import com.torlanex.jlongg.main.util.DateUtil;
import com.torlanex.jlongg.main.util.FloatWindowAnimUtilsScrollState;
import com.torlanex.jlongg.main.util.HelpCenterUtil;
import com.torlanex.jlongg.main.util.LastAccountUtil;
import com.torlanex.jlongg.main.util.MobclickAgentUtl;
import com.torlanex.jlongg.main.util.RoleChangeUtils;
import com.torlanex.jlongg.main.util.RoleUtils;
import com.torlanex.jlongg.main.util.request.CommonHttpRequest;
import com.torlanex.jlongg.main.util.request.GroupHttpRequest;
import com.torlanex.jlongg.notebook.NoteBookListActivity;
import com.torlanex.jlongg.payment.wangShangBankPay.ui.wangshangdialog.WsTipsDialog;
import com.torlanex.library.base.utils.AppTextUtils;
import com.torlanex.library.base.utils.LUtils;
import com.torlanex.share.util.MiniProgramUtil;
import com.torlanex.workimpl.bean.worklist.WorkListEntity;
import com.torlanex.workimpl.bean.worklist.WorkerEntity;
import com.jz.ad.AdConfigDataCache;
import com.jz.ad.nativelist.utils.TopOnNativeAdUtil;
import com.jz.basic.datastore.DataStoreProxy;
import com.jz.basic.tools.ThemeUtils;
import com.jz.basic.tools.permissionx.XPermissionUtils;
import com.jz.basic.tools.permissionx.listener.PermissionResultListener;
import com.jz.bookkeepingimpl.bean.MainRecordBean;
import com.jz.bookkeepingimpl.bean.MonthlyCalendarBean;
import com.jz.bookkeepingimpl.bean.ProjectGroupBean;
import com.jz.bookkeepingimpl.bean.RecordGroupInfoBean;
import com.jz.bookkeepingimpl.bean.RecordInfoBean;
import com.jz.bookkeepingimpl.bean.RecordProInfoBean;
import com.jz.bookkeepingimpl.monthlycalendar.IMonthlyCalendarCallbackListener;
import com.jz.bookkeepingimpl.monthlycalendar.MonthlyCalendarView;
import com.jz.bookkeepingimpl.utils.AccountUtil;
import com.jz.common.compat.bean.TipsTimeBean;
import com.jz.common.keel.model.dto.banner.BannerInfoResult;
import com.jz.common.keel.model.dto.setupconfig.MyBankActivityConfigBean;
import com.jz.common.keel.model.dto.setupconfig.MyBankConfigBean;
import com.jz.common.keel.model.dto.setupconfig.SetupConfigBean;
import com.jz.common.keel.model.dto.setupconfig.XSWageConfigBean;
import com.jz.common.keel.repo.CommonRepository;
import com.jz.common.mamanger.UserManager;
import com.jz.common.meerkat.event.AppMarKEventUtil;
import com.jz.common.utils.AddTimeUtils;
import com.jz.common.utils.chooserole.ChooseRoleUtils;
import com.jz.common.utils.dialogqueue.QueueData;
import com.jz.common.webview.H5Helper;
import com.jz.common.webview.H5ParamsBean;
import com.jz.common.widget.PublicityWatermarkView;
import com.jz.scaffold.extension.ContextExtKt;
import com.jz.scaffold.keel.bean.RespRoot;
import com.lidroid.xutils.exception.HttpException;
import com.nineoldandroids.animation.AnimatorSet;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

import util.BuriedPointUtil;

/**
 * Abstract base for the record tab. It handles its own clicks through onClick, which
 * setViewOnClick registers, and checks at run time whether the activity's current fragment is a
 * RecordWorkFragment before it shows guides or counts banners.
 */
public abstract class RecordWorkFragmentBase extends BaseViewBindFragment<RecordWorkAccountFragmentBinding, AccountViewModel> implements View.OnClickListener {

    /*-----------------------流水列表-----------------------*/
    private FlowAccountNewAdapter accountAdapter;
    /*-----------------------记工首页轮播图-----------------------*/
    private MineBannerPagerAdapter recordPagerAdapter;
    /*-----------------------每个月份选中的项目-----------------------*/
    private HashMap<String, UserSelectProIdRecordBean> selectedProMap;

    //是否请求后台获取上次有账单记录
    private boolean isGetLastBillRecord;
    private AnimatorSet animatorSet;
    private int mCurrentIndex;
    private ItemRecordAccountHeadBinding mListViewHeadBinding;
    private Boolean mIsTakeClothesLast;
    private boolean showFragmentScrollToBottom;
    /**
     * Day count handed to AddTimeUtils.addTime in wsTipsDialog to get the earliest time the tips
     * dialog may appear again.
     */
    private final int addDay = 3;
    protected boolean isShowGuideView = false;
    private boolean isRefresh = false;
    /**
     * Read once from SPUtils when the fragment is built. requirePermissions increments it on each
     * denial and persists it; while it is above zero, a failed permission check opens the settings
     * prompt instead of asking again.
     */
    private int deniedTimes = SPUtils.getInt("denied_times", 0);

    /**
     * Backing list handed to FlowAccountNewAdapter. Page 1 replaces its contents and later pages
     * append to it.
     */
    private List<RecordInfoBean> mList = new ArrayList<>();
    /**
     * 1-based page of the record list sent to getRecordFlow. Refresh and getDataFirst reset it to
     * 1, and load-more increments it before requesting.
     */
    int page = 1;

    @Override
    protected void initChildViewBind() {
        // Inflated with no parent because initListViewHeadInfo later attaches this root to the
        // list view as a non-selectable header.
        mListViewHeadBinding = ItemRecordAccountHeadBinding.inflate(LayoutInflater.from(baseActivity), null, false);
    }

    @Override
    protected void initData() {
        //读取本地缓存的网商银行配置
        String myBankConfigStr = (String) SPUtils.get(SPUtils.getKeyWithUid("key_my_bank_config"), "");
        if (!TextUtils.isEmpty(myBankConfigStr)) {
            MyBankConfigBean myBankConfigBean = new Gson().fromJson(myBankConfigStr, MyBankConfigBean.class);
            if (myBankConfigBean != null) {
                myBankConfig = myBankConfigBean.getMybank();
                if (myBankConfig != null) {
                    myBankActivityConfig = myBankConfig.getMy_bank_activity();
                }
            }
        }

        // Picks the page event name by role: foreman or worker.
        String roleType = UclientApplication.isForemanRoler() ? "A_Recordpage_Foreman" : "A_Recordpage_Worker";
        MobclickAgentUtl.Event(baseActivity, roleType);

    }

    //网商银行配置及活动配置
    private MyBankConfigBean myBankConfig;
    /**
     * Filled only from the cached config read in initData. wsTipsDialog, checkModeOfPaymentV2 and
     * gotoWangShangActionPage each treat null as "no activity".
     */
    private MyBankActivityConfigBean myBankActivityConfig;

    /**
     * Shows the bank tips dialog only if all of these hold: the user is not new, the activity
     * config exists with both switches nonzero, the stored close status is not 1, and the current
     * time is past nextRequestTime. The time is saved before showing, so the next chance comes one
     * addDay window later.
     */
    private void wsTipsDialog() {
        if (isNewUser) {
            return;
        }
        if (myBankActivityConfig == null || myBankActivityConfig.getSwitchX() == 0 || myBankActivityConfig.getPopover_switch() == 0) {
            return;
        }
        int wsTipsStatusInfo = mViewModel.getWsTipsDialogCloseStatusInfoFromSP();
        if (wsTipsStatusInfo == 1) {
            return;
        }
        TipsTimeBean wsTipsDialogTimeBean = JgjAppConfig.getCurrentInfo("ws_tips_dialog_time");
        // With no saved time this stays 0, so the first check always passes. With a saved time T
        // it becomes AddTimeUtils.addTime(T, 3), and the dialog waits until now exceeds that.
        long nextRequestTime = 0;
        if (wsTipsDialogTimeBean != null) {
            nextRequestTime = AddTimeUtils.addTime(wsTipsDialogTimeBean.getCurrentTime(), addDay);
        }
        long currentTimeMillis = System.currentTimeMillis();

        boolean isDialog = false;
        if (currentTimeMillis > nextRequestTime) {
            // The boolean argument is true only when nothing was stored yet. The current time is
            // recorded before the dialog shows, so a quick second call in the same window returns
            // without showing.
            JgjAppConfig.saveCurrentTime(getContext(), wsTipsDialogTimeBean != null ? false : true, "ws_tips_dialog_time");
            //显示tips dialog
            isDialog = true;
        }
        if (isDialog) {
            BuriedPointUtil.getInstance().sendEventWhenActivityPopupShow("/note/index", myBankActivityConfig.getActivity_id());
            // Uses the activity's platform fragment manager. onHiddenChanged posts this method
            // with a 1000 ms delay, so getActivity() must still be attached when it runs.
            WsTipsDialog.getInstance(myBankActivityConfig.getPopover_text()).show(getActivity().getFragmentManager(), "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment has no view yet, so only the ImmersionBar part of setStatusBar takes effect
        // here. The call in initFragmentView can also size the status-bar placeholder once
        // getView() is non-null.
        setStatusBar();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initFragmentView() {
        // The drawer and list listeners are set up before the header, and initListViewHeadInfo
        // posts the adapter setup to run after layout. The page-visit event is sent last, with the
        // role as it stands.
        changeRecordAccountViewStatus();
        initDrawer();
        initRolerTransInfo();
        initListViewHeadInfo();
        initSystemConfig();
        setStatusBar();
        AppMarKEventUtil.initialize().visitPageRecord("/note/index", RoleChangeUtils.getChangeRole(UclientApplication.getRolerInt()), true);
    }

    /**
     * Built in agentDialog and kept so the dialog queue and its listeners can refer to it.
     */
    protected CommentDialog agentNotiDialog;
    /**
     * call_back marks an agent notice still waiting to be shown and is cleared when that dialog is
     * dismissed or cancelled. isFront follows onResume, onPause and onHiddenChanged. auth is true
     * only when the user's verified value is 3.
     */
    public boolean call_back, isFront, auth;

    /**
     * The START drawer is locked closed. The project drawer opens at END from openDrawer in the
     * project picker, and these listeners keep the header buttons and bottom bar consistent with
     * its state.
     */
    private void initDrawer() {

        mViewBinding.layoutDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        mViewBinding.layoutDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View v) {
                //打开侧边栏后不可点击切换角色和更多，需要设置点击无效
                changeHeadClickableProperty(false);
                if (mViewBinding.layoutDrawerChild.isEditor()) {
                    mViewBinding.layoutDrawerChild.changeEditStatus();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View v) {
                //隐藏输入法
                mViewBinding.layoutDrawerChild.closeKeyBoard();
                //恢复头部按钮的可点击状态
                changeHeadClickableProperty(true);
                // Brings back the bottom layout that openDrawer hid before opening.
                getBaseActivity().showLayoutBottom();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // The child gets the drawer so it can close it itself, which performCreateProSucceed
        // relies on through closeDrawerLayout.
        mViewBinding.layoutDrawerChild.setDrawerLayout(mViewBinding.layoutDrawer);
        mViewBinding.layoutDrawerChild.setRole(UclientApplication.getRolerInt());
        mViewBinding.layoutDrawerChild.setEventTransmit(new EventTransmit<ProList>() {

            @Override
            public void onCreateProject(JgjWageTemplate workerTemplate, JgjWageTemplate bgTemplates) {
                // Role "1" opens the personal creation dialog with the drawer's two templates, and
                // role "2" opens the group dialog. Any other role string opens nothing.
                switch (UclientApplication.getRoler()) {
                    case "1":
                        DialogPersonalProjectCreateNew dialogPersonalProjectCreateNew = new DialogPersonalProjectCreateNew(getContext(), workerTemplate, bgTemplates, true, new ProjectCRUDSuccessListener() {
                            @Override
                            public void success(ProList proList) {
                                performCreateProSucceed(proList);
                            }

                        });
                        dialogPersonalProjectCreateNew.setInteractionListener(interactionListener);
                        dialogPersonalProjectCreateNew.show();
                        break;
                    case "2":
                        DialogGroupProjectCreateNew dialogGroupProjectCreateNew = new DialogGroupProjectCreateNew(getContext(), true, new ProjectCRUDSuccessListener() {
                            @Override
                            public void success(ProList proList) {
                                performCreateProSucceed(proList);
                            }
                        });
                        dialogGroupProjectCreateNew.setInteractionListener(interactionListener);
                        dialogGroupProjectCreateNew.show();
                        break;
                }
            }

            @Override
            public void onModifyProject(int position, ProList bean) {
                if (bean != null) {
                    DialogUpdatePro dialogUpdatePro = new DialogUpdatePro(getContext(), bean, new ProjectCRUDSuccessListener() {
                        @Override
                        public void success(ProList proList) {
                            modifyProAfterModify(position, proList);
                        }
                    });
                    dialogUpdatePro.setInteractionListener(interactionListener);
                    dialogUpdatePro.show();
                }
            }

            @Override
            public void onDeleteProject(int position, ProList bean, int subTitleSize) {
                if (bean != null) {
                    // Year and month strings are joined before parsing, so the digits depend on
                    // how work_month is formatted. A non-numeric part throws NumberFormatException
                    // here.
                    int month = Integer.valueOf(bean.getWork_year() + bean.getWork_month());
                    // More than one sub-title opens the delete dialog in mode 1, and otherwise in
                    // mode 3. Both modes reload the project list on success.
                    if (subTitleSize > 1) {
                        DialogDeleteProject dialogDeleteProject = new DialogDeleteProject(getContext(), 1, month, bean, new ProjectCRUDSuccessListener() {
                            @Override
                            public void success(ProList proList) {
                                reloadProAfterDeleted(position, proList);
                            }
                        });
                        dialogDeleteProject.setInteractionListener(interactionListener);
                        dialogDeleteProject.show();
                    } else {
                        DialogDeleteProject dialogDeleteProject = new DialogDeleteProject(getContext(), 3, month, bean, new ProjectCRUDSuccessListener() {
                            @Override
                            public void success(ProList proList) {
                                reloadProAfterDeleted(position, proList);
                            }
                        });
                        dialogDeleteProject.setInteractionListener(interactionListener);
                        dialogDeleteProject.show();
                    }
                }
            }

            @Override
            public void onSelectItem(Bundle bundle) {
                // The bundle carries year and month as strings under BEAN1 and BEAN2. The choice
                // is saved before switching months so that getCacheSelectedProId returns it when
                // the page loads.
                String year = bundle.getString("BEAN1");
                String month = bundle.getString("BEAN2");
                String proId = mViewBinding.layoutDrawerChild.getSelectProId();
                saveSelectedProId(Integer.valueOf(year), Integer.valueOf(month), proId);
                switchMonthCalendar(Integer.parseInt(year), Integer.parseInt(month));
            }

            @Override
            public void onSwitchRole() {
                showSwitchRoleDialog();
            }

            @Override
            public void onSetWageTemplate(int position, ProList bean) {
                realGotoProjectManagerPage(bean);
            }

            @Override
            public void gotoGroupManagePage(boolean isMyCreate, ProList bean) {
                realGotoGroupManagePage(isMyCreate, bean);
            }

        });
        // setOnScrollChangeListener needs API 23. isMark flips each time the banner leaves or
        // re-enters view, and each re-entry reports the first banner once through markBanner. On
        // older devices isMark is simply left true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mViewBinding.listView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (isMark) {
                    if (!isVisibleToUser(mListViewHeadBinding.recordBanner)) {
                        isMark = false;
                    }
                } else {
                    if (isVisibleToUser(mListViewHeadBinding.recordBanner)) {
                        isMark = true;
                        if (recordPagerAdapter != null && recordPagerAdapter.getBannerData(0) != null) {
                            markBanner(recordPagerAdapter.getBannerData(0).getId());
                        }
                    }
                }
            });
        } else {
            isMark = true;
        }

        mViewBinding.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                changeRecordAccountViewStatus();
            }
        });
    }

    /**
     * Selects the new project for its own work month, moves the calendar there, reloads the
     * project list and opens the account home page with success tips. Parse failures are caught so
     * the reload and navigation still run, and the drawer is closed even when proList is null.
     */
    private void performCreateProSucceed(ProList proList) {
        if (proList != null) {
            String proId = proList.getPro_id();

            try {
                String projectYear = proList.getWork_year();
                String projectMonth = proList.getWork_month();
                saveSelectedProId(Integer.parseInt(projectYear), Integer.parseInt(projectMonth), proId);
                switchMonthCalendar(Integer.parseInt(projectYear), Integer.parseInt(projectMonth));
            } catch (Exception e) {
                e.printStackTrace();
            }
            addProAfterCreate(proList);

            openAccountHomePage(proId, 1, false, true);
        }
        mViewBinding.layoutDrawerChild.closeDrawerLayout();
    }


    //新增项目完成后刷新项目列表
    public void addProAfterCreate(ProList proList) {
        // All three post-CRUD handlers end in a full reloadProList, which reads the current month
        // and cached project again. The position and proList arguments are not used to patch the
        // list in place.
        if (proList != null) {
            reloadProList();
        }
    }

    //编辑项目完成后刷新项目列表
    public void modifyProAfterModify(int position, ProList proList) {
        reloadProList();
    }

    //删除项目完成后刷新项目列表
    public void reloadProAfterDeleted(int position, ProList proList) {
        reloadProList();
    }


    /**
     * Waits for a global layout pass in which tvRole has a nonzero width, then runs initRoler
     * once. Passes with width 0 return early and keep the listener, and a successful pass removes
     * it through Utils.removeLoadCallBack.
     */
    private void initRolerTransInfo() {

        //通过ViewTreeObserver在布局完成后获取view控件的宽高
        ViewTreeObserver viewTreeObserver = mViewBinding.clRoleInfo.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取到宽度后，说明已经开始绘制了
                if (mViewBinding.tvRole.getWidth() == 0) {
                    return;
                }
                initRoler();
                //释放观察者
                Utils.removeLoadCallBack(mViewBinding.clRoleInfo, this);
            }
        });
    }


    /**
     * 初始化列表头部的月份、项目、日历信息以及流水列表
     */
    private void initListViewHeadInfo() {

        // The brief-info view must be set first, because its year and month are what getDataFirst
        // and the later key lookups read. The calendar listener comes after the project picker so
        // that page changes can update both.
        initMonthlyWorkBriefInfoView();
        initMonthlyWorkProInfoView();
        initMonthCalendarView();

        initGridViewAdater();
        // Header, footer, adapter and observers are attached in a posted runnable. It returns
        // early if the activity is already finishing or destroyed by the time it runs.
        mViewBinding.listView.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity == null
                        || activity.isFinishing()
                        || activity.isDestroyed()) {
                    return;
                }
                PublicityWatermarkView watermarkView = new PublicityWatermarkView(getActivity(), 2, 24, 24);
                watermarkView.setBackgroundColor(ContextExtKt.getCompactColor(watermarkView.getContext(), R.color.color_f7f8f9));
                // The header and footer are added before setAdapter, an order ListView required
                // before API 19. The header is added as not selectable.
                mViewBinding.listView.addHeaderView(mListViewHeadBinding.getRoot(), null, false);
                mViewBinding.listView.addFooterView(watermarkView);
                //默认隐藏
                watermarkView.setVisibility(View.GONE);
                // The list is cleared here because mList is shared with the adapter being created
                // and may already hold rows.
                mList.clear();
                accountAdapter = new FlowAccountNewAdapter(getContext(), mList);
                accountAdapter.setCheckHistory(true);
                accountAdapter.setOnFlowAccountCBChangeListener(new FlowAccountNewAdapter.OnFlowAccountCBChangeListener() {
                    @Override
                    public void itemLongClickListener(int position) {
                    }

                    @Override
                    public void onItemClickListener(int position) {
                        // The position indexes the adapter's getDayRecords(). A pro_id is passed
                        // only for agent records and is empty otherwise.
                        RecordInfoBean recordInfoBean = accountAdapter.getDayRecords().get(position);
                        ARouter.getInstance().build("/account/detail")
                                .withString("STRING", String.valueOf(recordInfoBean.getBillId()))
                                .withInt("accounts_type", AccountModel.getAccountType(recordInfoBean))
                                .withInt("role", UclientApplication.getRolerInt())
                                .withString("pro_id", AccountModel.isAgent(recordInfoBean) ? AccountModel.getProIdForRecord(recordInfoBean) : "")
                                .navigation(getContext());
                    }

                    @Override
                    public void onSelectLength(boolean isAllSelect) {

                    }
                });
                mViewBinding.listView.setAdapter(accountAdapter);

                //没有更多数据时底部不跟随内容显示
                mViewBinding.refreshLayout.setEnableFooterFollowWhenNoMoreData(false);

                // Load-more and refresh both call getData with isInit false. Only getDataFirst
                // passes true.
                mViewBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        page++;
                        getData(false);
                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        page = 1;
                        getData(false);
                    }
                });
                //记账流水观察者
                mViewModel.flowBean.observe(RecordWorkFragmentBase.this, new Observer<FlowRecordInfoBean>() {
                    @Override
                    public void onChanged(FlowRecordInfoBean recordInfoBean) {
                        boolean isEmptyData;
                        // Page 1 replaces the whole list. This also covers month changes, since
                        // getDataFirst resets page to 1.
                        if (page == 1) {
                            mList.clear();
                        }
                        if (recordInfoBean == null || recordInfoBean.getList() == null || recordInfoBean.getList().isEmpty()) {
                            isEmptyData = true;
                        } else {
                            isEmptyData = false;
                            // A page shorter than 20 rows counts as the last one. For example, 20
                            // rows leave load-more enabled, while 13 rows append and then set
                            // no-more-data.
                            if (recordInfoBean.getList().size() < 20) {
                                //标志没有更多数据了
                                isEmptyData = true;
                            }
                            mList.addAll(recordInfoBean.getList());
                        }
                        // The watermark footer shows only when the end of the data is reached,
                        // including an empty month.
                        watermarkView.setVisibility(isEmptyData ? View.VISIBLE : View.GONE);
                        mViewBinding.refreshLayout.setNoMoreData(isEmptyData);
                        mViewBinding.refreshLayout.finishRefresh();
                        mViewBinding.refreshLayout.finishLoadMore();
                        accountAdapter.notifyDataSetChanged();
                    }
                });
                //浮动按钮在滚动时自动缩小和放大
                mViewBinding.listView.setOnScrollStateListener(new FloatWindowAnimUtilsScrollState(mViewBinding.layoutFloat, baseActivity));
                // Aligns mCurrentIndex with the page the calendar actually shows once setup is
                // done. The container returns a boxed value that may be null.
                if (mListViewHeadBinding.viewMonthlyCalendarContainer.getCurrentItem() != null) {
                    mCurrentIndex = mListViewHeadBinding.viewMonthlyCalendarContainer.getCurrentItem();
                }
            }
        });
    }

    /**
     * Starts the list over from page 1 and marks the request as the initial load.
     */
    private void getDataFirst() {
        page = 1;
        getData(true);
    }

    /**
     * 获取当前月份的流水数据
     */
    private void getData(boolean isInit) {
        int year = mListViewHeadBinding.layoutMonthWork.getCurrentYear();
        int month = mListViewHeadBinding.layoutMonthWork.getCurrentMonth();
        String monthText = String.valueOf(month);
        if (month < 10) {
            monthText = "0" + month;
        }
        mViewModel.getRecordFlow(page, year + monthText, isInit);
    }


    /**
     * All four checks must pass. getGlobalVisibleRect returns false when the view is fully clipped
     * or scrolled off screen, and hasWindowFocus fails while a dialog holds focus.
     */
    public boolean isVisibleToUser(View view) {
        boolean vShow = view.isShown(),
                vHasFocus = view.hasWindowFocus(),
                vVisible = view.getWindowVisibility() == View.VISIBLE,
                vInDisplay = view.getGlobalVisibleRect(new Rect());
        return vShow && vHasFocus && vVisible && vInDisplay;
    }

    /**
     * Sets the selectable range to start in last year and end at the current month, with the
     * current month selected. switchMonthCalendar counts pages from month 1 of last year, so both
     * must agree.
     */
    private void initMonthlyWorkBriefInfoView() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;//下标是从0开始的所以要+1
        /*------月份切换的头部选项------*/
        MonthlyWorkBriefInfoBean monthlyWorkBriefInfoBean = new MonthlyWorkBriefInfoBean();
        monthlyWorkBriefInfoBean.setStartYearNum(year - 1);
        monthlyWorkBriefInfoBean.setEndYearNum(year);
        monthlyWorkBriefInfoBean.setEndMonthNum(month);

        monthlyWorkBriefInfoBean.setYearNum(year);
        monthlyWorkBriefInfoBean.setMonthNum(month);

        mListViewHeadBinding.layoutMonthWork.setMonthlyWorkBriefInfoBean(monthlyWorkBriefInfoBean);
        // Called right after the bean is set, so getData reads the current month. reInit calls
        // this method again when the month rolls over, which also reloads the list.
        getDataFirst();
        mListViewHeadBinding.layoutMonthWork.setInteractionInterface(new MonthlyWorkBriefInfoView.MonthlyWorkBriefInfoViewInteractionInterface() {
            @Override
            public void showDateChooseDialog(int year, int month) {
                // The picker returns year and month as strings, and they are parsed before the
                // calendar is moved.
                WheelViewSelectYearAndMonth wheelViewSelectTime = new WheelViewSelectYearAndMonth(getActivity(), (pickedYear, yearPos, pickedMonth, monthPos) -> {
                    switchMonthCalendar(Integer.parseInt(pickedYear), Integer.parseInt(pickedMonth));
                }, year, month, false, true);
                wheelViewSelectTime.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                BackGroundUtil.backgroundAlpha(baseActivity, 0.5f);//设置屏幕透明度
            }

            @Override
            public void switchDate(int toYear, int toMonth) {
                switchMonthCalendar(toYear, toMonth);
            }
        });
    }


    /**
     * Callbacks from the project picker in the header: opening the drawer, selecting a project,
     * and load start, success and failure.
     */
    private void initMonthlyWorkProInfoView() {
        mListViewHeadBinding.layoutProchange.setInteractionInterface(new MonthlyWorkProInfoView.MonthlyWorkProInfoViewInteractionInterface() {

            @Override
            public void openDrawer() {
                // Needs login first. isNoRole then shows the role chooser itself and blocks the
                // drawer when no role is set.
                if (AppPermissionDialogUtil.accessLogin(baseActivity, 2)) {
                    if (!isNoRole()) {
                        getBaseActivity().hideLayoutBottom();
                        AppMarKEventUtil.initialize().showModal("/note/index", "项目列表", RoleChangeUtils.getChangeRole(UclientApplication.getRolerInt()));
                        mViewBinding.layoutDrawer.openDrawer(Gravity.END);
                    }
                }
            }

            @Override
            public void afterSelectPro(ProList bean) {
                if (bean != null) {
                    int currentYear = getCurrentYear();
                    int currentMonth = getCurrentMonth();
                    saveSelectedProId(currentYear, currentMonth, bean.getPro_id());

                    // This position string joins year and month with no separator (year Y, month 3
                    // gives "Y3"), unlike the "Y-3" keys of selectedProMap.
                    String viewPageCurrentPosition = String.valueOf(mListViewHeadBinding.layoutMonthWork.getCurrentYear()) + String.valueOf(mListViewHeadBinding.layoutMonthWork.getCurrentMonth());

                    mViewBinding.layoutDrawerChild.setSelectProInfo(bean.getPro_id(), viewPageCurrentPosition);

                    // Requests the calendar data for the chosen project in the month the calendar
                    // has selected.
                    reLoadMonthData(bean.getPro_id());
                } else {
                    //设置统计信息，否则会使用之前项目的统计信息
                    setMonthStatisticsInfo(null);

                    // With no project selected, the calendar gets the view model's bookAccountBean
                    // back.
                    MainRecordBean bookAccountBean = mViewModel.getBookAccountBean();
                    mListViewHeadBinding.viewMonthlyCalendarContainer.updateItemAccountData(bookAccountBean);
                }
            }

            @Override
            public void loadSuccess(List<ProList> roleProUnit) {
                //关闭加载弹窗
                mViewModel.showLoadingUI(false);
                mViewBinding.layoutDrawerChild.setRole(UclientApplication.getRolerInt());
                //初始化项目列表信息
                mViewBinding.layoutDrawerChild.setData(roleProUnit);
                // selfGroupCount becomes 0 for a null list and the list size otherwise.
                // showWeekCalendarView has its own fallback to the drawer count.
                selfGroupCount = roleProUnit == null ? 0 : roleProUnit.size();
                //没有项目时清理上次记账的缓存
                if (roleProUnit == null || roleProUnit.isEmpty()) {
                    LastAccountUtil.getInstance(getActivity()).clearCache(UclientApplication.getRolerInt());
                }
                // One-shot flag set by newUserChooseRole. The first list load after a role choice
                // re-reads the new-user state and, for a new user, starts project creation in mode
                // 2.
                if (isAutoCreateProWhenReloadPro) {
                    isAutoCreateProWhenReloadPro = false;
                    checkNew();
                    if (isNewUser) {
                        showCreateDialog(2, null, false);
                    }
                }
            }

            @Override
            public void loadFailed() {
                //关闭加载弹窗
                mViewModel.showLoadingUI(false);
            }


            @Override
            public void preLoadPro() {
                //开启加载弹窗
                mViewModel.showLoadingUI(true);
            }
        });

    }

    /**
     * Listens for calendar page changes, day clicks, statistics updates and the three quick
     * actions shown in the calendar.
     */
    private void initMonthCalendarView() {
        mListViewHeadBinding.viewMonthlyCalendarContainer.addOnMonthlyCalendarCallbackListener(new IMonthlyCalendarCallbackListener() {
            @Override
            public void onPageSelected(int position, int year, int month) {
                // switchMonthCalendar compares against mCurrentIndex to choose between reloading
                // in place and changing page.
                mCurrentIndex = position;
                // The header date is set before getDataFirst because getData and
                // getCacheSelectedProId both read the year and month from layoutMonthWork.
                mListViewHeadBinding.layoutMonthWork.setDateInfo(year, month);
                getDataFirst();
                //登录且已获取过上次账单记录时，才切换月份对应的选中项目
                if (UclientApplication.isLogin()) {
                    if (isGetLastBillRecord) {
                        // Without a fetched bill record the picker is left as is. Otherwise it
                        // receives the new month and the project cached under that month's key.
                        mListViewHeadBinding.layoutProchange.setCurrentYearAndMonthAndSelectProId(year, month, getCacheSelectedProId());
                    }
                }
            }

            @Override
            public void onMonthlyCalendarItemClick(MonthlyCalendarBean monthlyCalendarBean) {
                DateTime tempDate = monthlyCalendarBean.getDateTime();
                // A day with no record opens creation in mode 3 with the day's Cell. A day with
                // records opens the week calendar, and passing 0 as the count makes it use the
                // drawer's project count.
                if (monthlyCalendarBean.getBookAccountBean() == null) {
                    Cell cell = mViewModel.getCell(monthlyCalendarBean);
                    showCreateDialog(3, cell, false);
                } else {
                    showWeekCalendarView(tempDate, 0, false);
                }
            }

            @Override
            public void onNotifyUpdateMonthlyStatisticsInfo(MainRecordBean bookAccountBean) {
                setMonthStatisticsInfo(bookAccountBean);
            }

            @Override
            public void onCheckSupplementRecordTag() {
                checkSupplementRecordTag();
            }

            @Override
            public void onRecordAccount() {
                // The mode numbers match showCreateDialog: 1 is an account record, 2 is a work
                // record and 4 is the watermark camera. Only mode 1 passes isAccount true.
                handleRecordMenuAction(1, null, true);
            }

            @Override
            public void onRecordWork() {
                handleRecordMenuAction(2, null, false);
            }

            @Override
            public void onPunchCardByCamera() {
                handleRecordMenuAction(4, null, false);
            }


        });
    }

    /**
     * 登录后执行记工、记账或打卡操作
     */
    private void handleRecordMenuAction(int fromWhere, Cell cell, boolean isAccount) {
        if (AppPermissionDialogUtil.accessLogin(baseActivity, 2)) {
            showCreateDialog(fromWhere, cell, isAccount);
        }
    }


    /**
     * 网商银行活动或支付页面跳转
     */
    private void checkModeOfPaymentV2(boolean isClickFM) {
        if (myBankConfig != null && myBankConfig.getMy_bank_pay_switch() == 1) {
            if (myBankActivityConfig == null) {
                gotoWangShangBankPayPage();
            } else {
                if (myBankActivityConfig.getSwitchX() == 1) {
                    //打开活动页面
                    gotoWangShangActionPage();
                } else {
                    //打开网商银行页面
                    gotoWangShangBankPayPage();
                }
            }
        } else {
            //跳转普通的支付页面
            gotoPayMainPage(isClickFM);
        }
    }

    private void gotoPayMainPage(boolean isClickFM) {
        // The clicked-from flag is sent as the BOOLEAN extra only when true; otherwise the route
        // opens with no extras.
        if (isClickFM) {
            ARouter.getInstance().build("/pay/main/ac").withBoolean("BOOLEAN", true).navigation();
        } else {
            ARouter.getInstance().build("/pay/main/ac").navigation();
        }
    }

    private void gotoWangShangBankPayPage() {
        ActionStartUtils.actionStartWangShangMain(getActivity(), SceneListener.link_uid);
    }

    /**
     * Drops a leading "/" and appends link_uid and from with "?" or "&" depending on whether a
     * query already exists. For example, "/act" becomes "act?link_uid=<uid>&from=1" and "act?x=1"
     * becomes "act?x=1&link_uid=<uid>&from=1". An empty url opens nothing.
     */
    private void gotoWangShangActionPage() {
        if (myBankActivityConfig != null && !TextUtils.isEmpty(myBankActivityConfig.getUrl()) && myBankActivityConfig.getUrl().length() > 0) {
            String url = "";
            if (myBankActivityConfig.getUrl().startsWith("/")) {
                if (myBankActivityConfig.getUrl().contains("?")) {
                    url = myBankActivityConfig.getUrl().substring(1) + "&link_uid=" + UclientApplication.getUid() + "&from=1";
                } else {
                    url = myBankActivityConfig.getUrl().substring(1) + "?link_uid=" + UclientApplication.getUid() + "&from=1";
                }
            } else {
                if (myBankActivityConfig.getUrl().contains("?")) {
                    url = myBankActivityConfig.getUrl() + "&link_uid=" + UclientApplication.getUid() + "&from=1";
                } else {
                    url = myBankActivityConfig.getUrl() + "?link_uid=" + UclientApplication.getUid() + "&from=1";
                }

            }
            H5ParamsBean h5ParamsBean = new H5ParamsBean(url);
            H5Helper.openH5Page(getActivity(), h5ParamsBean, null);
        }
    }

    /**
     * The status bar is transparent and not fitted, so content would sit under it. The
     * view_status_bar_holder placeholder is resized to the status bar height to push the header
     * below it.
     */
    public void setStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .navigationBarColor(R.color.common_white)
                .navigationBarDarkIcon(true)
                .init();

        if (getView() != null) {
            View viewBlank = getView().findViewById(R.id.view_status_bar_holder);
            ViewGroup.LayoutParams layoutParams = viewBlank.getLayoutParams();
            layoutParams.height = ImmersionBar.getStatusBarHeight(this);
            viewBlank.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void initFragmentData() {
        LUtils.i("initFragmentData---record--:" + firstLoadPage);
        if (!firstLoadPage) {
            if (UclientApplication.isLogin()) {
                initSystemConfig();
                updateLocalGroupInfo = true;
                loadSelectProInfo();
            } else {
                isNewUser = false;
                isGetLastBillRecord = false;
                isShowSelectRoleDialog = false;
                // Stores role type "0". Since no one is logged in, initRoler then shows the
                // default role prompt.
                SPUtils.put(getContext(), Constance.enum_parameter.ROLETYPE.toString(), "0", SPUtils.FILE_NAME);
                initRoler();
                setMonthStatisticsInfo(null);
                mListViewHeadBinding.layoutProchange.setNullStatus();
                if (mListViewHeadBinding.viewMonthlyCalendarContainer.getLastMonthlyCalendarView() != null) {
                    mListViewHeadBinding.viewMonthlyCalendarContainer.getLastMonthlyCalendarView().updateAccountData(null);
                }
                saveSelectProInfo();
            }
        }
        // Runs on every call whether or not it is the first load: it fetches the user status when
        // logged in and otherwise clears auth.
        checkAuthInfo();

        if (UclientApplication.isLogin()) {
            checkNew();
            //活动小说弹窗，提前获取
            mViewModel.getNovelPopupInfo();
            // Both float-layer banner positions are requested together as one comma-separated
            // string.
            mViewBinding.layoutFloat.getBannerInfo("tally-layer-1,tally-layer-2", "/note/index");

            CommonHttpRequest.getIntegralTaskConfig();
        }
    }

    private void checkAuthInfo() {
        if (UclientApplication.isLogin()) {
            mViewModel.getUserStatus();
        } else {
            auth = false;
            changeWageItem();
        }
    }

    private void checkNew() {
        isNewUser = UserManager.isNewUser();
    }

    /**
     * 点击事件
     **/
    @Override
    protected void setViewOnClick() {
        setOnClick(mViewBinding.tvStatisticsMore, mViewBinding.tvRole, mViewBinding.tvDesc, mViewBinding.tvFreeJoin);
    }


    @Override
    protected void subscribeObserver() {
        //加载用户信息
        mViewModel.getUserInfoLiveData().observe(RecordWorkFragmentBase.this, userInfoDto -> {
            // A null user info or a missing verified value leaves auth false.
            auth = userInfoDto != null && userInfoDto.getVerified() != null
                    && userInfoDto.getVerified() == 3;

            changeWageItem();

        });

        //加载用户角色
        mViewModel.getRoleInfoBeanMutableLiveData().observe(RecordWorkFragmentBase.this, roleInfoBean -> {
            // Any non-null role bean marks the last bill record as fetched. A server role of 0
            // raises the select-role flag only when the bean has no proId, and checkIsNew consumes
            // that flag.
            if (roleInfoBean != null) {
                isGetLastBillRecord = true;

                if (roleInfoBean.getRole() != null && roleInfoBean.getRole() == 0) {
                    isShowSelectRoleDialog = TextUtils.isEmpty(roleInfoBean.getProId());
                }
                // The server role, when it gives one, is stored only while the local role is 0, so
                // it never overrides a role the user already picked.
                if (UclientApplication.getRolerInt() == 0 && roleInfoBean.getRole() != null) {
                    mViewModel.saveRoleTypeToSP(String.valueOf(roleInfoBean.getRole()));
                }
                // Stores whether accountsType is above 0. checkSupplementRecordTag reads this back
                // as the record-work status.
                mViewModel.saveIsRecordWorkStatusInfoToSP(roleInfoBean.getAccountsType() > 0);

                // Once the server reports a real role, any chooser dialog still open is dismissed.
                if (roleInfoBean.getRole() != null && roleInfoBean.getRole() != 0 && dialogChooseRoler != null && dialogChooseRoler.isShowing()) {
                    dialogChooseRoler.dismiss();
                }
            } else {
                mViewModel.saveIsRecordWorkStatusInfoToSP(false);
            }
            // Runs for null beans too: it refreshes the role header and drawer, then reloads the
            // projects.
            initRoler();
            mViewBinding.layoutDrawerChild.setRole(UclientApplication.getRolerInt());
            mViewBinding.layoutDrawerChild.initRolerInfo();

            reloadProList();
        });

        //加载开关
        mViewModel.getSwitchInfoBeanMutableLiveData().observe(RecordWorkFragmentBase.this, new Observer<SwitchInfoBean>() {
            @Override
            public void onChanged(SwitchInfoBean switchInfoBean) {
                if (switchInfoBean != null) {
                    // isUsed keeps the server flag, and the whole bean is also stored as JSON for
                    // later reads.
                    isUsed = switchInfoBean.getIs_used();

                    mViewModel.saveRecordWorkAlertSwitchInfoToSP(new Gson().toJson(switchInfoBean));
                }
            }
        });


        //加载Banner弹窗
        mViewModel.getBannerLiveData().observe(this, result -> {
            if (result != null) {
                // The banner popup goes into RecordHomeDialogShowUtil's queue like the other home
                // dialogs in this class.
                RecordHomeDialogShowUtil.getInstance().enqueueDialogAndShow(new QueueData(5, result));
            }
        });

        //保存小说弹窗配置信息
        mViewModel.getNovelPopupLiveData().observe(this, result -> {
            // Only the first config of the first popup entry is stored. realShow parses it later
            // for its frequency and media.
            if (result != null
                    && result.getPopup_list() != null
                    && !result.getPopup_list().isEmpty()
                    && result.getPopup_list().get(0).getConfigs() != null
                    && !result.getPopup_list().get(0).getConfigs().isEmpty()) {
                SPUtils.put(SPUtils.getKeyWithUid(Constance.KEY_NOVEL_POPUP_CONFIG_INFO), new Gson().toJson(result.getPopup_list().get(0).getConfigs().get(0)));
            }
        });

        // Bound to the view lifecycle, so this observer stops with the view. Most other observers
        // here use the fragment itself as owner.
        mViewModel.getMainAccountListLiveData().observe(getViewLifecycleOwner(), dayRecordListBeans -> mListViewHeadBinding.viewMonthlyCalendarContainer.updateItemAccountData(dayRecordListBeans));

        LiveEventBus.get("set_default_account_unit").observe(this, (o) -> {
            reloadProList();
        });

        LiveEventBus.get(BusEvent.ProOrGroupChangeEvent.class).observe(this, event -> {
            if (event != null) {
                String newProName = event.proName;
                String newGroupName = event.groupName;
                String proId = event.proId;
                String groupId = event.groupId;
                //更新头部项目信息
                mListViewHeadBinding.layoutProchange.update(proId, groupId, newProName, newGroupName);
                //更新抽屉中的项目信息
                mViewBinding.layoutDrawerChild.update(proId, groupId, newProName, newGroupName);
            }
        });

        // Sticky, so a ChangeAgent event posted before registration is still delivered. A null
        // changeMap forces a reload. Otherwise entities are scanned until a picker project fails
        // to match one, and at most one reload follows the loop.
        LiveEventBus.get(BusEvent.ChangeAgent.class).observeSticky(this, (msg) -> {
            if (msg.changeMap == null) {
                reloadProList();
            } else {
                List<ProList> accountChooseRolerPros = mListViewHeadBinding.layoutProchange.getProList();
                boolean isRecentlyListProChange = false;
                for (AgentForeman entity : msg.changeMap.values()) {
                    if (!isRecentlyListProChange) {
                        //列表为空，或有项目与变更信息不一致时，需要刷新项目列表
                        boolean allProMatched = accountChooseRolerPros != null && !accountChooseRolerPros.isEmpty();
                        if (allProMatched) {
                            for (ProList proExample : accountChooseRolerPros) {
                                // A project matches when uid and pro_id equal the entity's. An
                                // is_agent 1 project also needs a nonzero is_active, and an
                                // is_agent 2 project with agent info needs the same.
                                if (!(proExample.getUid().equals(entity.getUid())
                                        && proExample.getPro_id().equals(entity.getPro_id())
                                        && (proExample.getIs_agent() != 1 || entity.getIs_active() != 0)
                                        && (proExample.getIs_agent() != 2 || proExample.getAgent_user_info() == null || entity.getIs_active() != 0))) {
                                    allProMatched = false;
                                    break;
                                }
                            }
                        }
                        if (!allProMatched) {
                            isRecentlyListProChange = true;
                        }
                    }
                    // Every active agent message is stored, and the last one wins. agentDialog
                    // shows it only while isFront; otherwise call_back keeps it pending for
                    // onResume or onHiddenChanged.
                    if (entity.getMsg_type().equals(AgentForeman.TYPE_AGENT) && entity.getIs_active() > 0) {

                        agentForeman = entity;
                        call_back = true;
                        agentDialog();
                    }
                }

                if (isRecentlyListProChange) {
                    reloadProList();
                }
            }

        });
        //记工记账后标记需要刷新
        LiveEventBus.get(BusEvent.RecordEvent.class).observe(this, event -> {
            if (event.isRecord()) {
                // onResume consumes this flag, when logged in and outside the first-load path.
                isRefresh = true;
            }
        });

        //通知刷新项目列表
        LiveEventBus.get(BusEvent.ProChangeEvent.class).observe(this, event -> {
            reloadProList();
        });

        // With a date, the event's project is saved for that month, the calendar moves there and
        // the picker is preset. The project list is reloaded in every case.
        LiveEventBus.get(BusEvent.AccountRefresh.class).observe(this, event -> {
            //切换到对应月份并选中项目
            if (event.dateTime != null) {
                int year = event.dateTime.getYear();
                int month = event.dateTime.getMonthOfYear();
                saveSelectedProId(year, month, event.proId);
                switchMonthCalendar(year, month);
                mListViewHeadBinding.layoutProchange.setSelectedLocalProIds(event.proId);
            }
            reloadProList();
        });

        LiveEventBus.get(BusEvent.RecordWorkTemplate.class).observe(this, event -> {
            mViewBinding.layoutDrawerChild.setDrawerProTemplate(event.pro_id, event.account_type, event.jgjWageTemplate);
        });
        LiveEventBus.get(BusEvent.MemberTplRefresh.class).observe(this, event -> {
            // Per-member wage templates are applied to the drawer only for role 1.
            if (UclientApplication.getRolerInt() == 1) {
                mViewBinding.layoutDrawerChild.updateJgjWageTemplates(event.pro_id, event.addrList);
            }
        });
        LiveEventBus.get(BusEvent.RecordWorkAlertChangeEvent.class).observe(this, event -> {

            isUsed = 1;
        });

        // After creating the default project, the observer reloads the list and resumes the action
        // that started creation, using mCreateGroupProjectFromWhere (1 account, 2 work, 3 dated
        // work with the saved Cell, 4 camera). A local group chat is then created when the group
        // has an id and a name.
        mViewModel.getCreateGroupProjectLiveData().observe(getViewLifecycleOwner(), projectGroupBean -> {
            //更新项目列表
            reloadProList();
            if (projectGroupBean != null) {
                if (mCreateGroupProjectFromWhere == 1) {
                    realGotoRecordAccount(1);
                } else if (mCreateGroupProjectFromWhere == 2) {
                    realGotoRecordWork(1);
                } else if (mCreateGroupProjectFromWhere == 3) {
                    if (mCreateGroupProjectCell != null) {
                        realGotoRecordWorkWithDate(mCreateGroupProjectCell.date);
                    }
                } else if (mCreateGroupProjectFromWhere == 4) {
                    realGotoWatermarkCameraPage();
                }

                //创建群聊
                RecordGroupInfoBean groupInfoBean = projectGroupBean.getGroupInfo();
                if (groupInfoBean != null
                        && groupInfoBean.getGroupId() != null
                        && !TextUtils.isEmpty(groupInfoBean.getGroupName())) {
                    createGroupChat(projectGroupBean);
                    CommonMethod.makeNoticeLong(getActivity(), "创建成功", true);
                }
            }
        });
        mViewModel.getRecordMiniAppQrcodeLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The header binding is missing if onStart runs before initChildViewBind, and every check
        // below uses it.
        if (mListViewHeadBinding == null) {
            return;
        }
        // Compares today with the end year and month the header was built with. If the month
        // changed since then, reInit rebuilds the range. Within the same month, only the
        // calendar's today mark is refreshed when its day differs.
        DateTime dateTime = new DateTime(System.currentTimeMillis());
        if (dateTime.getYear() == mListViewHeadBinding.layoutMonthWork.getEndYear()) {
            if (dateTime.getMonthOfYear() == mListViewHeadBinding.layoutMonthWork.getEndMonth()) {
                //已经是最新月份页面了，还需要判断日历中的今天和实际日期是否一致
                if (mListViewHeadBinding.viewMonthlyCalendarContainer != null) {
                    if (mListViewHeadBinding.viewMonthlyCalendarContainer.getLastMonthlyCalendarView() != null) {
                        int currentDayInCalendar = mListViewHeadBinding.viewMonthlyCalendarContainer.getLastMonthlyCalendarView().getCurrentDayInCalendar();
                        if (dateTime.getDayOfMonth() != currentDayInCalendar) {
                            mListViewHeadBinding.viewMonthlyCalendarContainer.getLastMonthlyCalendarView().updateTodayTag();
                        }
                    }
                }
            } else {
                reInit();
            }
        } else {
            reInit();
        }
    }

    /**
     * Rebuilds the month range and project callbacks and refreshes the calendar.
     * initMonthCalendarView is not called again, so addOnMonthlyCalendarCallbackListener does not
     * receive a second listener.
     */
    private void reInit() {
        initMonthlyWorkBriefInfoView();
        initMonthlyWorkProInfoView();
        mListViewHeadBinding.viewMonthlyCalendarContainer.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
        // Shows any agent notice that arrived while the tab was not in front.
        if (call_back) {
            agentDialog();
        }
        // 本地项目或记账信息有变更时需要刷新
        if (updateLocalGroupInfo || updateAccountInfo) {
            updateLocalGroupInfo = false;
            updateAccountInfo = false;
            mViewModel.getSwitchInfo();

            if (mListViewHeadBinding.viewMonthlyCalendarContainer.getLastMonthlyCalendarView() != null) {
                mListViewHeadBinding.viewMonthlyCalendarContainer.getLastMonthlyCalendarView().hideSupplementRecordTag();
            }
            // Until the role observer marks the last bill record as fetched, getLastBillRecord is
            // asked for again instead of the project list.
            if (isGetLastBillRecord) {
                reloadProList();
            } else {
                mViewModel.getLastBillRecord();//获取上次账单记录
            }
        } else {
            // firstLoadPage is consumed here, so initFragmentData starts doing its logged-in
            // reload work only after the first resume.
            if (firstLoadPage) {
                firstLoadPage = false;
                if (UclientApplication.isLogin()) {
                    mViewModel.getSwitchInfo();
                    mViewModel.getLastBillRecord();//获取上次账单记录
                }
            } else {
                if (UclientApplication.isLogin()) {
                    if (isRefresh) {
                        reloadProList();
                        isRefresh = false;
                    }
                }
            }
        }
        //开启banner
        mListViewHeadBinding.recordBanner.resume();

        if (UclientApplication.isLogin()) {
            // A stored status of 1 clears isNewUser for the rest of this resume.
            if (mViewModel.getIsRecordWorkOrAccountStatusInfoFromSP() == 1) {
                isNewUser = false;
            }
            // The new-user guide appears only when the activity's current fragment is a
            // RecordWorkFragment.
            if (UclientApplication.getRolerInt() > 0 && isFront) {
                if (getActivity() != null && getActivity() instanceof AppMainActivity) {
                    if (((AppMainActivity) getActivity()).getCurrentFragment() instanceof RecordWorkFragment) {
                        //只有当前显示记工页面时才显示新用户引导
                        showNewUserGuideDialog(2, null);
                    }
                }
            }

            // onPause sets the flag, so visible native ads reload at most once per resume, and
            // only while the ad switch is on.
            if (!isHidden() && requireRefreshNativeAd && AdConfigDataCache.getAdSwitch()) {
                requireRefreshNativeAd = false;
                refreshNativeAd();
            }
        }


        getBannerInfo();

        // When HotStartUpHelper's active count is above 1, the exposure marks are cleared so
        // banners are reported again.
        if (!bannerMark.isEmpty() && HotStartUpHelper.get().getActiveCount().get() > 1) {
            bannerMark.clear();
        }
        getTallyPopup();
    }

    private void getTallyPopup() {
        if (UclientApplication.isLogin() && !isHidden()) {
            mViewModel.getTallyPopup();
        }
    }


    //bannerId
    private int bannerId;
    /**
     * Ids already reported as displayed since the last clear, kept as strings.
     */
    private final List<String> bannerMark = new ArrayList<>();

    /**
     * Reports each banner id once until bannerMark is cleared. It reports nothing while isMark is
     * false or while another fragment is current in AppMainActivity. For example, paging to id 7
     * twice sends one event.
     */
    private void markBanner(int id) {
        if (getActivity() != null && getActivity() instanceof AppMainActivity) {
            if (!(((AppMainActivity) getActivity()).getCurrentFragment() instanceof RecordWorkFragment)) {
                //当前不是记工页面时不统计
                return;
            }
        }
        if (bannerMark.contains(String.valueOf(id))) {
            return;
        }
        if (isMark) {
            bannerMark.add(String.valueOf(id));
            AppMarKEventUtil.initialize().displayBanner("/note/index", id, bannerId);
        }
    }


    /**
     * Logged out, the banner is hidden and nothing is requested. The adapter and its click handler
     * are created once, while the page listener is set again on every call. Only the first banner
     * group of the response is used.
     */
    public void getBannerInfo() {
        if (!UclientApplication.isLogin()) {
            mListViewHeadBinding.recordBanner.setVisibility(View.GONE);
            return;
        }
        if (recordPagerAdapter == null) {
            recordPagerAdapter = new MineBannerPagerAdapter();
            // A new adapter normally has no data yet, so this first-screen report only fires if it
            // already holds a first banner.
            if (recordPagerAdapter.getBannerData(0) != null) {
                //默认第一屏，后续轮播切换的时候再统计
                markBanner(recordPagerAdapter.getBannerData(0).getId());
            }
            mListViewHeadBinding.recordBanner.getBannerView().setOnBannerClickListener(position -> {
                try {
                    if (recordPagerAdapter.getBannerData(position) == null) {
                        CommonMethod.makeNoticeLong(getContext(), "抱歉~出错啦！如有问题请联系客服", false);
                        return;
                    }
                    AppMarKEventUtil.initialize().clickBanner("/note/index", recordPagerAdapter.getBannerData(position).getId(), bannerId);
                    ActionStartUtils.actionStartBannerJump(getActivity(), recordPagerAdapter.getBannerData(position));
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethod.makeNoticeLong(getContext(), "抱歉~出错啦！如有问题请联系客服", false);
                }
            });
        }
        mListViewHeadBinding.recordBanner.getBannerView().setOnPageListener(position -> {
            if (recordPagerAdapter != null) {
                if (recordPagerAdapter.getBannerData(position) != null) {
                    markBanner(recordPagerAdapter.getBannerData(position).getId());
                }
            }
        });
        CommonRepository.getBannerInfo("tally-banner", bannerInfoResult -> {
            if (bannerInfoResult != null && bannerInfoResult.getBanner_list() != null && bannerInfoResult.getBanner_list().size() > 0) {
                //设置滚动延迟
                mListViewHeadBinding.recordBanner.getBannerView().setPlayDelay(bannerInfoResult.getBanner_list().get(0).getRoll_time() * 1000);
                mListViewHeadBinding.recordBanner.setVisibility(View.VISIBLE);
                recordPagerAdapter.addNewDataList(bannerInfoResult.getBanner_list().get(0).getMedias());
                bannerId = bannerInfoResult.getBanner_list().get(0).getId();
                mListViewHeadBinding.recordBanner.setBannerAdapter(recordPagerAdapter);
            }
            // The callback is a function type that must return a value, so it returns null.
            return null;
        });
    }

    //请求项目列表
    private void reloadProList() {
        mListViewHeadBinding.layoutProchange.refreshPro(getCurrentYear(), getCurrentMonth(), getCacheSelectedProId());
    }

    /**
     * Does nothing when the calendar has no selected item. The month is formatted with
     * DateUtil.getStringDay and the role is captured now; the request itself runs 50 ms later,
     * posted on the calendar container.
     */
    private void reLoadMonthData(String proId) {
        int role = UclientApplication.getRolerInt();
        DateTime currentSelectedItemData = mListViewHeadBinding.viewMonthlyCalendarContainer.getCurrentSelectedItemData();
        if (currentSelectedItemData != null) {
            String month = currentSelectedItemData.getYear() + DateUtil.getStringDay(currentSelectedItemData.getMonthOfYear());
            mListViewHeadBinding.viewMonthlyCalendarContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewModel.getMainAccountList(role, month, proId);
                }
            }, 50L);
        }
    }

    //获取当前内容界面的年份
    private int getCurrentYear() {
        return mListViewHeadBinding.layoutMonthWork.getCurrentYear();
    }

    private int getCurrentMonth() {
        return mListViewHeadBinding.layoutMonthWork.getCurrentMonth();
    }

    //获取当前选中项目ID
    private String getSelectedProId() {
        // The picker's current selection. Every navigation to the account pages sends it as
        // pro_id.
        return mListViewHeadBinding.layoutProchange.getSelectedLocalProIds();
    }

    /**
     * Stops the banner, marks the tab as not in front, cancels any running animation, persists the
     * per-month project map and asks for a native ad refresh on the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mListViewHeadBinding.recordBanner.pause();
        isFront = false;
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet = null;
        }
        saveSelectProInfo();

        requireRefreshNativeAd = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When shown, it sends the visit event, restores isFront, retries a pending agent notice,
        // posts the bank tips after 1000 ms, handles banner exposure, the role prompt and ads.
        // Both branches end with the tally popup check and menu state.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AppMarKEventUtil.initialize().visitPageRecord("/note/index", RoleChangeUtils.getChangeRole(UclientApplication.getRolerInt()), true);
            isFront = true;
            LUtils.e("tan onHiddenChanged");
            if (call_back) {
                agentDialog();
            }

            //网商银行弹框
            mViewBinding.getRoot().postDelayed(this::wsTipsDialog, 1000);

            if (recordPagerAdapter != null && !recordPagerAdapter.getBannerDataList().isEmpty() && recordPagerAdapter.getBannerDataList().size() == 1) {
                //只有单个轮播图时需要在这里统计曝光
                markBanner(recordPagerAdapter.getBannerData(0).getId());
            }
            // Cleared right after the single-banner report, so that banner is counted again each
            // time the tab is shown.
            if (!bannerMark.isEmpty()) {
                bannerMark.clear();
            }
            if (UclientApplication.getRolerInt() > 0 && isFront) {
                showNewUserGuideDialog(2, null);
            }
            // Refreshes the role header that was deferred while the tab was hidden, once a new
            // user has a role.
            if (showNoRoler && UclientApplication.getRolerInt() > 0 && UserManager.isNewUser()) {
                showNoRoler = false;
                initRoler();
            }
            showNoRoleDialog();

            // The argument is the negated ad switch: with ads on it is false and the slots reload,
            // and with ads off both slots are hidden and closed.
            handleAdRightsData(!AdConfigDataCache.getAdSwitch());
        } else {
            isFront = false;
        }

        // getTallyPopup does nothing while hidden, so only the shown path requests the popup.
        getTallyPopup();
        onChangeAccountHomeRightMenuViewStatus(hidden);
    }

    private void onChangeAccountHomeRightMenuViewStatus(boolean hidden) {
    }


    //角色
    private boolean noRoler;
    /**
     * Set when the role chooser could not be shown because the tab was hidden. showNoRoleDialog
     * and onHiddenChanged consume it.
     */
    private boolean showNoRoler = false;

    private void changeRecordAccountViewStatus() {
    }

    private boolean mExpandedSummaryArea = false;

    private void performChangeSummaryArea(boolean expand) {
        mExpandedSummaryArea = expand;
    }

    private void performDrawPictureBeforeOrAfterAction(boolean expand) {
    }

    /**
     * Scrolls, over 200 ms, either by the list's height or by the header root's top offset,
     * depending on showFragmentScrollToBottom. Both are posted so they run after the current
     * layout.
     */
    public void checkScrollToBottom() {
        try {
            if (showFragmentScrollToBottom) {
                mViewBinding.listView.post(() -> mViewBinding.listView.smoothScrollBy(mViewBinding.listView.getHeight(), 200));
            } else {
                mViewBinding.listView.post(() -> mViewBinding.listView.smoothScrollBy(mListViewHeadBinding.getRoot().getTop(), 200));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换到指定年月的日历页，已在该页时直接刷新数据
     */
    private void switchMonthCalendar(int currentYear, int currentMonth) {
        int position = 0;
        try {
            // Counting starts at month 1 of last year, matching setStartYearNum(year - 1).
            // Subtracting 1 turns countMonths' result into a 0-based page, and a negative result
            // or a parse error leaves position 0.
            int months = DateUtil.countMonths((Calendar.getInstance().get(Calendar.YEAR) - 1) + "-1", currentYear + "-" + currentMonth) - 1;
            if (months >= 0) {
                position = months;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // When the target page is already current, no page-change callback will run, so the
            // picker selection, month data and list are refreshed here. Otherwise setCurrentItem
            // leads to onPageSelected, which does that work.
            if (mCurrentIndex == position) {
                mListViewHeadBinding.layoutProchange.setSelectedLocalProIds(getCacheSelectedProId());
                reLoadMonthData(getCacheSelectedProId());
                getDataFirst();
            } else {
                mListViewHeadBinding.viewMonthlyCalendarContainer.setCurrentItem(position);
            }
        }
    }

    /**
     * The summary list is always requested, even for null. The header statistics are updated only
     * when a bean is present, and the summary area is collapsed each time.
     */
    public void setMonthStatisticsInfo(MainRecordBean bookAccountBean) {
        mViewModel.getMonthlyWorkSummaryStatisticsList(bookAccountBean);
        performChangeSummaryArea(false);
        if (bookAccountBean != null) {
            mListViewHeadBinding.layoutMonthWork.setMonthStatisticsInfo(bookAccountBean);
        }
    }

    /**
     * 今天已记工、昨天未记时显示补记标记
     */
    public void checkSupplementRecordTag() {
        boolean isRecordWorkStatusInfo = mViewModel.getIsRecordWorkStatusInfoFromSP();
        int isRecordWorkOrAccountStatusInfo = mViewModel.getIsRecordWorkOrAccountStatusInfoFromSP();
        int supplementRecordStatusInfo = mViewModel.getSupplementRecordStatusInfoFromSP();
        MonthlyCalendarView lastMonthlyCalendarView = mListViewHeadBinding.viewMonthlyCalendarContainer.getLastMonthlyCalendarView();
        if (!isRecordWorkStatusInfo && isRecordWorkOrAccountStatusInfo == 1
                && supplementRecordStatusInfo == 0
                && lastMonthlyCalendarView != null
                && lastMonthlyCalendarView.getCurrentDayAccountData() != null
                && lastMonthlyCalendarView.getCurrentDayAccountData().isWorkValue()
                && lastMonthlyCalendarView.getYesterdayAccountData() == null) {
            SPUtils.put(SPUtils.getKeyWithUid("key_is_record_work"), true);
            lastMonthlyCalendarView.showSupplementRecordTagByCalendarState();
        }
    }

    private AppMainActivity getBaseActivity() {
        return (AppMainActivity) baseActivity;
    }

    /**
     * Builds the "more" menu. Item 9 is added only for role 2, placed after item 4. Every
     * selection first needs login for scene 3, and the popup opens 20 px below tvStatisticsMore.
     */
    private void showJumpStatistics() {

        ArrayList<ChatManagerItem> tabsProjectManagerLists = new ArrayList<ChatManagerItem>();
        Resources resources = getResources();

        tabsProjectManagerLists.add(new ChatManagerItem("记工统计", 1, resources.getDrawable(R.drawable.home_work_1)));
        tabsProjectManagerLists.add(new ChatManagerItem("记工流水", 2, resources.getDrawable(R.drawable.home_work_2)));
        tabsProjectManagerLists.add(new ChatManagerItem("生活记账", 3, resources.getDrawable(R.drawable.home_work_3)));
        tabsProjectManagerLists.add(new ChatManagerItem("考勤表", 4, resources.getDrawable(R.drawable.home_work_4)));
        if (UclientApplication.getRolerInt() == 2) {
            tabsProjectManagerLists.add(new ChatManagerItem("发起对工", 9, resources.getDrawable(R.drawable.home_work_9)));
        }
        tabsProjectManagerLists.add(new ChatManagerItem("未结工资", 5, resources.getDrawable(R.drawable.home_work_5)));
        tabsProjectManagerLists.add(new ChatManagerItem("记工管理", 6, resources.getDrawable(R.drawable.home_work_6)));
        tabsProjectManagerLists.add(new ChatManagerItem("记事本", 7, resources.getDrawable(R.drawable.home_work_7)));
        tabsProjectManagerLists.add(new ChatManagerItem("记工帮助", 8, resources.getDrawable(R.drawable.home_work_8)));

        CommonBlackPopWindow commonPopWindow = new CommonBlackPopWindow(baseActivity, tabsProjectManagerLists, itemId -> {
            if (!AppPermissionDialogUtil.accessLogin(baseActivity, 3)) {
                return;
            }
            switch (itemId) {
                case 1:
                    //记工统计
                    ARouter.getInstance().build("/account/statistics")
                            .withInt("role", UclientApplication.getRolerInt())
                            .navigation();
                    break;
                case 2:
                    //记工流水
                    ARouter.getInstance().build("/account/flow")
                            .withInt("role", UclientApplication.getRolerInt())
                            .navigation();
                    break;
                case 3:
                    //生活记账
                    ARouter.getInstance().build("/account/life/home_list").navigation();
                    break;
                case 4:
                    //考勤表
                    ARouter.getInstance().build("/account/mergetable")
                            .withBoolean("BOOLEAN1", mViewBinding.layoutDrawerChild.isEmpty(false))
                            .navigation();
                    break;
                case 5:
                    //未结工资
                    ARouter.getInstance().build("/account/unsetaccount").navigation();
                    break;
                case 9:
                    //发起对工
                    ARouter.getInstance().build("/account/record/statistics/list").navigation();
                    break;
                case 8:
                    //记工帮助
                    HelpCenterUtil.actionStartRecordWorkHelpActivity(baseActivity, HelpCenterUtil.RECORD_HELP_ACCOUNT);

                    break;
                case 7:
                    //记事本
                    NoteBookListActivity.actionStart(baseActivity);
                    break;
                case 6:
                    //记工管理
                    ARouter.getInstance()
                            .build("/account/manage")
                            .navigation();
                    break;
            }
        });
        commonPopWindow.showAsDropDown(mViewBinding.tvStatisticsMore, 0, 20);

    }


    private void realGotoProjectManagerPage(ProList bean) {
        ProjectManagerActivity.actionStart(getActivity(), bean);
    }

    /**
     * Your own group opens directly. Otherwise a group id is required, then the group is fetched
     * and its member list is searched for your uid. A null group or a missing uid shows the "not a
     * member" notice, and an inactive group shows "closed".
     */
    private void realGotoGroupManagePage(boolean isMyCreate, ProList bean) {
        GroupDiscussionInfo groupDiscussionInfo = new GroupDiscussionInfo();
        groupDiscussionInfo.setCreate_uid(bean.getUid());
        groupDiscussionInfo.setGroup_id(bean.getGroup_id());
        groupDiscussionInfo.setPro_id(bean.getPro_id());
        //自己创建的班组直接进入班组管理界面
        if (isMyCreate) {
            GroupManagerActivity.actionStart(getActivity(), groupDiscussionInfo, true, 1);
            return;
        }
        if (TextUtils.isEmpty(bean.getGroup_id())) {
            CommonMethod.makeNoticeLong(getActivity(), "项目编号数据异常", false);
            return;
        }
        //查询自己是否还是这个班组的成员
        GroupHttpRequest.getGroupInfo(getActivity(), bean.getGroup_id(), "group", new CommonHttpRequest.CommonRequestCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                GroupManager groupManager = (GroupManager) object;
                if (groupManager == null) {
                    CommonMethod.makeNoticeLong(getActivity(), "你已经不是该班组的成员了", false);
                    return;
                }
                if (groupManager.getIs_active() == 0) {
                    //班组已关闭
                    CommonMethod.makeNoticeLong(getActivity(), "该班组已关闭", false);
                    return;
                }
                List<GroupMemberInfo> list = groupManager.getMember_list();
                // An empty or null member list leads to no page and no notice.
                if (list != null && !list.isEmpty()) {
                    boolean isSelfInGroup = false;
                    for (GroupMemberInfo groupMemberInfo : list) {
                        if (UclientApplication.getUid().equals(groupMemberInfo.uid)) {
                            isSelfInGroup = true;
                            break;
                        }
                    }
                    if (isSelfInGroup) {
                        //进入班组管理界面
                        GroupManagerActivity.actionStart(getActivity(), groupDiscussionInfo, true, 1);
                    } else {
                        CommonMethod.makeNoticeLong(getActivity(), "你已经不是该班组的成员了", false);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Exception code 810002 shows the server's own message. Any other failure shows a
                // generic one.
                if (e.getExceptionCode() == 810002) {
                    CommonMethod.makeNoticeLong(getActivity(), msg, false);
                } else {
                    CommonMethod.makeNoticeLong(getActivity(), "未获取到项目信息", false);
                }
            }
        });
    }

    /**
     * 刷新抽屉中项目的工资模板
     */
    private void updateDrawerProJgjWageTemplate(int position, List<JgjWageTemplate> jgjWageTemplateList) {
        // Position-based update of the drawer templates. The MemberTplRefresh event uses the
        // pro_id-based overload instead.
        mViewBinding.layoutDrawerChild.updateJgjWageTemplates(position, jgjWageTemplateList);
    }

    /**
     * Role text and description both open the role switch. The more menu needs login. The
     * free-join button sends a click event and then opens the mini program with parameters from
     * the view model.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_role:
            case R.id.tv_desc:
                showSwitchRoleDialog();
                break;
            case R.id.tv_statistics_more:
                if (!AppPermissionDialogUtil.accessLogin(baseActivity, 2)) {
                    return;
                }
                showJumpStatistics();

                break;

            case R.id.tv_free_join:
                //页面点击
                AppMarKEventUtil.initialize().clickButton("/note/index", "免费进群", 1, "main");
                MiniProgramUtil.getInstance().openMiniProgram(baseActivity, mViewModel.getFreeJoinParams());
                break;
            case R.id.sync_refresh:
                CommonHttpRequest.getServerTime(baseActivity);
                break;
        }
    }


    /**
     * Needs login, and isNoRole shows the chooser and stops when there is no role yet. A confirmed
     * switch ends in realSwitchRole.
     */
    private void showSwitchRoleDialog() {
        if (AppPermissionDialogUtil.accessLogin(baseActivity, 2)) {
            if (isNoRole()) {
                return;
            }
            DialogSwitchRole switchRole = new DialogSwitchRole(getActivity());
            switchRole.setListener(new DialogSwitchRole.ChooseRoleListener() {

                @Override
                public void chooseRoleCallBack() {
                    realSwitchRole();
                }
            });
            switchRole.show();
        }
    }

    /**
     * Saves the old role's project map first. It then reads the role as it stands after the
     * dialog's callback: 2 shows the foreman message and stores "2", anything else the worker
     * message and "1". Role UI, project map, supplement tag and project list follow in that order.
     */
    final void realSwitchRole() {
        //保存之前选中的项目信息
        saveSelectProInfo();
        CommonMethod.makeNoticeLong(getContext(), UclientApplication.getRolerInt() == 2 ? "已切换成班组长身份" : "已切换成工人身份", true);
        mViewModel.saveRoleTypeToSP(UclientApplication.getRolerInt() == 2 ? "2" : "1");
        initRoler();
        mViewBinding.layoutDrawerChild.setRole(UclientApplication.getRolerInt());
        mViewBinding.layoutDrawerChild.initRolerInfo();
        //加载选中项目信息
        loadSelectProInfo();
        if (getCurrentMonthCalendarView() != null) {
            getCurrentMonthCalendarView().hideSupplementRecordTag();
        }

        reloadProList();
    }

    /**
     * Not a pure check: with no role it also opens the select-role dialog in mode 2.
     */
    private boolean isNoRole() {
        if (noRoler) {
            showSelectRoleDialog(2, null, false, 0);
        }
        return noRoler;
    }

    /**
     * 加载选择的项目信息
     */
    private void loadSelectProInfo() {
        // Replaces the map with the view model's cache, which may be null. getCacheSelectedProId
        // then loads at most once more.
        selectedProMap = mViewModel.getCacheSelectProInfo();
    }

    /**
     * 保存选择的项目信息
     */
    private void saveSelectProInfo() {
        // A null map is not written, so a logout before any selection leaves the cache unchanged.
        if (selectedProMap != null) {
            mViewModel.saveSelectProInfo(selectedProMap);
        }
    }

    //周日历
    public void showWeekCalendarView(DateTime showWeekDateTime, int selfGroupCount, boolean showAdImmediately) {
        //未传入项目个数时使用抽屉中的项目个数
        if (selfGroupCount == 0) {
            selfGroupCount = mViewBinding.layoutDrawerChild.getSelfGroupCount();
        }
        ARouter.getInstance().build("/account/weekcalendar")
                .withSerializable("BEAN", showWeekDateTime)
                .withInt("int_parameter", selfGroupCount)
                .withBoolean("BOOLEAN", showAdImmediately)
                .navigation();
    }

    /**
     * 获取当前流水日历
     */
    private MonthlyCalendarView getCurrentMonthCalendarView() {
        return mListViewHeadBinding.viewMonthlyCalendarContainer.getCurrentMonthlyCalendarView();
    }

    /**
     * 不在前台时标记下次显示需要刷新
     */
    public void callBackRefreshAccount() {
        if (!isFront) {
            updateLocalGroupInfo = true;
        }
    }

    /**
     * 按年月记录选中的项目
     */
    private void saveSelectedProId(int currentYear, int currentMonth, String proId) {
        if (selectedProMap == null) {
            selectedProMap = new HashMap<>();
        }
        String key = currentYear + "-" + currentMonth;
        UserSelectProIdRecordBean bean = selectedProMap.get(key);
        if (bean == null) {
            bean = new UserSelectProIdRecordBean();
        }
        bean.setYear(currentYear);
        bean.setMonth(currentMonth);
        bean.setProId(proId);
        selectedProMap.put(key, bean);
    }

    /**
     * Makes sure the cache is loaded at most once while the map stays null, so repeated lookups
     * return "" without reloading.
     */
    private boolean isLoad;

    /**
     * Looks up the project saved for the header's current month and returns "" when there is no
     * map, no entry or no cache.
     */
    private String getCacheSelectedProId() {
        if (selectedProMap == null) {
            //防止一直重复调用
            if (isLoad) {
                return "";
            }
            loadSelectProInfo();
            isLoad = true;
            if (selectedProMap == null) {
                return "";
            }
        }
        String key = getKey();
        UserSelectProIdRecordBean bean = selectedProMap.get(key);
        if (bean != null) {
            return bean.getProId();
        }
        return "";
    }

    /**
     * Same "year-month" format as saveSelectedProId, built from the header's current month.
     */
    private String getKey() {
        int year = getCurrentYear();
        int month = getCurrentMonth();
        return year + "-" + month;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current calendar page index under "position".
        outState.putInt("position", mCurrentIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Raised by initFragmentData and callBackRefreshAccount, and cleared at the start of
     * onResume's refresh branch.
     */
    private boolean updateLocalGroupInfo, updateAccountInfo;

    /**
     * 没有项目时先创建项目，否则执行对应的记工、记账或打卡操作
     */
    public void showCreateDialog(int fromWhere, Cell cell, boolean isAccount) {
        //无项目
        if (mViewBinding.layoutDrawerChild.isEmpty(isAccount)) {
            switch (UclientApplication.getRoler()) {
                case "1":
                    createProjectByPerson(fromWhere, cell);
                    break;
                case "2":
                    createProjectByForeman(fromWhere, cell);
                    break;
                default:
                    showSelectRoleDialog(fromWhere, cell, false, 0);
                    break;
            }
        } else {
            switch (fromWhere) {
                case 1:
                    //记账
                    realGotoRecordAccount(1);
                    break;
                case 2:
                    //记工
                    realGotoRecordWork(1);
                    break;
                case 3:
                    //点击日历某一天记工
                    realGotoRecordWorkWithDate(cell.date);
                    break;
                case 4:
                    //去打卡
                    realGotoWatermarkCameraPage();
                    break;
            }
        }
    }

    /**
     * 工人创建项目
     */
    public void createProjectByPerson(int fromWhere, Cell cell) {
        // Ends in createFirstDefaultProject, like the foreman path.
        JgjWageTemplate[] jgjWageTemplates = mViewBinding.layoutDrawerChild.getJgjWageTemplates();
        JgjWageTemplate workerTemplate = null;
        JgjWageTemplate bgTemplates = null;
        if (jgjWageTemplates != null) {
            workerTemplate = jgjWageTemplates[0];
            bgTemplates = jgjWageTemplates[1];
        }

        //直接创建项目
        createFirstDefaultProject(fromWhere, cell);
    }

    /**
     * 班组长创建项目
     */
    public void createProjectByForeman(int fromWhere, Cell cell) {
        //直接创建项目
        createFirstDefaultProject(fromWhere, cell);
    }

    /**
     * Remembers the requested action and day so that the create-project observer can continue it
     * when the view model reports back.
     */
    public void createFirstDefaultProject(int fromWhere, Cell cell) {
        mCreateGroupProjectFromWhere = fromWhere;
        mCreateGroupProjectCell = cell;
        mViewModel.createGroupProject(UclientApplication.getRolerInt(), 1);
    }

    /**
     * Day cell kept for mode 3 until the created project is reported.
     */
    private Cell mCreateGroupProjectCell;
    /**
     * Action code kept for the create-project observer: 1 account, 2 work, 3 dated work, 4 camera.
     */
    private int mCreateGroupProjectFromWhere;

    /**
     * Stores a local group chat named "project-group", so project A and group B give "A-B", or
     * just the group name without project info. Times are stored in seconds, and the creator's
     * address row is added for the new group id.
     */
    private void createGroupChat(ProjectGroupBean projectGroupBean) {
        RecordProInfoBean proInfo = projectGroupBean.getProInfo();
        RecordGroupInfoBean groupInfoBean = projectGroupBean.getGroupInfo();

        String proName = proInfo == null ? "" : (proInfo.getProName() + "-");
        String groupName = groupInfoBean == null ? "" : groupInfoBean.getGroupName();
        String name = proName + groupName;
        String groupId = "";

        GroupDiscussionInfo groupDiscussionInfo = DBFactory.getGroupDiscussionDbHelper().loadEmptyGroup();
        groupDiscussionInfo.setSort_time(System.currentTimeMillis() / 1000);
        groupDiscussionInfo.setCreate_time(System.currentTimeMillis() / 1000);
        groupDiscussionInfo.setGroup_name(name);

        if (proInfo != null) {
            String proId = proInfo.getProId() == null ? "" : String.valueOf(proInfo.getProId());
            groupDiscussionInfo.setPro_name(proInfo.getProName());
            groupDiscussionInfo.setLocal_pro_id(proId);
            groupDiscussionInfo.setPro_id(proId);
        }
        groupDiscussionInfo.setClass_type("group");
        if (groupInfoBean != null) {
            groupId = groupInfoBean.getGroupId() == null ? "" : String.valueOf(groupInfoBean.getGroupId());
            groupDiscussionInfo.setGroup_id(groupId);
            groupDiscussionInfo.setLocal_group_id(groupId);
        }
        DBFactory.getGroupDiscussionDbHelper().insertByManualCreate(false, groupDiscussionInfo);
        DBFactory.getAddressDbHelper().insertCreaterAddr(groupDiscussionInfo.getGroup_id(), "group");
    }

    private void realGotoRecordAccount(int fromWhere) {
        // Opens the account home page directly in account mode, with no success tips.
        openAccountHomePage(getSelectedProId(), fromWhere, true, false);
    }

    /**
     * A worker who already has today's work record is sent to the date picker for a backfill.
     * Everyone else opens the work home page.
     */
    private void realGotoRecordWork(int fromWhere) {
        if (UclientApplication.getRolerInt() == 1
                && mListViewHeadBinding.viewMonthlyCalendarContainer.getLastMonthlyCalendarView() != null
                && mListViewHeadBinding.viewMonthlyCalendarContainer.getLastMonthlyCalendarView().getCurrentDayAccountData() != null
                && mListViewHeadBinding.viewMonthlyCalendarContainer.getLastMonthlyCalendarView().getCurrentDayAccountData().isWorkValue()) {
            //今日已记选择其他日期补记
            showSelectReissueDateDialog();
        } else {
            openAccountHomePage(getSelectedProId(), fromWhere, false, false);
        }
    }

    private void realGotoRecordWorkWithDate(DateTime dateTime) {
        //未来的日期不可记工
        boolean futureTime = dateTime == null || dateTime.getMillis() > Calendar.getInstance().getTimeInMillis();
        if (futureTime && dateTime != null) {
            CommonMethod.makeNoticeLong("未到" + dateTime.getMonthOfYear() + "月" + dateTime.getDayOfMonth() + "日，不可记工。", false);
            return;
        }

        // Uses mode 7 with the chosen day. The returned intent may trigger the novel guide.
        RouteForResult.navigation(ARouter.getInstance().build("/account/home")
                .withString("pro_id", getSelectedProId())
                .withInt("int_parameter", 7)
                .withSerializable("BEAN", futureTime ? new DateTime() : dateTime)
                , getActivity(), result -> {
                    if (result != null && result.getData() != null) {
                        //判断是否需要显示阅读小说弹窗
                        showGuideToReadNovelDialog(result.getData());
                    }
                });
    }

    /**
     * Opens the account home page with the record type, project, mode and tips flag. A returned
     * intent with data is handed to showGuideToReadNovelDialog.
     */
    private void openAccountHomePage(String proId, int fromWhere, boolean isAccount, boolean showSuccessTips) {
        RouteForResult.navigation(ARouter.getInstance().build("/account/home")
                .withBoolean("BOOLEAN", isAccount)//直接记工为false，直接记账为true
                .withString("pro_id", proId)
                .withInt("int_parameter", fromWhere)
                .withBoolean("showSucceedTips", showSuccessTips)
                , getActivity(), result -> {
                    if (result != null && result.getData() != null) {
                        //判断是否需要显示阅读小说弹窗
                        showGuideToReadNovelDialog(result.getData());
                    }
                });
    }

    private void realGotoWatermarkCameraPage() {
        // Camera and storage are checked together. When the check returns false, a user who has
        // already denied once gets the settings prompt instead of another request.
        if (XPermissionUtils.getInstance().checkPermissions(getActivity(), "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            requirePermissions();
        } else {
            if (deniedTimes > 0) {
                showToastDialog();
            } else {
                requirePermissions();
            }
        }
    }

    /**
     * Granting resets the stored denial count and opens the watermark camera for the selected
     * project. Denial increments the counter and persists it.
     */
    private void requirePermissions() {
        XPermissionUtils.getInstance().getPermission(getActivity(), new PermissionResultListener() {
            @Override
            public void GrantedPermission() {
                SPUtils.put("denied_times", 0);
                WorkWatermarkCameraActivity.start(baseActivity, "", getSelectedProId(), false);
            }

            @Override
            public void DeniedPermission() {
                deniedTimes++;
                SPUtils.put("denied_times", deniedTimes);
            }
        }, XPermissionUtils.getInstance().getWatermarkCameraInfo(getActivity()), "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * The left button only shows a failure notice. The right button opens this app's details
     * screen in system settings.
     */
    private void showToastDialog() {
        DialogLeftRightBtnConfirm dialog = new DialogLeftRightBtnConfirm(getActivity(), new DialogLeftRightBtnConfirm.LeftRightBtnListener() {
            @Override
            public void clickLeftBtnCallBack() {
                CommonMethod.makeNoticeShort(getActivity(), "获取权限失败", false);
            }

            @Override
            public void clickRightBtnCallBack() {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                getActivity().startActivityForResult(intent, 0);
            }
        });
        dialog.setTitle("温馨提示");
        dialog.setContentText("建议你允许工地考勤APP访问你的相册，以使用打卡相机等功能。");
        dialog.setLeftBtnText("残忍拒绝");
        dialog.setRightBtnText("去开启");
        dialog.show();
    }

    /**
     * Passed to each project CRUD dialog so that it can drive the same loading UI as the view
     * model.
     */
    public InteractionListener interactionListener = new InteractionListener() {

        @Override
        public void showLoadingUI(boolean isShow) {
            mViewModel.showLoadingUI(isShow);
        }
    };

    protected DialogChooseRoler dialogChooseRoler;
    /**
     * Read from UserManager by checkNew. It is cleared on logout and whenever the stored record
     * status is 1.
     */
    private boolean isNewUser;
    /**
     * Taken from the server switch info and set to 1 when a record-work alert change event
     * arrives.
     */
    private int isUsed;
    protected NewUserGuideDialog newUserGuideDialog;

    /**
     * Role 2 maps to 2 and anything else to 1 for the address database; only a successful update
     * there also runs ChooseRoleUtils. If a role is now set, the project map is saved, role UI
     * refreshed, the map reloaded and auto-creation armed before reloadProList. Otherwise it goes
     * straight to showCreateDialog.
     */
    private void newUserChooseRole(int fromWhere, Cell cell, int role, String roleStr) {
        int addressDbRole = role == 2 ? 2 : 1;
        if (AccountUtil.updateWorkUserRole(0, addressDbRole)) {
            ChooseRoleUtils.chooseRole(addressDbRole, requireActivity(), false, null);
        }

        sendChooseRoleEvent(role, 1);

        SPUtils.put(requireContext().getApplicationContext(), Constance.enum_parameter.ROLETYPE.toString(), roleStr, SPUtils.FILE_NAME);
        if (UclientApplication.getRolerInt() > 0) {
            saveSelectProInfo();
            mViewModel.saveRoleTypeToSP(UclientApplication.getRolerInt() == 2 ? "2" : "1");
            initRoler();
            mViewBinding.layoutDrawerChild.setRole(UclientApplication.getRolerInt());
            mViewBinding.layoutDrawerChild.initRolerInfo();
            //加载选中项目信息
            loadSelectProInfo();
            //项目列表加载完成后，新用户自动创建项目
            isAutoCreateProWhenReloadPro = true;
            reloadProList();
        } else {
            initRoler();
            showCreateDialog(fromWhere, cell, fromWhere == 1);
        }
    }

    /**
     * Guards against showing the chooser or guide twice. It is set when one is queued and cleared
     * by their clicks or dismissal.
     */
    private boolean isShow;
    /**
     * Raised by the role observer when the server role is 0 with no proId. checkIsNew consumes it
     * to go on to project creation.
     */
    private boolean isShowSelectRoleDialog;
    private boolean isAutoCreateProWhenReloadPro;

    /**
     * The new-user guide takes priority over the chooser. The chooser is created once, any showing
     * instance is dismissed, and the request is then queued either now or after delayTime ms.
     */
    private void showSelectRoleDialog(int fromWhere, Cell cell, boolean isDelayShowDialog, int delayTime) {
        if (isShow) {
            return;
        }
        if (showNewUserGuideDialog(fromWhere, cell)) {
            return;
        }
        if (dialogChooseRoler == null) {
            dialogChooseRoler = new DialogChooseRoler(getActivity(), new DialogLeftRightBtnConfirm.LeftRightBtnListener() {

                @Override
                public void clickLeftBtnCallBack() {
                    isShow = false;
                    checkIsNew(fromWhere, cell);
                }

                @Override
                public void clickRightBtnCallBack() {
                    isShow = false;
                    checkIsNew(fromWhere, cell);
                }
            });
            dialogChooseRoler.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isShow = false;
                }
            });
        }
        if (dialogChooseRoler.isShowing()) {
            dialogChooseRoler.dismiss();
        }

        if (isDelayShowDialog) {
            //延迟显示
            mViewBinding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecordHomeDialogShowUtil.getInstance().enqueueDialogImmediateShow(new QueueData(1, 1));
                    isShow = true;
                }
            }, delayTime);
        } else {
            RecordHomeDialogShowUtil.getInstance().enqueueDialogImmediateShow(new QueueData(1, 1));
            isShow = true;
        }
    }

    /**
     * Shows the guide once per user: only for a new user with role 0 who has not seen it. The
     * shown flag is stored before display, and returning true tells the caller to stop.
     */
    private boolean showNewUserGuideDialog(int fromWhere, Cell cell) {
        checkNew();
        Boolean isShowNewUserGuide = (Boolean) SPUtils.get(SPUtils.getKeyWithUid("key_is_show_new_user_guide_dialog"), false);
        if (isNewUser && !isShowNewUserGuide && UclientApplication.getRolerInt() == 0) {
            SPUtils.put(SPUtils.getKeyWithUid("key_is_show_new_user_guide_dialog"), true);
            isShow = true;
            AppMarKEventUtil.initialize().showModal("/note/index", "超值记工礼包，免费送");
            newUserGuideDialog = NewUserGuideDialog.getInstance();
            newUserGuideDialog.setCancelable(false);
            // Close only sends an event. The worker and manager images choose role 1 or 2, with
            // the matching string, through newUserChooseRole.
            newUserGuideDialog.setOnClickListener(v -> {
                isShow = false;

                switch (v.getId()) {
                    case R.id.img_close:
                        AppMarKEventUtil.initialize().clickButton("/note/index", "关闭身份选择弹窗", 9, "popup");
                        break;
                    case R.id.img_worker:
                        newUserChooseRole(fromWhere, cell, 1, "1");
                        break;
                    case R.id.img_manager:
                        newUserChooseRole(fromWhere, cell, 2, "2");
                        break;
                }
            });
            RecordHomeDialogShowUtil.getInstance().enqueueDialogAndShow(new QueueData(1, 2));
            return true;
        }
        return false;
    }

    /**
     * After either chooser button, the role UI is refreshed. Then either project creation
     * continues, if the server asked for role selection, or the project list reloads.
     */
    private void checkIsNew(int fromWhere, Cell cell) {
        initRoler();
        if (isShowSelectRoleDialog) {
            isShowSelectRoleDialog = false;
            showCreateDialog(fromWhere, cell, fromWhere == 1);
        } else {
            reloadProList();
        }
    }

    /**
     * 显示未选中角色
     */
    public void showNoRoleDialog() {
        if (showNoRoler) {
            showNoRoler = false;
            showSelectRoleDialog(2, null, false, 1500);
        }
    }

    /**
     * Count of projects from the last picker load, 0 when the list was null.
     */
    protected int selfGroupCount;


    /**
     * True until the first onResume consumes it. initFragmentData skips its reload work while it
     * is true.
     */
    private boolean firstLoadPage = true;


    /**
     * Roles "1" and "2" set the header texts and drawer role, and any other value, or no login,
     * falls back to the default prompt.
     */
    public void initRoler() {
        initGridViewAdater();

        if (UclientApplication.isLogin()) {
            LUtils.i("roler:" + UclientApplication.getRoler());
            switch (UclientApplication.getRoler()) {
                case "1":
                    noRoler = false;
                    showNoRoler = false;
                    mViewBinding.tvDesc.setText("点击切换为班组长");
                    mViewBinding.tvRole.setLayerPaint(AppTextUtils.getTextPaint(mViewBinding.tvRole));
                    mViewBinding.tvRole.setText("我是 工人");
                    mViewBinding.layoutDrawerChild.initRolerInfo();
                    mViewBinding.layoutDrawerChild.setRole(UclientApplication.getRolerInt());
                    break;
                case "2":
                    noRoler = false;
                    showNoRoler = false;
                    mViewBinding.tvDesc.setText("点击切换为工人");
                    mViewBinding.tvRole.setLayerPaint(AppTextUtils.getTextPaint(mViewBinding.tvRole));
                    mViewBinding.tvRole.setText("我是 老板/班组长");
                    mViewBinding.layoutDrawerChild.setRole(UclientApplication.getRolerInt());
                    mViewBinding.layoutDrawerChild.initRolerInfo();
                    break;
                default:
                    showDefaultRoleInfo();
                    break;
            }

        } else {
            showDefaultRoleInfo();
        }
    }

    /**
     * Marks the user as having no role and shows the prompt. When logged in, the chooser opens now
     * if the record fragment is showing, and is otherwise deferred through showNoRoler.
     */
    private void showDefaultRoleInfo() {
        noRoler = true;
        mViewBinding.tvRole.setLayerPaint(AppTextUtils.getTextPaint(mViewBinding.tvRole));
        mViewBinding.tvRole.setText("请先选择你是工人还是班组长");
        mViewBinding.tvDesc.setText("");
        if (UclientApplication.isLogin()) {
            if (getBaseActivity().showRecordFragment()) {
                //记工页面正在显示时直接弹出选择角色
                showSelectRoleDialog(2, null, false, 0);
            } else {
                showNoRoler = true;
            }
        }
    }

    private final int guideStep = 0;


    //上报选择的角色
    public void sendChooseRoleEvent(int sendRole, int happenEvent) {
        AppMarKEventUtil.initialize().onChooseRole("/note/index", RoleChangeUtils.getChangeRole(UclientApplication.getRolerInt()), RoleChangeUtils.getChangeRole(sendRole), happenEvent);
    }


    /**
     * Last active agent message received, with is_show tracking whether its dialog has been seen.
     */
    private AgentForeman agentForeman;

    /**
     * Only runs while the tab is in front and the stored notice has is_show 0. A non-empty local
     * contact name replaces the message's real_name. Dismissing or cancelling sets is_show to 1
     * and clears call_back so the notice is not shown again.
     */
    public void agentDialog() {
        if (agentForeman != null && isFront) {
            if (agentForeman.getIs_show() == 0) {
                String name = agentForeman.getReal_name();
                JgjAddrList item = DBFactory.getAddressDbHelper().loadByLocalUid(agentForeman.getUid());
                if (item != null) {
                    name = TextUtils.isEmpty(item.getReal_name()) ? agentForeman.getReal_name() : item.getReal_name();
                }
                String workName = agentForeman.getPro_name() + "-" + agentForeman.getGroup_name();
                String content = "班组长(" + name + ")已把你设为\n" + workName + "\n的代班长啦~";
                CommentDialog.Builder builder = new CommentDialog.Builder(baseActivity);
                builder.setTipsVisibility(false);
                builder.setSingleButton(true);
                builder.setContentGravity(Gravity.CENTER);
                builder.setContentText(Utils.setSelectedFontChangeColor(content, workName, ThemeUtils.getThemeColor(baseActivity, R.attr.colorPrimary), false));
                builder.setSingleButtonText("开始代班记工");
                agentNotiDialog = builder.build();
                agentNotiDialog.setCancelable(false);
                agentNotiDialog.setCanceledOnTouchOutside(false);
                agentNotiDialog.setSingleButtonClickListener(v -> {
                    // Switches to the foreman role, then opens the account home page for the
                    // agent's project at the current time.
                    RoleUtils.switchFmRole(baseActivity);
                    ActionStartUtils.actionStartActForAccountHome(baseActivity, String.valueOf(agentForeman.getPro_id()), new DateTime());
                });
                agentNotiDialog.setOnShowListener(dialog -> {

                });
                agentNotiDialog.setOnDismissListener(dialog -> {
                    agentForeman.setIs_show(1);
                    call_back = false;
                });
                agentNotiDialog.setOnCancelListener(dialog -> {
                    agentForeman.setIs_show(1);
                    call_back = false;
                });
                RecordHomeDialogShowUtil.getInstance().enqueueDialogAndShow(new QueueData(2));
            }
        }
    }


    /**
     * Whether banner displays are being reported. The scroll listener flips it as the banner
     * leaves and re-enters view, and it stays true below API 23.
     */
    private boolean isMark;

    /**
     * 设置头部按钮是否可点击
     */
    private void changeHeadClickableProperty(boolean isClickable) {
        mViewBinding.tvDesc.setClickable(isClickable);
        mViewBinding.tvRole.setClickable(isClickable);
        mViewBinding.tvStatisticsMore.setClickable(isClickable);
        if (isClickable) {
            mViewBinding.tvStatisticsMore.setOnTouchListener(null);
        } else {
            mViewBinding.tvStatisticsMore.setOnTouchListener((v, event) -> true);
        }
    }

    public void initGridViewAdater() {
    }

    public void changeWageItem() {
    }

    /**
     * 显示选择日期补记对话框
     */
    public void showSelectReissueDateDialog() {
        // The picker opens with today preselected. The first chosen date, or null when none is
        // chosen, is sent to the account home page.
        ArrayList<DateTime> dateTimes = new ArrayList<>();
        dateTimes.add(DateTime.now());
        DialogMultipartSelectDate dialogMultipartSelectDate = new DialogMultipartSelectDate("提示：今日已记，请选择补记日期", false, 0, true, mListViewHeadBinding.layoutProchange.getSelectedLocalProIds(), "", 1, dateTimes);
        dialogMultipartSelectDate.setListener((dateTimeList, accountSelectType, showCamera) -> {
            DateTime tempDate = null;
            if (dateTimeList != null && dateTimeList.size() > 0) {
                tempDate = dateTimeList.get(0);
            }
            RouteForResult.navigation(ARouter.getInstance()
                    .build("/account/home")
                    .withString("pro_id", getSelectedProId())
                    .withSerializable("BEAN", tempDate)
                    , getActivity(), result -> {
                        if (result != null && result.getData() != null) {
                            //判断是否需要显示阅读小说弹窗
                            showGuideToReadNovelDialog(result.getData());
                        }
                    });
        });
        dialogMultipartSelectDate.show(getChildFragmentManager(), "");

    }

    /**
     * Role 1 fetches work info and role 2 fetches worker info from the activity before realShow;
     * any other role shows nothing.
     */
    private void showGuideToReadNovelDialog(Intent data) {
        if (UclientApplication.getRolerInt() == 1) {
            getBaseActivity().getFindWorkInfoForRecord(workListEntity -> {
                realShow(workListEntity, null, data);
                return null;
            });
        } else if (UclientApplication.getRolerInt() == 2) {
            getBaseActivity().getFindWorkerInfoForRecord(workerEntity -> {
                realShow(null, workerEntity, data);
                return null;
            });
        }
    }

    /**
     * After 400 ms, the novel guide shows only if the result came from RecordWorkFragment, the
     * stored workday count is above 7, the saved config has a nonzero freq, and enough days have
     * passed. The show time is stored before the dialog is queued.
     */
    private void realShow(WorkListEntity workInfo, WorkerEntity workerInfo, Intent data) {
        mViewBinding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                String fromPage = data.getStringExtra("fromPage");
                if (TextUtils.isEmpty(fromPage) || !fromPage.equals(RecordWorkFragment.class.getName())) {
                    return;
                }

                int workdayNum = (Integer) SPUtils.get(SPUtils.getKeyWithUid("key_novel_workday_num"), 0);
                if (workdayNum <= 7) {
                    return;
                }

                int interval = 0;

                long lastShowTime = (long) SPUtils.get(SPUtils.getKeyWithUid("key_read_novel_guide_dialog_show_time"), 0L);
                String configStr = (String) SPUtils.get(SPUtils.getKeyWithUid(Constance.KEY_NOVEL_POPUP_CONFIG_INFO), "");

                BannerInfoResult.ConfigInfo configInfo = null;
                if (!TextUtils.isEmpty(configStr)) {
                    configInfo = new Gson().fromJson(configStr, BannerInfoResult.ConfigInfo.class);
                    if (configInfo != null) {
                        interval = configInfo.getFreq();
                    }
                }

                // interval can be nonzero only when configInfo was parsed, so configInfo is
                // non-null beyond this point.
                if (interval == 0) {
                    return;
                }
                DateTime lastDateTime = new DateTime(lastShowTime).plusDays(interval);
                DateTime currentDateTime = new DateTime(System.currentTimeMillis());

                // Due when never shown, or when today's day-of-year reaches last show plus freq.
                // For example, last shown on day 10 with freq 3 gives day 13, so the guide is
                // shown from day 13 on, or in any later year.
                if (lastShowTime <= 0 || currentDateTime.getYear() > lastDateTime.getYear() || (currentDateTime.getYear() == lastDateTime.getYear() && currentDateTime.getDayOfYear() >= lastDateTime.getDayOfYear())) {

                    // Stops when media is null, or when media is empty and neither work nor worker
                    // info is present.
                    if (configInfo.getMedias() == null || (configInfo.getMedias().isEmpty() && workInfo == null && workerInfo == null)) {
                        return;
                    }
                    SPUtils.put(SPUtils.getKeyWithUid("key_read_novel_guide_dialog_show_time"), System.currentTimeMillis());

                    QueueData queueData = new QueueData(6);
                    queueData.setPopupConfigInfo(configInfo);
                    queueData.setWorkInfo(workInfo);
                    queueData.setWorkerInfo(workerInfo);
                    RecordHomeDialogShowUtil.getInstance().enqueueDialogAndShow(queueData);
                }
            }
        }, 400);
    }

    /**
     * Fetches xs_wage_config and stores its worker and foreman switches in DataStoreProxy. Errors
     * and completion are ignored, so stored values stay as they were on failure.
     */
    private void initSystemConfig() {
        CommonRepository.getSystemConfig("xs_wage_config").subscribe(new io.reactivex.Observer<RespRoot<SetupConfigBean>>() {
            @Override
            public void onNext(RespRoot<SetupConfigBean> rawSystemConfigRespRoot) {
                SetupConfigBean data = rawSystemConfigRespRoot.data;
                if (data != null && data.getXs_wage_config() != null) {
                    XSWageConfigBean xsWageConfig = data.getXs_wage_config();
                    DataStoreProxy.instance().putValue("xs_role_woker", xsWageConfig.workerSwitch);
                    DataStoreProxy.instance().putValue("xs_role_forman", xsWageConfig.foremanSwitch);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Loads both native ad slots in the list header under their position keys.
     */
    private void refreshNativeAd() {
        mListViewHeadBinding.viewMiddleNativeBannerAd.showNativeAd("index_tab_account_top_native_ad");
        mListViewHeadBinding.viewBottomNativeBannerAd.showNativeAd("index_tab_account_bottom_native_ad");
    }

    /**
     * Set in onPause and consumed on the next resume that is visible, logged in and has ads
     * switched on.
     */
    private boolean requireRefreshNativeAd;

    /**
     * Null or false reloads both slots. True hides both and marks both positions closed in
     * TopOnNativeAdUtil.
     */
    public void handleAdRightsData(Boolean is_activated) {
        if (is_activated == null || !is_activated) {
            refreshNativeAd();
        } else {
            mListViewHeadBinding.viewMiddleNativeBannerAd.hideAdView();
            mListViewHeadBinding.viewBottomNativeBannerAd.hideAdView();
            TopOnNativeAdUtil.setAdPositionStatus("index_tab_account_top_native_ad", TopOnNativeAdUtil.AdPositionStatus.CLOSED);
            TopOnNativeAdUtil.setAdPositionStatus("index_tab_account_bottom_native_ad", TopOnNativeAdUtil.AdPositionStatus.CLOSED);
        }
    }
}

package com.torlanex.jlongg.account.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hcs.uclient.utils.SPUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jz.ad.nativelist.NativeBannerAdView;
import com.jz.ad.nativelist.utils.TopOnNativeAdUtil;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.db.datacenter.entity.AgentForeman;
import com.torlanex.jlongg.main.application.UclientApplication;
import com.torlanex.jlongg.main.bean.status.BusEvent;
import com.torlanex.jlongg.main.custom.RecordBannerView;
import com.torlanex.jlongg.payment.wangShangBankPay.ui.wangshangdialog.WsTipsDialog;
import com.windmill.sdk.WindMillStandInAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

/** What the record screen shows by itself: banners, dialog queue, bank tips, ads, sign-in state, status bar. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreenStartTest extends RecordScreen {

    @Test
    public void bannersAndQueuedDialogs() {
        boot();
        // The back end's tally popup comes through the dialog queue.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("记工活动进行中", ((TextView) popup.findViewById(R.id.dialog_content)).getText().toString());
        // The carousel and the floating layer open their banner's link.
        RecordBannerView banner = view(R.id.record_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.getBannerView().performBannerClick(0);
        assertTrue(routes().contains("[/account/statistics]"));
        view(R.id.layout_float).performClick();
        assertTrue(routes().contains("[/account/flow]"));
        // An agent notice waits for the popup, then switches the user to foreman.
        AgentForeman agent = new Gson().fromJson("{\"uid\":\"1003\",\"pro_id\":\"11\",\"is_active\":1,\"msg_type\":\"agent\","
                + "\"real_name\":\"王工\",\"pro_name\":\"幸福小区\",\"group_name\":\"一班\"}", AgentForeman.class);
        BusEvent.ChangeAgent change = new BusEvent.ChangeAgent();
        change.changeMap = new HashMap<>();
        change.changeMap.put("11", agent);
        LiveEventBus.get(BusEvent.ChangeAgent.class).post(change);
        settle();
        assertSame(popup, ShadowDialog.getLatestDialog());
        popup.dismiss();
        settle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.dialog_content)).getText().toString().contains("王工"));
        notice.findViewById(R.id.dialog_right).performClick();
        assertEquals(2, UclientApplication.getRolerInt());
        assertTrue(routes().contains("[/account/home]"));
        // The bus keeps the last change for later pages: leave one that changes nothing.
        change.changeMap.clear();
        LiveEventBus.get(BusEvent.ChangeAgent.class).post(change);
    }

    @Test
    public void nativeAdsFromTheStartAndBankTipsOnComingBack() {
        // A bank activity with its popover on, for a user who has recorded before.
        SPUtils.put(SPUtils.getKeyWithUid("key_my_bank_config"),
                "{\"mybank\":{\"my_bank_activity\":{\"switch\":1,\"popover_switch\":1,\"popover_text\":\"网商活动\"}}}");
        SPUtils.put(SPUtils.getKeyWithUid("key_is_workday_record"), true);
        // The top position's placement has an ad, the bottom one none; the ad SDK's answer at start loads them.
        WindMillStandInAds.put("tb-native-top", new WindMillStandInAds.Bid(19, "30", "顶部广告", "d", null));
        boot();
        NativeBannerAdView top = view(R.id.view_middle_native_banner_ad);
        await(() -> top.isShown() && find(top, "顶部广告") != null);
        assertEquals(View.GONE, view(R.id.view_bottom_native_banner_ad).getVisibility());
        Fragment record = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        activity.getSupportFragmentManager().beginTransaction().hide(record).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(record).commitNow();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        WsTipsDialog tips = (WsTipsDialog) activity.getFragmentManager().findFragmentByTag("");
        assertEquals("网商活动", ((TextView) tips.getView().findViewById(R.id.dialog_content)).getText().toString());
        // Ad-free rights hide both positions.
        ((RecordWorkFragment) record).handleAdRightsData(true);
        assertEquals(View.GONE, top.getVisibility());
        // A later launch in the same process, the SDK started already, loads them again.
        controller.pause().stop().destroy();
        boot();
        NativeBannerAdView again = view(R.id.view_middle_native_banner_ad);
        await(() -> again.isShown() && find(again, "顶部广告") != null);
        WindMillStandInAds.clear();
    }

    @Test
    public void signInStateBusEventsAndStatusBar() {
        boot();
        // Start-up config kept, a project renamed elsewhere renamed in the header.
        await(() -> Integer.valueOf(1).equals(SPUtils.get("xs_role_woker", 0)));
        BusEvent.ProOrGroupChangeEvent renamed = new BusEvent.ProOrGroupChangeEvent();
        renamed.proId = "11";
        renamed.proName = "幸福小区二期";
        LiveEventBus.get(BusEvent.ProOrGroupChangeEvent.class).post(renamed);
        settle();
        assertTrue(find(view(R.id.layout_prochange), "项目：幸福小区二期 ▼") != null);
        // The status bar placeholder takes the bar's height; a scrolling list fades the floating layer.
        RecordWorkFragment record = (RecordWorkFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(ImmersionBar.getStatusBarHeight(record), view(R.id.view_status_bar_holder).getLayoutParams().height);
        long t = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        settle();
        assertEquals(0.5f, view(R.id.layout_float).getAlpha(), 0.01f);
        // Signed out, the page clears the role and the project.
        SPUtils.put("uid", "");
        record.initFragmentData();
        assertEquals("请先选择你是工人还是班组长", text(R.id.tv_role));
        assertTrue(find(view(R.id.layout_prochange), "暂无项目") != null);
        assertEquals("0", SPUtils.get("ROLETYPE", ""));
    }
}

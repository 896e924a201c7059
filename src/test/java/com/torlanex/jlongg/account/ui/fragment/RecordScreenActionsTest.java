package com.torlanex.jlongg.account.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.hcs.uclient.utils.SPUtils;
import com.jigongjia.library_watermark_camera.activity.WorkWatermarkCameraActivity;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.account.dialog.DialogMultipartSelectDate;
import com.torlanex.jlongg.notebook.NoteBookListActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the record screen opens: record page, week calendar, camera punch, "more" menu and free join. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreenActionsTest extends RecordScreen {

    @Test
    public void calendarDayOpensTheRecordPageOrTheWeek() {
        boot();
        // An empty day of this month records work on that day (the record page is another module's, reported lost).
        DateTime now = DateTime.now();
        day(1).performClick();
        assertTrue(lastRoute(), lastRoute().startsWith("No page for route /account/home"));
        assertTrue(lastRoute(), lastRoute().contains("int_parameter=7") && lastRoute().contains("BEAN=" + now.toString("yyyy-MM") + "-01"));
        if (now.getDayOfMonth() < now.dayOfMonth().getMaximumValue()) {
            day(now.getDayOfMonth() + 1).performClick();
            assertEquals("未到" + now.getMonthOfYear() + "月" + (now.getDayOfMonth() + 1) + "日，不可记工。", ShadowToast.getTextOfLatestToast());
        }
        // A day with records opens its week.
        showMonth(2026, 11);
        day(2).performClick();
        assertTrue(routes().contains("[/account/weekcalendar]"));
    }

    @Test
    public void recordEntriesOpenTheRecordPageBehindTheGates() {
        // Today is recorded already (stand-in answer), so record work asks for another date first.
        String today = DateTime.now().toString("yyyy-MM-dd");
        backend.route("/account/month", p -> JsonParser.parseString("{\"list\":[{\"date\":\"" + today + "\",\"workDay\":\"1\"}],\"total\":{}}"));
        boot();
        await(() -> day(DateTime.now().getDayOfMonth()).getText().toString().contains("已记工"));
        find(calendar(), "记账").performClick();
        assertTrue(lastRoute(), lastRoute().contains("BOOLEAN=true") && lastRoute().contains("pro_id=11") && lastRoute().contains("int_parameter=1"));
        find(calendar(), "记工").performClick();
        settle();
        Fragment dates = null;
        for (Fragment f : activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getChildFragmentManager().getFragments()) {
            if (f instanceof DialogMultipartSelectDate) dates = f;
        }
        dates.requireView().findViewById(R.id.dialog_right).performClick();
        assertTrue(lastRoute(), lastRoute().startsWith("No page for route /account/home") && lastRoute().contains("BEAN="));
        // Signed out, the entries ask to sign in first.
        SPUtils.put("uid", "");
        String before = routes();
        find(calendar(), "记账").performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(before, routes());
    }

    @Test
    public void punchCameraOpensWithPermissionsOrPointsToTheSettings() {
        // Denied before, the camera entry offers the system settings instead of asking again.
        SPUtils.put("denied_times", 1);
        boot();
        find(calendar(), "打卡").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // Granted, it opens the watermark camera.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        find(calendar(), "打卡").performClick();
        settle();
        assertEquals(WorkWatermarkCameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreMenuAndFreeJoinOpenTheirPages() {
        boot();
        // The worker's menu has no "发起对工"; its items open their routes and the notebook.
        view(R.id.tv_statistics_more).performClick();
        assertNull(find(popup().getContentView(), "发起对工"));
        popupItem("记工统计");
        assertTrue(routes().contains("[/account/statistics]"));
        view(R.id.tv_statistics_more).performClick();
        popupItem("记事本");
        assertEquals(NoteBookListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        view(R.id.tv_statistics_more).performClick();
        popupItem("记工帮助");
        assertTrue(routes().contains("[/help/center]"));
        // Free join opens the mini program through WeChat, which this machine lacks.
        view(R.id.tv_free_join).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}

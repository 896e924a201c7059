package com.torlanex.jlongg.account.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hcs.uclient.utils.SPUtils;
import com.jz.bookkeepingimpl.bean.MainRecordBean;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.backend.AppBackend;
import com.torlanex.jlongg.db.datacenter.entity.FlowRecordInfoBean;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;


/** The month on the record screen: header, calendar, statistics, supplement tag and flow list. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreenMonthTest extends RecordScreen {

    @Test
    public void headerCalendarAndStatisticsFollowTheMonth() {
        boot();
        DateTime now = DateTime.now();
        // The range ends at this month, today is tagged on its page.
        assertEquals(now.getYear() + "年", text(R.id.txt_year_of_month_calendar));
        assertEquals(View.GONE, view(R.id.img_right_arrows_of_month_calendar).getVisibility());
        assertEquals(now.getDayOfMonth(), calendar().getLastMonthlyCalendarView().getCurrentDayInCalendar());
        // The wheel picks January of this year, and the calendar pager follows.
        view(R.id.txt_year_of_month_calendar).performClick();
        LinearLayout wheel = (LinearLayout) popup().getContentView();
        ((NumberPicker) ((LinearLayout) wheel.getChildAt(0)).getChildAt(1)).setValue(1);
        wheel.getChildAt(1).performClick();
        settle();
        assertEquals(Integer.valueOf(12), calendar().getCurrentItem());
        assertEquals("1月", text(R.id.txt_month_of_month_calendar));
        // Swiping the calendar a page back shows December of last year in the header.
        calendar().setCurrentItem(11);
        settle();
        assertEquals((now.getYear() - 1) + "年", text(R.id.txt_year_of_month_calendar));
        assertEquals("12月", text(R.id.txt_month_of_month_calendar));

        // November 2026 of the first project: its days and totals, amount masked until the eye is tapped.
        showMonth(2026, 11);
        assertEquals("1\n已记工", day(1).getText().toString());
        assertEquals("21", text(R.id.txt_month_normal_work_value));
        assertEquals("****", text(R.id.txt_month_amounts_value));
        view(R.id.txt_month_amounts).performClick();
        settle();
        assertEquals("6300", text(R.id.txt_month_amounts_value));
        assertEquals(true, SPUtils.get(activity, "is_show_current_money", false, "jlongg"));

        // A month left before its answers came: they land after November's, which stays on show.
        Set<String> held = ConcurrentHashMap.newKeySet();
        CountDownLatch[] release = {new CountDownLatch(1)};
        for (String path : new String[]{"/account/month", "/account/flow"}) {
            AppBackend.Route[] answer = new AppBackend.Route[1];
            answer[0] = backend.route(path, p -> {
                if (p.get("month").equals("202610")) {
                    held.add(path);
                    try {
                        while (release[0].getCount() > 0) backend.wait(10);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return answer[0].answer(p);
            });
        }
        MainRecordBean month = viewModel().getMainAccountListLiveData().getValue();
        FlowRecordInfoBean flow = viewModel().flowBean.getValue();
        view(R.id.img_left_arrows_of_month_calendar).performClick();
        await(() -> held.size() == 2);
        view(R.id.img_right_arrows_of_month_calendar).performClick();
        await(() -> viewModel().getMainAccountListLiveData().getValue() != month && viewModel().flowBean.getValue() != flow);
        release[0].countDown();
        settle();
        settle();
        assertEquals("1\n已记工", day(1).getText().toString());
        assertEquals("21", text(R.id.txt_month_normal_work_value));
        assertEquals(22, list().getCount());
        // Likewise on September, a month without a project: its empty statistics stay.
        held.clear();
        release[0] = new CountDownLatch(1);
        view(R.id.img_left_arrows_of_month_calendar).performClick();
        await(() -> held.size() == 2);
        view(R.id.img_left_arrows_of_month_calendar).performClick();
        await(() -> find(view(R.id.layout_prochange), "暂无项目") != null);
        release[0].countDown();
        settle();
        settle();
        assertEquals("0", text(R.id.txt_month_amounts_value));
    }

    @Test
    public void supplementTagMarksYesterdayWhenOnlyTodayIsRecorded() {
        // Today recorded (stand-in answers), yesterday not, the user has recorded before but no work yet.
        String today = DateTime.now().toString("yyyy-MM-dd");
        backend.route("/account/month", p -> JsonParser.parseString("{\"list\":[{\"date\":\"" + today
                + "\",\"workDay\":\"1\"}],\"total\":{\"workDay\":\"1\"}}"));
        backend.route("/account/last_bill", p -> JsonParser.parseString("{\"role\":1,\"accountsType\":0}"));
        SPUtils.put(SPUtils.getKeyWithUid("key_is_record_work_or_account"), 1);
        boot();
        await(() -> (Boolean) SPUtils.get(SPUtils.getKeyWithUid("key_is_record_work"), false));
        int day = DateTime.now().getDayOfMonth();
        if (day > 1) {
            assertEquals(day - 1 + "\n补", day(day - 1).getText().toString());
        }
    }

    @Test
    public void flowListPagesRefreshesAndOpensARecord() {
        boot();
        showMonth(2026, 11);
        // The first 20 records under the header, the watermark footer hidden while more may come.
        assertEquals(22, list().getCount());
        View footer = find(list(), "— 没有更多记录了 —");
        assertEquals(null, footer);
        list().setSelection(list().getCount() - 1);
        settle();
        drag(view(R.id.refreshLayout), -400);  // load more at the end
        await(() -> list().getCount() == 25);
        list().setSelection(24);
        settle();
        assertTrue(find(list(), "— 没有更多记录了 —").isShown());
        // Opening a record asks for its detail page.
        list().getChildAt(list().getChildCount() - 2).performClick();
        assertTrue(routes(), routes().contains("[/account/detail]"));
        // Back at the top, pull to refresh starts again at page 1.
        pullToRefresh();
        await(() -> list().getCount() == 22);

        // A failed request empties the list and shows the end of it.
        backend.route("/account/flow", p -> {
            throw new AppBackend.ApiError(500, "服务器错误");
        });
        pullToRefresh();
        await(() -> list().getCount() == 2);
        settle();
        assertTrue(find(list(), "— 没有更多记录了 —").isShown());
    }
}

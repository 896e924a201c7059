/*
 * Builds the record page's month header on a real activity and links it to the monthly calendar
 * pager through its interaction interface. Every switch, choose and page callback is logged as
 * text in one list, so the order of the calls can be checked. The range runs from last year to the
 * current month. The test moves to last February, steps left and checks which arrows show, then
 * narrows the range to this year. Last, it opens the year and month wheel, changes the month and
 * confirms, then reads what the listener was handed.
 */
package com.torlanex.jlongg.account.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;

import com.jz.bookkeepingimpl.bean.MainRecordBean;
import com.jz.bookkeepingimpl.bean.MonthlyCalendarBean;
import com.jz.bookkeepingimpl.monthlycalendar.IMonthlyCalendarCallbackListener;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.account.widget.monthlyWorkBriefInfo.MonthlyWorkBriefInfoBean;
import com.torlanex.jlongg.account.widget.monthlyWorkBriefInfo.MonthlyWorkBriefInfoView;
import com.torlanex.jlongg.databinding.ItemRecordAccountHeadBinding;
import com.torlanex.jlongg.main.dialog.WheelViewSelectYearAndMonth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** View side: the month header's range, arrows and year/month wheel, with the calendar pager following. */
@RunWith(RobolectricTestRunner.class)
public class MonthHeaderTest {

    @Test
    public void headerStepsThroughTheRangeAndTheCalendarFollows() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ItemRecordAccountHeadBinding head = ItemRecordAccountHeadBinding.inflate(activity.getLayoutInflater(), null, false);
        activity.setContentView(head.getRoot());
        MonthlyWorkBriefInfoView header = head.layoutMonthWork;
        // Calendar months start at 0, so one is added to get 1 to 12.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        MonthlyWorkBriefInfoBean bean = new MonthlyWorkBriefInfoBean();
        // Only the start year is set; the start month is left to the bean, and the left-arrow
        // check below expects January to be the first month.
        bean.setStartYearNum(year - 1);
        bean.setEndYearNum(year);
        bean.setEndMonthNum(month);
        bean.setYearNum(year);
        bean.setMonthNum(month);
        header.setMonthlyWorkBriefInfoBean(bean);

        List<String> calls = new ArrayList<>();
        header.setInteractionInterface(new MonthlyWorkBriefInfoView.MonthlyWorkBriefInfoViewInteractionInterface() {
            @Override
            public void switchDate(int y, int m) {
                calls.add("switch " + y + "-" + m);
                // Maps a year and month to a pager page, with last year's January at 0. For last
                // year's January the result is 0*12+1-1 = 0; for this year's month m it is 12+m-1,
                // which is what the later asserts expect.
                head.viewMonthlyCalendarContainer.setCurrentItem((y - year + 1) * 12 + m - 1);
            }

            @Override
            public void showDateChooseDialog(int y, int m) {
                calls.add("choose " + y + "-" + m);
            }
        });
        head.viewMonthlyCalendarContainer.addOnMonthlyCalendarCallbackListener(new PageListener(calls));
        // Runs the work posted to the main looper, so the header and pager are laid out before
        // their state is read.
        ShadowLooper.idleMainLooper();
        assertEquals(year + "年", ((android.widget.TextView) header.findViewById(R.id.txt_year_of_month_calendar)).getText().toString());
        // The range ends at the current month, so the right arrow is hidden there.
        assertEquals(View.GONE, header.findViewById(R.id.img_right_arrows_of_month_calendar).getVisibility());
        assertEquals(Integer.valueOf(12 + month - 1), head.viewMonthlyCalendarContainer.getCurrentItem());

        // From February of last year back to January, where the left arrow goes.
        header.setDateInfo(year - 1, 2);
        header.findViewById(R.id.img_left_arrows_of_month_calendar).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, header.findViewById(R.id.img_left_arrows_of_month_calendar).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.img_right_arrows_of_month_calendar).getVisibility());
        // switchDate comes first and moves the pager, whose page listener then adds its entry. The
        // two newest entries are therefore in that order, with page 0 for last January.
        assertEquals("switch " + (year - 1) + "-1", calls.get(calls.size() - 2));
        assertEquals("page 0 " + (year - 1) + "-1", calls.get(calls.size() - 1));

        // Tapping the month text asks for the date dialog with the date now shown, without moving
        // it.
        header.findViewById(R.id.txt_month_of_month_calendar).performClick();
        assertEquals("choose " + (year - 1) + "-1", calls.get(calls.size() - 1));

        // A range within one year: its end month hides the right arrow too.
        bean.setStartYearNum(year);
        header.setDateInfo(year, month);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, header.findViewById(R.id.img_right_arrows_of_month_calendar).getVisibility());

        // The wheel hands back the picked year and month.
        String[] picked = new String[1];
        // The listener gets the picked year and month with their positions; 3 is the month the
        // picker starts at, as the value checked below shows.
        WheelViewSelectYearAndMonth wheel = new WheelViewSelectYearAndMonth(activity,
                (y, yearPos, m, monthPos) -> picked[0] = y + "-" + m + " @" + yearPos + "," + monthPos, year - 1, 3, false, true);
        wheel.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        LinearLayout root = (LinearLayout) wheel.getContentView();
        // The popup's layout is read by position. Its first child holds the pickers, with the
        // month picker second, and the root's second child is the confirm button.
        NumberPicker months = (NumberPicker) ((LinearLayout) root.getChildAt(0)).getChildAt(1);
        assertEquals(3, months.getValue());
        months.setValue(5);
        root.getChildAt(1).performClick();
        // Month 5 sits at position 4, one less than its value, and the year is at position 0.
        assertEquals((year - 1) + "-5 @0,4", picked[0]);
        // Confirming also closes the popup.
        assertTrue(!wheel.isShowing());
    }

    private static class PageListener implements IMonthlyCalendarCallbackListener {
        private final List<String> calls;

        PageListener(List<String> calls) {
            this.calls = calls;
        }

        @Override
        public void onPageSelected(int position, int year, int month) {
            calls.add("page " + position + " " + year + "-" + month);
        }

        @Override
        public void onMonthlyCalendarItemClick(MonthlyCalendarBean bean) {
        }

        @Override
        public void onNotifyUpdateMonthlyStatisticsInfo(MainRecordBean bean) {
        }

        @Override
        public void onCheckSupplementRecordTag() {
        }

        @Override
        public void onRecordAccount() {
        }

        @Override
        public void onRecordWork() {
        }

        @Override
        public void onPunchCardByCamera() {
        }
    }
}

/*
 * A bottom pop-up that lets the user pick a year and a month on two side-by-side NumberPicker
 * wheels and hands the choice to a listener when the confirm button is tapped. The year wheel
 * spans only last year and this year. With limitToNow, the month wheel's upper end is recomputed
 * from the chosen year every time the year wheel moves. The pop-up lowers nothing itself, but on
 * any dismissal it puts the activity window back to full opacity through BackGroundUtil.
 */
package com.torlanex.jlongg.main.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlanex.jlongg.R;
import com.torlanex.jlongg.main.util.BackGroundUtil;

import java.util.Calendar;

/**
 * A bottom pop-up with a year wheel (last year and this one) and a month wheel, preset to the
 * given month; "确定" hands the picked year and month back as text with their wheel positions.
 * With limitToNow the months of this year stop at the current one.
 */
public class WheelViewSelectYearAndMonth extends PopupWindow {

    public WheelViewSelectYearAndMonth(Activity activity, SelectYearAndMonthListener listener, int year, int month,
                                       boolean showDay, boolean limitToNow) {
        super(activity);
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 range the month wheel uses.
        int thisMonth = now.get(Calendar.MONTH) + 1;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(activity.getResources().getColor(R.color.common_white));
        LinearLayout wheels = new LinearLayout(activity);
        NumberPicker years = new NumberPicker(activity);
        NumberPicker months = new NumberPicker(activity);
        years.setMinValue(thisYear - 1);
        years.setMaxValue(thisYear);
        // Clamps the requested year into the two-year range, so a year further back lands on last
        // year and a future year lands on this year.
        years.setValue(Math.max(thisYear - 1, Math.min(year, thisYear)));
        months.setMinValue(1);
        // Lowering the maximum also pulls a higher selected month down to it, because NumberPicker
        // keeps its value inside its range.
        Runnable limit = () -> months.setMaxValue(limitToNow && years.getValue() == thisYear ? thisMonth : 12);
        // Runs before the month is set, so the clamp below sees the right maximum. With
        // limitToNow, the current month 5 and month 9 requested in this year, the month becomes 5.
        limit.run();
        months.setValue(Math.max(1, Math.min(month, months.getMaxValue())));
        years.setOnValueChangedListener((picker, oldVal, newVal) -> limit.run());
        wheels.addView(years, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(months, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView confirm = new TextView(activity);
        confirm.setText(R.string.views_confirm);
        confirm.setGravity(android.view.Gravity.CENTER);
        confirm.setTextColor(activity.getResources().getColor(R.color.common_white));
        confirm.setBackgroundResource(R.drawable.views_btn_primary);
        confirm.setOnClickListener(v -> {
            dismiss();
            // yearPos is 0 for last year and 1 for this year, and monthPos is the month minus 1.
            listener.onSelect(String.valueOf(years.getValue()), years.getValue() - years.getMinValue(),
                    String.valueOf(months.getValue()), months.getValue() - 1);
        });
        root.addView(wheels);
        // 44 dp turned into pixels for the button height.
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * activity.getResources().getDisplayMetrics().density)));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A transparent background drawable, so only the content view's own white shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(() -> BackGroundUtil.backgroundAlpha(activity, 1f));
    }

    public interface SelectYearAndMonthListener {
        void onSelect(String year, int yearPos, String month, int monthPos);
    }
}

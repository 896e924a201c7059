/*
 * Lays out one month as rows of seven cells: seven weekday headers, then blank cells up to the
 * first weekday, then one cell per day. Day cells are kept in an array indexed by day of month.
 * All visible state comes from three sources: the records per day, today's day number, and the
 * supplement flag. Every setter ends by calling render(), which redraws each day cell from these.
 */
package com.jz.bookkeepingimpl.monthlycalendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.bookkeepingimpl.bean.MainRecordBean;
import com.jz.bookkeepingimpl.bean.MonthlyCalendarBean;

import org.joda.time.DateTime;

import java.util.HashMap;
import java.util.Map;

/**
 * One month as a grid of days (weeks start on Sunday). A day shows its number and, when recorded,
 * its work; today is marked, and yesterday may carry the supplement-record tag "补".
 */
public class MonthlyCalendarView extends LinearLayout {
    private final int year;
    private final int month;
    private final OnDayClickListener onDayClickListener;
    /**
     * Maps day of month to that day's record. It is filled only by updateAccountData.
     */
    private final Map<Integer, MainRecordBean> dayData = new HashMap<>();
    /**
     * Index 0 is never used; 32 slots cover days 1 to 31.
     */
    private final TextView[] cells = new TextView[32];
    private int today;
    private boolean supplementTag;

    public MonthlyCalendarView(Context context, int year, int month, OnDayClickListener onDayClickListener) {
        super(context);
        this.year = year;
        this.month = month;
        this.onDayClickListener = onDayClickListener;
        setOrientation(VERTICAL);
        DateTime first = new DateTime(year, month, 1, 0, 0);
        // Joda numbers Monday 1 through Sunday 7, so % 7 turns Sunday into 0. A month starting on
        // a Wednesday (3) gets three blank cells.
        int offset = first.getDayOfWeek() % 7;
        int days = first.dayOfMonth().getMaximumValue();
        LinearLayout row = null;
        // A 31-day month with offset 3 has 41 cells: five full rows, then a last row of 6.
        for (int i = 0; i < 7 + offset + days; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(context);
                // A short last week keeps its days under their weekdays.
                row.setWeightSum(7);
                addView(row);
            }
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
            if (i < 7) {
                cell.setText("日一二三四五六".substring(i, i + 1));
                cell.setTextColor(Color.GRAY);
            } else if (i >= 7 + offset) {
                // The first day cell is at i = 7 + offset; with offset 3, i = 10 gives 10 - 6 - 3
                // = 1.
                int day = i - 6 - offset;
                cells[day] = cell;
                // The record is looked up at tap time, so the bean holds the latest data, or null
                // if the day has no record.
                cell.setOnClickListener(v -> onDayClickListener.onDayClick(
                        new MonthlyCalendarBean(new DateTime(year, month, day, 0, 0), dayData.get(day))));
            }
            // Width 0 with weight 1 gives each cell a seventh of the row.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        updateTodayTag();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /** Today's day of month if this is the current month, else 0. */
    public int getCurrentDayInCalendar() {
        return today;
    }

    public void updateTodayTag() {
        DateTime now = DateTime.now();
        // today is nonzero only inside the current year and month. It does not change by itself
        // when the date rolls over; call this again to update it.
        today = now.getYear() == year && now.getMonthOfYear() == month ? now.getDayOfMonth() : 0;
        render();
    }

    /** Takes the month's records (its list holds the days); null clears them. */
    public void updateAccountData(MainRecordBean monthData) {
        // Clearing first means a null or empty list removes all earlier marks.
        dayData.clear();
        if (monthData != null && monthData.getList() != null) {
            for (MainRecordBean day : monthData.getList()) {
                try {
                    // Joda's parser takes ISO-style dates; an unparseable value throws a
                    // RuntimeException, which is caught below.
                    DateTime date = DateTime.parse(day.getDate());
                    if (date.getYear() == year && date.getMonthOfYear() == month) {
                        // If two entries share a day, the later one replaces the earlier.
                        dayData.put(date.getDayOfMonth(), day);
                    }
                } catch (RuntimeException ignored) {
                    // a day without a readable date is not shown
                }
            }
        }
        render();
    }

    public MainRecordBean getCurrentDayAccountData() {
        return today > 0 ? dayData.get(today) : null;
    }

    public MainRecordBean getYesterdayAccountData() {
        // On the 1st, or outside the current month, there is no yesterday in this page, so this
        // returns null.
        return today > 1 ? dayData.get(today - 1) : null;
    }

    public void showSupplementRecordTagByCalendarState() {
        // The tag shows only when yesterday falls in this month, that is, when today is 2 or
        // later.
        supplementTag = today > 1;
        render();
    }

    public void hideSupplementRecordTag() {
        supplementTag = false;
        render();
    }

    private void render() {
        for (int day = 1; day < cells.length; day++) {
            TextView cell = cells[day];
            // Days past the month's end have no cell; in a 30-day month, slot 31 is skipped.
            if (cell == null) continue;
            MainRecordBean data = dayData.get(day);
            String text = String.valueOf(day);
            // A recorded day shows its record label instead of the supplement tag.
            if (data != null) {
                text += "\n" + (data.isWorkValue() ? "已记工" : "已记账");
            } else if (supplementTag && day == today - 1) {
                text += "\n补";
            }
            cell.setText(text);
            // Today is drawn white on blue, a recorded day in blue text, and any other day in dark
            // grey.
            cell.setTextColor(day == today ? Color.WHITE : data != null ? 0xFF3A7EEA : 0xFF333333);
            cell.setBackgroundColor(day == today ? 0xFF3A7EEA : Color.TRANSPARENT);
        }
    }

    public interface OnDayClickListener {
        void onDayClick(MonthlyCalendarBean bean);
    }
}

/*
 * Shows a swipeable set of month pages above a row of three buttons. Button taps, page changes and
 * day taps inside a page all go to every registered listener. refresh() sets the range: it starts
 * at January of last year and has 12 plus the current month's number of pages. Position p maps to
 * year startYear + p / 12 and month p % 12 + 1. Pages are built only when first needed and are
 * kept by position, so a page keeps its records while it is off screen. updateItemAccountData
 * pushes a month's records into whichever page is showing.
 */
package com.jz.bookkeepingimpl.monthlycalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jz.bookkeepingimpl.bean.MainRecordBean;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The month calendar pager: page 0 is January of last year, the last page is this month, where
 * it starts. Below it sit the record account, record work and camera punch buttons.
 */
public class MonthlyCalendarContainerView extends LinearLayout {
    private final ViewPager pager;
    /**
     * Each event goes to every listener, in the order they were added; nothing here removes a
     * listener.
     */
    private final List<IMonthlyCalendarCallbackListener> listeners = new ArrayList<>();
    /**
     * Holds pages by position. A page stays here after the pager detaches it, so swiping back
     * re-attaches the same view with its data. Only refresh() empties it.
     */
    private final SparseArray<MonthlyCalendarView> views = new SparseArray<>();
    /**
     * startYear and count are set by refresh() and read by both the adapter and viewAt, so they
     * must be set before any page is built.
     */
    private int startYear;
    private int count;

    public MonthlyCalendarContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        // A view needs an id for Android to save and restore its state.
        pager.setId(View.generateViewId());
        // 300 dp is converted to pixels; at density 2 the pager is 600 px tall.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (300 * getResources().getDisplayMetrics().density)));
        LinearLayout buttons = new LinearLayout(context);
        // The listener list is read at tap time, so listeners added after construction still hear
        // button taps.
        addButton(buttons, "记账", v -> { for (IMonthlyCalendarCallbackListener l : listeners) l.onRecordAccount(); });
        addButton(buttons, "记工", v -> { for (IMonthlyCalendarCallbackListener l : listeners) l.onRecordWork(); });
        addButton(buttons, "打卡", v -> { for (IMonthlyCalendarCallbackListener l : listeners) l.onPunchCardByCamera(); });
        addView(buttons);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected page may not exist yet, so viewAt builds it if needed.
                MonthlyCalendarView view = viewAt(position);
                for (IMonthlyCalendarCallbackListener l : listeners) l.onPageSelected(position, view.getYear(), view.getMonth());
            }
        });
        // This runs inside the constructor, before any listener can be added, so no listener hears
        // the first jump to the current month.
        refresh();
    }

    private void addButton(LinearLayout parent, String text, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(android.view.Gravity.CENTER);
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundResource(com.torlanex.jlongg.R.drawable.views_btn_primary);
        button.setOnClickListener(listener);
        // Width 0 with weight 1 splits the row evenly among the three buttons.
        LayoutParams params = new LayoutParams(0, (int) (40 * getResources().getDisplayMetrics().density), 1);
        params.setMargins(8, 8, 8, 8);
        parent.addView(button, params);
    }

    public void addOnMonthlyCalendarCallbackListener(IMonthlyCalendarCallbackListener listener) {
        // Adding the same listener twice makes it hear each event twice.
        listeners.add(listener);
    }

    /** Rebuilds the range up to the current month and shows that month. */
    public void refresh() {
        DateTime now = DateTime.now();
        startYear = now.getYear() - 1;
        // When the current month is 3, count is 15. Page 0 is startYear month 1, and the last page
        // (14) is startYear + 1, month 3.
        count = 12 + now.getMonthOfYear();
        // Without clearing, a cached page would keep the year and month of the old range.
        views.clear();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the page view itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                MonthlyCalendarView view = viewAt(position);
                // A cached page may still have a parent, and adding a view that already has one
                // throws IllegalStateException.
                if (view.getParent() == null) container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing only detaches the view; it stays in the cache for reuse.
                container.removeView((View) object);
            }
        });
        // Jumps to the last page (the current month) without animation.
        pager.setCurrentItem(count - 1, false);
    }

    private MonthlyCalendarView viewAt(int position) {
        MonthlyCalendarView view = views.get(position);
        if (view == null) {
            view = new MonthlyCalendarView(getContext(), startYear + position / 12, position % 12 + 1,
                    bean -> { for (IMonthlyCalendarCallbackListener l : listeners) l.onMonthlyCalendarItemClick(bean); });
            views.put(position, view);
        }
        return view;
    }

    public Integer getCurrentItem() {
        // Returns null only while no adapter is set.
        return pager.getAdapter() == null ? null : pager.getCurrentItem();
    }

    public void setCurrentItem(int position) {
        // ViewPager clamps an out-of-range position to the first or last page.
        pager.setCurrentItem(position, false);
    }

    /** Shows the month's records on the current page and tells the listeners of the new totals. */
    public void updateItemAccountData(MainRecordBean monthData) {
        // The records go to the page showing now. That page keeps only days of its own year and
        // month, so records from another month show nothing.
        getCurrentMonthlyCalendarView().updateAccountData(monthData);
        for (IMonthlyCalendarCallbackListener l : listeners) {
            // Each listener gets the new totals before the supplement-tag check.
            l.onNotifyUpdateMonthlyStatisticsInfo(monthData);
            l.onCheckSupplementRecordTag();
        }
    }

    /** The page of this month. */
    public MonthlyCalendarView getLastMonthlyCalendarView() {
        // Builds the current-month page if it does not exist yet.
        return viewAt(count - 1);
    }

    public MonthlyCalendarView getCurrentMonthlyCalendarView() {
        return viewAt(pager.getCurrentItem());
    }

    /** The first day of the month shown. */
    public DateTime getCurrentSelectedItemData() {
        MonthlyCalendarView view = getCurrentMonthlyCalendarView();
        // Midnight of day 1 in the default time zone.
        return new DateTime(view.getYear(), view.getMonth(), 1, 0, 0);
    }
}

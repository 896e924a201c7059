package com.jz.bookkeepingimpl.monthlycalendar;

import com.jz.bookkeepingimpl.bean.MainRecordBean;
import com.jz.bookkeepingimpl.bean.MonthlyCalendarBean;

/** What the month calendar tells its page: paging, day taps, new month data and its record buttons. */
public interface IMonthlyCalendarCallbackListener {
    void onPageSelected(int position, int year, int month);

    void onMonthlyCalendarItemClick(MonthlyCalendarBean monthlyCalendarBean);

    void onNotifyUpdateMonthlyStatisticsInfo(MainRecordBean bookAccountBean);

    void onCheckSupplementRecordTag();

    void onRecordAccount();

    void onRecordWork();

    void onPunchCardByCamera();
}

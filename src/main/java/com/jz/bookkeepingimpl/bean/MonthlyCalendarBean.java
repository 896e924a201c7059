package com.jz.bookkeepingimpl.bean;

import org.joda.time.DateTime;

/**
 * A day of the month calendar with the records of that day (null when it has none).
 */
public class MonthlyCalendarBean {
    private final DateTime dateTime;
    private final MainRecordBean bookAccountBean;

    public MonthlyCalendarBean(DateTime dateTime, MainRecordBean bookAccountBean) {
        this.dateTime = dateTime;
        this.bookAccountBean = bookAccountBean;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    public MainRecordBean getBookAccountBean() {
        return bookAccountBean;
    }
}

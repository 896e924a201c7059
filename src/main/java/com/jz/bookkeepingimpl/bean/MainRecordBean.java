package com.jz.bookkeepingimpl.bean;

import java.util.List;

/**
 * Work and money recorded for a month or a day: a month holds its days in list and their sum in total.
 */
public class MainRecordBean {
    /** yyyy-MM-dd for a day. */
    private String date;
    private String workDay;
    private String workHours;
    private String overtimeDay;
    private String overtimeHours;
    private String amounts;
    private MainRecordBean total;
    private List<MainRecordBean> list;

    public String getDate() {
        return date;
    }

    public String getWorkDay() {
        return workDay;
    }

    public String getWorkHours() {
        return workHours;
    }

    public String getOvertimeDay() {
        return overtimeDay;
    }

    public String getOvertimeHours() {
        return overtimeHours;
    }

    public String getAmounts() {
        return amounts;
    }

    public MainRecordBean getTotal() {
        return total;
    }

    public List<MainRecordBean> getList() {
        return list;
    }

    /** True when work time is recorded (a day with only money recorded is not). */
    public boolean isWorkValue() {
        return isPositive(workDay) || isPositive(workHours) || isPositive(overtimeDay) || isPositive(overtimeHours);
    }

    private static boolean isPositive(String value) {
        try {
            return value != null && Double.parseDouble(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

/*
 * Holds the shown year and month and the bounds of a range, each kept as separate year and month
 * ints with no checks, so nothing here keeps a month within 1 to 12 or the shown month inside the
 * range.
 */
package com.torlanex.jlongg.account.widget.monthlyWorkBriefInfo;

/** The month shown by MonthlyWorkBriefInfoView and the range it may step through. */
public class MonthlyWorkBriefInfoBean {
    private int yearNum;
    private int monthNum;
    private int startYearNum;
    /** The range starts in January unless set otherwise. */
    private int startMonthNum = 1;
    /**
     * Bounds are year and month pairs: January 2024 to March 2025 is start 2024 and 1, end 2025
     * and 3; fields never set read 0.
     */
    private int endYearNum;
    private int endMonthNum;

    public int getYearNum() {
        return yearNum;
    }

    public void setYearNum(int yearNum) {
        this.yearNum = yearNum;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    public int getStartYearNum() {
        return startYearNum;
    }

    public void setStartYearNum(int startYearNum) {
        this.startYearNum = startYearNum;
    }

    public int getStartMonthNum() {
        return startMonthNum;
    }

    public int getEndYearNum() {
        return endYearNum;
    }

    public void setEndYearNum(int endYearNum) {
        this.endYearNum = endYearNum;
    }

    public int getEndMonthNum() {
        return endMonthNum;
    }

    public void setEndMonthNum(int endMonthNum) {
        this.endMonthNum = endMonthNum;
    }
}

package com.torlanex.jlongg.account.ui.fragment.bean;

/**
 * The project selected on the record screen for one year and month.
 */
public class UserSelectProIdRecordBean {
    private int year;
    private int month;
    private String proId;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }
}

package com.jz.bookkeepingimpl.bean;

/**
 * One record (bill) of the flow list.
 */
public class RecordInfoBean {
    private long billId;
    private String date;
    private String proId;
    private String proName;
    /** The kind of record; the detail page opens by it. */
    private int accountsType;
    /** 1 when recorded by an acting foreman (agent). */
    private int isAgent;
    private String workDay;
    private String workHours;
    private String overtimeHours;
    private String amounts;

    public long getBillId() {
        return billId;
    }

    public String getDate() {
        return date;
    }

    public String getProId() {
        return proId;
    }

    public String getProName() {
        return proName;
    }

    public int getAccountsType() {
        return accountsType;
    }

    public int getIsAgent() {
        return isAgent;
    }

    public String getWorkDay() {
        return workDay;
    }

    public String getWorkHours() {
        return workHours;
    }

    public String getOvertimeHours() {
        return overtimeHours;
    }

    public String getAmounts() {
        return amounts;
    }
}

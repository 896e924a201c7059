package com.torlanex.jlongg.account.recordWorkAlert;

/**
 * The record-work alert switch of the user.
 */
public class SwitchInfoBean {
    private int is_used;

    public int getIs_used() {
        return is_used;
    }
}

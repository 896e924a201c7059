package com.jz.common.keel.model.dto.setupconfig;

/**
 * The stored bank config ("key_my_bank_config"): the bank part sits under mybank.
 */
public class MyBankConfigBean {
    private MyBankConfigBean mybank;
    private MyBankActivityConfigBean my_bank_activity;
    private int my_bank_pay_switch;

    public MyBankConfigBean getMybank() {
        return mybank;
    }

    public MyBankActivityConfigBean getMy_bank_activity() {
        return my_bank_activity;
    }

    public int getMy_bank_pay_switch() {
        return my_bank_pay_switch;
    }
}

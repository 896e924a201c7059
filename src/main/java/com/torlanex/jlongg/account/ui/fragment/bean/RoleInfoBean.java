package com.torlanex.jlongg.account.ui.fragment.bean;

/**
 * The user's last bill record: the role the server knows, the project and the account type of that bill.
 */
public class RoleInfoBean {
    private Integer role;
    private String proId;
    private int accountsType;

    public Integer getRole() {
        return role;
    }

    public String getProId() {
        return proId;
    }

    public int getAccountsType() {
        return accountsType;
    }
}

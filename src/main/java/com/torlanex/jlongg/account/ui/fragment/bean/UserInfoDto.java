package com.torlanex.jlongg.account.ui.fragment.bean;

/**
 * The user's status; verified 3 means the real-name check has passed.
 */
public class UserInfoDto {
    private Integer verified;

    public Integer getVerified() {
        return verified;
    }
}

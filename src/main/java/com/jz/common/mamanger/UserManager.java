package com.jz.common.mamanger;

import com.hcs.uclient.utils.SPUtils;

/**
 * The signed-in user's standing.
 */
public class UserManager {

    /** A new user is no agent and has recorded neither work nor money. */
    public static boolean isNewUser() {
        return !(Boolean) SPUtils.get(SPUtils.getKeyWithUid("key_is_workday_agent"), false)
                && !(Boolean) SPUtils.get(SPUtils.getKeyWithUid("key_is_money_record"), false)
                && !(Boolean) SPUtils.get(SPUtils.getKeyWithUid("key_is_workday_record"), false);
    }
}

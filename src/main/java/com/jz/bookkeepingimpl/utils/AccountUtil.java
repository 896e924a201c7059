package com.jz.bookkeepingimpl.utils;

import com.hcs.uclient.utils.SPUtils;

/**
 * The role the user records work under.
 */
public class AccountUtil {

    /** Stores the new role; true when it differs from the stored one (0 = none stored yet). */
    public static boolean updateWorkUserRole(int oldRole, int newRole) {
        int stored = (Integer) SPUtils.get(SPUtils.getKeyWithUid("key_work_user_role"), oldRole);
        SPUtils.put(SPUtils.getKeyWithUid("key_work_user_role"), newRole);
        return stored != newRole;
    }
}

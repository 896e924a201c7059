package com.torlanex.jlongg.main.util;

import android.content.Context;

import com.hcs.uclient.utils.SPUtils;

/**
 * The unit the month totals show: 1 hours, 2 days, 3 days with overtime in hours (the default).
 */
public class AccountUtil {

    public static int getDefaultAccountUnit(Context context) {
        return (Integer) SPUtils.get(context, SPUtils.getKeyWithUid("set_default_account_unit"), 3, SPUtils.FILE_NAME);
    }
}

package com.torlanex.jlongg.main.util;

import android.app.Activity;

import com.hcs.uclient.utils.SPUtils;

/**
 * The last record entered per role (kept to prefill the record page).
 */
public class LastAccountUtil {
    private static final LastAccountUtil INSTANCE = new LastAccountUtil();

    public static LastAccountUtil getInstance(Activity activity) {
        return INSTANCE;
    }

    public void clearCache(int role) {
        SPUtils.put(SPUtils.getKeyWithUid("key_last_account_" + role), "");
    }
}

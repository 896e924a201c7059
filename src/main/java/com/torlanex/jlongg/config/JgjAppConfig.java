package com.torlanex.jlongg.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hcs.uclient.utils.SPUtils;
import com.jz.common.compat.bean.TipsTimeBean;

/**
 * Times from which the app's tips count their intervals, per user.
 */
public class JgjAppConfig {

    /** The stored time for the key, or null when none is stored. */
    public static TipsTimeBean getCurrentInfo(String key) {
        String json = (String) SPUtils.get(SPUtils.getKeyWithUid(key), "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, TipsTimeBean.class);
    }

    /** Stores now as the key's time. */
    public static void saveCurrentTime(Context context, boolean isFirst, String key) {
        SPUtils.put(SPUtils.getKeyWithUid(key), new Gson().toJson(new TipsTimeBean(System.currentTimeMillis())));
    }
}

package com.torlanex.jlongg.main.util;

import android.content.Context;

import com.torlanex.library.base.utils.LUtils;

/**
 * Usage events; written to the log.
 */
public class MobclickAgentUtl {

    public static void Event(Context context, String eventId) {
        LUtils.i("event: " + eventId);
    }
}

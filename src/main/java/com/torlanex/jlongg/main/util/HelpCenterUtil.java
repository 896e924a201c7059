/*
 * Opens the help center route through ARouter, passing the topic as the "type" extra;
 * RECORD_HELP_ACCOUNT is one such topic.
 */
package com.torlanex.jlongg.main.util;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the help center at a topic.
 */
public class HelpCenterUtil {
    public static final String RECORD_HELP_ACCOUNT = "record_help_account";

    public static void actionStartRecordWorkHelpActivity(Activity activity, String type) {
        ARouter.getInstance().build("/help/center").withString("type", type).navigation(activity);
    }
}

package com.torlanex.jlongg.main.util;

import android.app.Activity;

import com.torlanex.jlongg.main.application.UclientApplication;

/**
 * Gates an action behind login.
 */
public class AppPermissionDialogUtil {

    /** True when signed in; otherwise asks the user to sign in first. */
    public static boolean accessLogin(Activity activity, int type) {
        if (UclientApplication.isLogin()) {
            return true;
        }
        CommonMethod.makeNoticeLong(activity, "请先登录", false);
        return false;
    }
}

/*
 * Writes "2", the foreman value, under the ROLETYPE key of the app's preferences file.
 */
package com.torlanex.jlongg.main.util;

import android.app.Activity;

import com.hcs.uclient.utils.SPUtils;

/**
 * Switches the user's role.
 */
public class RoleUtils {

    public static void switchFmRole(Activity activity) {
        SPUtils.put(activity, Constance.enum_parameter.ROLETYPE.toString(), "2", SPUtils.FILE_NAME);
    }
}

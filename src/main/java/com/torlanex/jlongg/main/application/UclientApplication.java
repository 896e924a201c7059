/*
 * At process start it saves itself as the static context, then starts ARouter, the foreground
 * counter, the pointer API and the ad SDK, in that order. The static getters read the user's uid
 * and role from the shared preferences file named by SPUtils.FILE_NAME.
 */
package com.torlanex.jlongg.main.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hcs.uclient.utils.SPUtils;
import com.daltato.ad_core.init.AdInit;
import com.daltato.pointer.factory.PointerApiStarter;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.main.ad.AppAdConfigProvider;
import com.torlanex.jlongg.main.ad.util.HotStartUpHelper;

/**
 * The application: keeps the global context and the signed-in user's state (uid and role) that the
 * screens read.
 */
public class UclientApplication extends Application {

    /**
     * Stays null until onCreate runs. Any static getter called before then throws
     * NullPointerException.
     */
    private static UclientApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before HotStartUpHelper.get(), which reads getContext() to register its
        // callbacks.
        instance = this;
        ARouter.init(this);
        // Counts foreground returns from the first activity on.
        HotStartUpHelper.get();
        PointerApiStarter.getInstance().start(this);
        AdInit.INSTANCE.init(this, getString(R.string.tobid_app_id), new AppAdConfigProvider(this), false);
    }

    public static Context getContext() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return instance.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getUid() {
        // The empty default for a missing uid is what makes isLogin false.
        return prefs().getString("uid", "");
    }

    public static boolean isLogin() {
        return !getUid().isEmpty();
    }

    /** "1" worker, "2" foreman, "0" no role chosen yet. */
    public static String getRoler() {
        return prefs().getString("ROLETYPE", "0");
    }

    /**
     * Parses the stored role string. The default "0" parses to 0, and a non-numeric value such as
     * "x" is caught and also gives 0.
     */
    public static int getRolerInt() {
        try {
            return Integer.parseInt(getRoler());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isForemanRoler() {
        // True only when the stored role parses to exactly 2.
        return getRolerInt() == 2;
    }
}

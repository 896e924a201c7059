package com.torlanex.jlongg.main.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jz.common.keel.model.dto.banner.BannerInfoResult;
import com.jz.common.webview.H5Helper;
import com.jz.common.webview.H5ParamsBean;

import org.joda.time.DateTime;

/**
 * Opens other pages.
 */
public class ActionStartUtils {

    public static void actionStartWangShangMain(Activity activity, String linkUid) {
        ARouter.getInstance().build("/pay/wangshang/main").withString("link_uid", linkUid).navigation(activity);
    }

    /** A web link opens in the web page, any other link is a route. */
    public static void actionStartBannerJump(Activity activity, BannerInfoResult.Media media) {
        String link = media.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (link.startsWith("http")) {
            H5Helper.openH5Page(activity, new H5ParamsBean(link), null);
        } else {
            ARouter.getInstance().build(link).navigation(activity);
        }
    }

    /** The record page for the project at the given time. */
    public static void actionStartActForAccountHome(Activity activity, String proId, DateTime dateTime) {
        ARouter.getInstance().build("/account/home")
                .withString("pro_id", proId)
                .withInt("int_parameter", 7)
                .withSerializable("BEAN", dateTime)
                .navigation(activity);
    }
}

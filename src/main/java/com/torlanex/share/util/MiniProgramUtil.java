/*
 * Launches the release build of the app's WeChat mini program at the given page path. The mini
 * program name and the WeChat app id come from string resources.
 */
package com.torlanex.share.util;

import android.app.Activity;

import com.jz.common.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torlanex.jlongg.main.util.CommonMethod;

/**
 * Opens the app's WeChat mini program at a page.
 */
public class MiniProgramUtil {
    private static final MiniProgramUtil INSTANCE = new MiniProgramUtil();

    public static MiniProgramUtil getInstance() {
        return INSTANCE;
    }

    public void openMiniProgram(Activity activity, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = activity.getString(R.string.data_mini_program_name);
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // sendReq returns false when the request cannot be handed to WeChat, and the user is then
        // asked to install it.
        if (!WXAPIFactory.createWXAPI(activity, activity.getString(R.string.data_wx_app_id)).sendReq(req)) {
            CommonMethod.makeNoticeShort(activity, "请先安装微信", false);
        }
    }
}

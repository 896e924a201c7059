// Stand-in for the Meiyue SDK (ad service, not served): SDK entry; init keeps the app id, no sub-SDK starts here.
package com.my.adpoymer.manager;

import android.app.Application;

public class MyAdEntrance {
    private static final MyAdEntrance INSTANCE = new MyAdEntrance();
    private String appId;

    /** Init result of one bundled third-party SDK. */
    public interface SdkResult {
        Integer getCode();
        String getSdkName();
        String getErrorMessage();
    }

    public interface ThirdPartySdkListener {
        void onResult(SdkResult result);
    }

    public static MyAdEntrance getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        if (application == null) throw new IllegalArgumentException("application is null");
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** The stand-in bundles no third-party SDK, so the listener gets no result. */
    public void setThirdPartySdkListener(ThirdPartySdkListener listener) {
    }

    public String getSdkv() {
        return "stand-in";
    }
}

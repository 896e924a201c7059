// Stand-in for the WindMill (ToBid) SDK entry: init state and privacy switches; opens no network.
package com.windmill.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.base.TBError;

public class WindMillAd {
    public interface InitCallback {
        void onInitSuccess();

        void onInitFailed(WindMillError error);
    }

    private static final WindMillAd INSTANCE = new WindMillAd();
    private boolean init;
    private boolean personalizedAdvertisingOn = true;
    private boolean programmaticRecommendOn = true;
    private WMAdConfig adConfig = new WMAdConfig(null);

    public static WindMillAd sharedAds() { return INSTANCE; }

    /**
     * Starts the SDK: succeeds with a context and a non-blank appId, else fails with
     * ERROR_TOBID_INIT. The answer comes later on the main thread, as a real start would.
     */
    public void init(Context context, String appId, WMAdConfig config, InitCallback callback) {
        if (config != null) adConfig = config;
        boolean ok = context != null && appId != null && !appId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            init = ok;
            if (callback == null) return;
            if (ok) {
                callback.onInitSuccess();
            } else {
                callback.onInitFailed(new TBError(TBError.ERROR_TOBID_INIT.getErrorCode(), "appId is empty"));
            }
        });
    }

    public boolean isInit() { return init; }

    public WMAdConfig getAdConfig() { return adConfig; }

    public boolean isPersonalizedAdvertisingOn() { return personalizedAdvertisingOn; }

    public void setPersonalizedAdvertisingOn(boolean on) { personalizedAdvertisingOn = on; }

    public boolean isProgrammaticRecommendOn() { return programmaticRecommendOn; }

    public void setProgrammaticRecommendOn(boolean on) { programmaticRecommendOn = on; }
}

// Stand-in for the Meiyue SDK (ad service, not served): splash ad listener.
package com.my.adpoymer.interfaces;

public interface SpreadListener {
    void onAdClick();
    void onADTick(long tick);
    void onAdReceived(String info);
    void isSupportSplashClickEye(boolean isSupport);
    void onAdDisplay(String info);
    void onAdFailed(String errorInfo);
    void onAdClose(String info);
    void onRenderSuccess();
    void onSplashClickEyeAnimationFinish();
}

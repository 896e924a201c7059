// Stand-in for the Mercury SDK (ad service, not served): splash listener.
package com.mercury.sdk.core.splash;

import com.mercury.sdk.util.ADError;

public interface SplashADListener {
    void onADLoaded();
    void onNoAD(ADError error);
    void onADExposure();
    void onADClicked();
    void onADDismissed();
}

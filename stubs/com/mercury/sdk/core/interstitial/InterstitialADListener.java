// Stand-in for the Mercury SDK (ad service, not served): interstitial listener.
package com.mercury.sdk.core.interstitial;

import com.mercury.sdk.util.ADError;

public interface InterstitialADListener {
    void onNoAD(ADError error);
    void onADExposure();
    void onADClicked();
    void onADReceive();
    void onADOpened();
    void onADClosed();
    void onADLeftApplication();
}

// Stand-in for the Meiyue SDK (ad service, not served): native ad listener (express views or self-render data).
package com.my.adpoymer.interfaces;

import android.view.View;

import java.util.List;

public interface NativeListener {
    void OnAdViewReceived(List<View> views);
    void onAdReceived(List<Object> ads);
    void onAdClick();
    void onADClosed(View view);
    void onAdDisplay();
    void onAdFailed(String code);
}

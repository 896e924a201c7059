// Stand-in for the Mercury SDK (ad service, not served): express native listener.
package com.mercury.sdk.core.nativ;

import com.mercury.sdk.util.ADError;

import java.util.List;

public interface NativeExpressADListener {
    void onADLoaded(List<NativeExpressADView> views);
    void onNoAD(ADError error);
    void onRenderSuccess(NativeExpressADView view);
    void onADExposure(NativeExpressADView view);
    void onADClicked(NativeExpressADView view);
    void onADClosed(NativeExpressADView view);
}

// Stand-in for the Mercury SDK (ad service, not served): events of one self-render native ad.
package com.mercury.sdk.core.nativ;

import com.mercury.sdk.util.ADError;

public interface NativeADEventListener {
    void onADExposed();
    void onADClicked();
    void onADError(ADError error);
}

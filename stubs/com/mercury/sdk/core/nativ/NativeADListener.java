// Stand-in for the Mercury SDK (ad service, not served): self-render native load listener.
package com.mercury.sdk.core.nativ;

import com.mercury.sdk.util.ADError;

import java.util.List;

public interface NativeADListener {
    void onADLoaded(List<NativeADData> ads);
    void onNoAD(ADError error);
}

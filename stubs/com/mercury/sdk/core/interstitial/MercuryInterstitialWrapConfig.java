// Stand-in for the Mercury SDK: an interstitial ad's core.
package com.mercury.sdk.core.interstitial;

import com.mercury.sdk.core.d;
import com.mercury.sdk.core.model.a;

public class MercuryInterstitialWrapConfig extends d {
    public MercuryInterstitialWrapConfig(a model) { super(model); }
}

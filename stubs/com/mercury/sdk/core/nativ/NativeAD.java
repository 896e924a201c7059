// Stand-in for the Mercury SDK (ad service, not served): self-render native loader over the run's ad data.
package com.mercury.sdk.core.nativ;

import android.content.Context;

import com.mercury.sdk.util.ADError;
import com.standin.adn.AdnStandIn;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    private final String placementId;
    private final NativeADListener listener;

    public NativeAD(Context context, String placementId, NativeADListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAD() {
        AdnStandIn.post(() -> {
            AdnStandIn.Fill fill = AdnStandIn.find(placementId);
            if (fill == null) {
                listener.onNoAD(new ADError(204, "no ad for " + placementId));
                return;
            }
            List<NativeADData> ads = new ArrayList<>();
            ads.add(new NativeADData(fill));
            listener.onADLoaded(ads);
        });
    }
}

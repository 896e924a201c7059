// Stand-in for the Mercury SDK (ad service, not served): express native loader over the run's ad data.
package com.mercury.sdk.core.nativ;

import android.content.Context;

import com.mercury.sdk.util.ADError;
import com.standin.adn.AdnStandIn;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final String placementId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, String placementId, NativeExpressADListener listener) {
        this.context = context;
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
            List<NativeExpressADView> views = new ArrayList<>();
            views.add(new NativeExpressADView(context, fill, listener));
            listener.onADLoaded(views);
        });
    }
}

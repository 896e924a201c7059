// Stand-in for the Mercury SDK (ad service, not served): one express native ad view; render fills it with a plain ad view.
package com.mercury.sdk.core.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.standin.adn.AdnStandIn;

public class NativeExpressADView extends FrameLayout {
    private final AdnStandIn.Fill fill;
    private final NativeExpressADListener listener;

    NativeExpressADView(Context context, AdnStandIn.Fill fill, NativeExpressADListener listener) {
        super(context);
        this.fill = fill;
        this.listener = listener;
    }

    public int getEcpm() {
        return fill.price;
    }

    public void render() {
        addView(AdnStandIn.view(getContext(), fill.title, () -> listener.onADClicked(this), () -> {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            listener.onADClosed(this);
        }));
        listener.onRenderSuccess(this);
        listener.onADExposure(this);
    }

    public void destroy() {
        removeAllViews();
    }
}

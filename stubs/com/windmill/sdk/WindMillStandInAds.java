// Stand-in for the WindMill (ToBid) SDK: the ads it serves, which the run sets per placement, and the plain views it shows them in.
package com.windmill.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.standin.adn.AdnStandIn;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WindMillStandInAds {

    /** One ad source's answer for a placement. */
    public static final class Bid {
        public final int networkId;
        public final String price;
        public final String title;
        public final String desc;
        public final List<String> imageUrls;
        /** The network SDK's own ad object, handed on as the ad's channel or origin object. */
        public Object channelObject;
        /** A native source that fills a splash: the splash asks the host's mixed view to draw it. */
        public boolean nativeMixed;

        public Bid(int networkId, String price, String title, String desc, List<String> imageUrls) {
            this.networkId = networkId;
            this.price = price;
            this.title = title;
            this.desc = desc;
            this.imageUrls = imageUrls;
        }
    }

    /** A bid as served by one load: its AdInfo and, for native sources, its native ad data. */
    public static final class Served {
        public final Bid bid;
        public final AdInfo adInfo;
        public final NativeData nativeData;

        Served(Bid bid, AdInfo adInfo, NativeData nativeData) {
            this.bid = bid;
            this.adInfo = adInfo;
            this.nativeData = nativeData;
        }
    }

    private static final Map<String, List<Bid>> ADS = new HashMap<>();

    private WindMillStandInAds() {}

    /** Sets what the placement answers; no bids means no fill. */
    public static synchronized void put(String placementId, Bid... bids) {
        List<Bid> list = new ArrayList<>(Arrays.asList(bids));
        list.sort((a, b) -> Double.compare(parse(b.price), parse(a.price)));
        ADS.put(placementId, list);
    }

    public static synchronized void clear() { ADS.clear(); }

    /** Serves the placement's bids, highest price first, reporting each to the source listener. */
    public static synchronized List<Served> load(String placementId, boolean nativeLoad, WMAdSourceStatusListener listener) {
        List<Served> served = new ArrayList<>();
        List<Bid> bids = ADS.get(placementId);
        if (bids == null) return served;
        for (int i = 0; i < bids.size(); i++) {
            Bid bid = bids.get(i);
            NativeData nativeData = nativeLoad || bid.nativeMixed ? new NativeData(bid) : null;
            Object channel = nativeData != null ? nativeData : bid.channelObject;
            AdInfo info = new AdInfo(placementId, bid.networkId, "network-" + bid.networkId,
                    placementId + "-" + i, bid.price, "group-" + i, channel);
            if (nativeData != null) nativeData.adInfo = info;
            if (listener != null) {
                listener.onAdSourceLoadStart(info);
                listener.onAdSourceLoadSuccess(info);
            }
            served.add(new Served(bid, info, nativeData));
        }
        return served;
    }

    private static double parse(String price) {
        try {
            return Double.parseDouble(price);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The SDK-drawn splash: the ad's title and a skip button on a plain colour. */
    public static View splashView(Context context, Bid bid, View.OnClickListener onClick, View.OnClickListener onSkip) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        TextView title = new TextView(context);
        title.setText(bid.title);
        title.setTextColor(Color.WHITE);
        root.addView(title, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        root.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        root.setOnClickListener(onClick);
        skip.setOnClickListener(onSkip);
        return root;
    }

    /** A served native ad: the bid's content; clicks and exposure reach the interaction listener. */
    public static final class NativeData extends WMNativeAdData {
        private final Bid bid;
        AdInfo adInfo;
        /** Told the same clicks and exposure, for an SDK ad that hosts this one (a mixed splash). */
        public NativeAdInteractionListener hostListener;

        NativeData(Bid bid) { this.bid = bid; }

        public AdInfo getAdInfo() { return adInfo; }

        @Override public String getTitle() { return bid.title; }

        @Override public String getDesc() { return bid.desc; }

        @Override public int getNetworkId() { return bid.networkId; }

        @Override public List<String> getImageUrlList() { return bid.imageUrls; }

        @Override public Object getOriginNativeAdData() { return bid.channelObject; }

        /** Draws no image: each view gets a plain placeholder colour and the image url as its description. */
        @Override
        public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
            for (int i = 0; i < imageViews.size(); i++) {
                ImageView view = imageViews.get(i);
                view.setImageDrawable(new ColorDrawable(Color.rgb(0xfb, 0x8c, 0x00)));
                if (bid.imageUrls != null && i < bid.imageUrls.size()) view.setContentDescription(bid.imageUrls.get(i));
            }
        }

        @Override
        public void bindViewForInteraction(Context context, View view, List<View> clickableViews, List<View> creativeViews, View disLikeView) {
            for (View clickable : clickableViews) {
                if (clickable != null) clickable.setOnClickListener(v -> {
                    if (interactionListener != null) interactionListener.onADClicked(adInfo);
                    if (hostListener != null) hostListener.onADClicked(adInfo);
                });
            }
            AdnStandIn.onShown(view, this::exposed);
        }

        private void exposed() {
            if (interactionListener != null) interactionListener.onADExposed(adInfo);
            if (hostListener != null) hostListener.onADExposed(adInfo);
        }

        @Override
        public void destroy() {
            interactionListener = null;
            hostListener = null;
        }
    }

    /** Puts the view alone into the container. */
    public static void attach(ViewGroup container, View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
    }
}

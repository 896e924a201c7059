/*
 * Fetches the position's ad configs on a background thread, then posts the result to the UI
 * thread, where load starts an ad. positionId is the current request: load and its callbacks
 * compare their own position with it and drop results for a position that changed. The ad field
 * holds the one ad on display, and each new ad replaces and destroys the previous one.
 */
package com.jz.ad.nativelist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.daltato.ad_biz_data.repo.AdConfigRepository;
import com.daltato.ad_core.natives.DetailCacheNativeAd;
import com.daltato.ad_protocol.NativeAdConfig;
import com.daltato.ad_protocol.YPAdError;
import com.daltato.ad_protocol.YPAdInfo;
import com.daltato.ad_protocol.data.AdBidSuccessEntity;
import com.daltato.ad_service.IAdLoadListener;
import com.daltato.ad_service.IAdShowListener;
import com.hcs.uclient.utils.SPUtils;
import com.jz.ad.nativelist.utils.TopOnNativeAdUtil;
import com.torlanex.jlongg.R;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * A native ad slot of the record page. showNativeAd asks the ad config server for the position's
 * slots and shows its ad through DetailCacheNativeAd; the slot stays hidden until an ad is shown,
 * and the position's status tells whether one is. hideAdView empties and hides it.
 */
public class NativeBannerAdView extends FrameLayout {
    private String positionId;
    private DetailCacheNativeAd ad;

    public NativeBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden from the start, so the slot takes no space before an ad is shown.
        setVisibility(GONE);
    }

    public void showNativeAd(String positionId) {
        // Set first, so results of any earlier request no longer match and are dropped.
        this.positionId = positionId;
        // An api_base_url stored in preferences takes precedence over the one bundled in
        // resources.
        String baseUrl = (String) SPUtils.get("api_base_url", getContext().getString(R.string.data_api_base_url));
        // The repository call suspends, so runBlocking waits for it on a plain thread, away from
        // the UI thread.
        new Thread(() -> {
            List<NativeAdConfig> configs;
            try {
                configs = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> new AdConfigRepository(baseUrl).getNativeAdConfigList(positionId, continuation));
            } catch (Exception e) {
                // Any failure counts as having no configs, which load turns into hiding the slot.
                configs = null;
            }
            // Copied into a final local so the posted lambda can capture it.
            List<NativeAdConfig> found = configs;
            // post runs load on the UI thread, where views may be changed.
            post(() -> load(positionId, found));
        }).start();
    }

    private void load(String position, List<NativeAdConfig> configs) {
        // A position mismatch (including after hideAdView cleared positionId), a null list or an
        // empty list all hide the slot.
        if (!position.equals(positionId) || configs == null || configs.isEmpty()) {
            hideAdView();
            return;
        }
        // The view's context must be a FragmentActivity, or this cast throws.
        FragmentActivity activity = (FragmentActivity) getContext();
        DetailCacheNativeAd loading = new DetailCacheNativeAd();
        loading.loadAd(activity, configs, new IAdLoadListener() {
            @Override
            public void onLoadSuccess(int adType, AdBidSuccessEntity adInfo) {
                // The position changed while this ad loaded, so the ad is destroyed without being
                // shown.
                if (!position.equals(positionId)) {
                    loading.destroyAd();
                    return;
                }
                // Old views and the previous ad are cleared before the new ad takes the field, so
                // at most one ad is held.
                removeAllViews();
                if (ad != null) {
                    ad.destroyAd();
                }
                ad = loading;
                // Made visible before showAd places the ad's views in this container.
                setVisibility(VISIBLE);
                loading.showAd(NativeBannerAdView.this, activity, null, new ShowListener(position), null);
            }

            @Override
            public void onLoadError(int adType, YPAdError error) {
                hideAdView();
            }
        }, null, null);
    }

    public void hideAdView() {
        // Only a known position is marked closed. A null positionId means the slot is already
        // hidden.
        if (positionId != null) {
            TopOnNativeAdUtil.setAdPositionStatus(positionId, TopOnNativeAdUtil.AdPositionStatus.CLOSED);
        }
        // Clearing positionId makes any pending load or callback for the old position drop its
        // result.
        positionId = null;
        if (ad != null) {
            ad.destroyAd();
            ad = null;
        }
        removeAllViews();
        setVisibility(GONE);
    }

    /** Marks the position open while its ad shows, closed when the ad fails or is closed. */
    private class ShowListener implements IAdShowListener {
        /**
         * Fixed when the ad is shown, so status updates name that position even after positionId
         * changes.
         */
        private final String position;

        ShowListener(String position) {
            this.position = position;
        }

        @Override
        public void onShowSuccess(int adType, YPAdInfo adInfo) {
            TopOnNativeAdUtil.setAdPositionStatus(position, TopOnNativeAdUtil.AdPositionStatus.OPEN);
        }

        @Override
        public void onShowError(int adType, YPAdError error) {
            hideAdView();
        }

        @Override
        public void onClick(int adType, YPAdInfo adInfo) {
        }

        @Override
        public void onClose(int adType, YPAdInfo adInfo) {
            // Closing the ad hides the whole slot, which also marks the position closed.
            hideAdView();
        }

        @Override
        public void onReward() {
        }
    }
}

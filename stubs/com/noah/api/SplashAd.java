// Stand-in for the Noah SDK's splash ad: shows the plain ad in the given container; the close text skips, and it times over after 5 s.
package com.noah.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.noah.replace.ISplashRewardListener;

import java.util.Map;

public class SplashAd extends BaseAd {
    public static final long SHOW_MILLIS = 5000;

    public interface AdListener {
        void onAdExtraStat(int statType, String statKey, Map<String, String> params);
        void onInterceptClick(int clickType, Map<String, String> params);
        void onAdError(AdError error);
        void onAdLoaded(SplashAd ad);
        void onAdShown(SplashAd ad);
        void onAdClicked(SplashAd ad);
        void onAdSkip(SplashAd ad);
        void onAdTimeOver(SplashAd ad);
        void onAdReward(ISplashRewardListener listener);
        void onSplashLpShow(boolean isShow);
    }

    private final AdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOver = this::timeOver;

    private SplashAd(Context context, String slotId, AdListener listener) {
        super(context, slotId);
        this.listener = listener;
    }

    public static void getAd(Context context, ViewGroup container, String slotId, AdListener listener) {
        SplashAd ad = new SplashAd(context, slotId, listener);
        ad.load(listener::onAdError, () -> listener.onAdLoaded(ad));
    }

    public void showSplashAd(ViewGroup container) {
        show(container, () -> {
            listener.onAdShown(this);
            handler.postDelayed(timeOver, SHOW_MILLIS);
        }, () -> listener.onAdClicked(this), () -> {
            handler.removeCallbacks(timeOver);
            listener.onAdSkip(this);
        });
    }

    @Override
    public void destroy() {
        handler.removeCallbacks(timeOver);
        super.destroy();
    }

    private void timeOver() {
        destroy();
        listener.onAdTimeOver(this);
    }
}

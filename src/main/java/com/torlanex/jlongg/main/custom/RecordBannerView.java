/*
 * Wraps a BannerPager that fills the whole frame. resume and pause switch a playing flag and start
 * or cancel a self-rescheduling Runnable, which moves to the next page after each delay. Taps
 * arrive from the adapter's pages through performBannerClick.
 */
package com.torlanex.jlongg.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.torlanex.jlongg.main.adpter.MineBannerPagerAdapter;

/** The record page's banner carousel: its pages turn every play delay while it is resumed. */
public class RecordBannerView extends FrameLayout {
    private final BannerPager bannerPager;

    public RecordBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is built in code, so no layout file needs to declare it.
        bannerPager = new BannerPager(context);
        addView(bannerPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerPager getBannerView() {
        return bannerPager;
    }

    public void setBannerAdapter(MineBannerPagerAdapter adapter) {
        bannerPager.setAdapter(adapter);
    }

    public void resume() {
        // Sets the flag before calling schedule, because schedule posts only while playing is
        // true.
        bannerPager.playing = true;
        bannerPager.schedule();
    }

    public void pause() {
        bannerPager.playing = false;
        // Cancels the pending step. Since playing is now false, nothing can repost it.
        bannerPager.removeCallbacks(bannerPager.next);
    }

    public static class BannerPager extends ViewPager {
        private OnBannerClickListener onBannerClickListener;
        /**
         * Delay between page turns, in milliseconds.
         */
        private int playDelay = 3000;
        private boolean playing;
        /**
         * Moves forward and wraps around. With 3 pages on page 2, it goes to (2+1)%3 = 0. With 0
         * or 1 pages it stays put but still reschedules.
         */
        private final Runnable next = () -> {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            schedule();
        };

        public BannerPager(Context context) {
            super(context);
        }

        private void schedule() {
            // Removing first keeps at most one step pending, even when schedule is called
            // repeatedly.
            removeCallbacks(next);
            // A delay of 0 or less stops auto-play without changing the playing flag.
            if (playing && playDelay > 0) postDelayed(next, playDelay);
        }

        public void setOnBannerClickListener(OnBannerClickListener listener) {
            onBannerClickListener = listener;
        }

        public void setOnPageListener(OnPageListener listener) {
            // Clears every page-change listener on the pager, not only one added by an earlier
            // call.
            clearOnPageChangeListeners();
            addOnPageChangeListener(new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    listener.onPage(position);
                }
            });
        }

        public void setPlayDelay(int playDelay) {
            this.playDelay = playDelay;
            // A new delay takes effect at once, and the wait restarts from this moment.
            schedule();
        }

        public void performBannerClick(int position) {
            // Without a listener, taps are ignored.
            if (onBannerClickListener != null) onBannerClickListener.onBannerClick(position);
        }
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    public interface OnPageListener {
        void onPage(int position);
    }
}

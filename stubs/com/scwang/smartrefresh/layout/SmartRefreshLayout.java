// Stand-in for SmartRefreshLayout v1 (not served by a registry): pull down on the top of its
// content to refresh, pull up at the end of it to load more, until no more data is reported.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Has no header, footer or animation, unlike the library; releasing over 60 dp from the press only
 * sets a flag and calls the listener.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private boolean refreshing, loading, noMoreData, footerFollow = true;
    private float downY;
    private final float threshold = 60 * getResources().getDisplayMetrics().density;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        // Stored but never read, so nothing changes when no more data is set.
        footerFollow = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            if (content != null && Math.abs(dy) > threshold) {
                return dy > 0 ? !content.canScrollVertically(-1) : !content.canScrollVertically(1);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float dy = ev.getY() - downY;
            if (dy > threshold && !refreshing) {
                refreshing = true;
                listener.onRefresh(this);
            } else if (dy < -threshold && !loading && !noMoreData) {
                loading = true;
                listener.onLoadMore(this);
            }
        }
        return true;
    }
}

package com.torlanex.jlongg.main.util;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

/**
 * While the list scrolls, the floating view slides half out to the side and fades; it comes back when the list stops.
 */
public class FloatWindowAnimUtilsScrollState implements AbsListView.OnScrollListener {
    private final View floatView;

    public FloatWindowAnimUtilsScrollState(View floatView, Activity activity) {
        this.floatView = floatView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean idle = scrollState == SCROLL_STATE_IDLE;
        floatView.animate().translationX(idle ? 0 : floatView.getWidth() / 2f).alpha(idle ? 1f : 0.5f).setDuration(200).start();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

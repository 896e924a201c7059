/*
 * A ListView that fans each scroll event out to two listeners. One is the ordinary listener set
 * through setOnScrollListener; the other, set through setOnScrollStateListener, is the floating
 * button's animation. Each receives every scroll event, with the ordinary listener called first.
 * Either listener can be null.
 */
package com.torlanex.jongg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView with two scroll listeners: the ordinary one and a scroll-state one (the floating
 * button's animation), both told of every scroll.
 */
public class PageListView extends ListView {
    private OnScrollListener scrollListener;
    private OnScrollListener scrollStateListener;

    public PageListView(Context context) {
        this(context, null);
    }

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The only listener the base ListView ever holds. It is installed once here, and the
        // override below keeps callers from replacing it.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
                if (scrollStateListener != null) scrollStateListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (scrollListener != null) scrollListener.onScroll(view, first, visible, total);
                if (scrollStateListener != null) scrollStateListener.onScroll(view, first, visible, total);
            }
        });
    }

    /**
     * Stores the listener instead of passing it to super, so the fan-out dispatcher installed
     * above stays in place.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnScrollStateListener(OnScrollListener listener) {
        scrollStateListener = listener;
    }
}

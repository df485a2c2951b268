/*
 * Stand-in for PullToRefreshSwipeMenuListView of the pull-to-refresh library
 * (com.handmark.pulltorefresh), which no registry serves: PullToRefreshBase around a
 * SwipeMenuListView, which callers reach through the public field mSwipeMenuListView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.SwipeMenuListView.SwipeMenuListView;

public class PullToRefreshSwipeMenuListView extends PullToRefreshBase<SwipeMenuListView> {

    public SwipeMenuListView mSwipeMenuListView;

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeMenuListView = getRefreshableView();
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context) {
        return new SwipeMenuListView(context);
    }
}

package com.quatevik.vandalibnetwork.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Book list fragment that pages by itself: it sets its own refresh listener on
 * mPullToRefreshListView and fills its own adapter, so this base adds no list logic.
 */
public abstract class BaseListViewFragmentForBook<T, K> extends BaseFragment<T> {

    public PullToRefreshListView mPullToRefreshListView;
}

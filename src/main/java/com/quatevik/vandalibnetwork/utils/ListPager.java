package com.quatevik.vandalibnetwork.utils;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * Paging shared by the list bases. A pull-down reloads page 0 through reload(); a pull-up appends
 * the next page to list() until a page comes back shorter than the page size.
 */
public abstract class ListPager<T, K> {

    private final Pagination mPage = new Pagination(0);
    private int mPageSize;
    private PullToRefreshBase<?> mListenedView;

    /** Sends the request of page; false when nothing was sent. */
    protected abstract boolean request(int page, int pageSize, Response.Listener<T> listener);

    protected abstract void reload(T result);

    /** Turns one answer into the rows of its page. */
    protected abstract List<K> parse(T result);

    protected abstract List<K> list();

    protected abstract BaseAdapter adapter();

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
        mPage.setPageSize(pageSize);
    }

    /** Sets the pull listener on view once. */
    public <V extends View> void listen(final PullToRefreshBase<V> view) {
        if (view == null || view == mListenedView) {
            return;
        }
        mListenedView = view;
        view.setMode(PullToRefreshBase.Mode.BOTH);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<V>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
                loadPage(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
                if (mPage.hasMore()) {
                    loadPage(mPage.getNextPage());
                } else {
                    Toast.makeText(view.getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    view.onRefreshComplete();
                }
            }
        });
    }

    private void loadPage(final int page) {
        boolean sent = request(page, mPageSize, new Response.Listener<T>() {
            @Override
            public void onResponse(T result) {
                if (page == 0) {
                    reload(result);
                } else {
                    show(result, false, mListenedView);
                }
            }
        });
        if (!sent) {
            complete(mListenedView);
        }
    }

    /** Refills list() in place with the first page. */
    public <V extends View> void onFirstPage(T result, PullToRefreshBase<V> view) {
        listen(view);
        show(result, true, view);
    }

    private void show(T result, boolean first, PullToRefreshBase<?> view) {
        if (result != null) {
            List<K> rows = parse(result);
            List<K> list = list();
            if (list != null) {
                if (first) {
                    list.clear();
                }
                list.addAll(rows);
            }
            if (first) {
                mPage.reset();
            }
            mPage.onPageLoaded(rows.size());
            if (adapter() != null) {
                adapter().notifyDataSetChanged();
            }
        }
        complete(view);
    }

    public static void complete(PullToRefreshBase<?> view) {
        if (view != null) {
            view.onRefreshComplete();
        }
    }
}

package com.quatevik.vandalibnetwork.fragmentactivity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;
import com.quatevik.vandalibnetwork.utils.Pagination;

import java.util.ArrayList;
import java.util.List;

/**
 * List screen on a PullToRefreshListView.
 * Pages count from 1: the first page comes from getRequestUrl() (or getRefDataUrl(0, n) on a
 * pull-down) and refills mList in place; a pull-up appends getRefDataUrl(last + 1, n) until a
 * page comes back shorter than the item count. addArrayListData turns one answer into
 * mArrayList through setArrayListData.
 */
public abstract class BaseListViewFragmentActivity<T, K> extends BaseFragmentActivity<T> {

    public PullToRefreshListView mPullToRefreshListView;
    public List<K> mList;
    public ArrayList<K> mArrayList;
    public PullLoadArrayAdaper<K> mPullLoadArrayAdaper;
    public int mDataItemCount = 0;
    public Pagination mPage = new Pagination(mDataItemCount);
    private boolean mBook;
    private PullToRefreshListView mListenedView;

    protected abstract void addArrayListData(T result);

    protected abstract String getRefDataUrl(int page, int pageSize);

    protected void setArrayListData(List<K> list) {
        mArrayList = new ArrayList<K>(list);
    }

    protected void setDataItemCount(int dataItemCount) {
        mDataItemCount = dataItemCount;
        mPage.setPageSize(dataItemCount);
    }

    /** A book list pages on the exam server (request type 3). */
    protected void isBook(boolean isBook) {
        mBook = isBook;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        listenPull();
    }

    private void listenPull() {
        if (mPullToRefreshListView == null || mPullToRefreshListView == mListenedView) {
            return;
        }
        mListenedView = mPullToRefreshListView;
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mPage.hasMore()) {
                    loadPage(mPage.getNextPage());
                } else {
                    Toast.makeText(BaseListViewFragmentActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    mPullToRefreshListView.onRefreshComplete();
                }
            }
        });
    }

    /** Page 0 reloads the first page through processData; a later page is appended. */
    private void loadPage(final int page) {
        if (mBook) {
            mType = 3;
        }
        boolean sent = request(getRefDataUrl(page, mDataItemCount), new Response.Listener<T>() {
            @Override
            public void onResponse(T result) {
                if (page == 0) {
                    processData(result);
                    return;
                }
                if (result != null) {
                    mArrayList = new ArrayList<K>();
                    addArrayListData(result);
                    if (mList != null) {
                        mList.addAll(mArrayList);
                    }
                    mPage.onPageLoaded(mArrayList.size());
                    if (mPullLoadArrayAdaper != null) {
                        mPullLoadArrayAdaper.notifyDataSetChanged();
                    }
                }
                mPullToRefreshListView.onRefreshComplete();
            }
        });
        if (!sent) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    protected void processData(T result) {
        super.processData(result);
        listenPull();
        if (result != null) {
            mArrayList = new ArrayList<K>();
            addArrayListData(result);
            if (mList != null) {
                mList.clear();
                mList.addAll(mArrayList);
            }
            mPage.reset();
            mPage.onPageLoaded(mArrayList.size());
            if (mPullLoadArrayAdaper != null) {
                mPullLoadArrayAdaper.notifyDataSetChanged();
            }
        }
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }
}

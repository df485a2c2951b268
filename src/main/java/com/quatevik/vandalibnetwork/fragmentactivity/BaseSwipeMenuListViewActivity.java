/*
 * Connects a swipe-menu pull-to-refresh list to ListPager. The answer to startExecuteRequest goes
 * through processData to onFirstPage. The pager's hooks fetch more pages through getRefDataUrl and
 * BaseFragmentActivity.request and turn each answer into rows with addArrayListData. mList has to
 * be the list the swipe-menu adapter shows.
 */
package com.quatevik.vandalibnetwork.fragmentactivity;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.handmark.pulltorefresh.library.SwipeMenuListView.PullLoadArrayAdaper;
import com.quatevik.vandalibnetwork.utils.ListPager;

import java.util.ArrayList;
import java.util.List;

/**
 * List screen on a PullToRefreshSwipeMenuListView, paged by ListPager. addArrayListData turns one
 * answer into mArrayList through setArrayListData.
 */
public abstract class BaseSwipeMenuListViewActivity<T, K> extends BaseFragmentActivity<T> {

    public PullToRefreshSwipeMenuListView mPullToRefreshListView;
    public List<K> mList;
    public ArrayList<K> mArrayList;
    public PullLoadArrayAdaper<K> mPullLoadArrayAdaper;
    private final ListPager<T, K> mPager = new ListPager<T, K>() {
        @Override
        protected boolean request(int page, int pageSize, Response.Listener<T> listener) {
            // Page requests reuse the method and type of the last startExecuteRequest.
            return BaseSwipeMenuListViewActivity.this.request(getRefDataUrl(page, pageSize), listener);
        }

        @Override
        protected void reload(T result) {
            processData(result);
        }

        @Override
        protected List<K> parse(T result) {
            // The subclass may replace mArrayList through setArrayListData, so the field is read
            // after the call.
            mArrayList = new ArrayList<K>();
            addArrayListData(result);
            return mArrayList;
        }

        @Override
        protected List<K> list() {
            return mList;
        }

        @Override
        protected BaseAdapter adapter() {
            return mPullLoadArrayAdaper;
        }
    };

    protected abstract void addArrayListData(T result);

    protected abstract String getRefDataUrl(int page, int pageSize);

    protected void setArrayListData(List<K> list) {
        mArrayList = new ArrayList<K>(list);
    }

    protected void setDataItemCount(int dataItemCount) {
        mPager.setPageSize(dataItemCount);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so a list view assigned there is in place when the pager attaches.
        mPager.listen(mPullToRefreshListView);
    }

    @Override
    protected void processData(T result) {
        super.processData(result);
        mPager.onFirstPage(result, mPullToRefreshListView);
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        // Errors of paging requests land here too, since request attaches errorData to each of
        // them.
        ListPager.complete(mPullToRefreshListView);
    }
}

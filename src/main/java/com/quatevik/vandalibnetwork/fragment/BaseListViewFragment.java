/*
 * Connects a pull-to-refresh list to ListPager. The answer to startExecuteRequest goes through
 * processData to the pager's onFirstPage. The pager's hooks fetch further pages through
 * getRefDataUrl and BaseFragment.request, turn each answer into rows with addArrayListData, and
 * name mList and mPullLoadArrayAdaper as the shown list and its adapter. Errors of every request,
 * paging included, reach errorData, which ends the list's refresh through ListPager.complete.
 */
package com.quatevik.vandalibnetwork.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;
import com.quatevik.vandalibnetwork.utils.ListPager;

import java.util.ArrayList;
import java.util.List;

/**
 * List fragment on a PullToRefreshListView, paged by ListPager. addArrayListData turns one
 * answer into mArrayList through setArrayListData.
 */
public abstract class BaseListViewFragment<T, K> extends BaseFragment<T> {

    public PullToRefreshListView mPullToRefreshListView;
    public List<K> mList;
    public ArrayList<K> mArrayList;
    public PullLoadArrayAdaper<K> mPullLoadArrayAdaper;
    private boolean mBook;
    private final ListPager<T, K> mPager = new ListPager<T, K>() {
        @Override
        protected boolean request(int page, int pageSize, Response.Listener<T> listener) {
            // The flag forces type 3 before each page request, and mType keeps that value until
            // the next startExecuteRequest.
            if (mBook) {
                mType = 3;
            }
            // False when getRefDataUrl gives no URL, since nothing is sent then.
            return BaseListViewFragment.this.request(getRefDataUrl(page, pageSize), listener);
        }

        @Override
        protected void reload(T result) {
            processData(result);
        }

        @Override
        protected List<K> parse(T result) {
            // The subclass may replace mArrayList through setArrayListData, so the field is read
            // after the call, not the list created here.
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

    /** A book list pages on the exam server (request type 3). */
    protected void isBook(boolean isBook) {
        mBook = isBook;
    }

    protected void initArrayListData() {
        // Both lists are replaced, so an adapter built on the old mList will not show new rows.
        mList = new ArrayList<K>();
        mArrayList = new ArrayList<K>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mPullToRefreshListView must be assigned by now, for example in onCreateView.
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
        ListPager.complete(mPullToRefreshListView);
    }
}

/*
 * Abstract base for fragment activities that show a pull-to-refresh swipe-menu list of K items
 * built from results of type T. Subclasses implement addArrayListData to turn a result into items
 * and keep the list, adapter, item count and Pagination in the public fields, while onStart and
 * processData only pass through to the parent.
 */
package com.quatevik.vandalibnetwork.fragmentactivity;

import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.handmark.pulltorefresh.library.SwipeMenuListView.PullLoadArrayAdaper;
import com.quatevik.vandalibnetwork.utils.Pagination;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeMenuListViewforBookActivity<T,K> extends
        BaseFragmentActivity<T> {

    public PullToRefreshSwipeMenuListView mPullToRefreshListView;
    public List<K> mList;
    public PullLoadArrayAdaper<K> mPullLoadArrayAdaper;
    public ArrayList<K> mArrayList;

    public int mDataItemCount = 0;
    public Pagination mPage=new Pagination(mDataItemCount);

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void processData(T result) {
        super.processData(result);
    }

    protected abstract void addArrayListData(T result);

    protected void setDataItemCount(int dataItemCount) {
        mDataItemCount = dataItemCount;
    }

    protected void setArrayListData(ArrayList<K> list){
        mArrayList = list;
    }
}

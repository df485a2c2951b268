package com.quatevik.vandalibnetwork.utils;

/**
 * Page bookkeeping of the list screens. Pages are counted from 1 (0 = none loaded yet); a page
 * shorter than the page size (or an empty one, when the size is 0) is the last.
 */
public class Pagination {

    private int mPageSize;
    private int mCurrentPage;
    private boolean mHasMore;

    public Pagination(int pageSize) {
        mPageSize = pageSize;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public void reset() {
        mCurrentPage = 0;
        mHasMore = false;
    }

    public int getNextPage() {
        return mCurrentPage + 1;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    /** Records the next page as loaded with itemCount rows. */
    public void onPageLoaded(int itemCount) {
        if (itemCount > 0) {
            mCurrentPage++;
        }
        mHasMore = itemCount > 0 && itemCount >= mPageSize;
    }
}

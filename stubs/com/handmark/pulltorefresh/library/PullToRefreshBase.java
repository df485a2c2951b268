/*
 * Stand-in for PullToRefreshBase of the pull-to-refresh library (com.handmark.pulltorefresh), which
 * no registry serves; written from this app's calls. A vertical LinearLayout: an indicator line, the
 * refreshable list, an indicator line. A vertical drag past PULL_DP from the top of the list (or from
 * its end) fires the refresh listener; the indicator stays until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only these four modes exist in this stub. The library's MANUAL_REFRESH_ONLY has no
     * counterpart here, so a refresh without a pull comes only from setRefreshing().
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called for a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Tells a pull-down at the top from a pull-up at the end. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Finger travel (dp) a pull needs to start a refresh. */
    private static final int PULL_DP = 60;

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mDownX, mDownY;
    /** 1 while pulling from the start, -1 from the end, 0 otherwise. */
    private int mPull;
    private boolean mRefreshing;

    /**
     * Unlike the library, this stub does not read XML attributes such as ptrMode. The mode starts
     * as PULL_FROM_START and changes only through setMode.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 60dp of raw finger travel arms the refresh, whereas the library measures the
        // pull against the height of its header.
        mThreshold = (int) (PULL_DP * getResources().getDisplayMetrics().density);
        mHeader = indicator(context);
        mFooter = indicator(context);
        mRefreshableView = createRefreshableView(context);
        addView(mHeader);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter);
    }

    /** Builds the list this view wraps (called from the constructor). */
    protected abstract T createRefreshableView(Context context);

    /**
     * The indicators are plain text lines that appear and vanish, and the list never moves with
     * the finger. The library instead scrolls a header with an arrow or spinner into view.
     */
    private static TextView indicator(Context context) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        v.setPadding(0, pad, 0, pad);
        v.setVisibility(GONE);
        return v;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Starts a refresh from the top as a pull-down would, listener included. */
    public void setRefreshing() {
        if (!mRefreshing) {
            startRefresh(1);
        }
    }

    /** Ends a running refresh; does nothing when none runs. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mPull = 0;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        ((AbsListView) mRefreshableView).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        ((AbsListView) mRefreshableView).setOnItemClickListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0) {
                    mPull = pullDirection(ev);
                }
                return mPull != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0) {
                    mPull = pullDirection(ev);
                }
                if (mPull != 0) {
                    boolean armed = Math.abs(ev.getY() - mDownY) >= mThreshold;
                    show(mPull, armed ? "松开刷新" : mPull > 0 ? "下拉刷新" : "上拉加载");
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPull == 0) {
                    mPull = pullDirection(ev);
                }
                if (mPull != 0 && Math.abs(ev.getY() - mDownY) >= mThreshold) {
                    startRefresh(mPull);
                } else if (!mRefreshing) {
                    onRefreshComplete();
                }
                mPull = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!mRefreshing) {
                    onRefreshComplete();
                }
                mPull = 0;
                break;
        }
        return true;
    }

    private void down(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mPull = 0;
    }

    private int pullDirection(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (mRefreshing || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(ev.getX() - mDownX)) {
            return 0;
        }
        if (dy > 0 && mMode.permitsStart() && atStart()) {
            return 1;
        }
        if (dy < 0 && mMode.permitsEnd() && atEnd()) {
            return -1;
        }
        return 0;
    }

    private boolean atStart() {
        AbsListView list = (AbsListView) mRefreshableView;
        View first = list.getChildAt(0);
        return first == null
                || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
    }

    private boolean atEnd() {
        AbsListView list = (AbsListView) mRefreshableView;
        View last = list.getChildAt(list.getChildCount() - 1);
        return last == null || (list.getLastVisiblePosition() >= list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom());
    }

    private void show(int pull, String text) {
        TextView v = pull > 0 ? mHeader : mFooter;
        v.setText(text);
        v.setVisibility(VISIBLE);
    }

    private void startRefresh(int pull) {
        mRefreshing = true;
        show(pull, pull > 0 ? "正在刷新..." : "正在加载...");
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (pull > 0) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}

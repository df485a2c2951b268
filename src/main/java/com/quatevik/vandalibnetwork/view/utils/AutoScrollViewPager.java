package com.quatevik.vandalibnetwork.view.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that turns its pages by itself every interval. It pauses while touched and while
 * detached from the window.
 */
public class AutoScrollViewPager extends ViewPager {

    /** Border mode that jumps from the last page back to the first (and the reverse). */
    private static final int SLIDE_BORDER_MODE_CYCLE = 1;
    /** Direction towards higher pages; any other value scrolls towards lower pages. */
    private static final int DIRECTION_FORWARD = 4;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            schedule();
        }
    };
    private boolean mAutoScroll;
    private int mInterval;
    private int mStep = 1;
    private int mSlideBorderMode;
    private boolean mRoundTrip;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll(int intervalMillis) {
        mInterval = intervalMillis;
        mAutoScroll = true;
        schedule();
    }

    /** 1 cycles at the borders; other modes stop there, unless the pager makes round trips. */
    public void setSlideBorderMode(int slideBorderMode) {
        mSlideBorderMode = slideBorderMode;
    }

    /** At the first or last page the pager turns round instead of stopping or jumping. */
    public void setRoundTrip(boolean roundTrip) {
        mRoundTrip = roundTrip;
    }

    public void setDirection(int direction) {
        mStep = direction == DIRECTION_FORWARD ? 1 : -1;
    }

    private void schedule() {
        mHandler.removeCallbacks(mScroll);
        if (mAutoScroll) {
            mHandler.postDelayed(mScroll, mInterval);
        }
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + mStep;
        if (next < 0 || next >= count) {
            if (mRoundTrip) {
                mStep = -mStep;
                next = getCurrentItem() + mStep;
            } else if (mSlideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
                setCurrentItem(next < 0 ? count - 1 : 0, false);
                return;
            } else {
                return;
            }
        }
        setCurrentItem(next, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mScroll);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mScroll);
        super.onDetachedFromWindow();
    }
}

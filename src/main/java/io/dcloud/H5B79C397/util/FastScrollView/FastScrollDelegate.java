package io.dcloud.H5B79C397.util.FastScrollView;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * Places, draws and drags the fast-scroll thumb of a FastScrollWebView. The thumb's place follows
 * the page's scroll offset within its range; dragging it scrolls the page to the same fraction.
 * It hides again a while after the last scroll.
 */
public class FastScrollDelegate {

    private static final long HIDE_DELAY = 1500;
    /** Smallest thumb height, in dp, when the height follows the page length. */
    private static final int MIN_DYNAMIC_HEIGHT = 24;

    private final FastScrollWebView mView;
    private final float mDensity;
    private final Rect mThumbRect = new Rect();
    private Drawable mThumb;
    private boolean mDynamicHeight = true;
    private int mThumbWidth;
    private int mThumbHeight;
    private boolean mShown;
    private boolean mDragging;
    private int mDragOffset;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            mShown = false;
            mView.invalidate();
        }
    };

    FastScrollDelegate(FastScrollWebView view) {
        mView = view;
        mDensity = view.getResources().getDisplayMetrics().density;
        setThumbSize(8, 48);
    }

    public void setThumbDrawable(Drawable thumb) {
        mThumb = thumb;
        mView.invalidate();
    }

    /**
     * true: the thumb height follows the share of the page on screen; false: it keeps the height
     * given to setThumbSize.
     */
    public void setThumbDynamicHeight(boolean dynamicHeight) {
        mDynamicHeight = dynamicHeight;
        mView.invalidate();
    }

    /** Width and height of the thumb in dp. */
    public void setThumbSize(int widthDp, int heightDp) {
        mThumbWidth = (int) (widthDp * mDensity + 0.5f);
        mThumbHeight = (int) (heightDp * mDensity + 0.5f);
        mView.invalidate();
    }

    void onScrolled() {
        mShown = true;
        if (!mDragging) {
            mView.removeCallbacks(mHide);
            mView.postDelayed(mHide, HIDE_DELAY);
        }
    }

    void draw(Canvas canvas) {
        if ((!mShown && !mDragging) || !updateThumbRect()) {
            return;
        }
        // The canvas is in content coordinates; the thumb stays put on the visible view.
        canvas.save();
        canvas.translate(mView.getScrollX(), mView.getScrollY());
        mThumb.setBounds(mThumbRect);
        mThumb.draw(canvas);
        canvas.restore();
    }

    boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mShown && updateThumbRect() && mThumbRect.contains((int) event.getX(), y)) {
                    mDragging = true;
                    mDragOffset = y - mThumbRect.top;
                    mView.removeCallbacks(mHide);
                    if (mView.getParent() != null) {
                        mView.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    return false;
                }
                int track = mView.getHeight() - mThumbRect.height();
                int scrollable = mView.scrollRange() - mView.scrollExtent();
                if (track > 0 && scrollable > 0) {
                    int top = Math.max(0, Math.min(track, y - mDragOffset));
                    mView.scrollTo(mView.getScrollX(), (int) ((long) scrollable * top / track));
                }
                mView.invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                onScrolled();
                mView.invalidate();
                return true;
            default:
                return mDragging;
        }
    }

    /** Works out the thumb's place in view coordinates; false when there is nothing to show. */
    private boolean updateThumbRect() {
        int range = mView.scrollRange();
        int extent = mView.scrollExtent();
        int height = mView.getHeight();
        if (mThumb == null || range <= extent || height <= 0) {
            return false;
        }
        int thumbHeight = mThumbHeight;
        if (mDynamicHeight) {
            thumbHeight = Math.max((int) (MIN_DYNAMIC_HEIGHT * mDensity), (int) ((long) height * extent / range));
        }
        thumbHeight = Math.min(thumbHeight, height);
        int offset = Math.max(0, Math.min(range - extent, mView.scrollOffset()));
        int top = (int) ((long) (height - thumbHeight) * offset / (range - extent));
        int width = mView.getWidth();
        mThumbRect.set(width - mThumbWidth, top, width, top + thumbHeight);
        return true;
    }
}

package io.dcloud.H5B79C397.util.FastScrollView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView with a thumb on its right edge that shows while the page scrolls and can be dragged
 * to move through a long page quickly. The thumb is set up through getDelegate().
 */
public class FastScrollWebView extends WebView {

    private final FastScrollDelegate mDelegate = new FastScrollDelegate(this);

    public FastScrollWebView(Context context) {
        super(context);
    }

    public FastScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FastScrollDelegate getDelegate() {
        return mDelegate;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mDelegate.onScrolled();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        mDelegate.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDelegate.onTouchEvent(event) || super.onTouchEvent(event);
    }

    int scrollRange() {
        return computeVerticalScrollRange();
    }

    int scrollOffset() {
        return computeVerticalScrollOffset();
    }

    int scrollExtent() {
        return computeVerticalScrollExtent();
    }
}

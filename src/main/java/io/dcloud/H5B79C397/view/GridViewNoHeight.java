package io.dcloud.H5B79C397.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the height of all its items instead of a fixed one, for pages that scroll
 * as a whole.
 */
public class GridViewNoHeight extends GridView {

    public GridViewNoHeight(Context context) {
        super(context);
    }

    public GridViewNoHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewNoHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As tall as all its rows, so the enclosing ScrollView does the scrolling.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

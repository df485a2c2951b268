package io.dcloud.H5B79C397.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView for use inside a ScrollView: it shows all its groups and open children at
 * full height.
 */
public class ExpandableListView_ScrollView extends ExpandableListView {

    public ExpandableListView_ScrollView(Context context) {
        super(context);
    }

    public ExpandableListView_ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListView_ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As tall as all its rows, so the enclosing ScrollView does the scrolling.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

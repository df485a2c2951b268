/*
 * Stand-in for PullLoadArrayAdaper of the swipe-menu list in the pull-to-refresh library, which no
 * registry serves: an ArrayAdapter over the caller's own list (kept, not copied) whose rows may
 * refuse the swipe (SwipeMenuListView asks it).
 */
package com.handmark.pulltorefresh.library.SwipeMenuListView;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class PullLoadArrayAdaper<T> extends ArrayAdapter<T> {

    public PullLoadArrayAdaper(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    /** Whether the row at this position opens its menu when swiped. */
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}

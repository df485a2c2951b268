/*
 * Stand-in for BaseSwipListAdapter of the swipe-menu list in the pull-to-refresh library, which no
 * registry serves: a BaseAdapter whose rows may refuse the swipe (SwipeMenuListView asks it).
 */
package com.handmark.pulltorefresh.library.SwipeMenuListView;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

    /** Whether the row at this position opens its menu when swiped. */
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}

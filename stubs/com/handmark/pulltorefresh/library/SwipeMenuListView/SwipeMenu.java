/*
 * Stand-in for SwipeMenu of the swipe-menu list in the pull-to-refresh library, which no registry
 * serves: the items that a SwipeMenuCreator puts behind one row, for the row's view type.
 */
package com.handmark.pulltorefresh.library.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final int mViewType;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    SwipeMenu(int viewType) {
        mViewType = viewType;
    }

    public int getViewType() {
        return mViewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}

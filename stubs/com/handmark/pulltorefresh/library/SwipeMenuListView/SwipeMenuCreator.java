/*
 * Stand-in for SwipeMenuCreator of the swipe-menu list in the pull-to-refresh library, which no
 * registry serves: fills the menu of a row; SwipeMenuListView calls it once per new row view.
 */
package com.handmark.pulltorefresh.library.SwipeMenuListView;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

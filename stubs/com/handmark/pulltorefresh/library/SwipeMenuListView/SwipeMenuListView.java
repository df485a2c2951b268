/*
 * Stand-in for SwipeMenuListView of the swipe-menu list in the pull-to-refresh library, which no
 * registry serves; written from this app's calls. A ListView that puts each row of the adapter
 * beside the menu its SwipeMenuCreator built for the row's view type. Dragging a row left past the
 * touch slop slides it over its menu (open once more than half the menu shows on release, unless
 * the adapter's getSwipEnableByPosition says no); a tap on a menu item calls the
 * OnMenuItemClickListener with the row's adapter position and the item's index, and the menu
 * closes unless the listener returns true.
 */
package com.handmark.pulltorefresh.library.SwipeMenuListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * Unlike the library, rows here swipe only to the left, with no setting for the direction. They
 * open or close at once, without the library's scrolling animation or its open and close
 * interpolators.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private final int mTouchSlop;
    private MenuAdapter mMenuAdapter;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private OnMenuStateChangeListener mOnMenuStateChangeListener;
    private float mDownX, mDownY;
    /** The row under the finger while it may still be swiped, else null. */
    private Row mTouchRow;
    private Row mOpenRow;
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        mOnMenuStateChangeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mOpenRow = null;
        mMenuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(mMenuAdapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipe(ev) || super.onTouchEvent(ev);
    }

    /** Follows a horizontal drag on a row; true while the drag is a swipe (the list keeps out). */
    private boolean swipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                int position = pointToPosition((int) mDownX, (int) mDownY);
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                mTouchRow = child instanceof Row ? (Row) child : null;
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    setMenuOpen(mOpenRow, false);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (!mSwiping && mTouchRow != null) {
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) >= Math.abs(dx)) {
                        mTouchRow = null;
                    } else if (Math.abs(dx) > mTouchSlop && mTouchRow.menuWidth() > 0
                            && mMenuAdapter.swipeEnabled(mTouchRow.mPosition)) {
                        mSwiping = true;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.onSwipeStart(mTouchRow.mPosition);
                        }
                    }
                }
                if (mSwiping) {
                    mTouchRow.slide(dx);
                }
                return mSwiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mSwiping) {
                    return false;
                }
                mSwiping = false;
                Row row = mTouchRow;
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSwipeEnd(row.mPosition);
                }
                // The library also opens a menu on a quick fling. Here only the distance counts,
                // so a short, fast swipe leaves the menu closed.
                setMenuOpen(row, ev.getActionMasked() == MotionEvent.ACTION_UP
                        && -row.mContent.getTranslationX() > row.menuWidth() / 2f);
                return true;
        }
        return false;
    }

    private void setMenuOpen(Row row, boolean open) {
        boolean was = row.mOpen;
        row.setOpen(open);
        if (open) {
            mOpenRow = row;
        } else if (mOpenRow == row) {
            mOpenRow = null;
        }
        if (was != open && mOnMenuStateChangeListener != null) {
            if (open) {
                mOnMenuStateChangeListener.onMenuOpen(row.mPosition);
            } else {
                mOnMenuStateChangeListener.onMenuClose(row.mPosition);
            }
        }
    }

    /** Wraps the caller's adapter: each row is the caller's view in a Row with its menu. */
    private class MenuAdapter extends BaseAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        boolean swipeEnabled(int position) {
            if (mAdapter instanceof BaseSwipListAdapter) {
                return ((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position);
            }
            if (mAdapter instanceof PullLoadArrayAdaper) {
                return ((PullLoadArrayAdaper<?>) mAdapter).getSwipEnableByPosition(position);
            }
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            row.setContent(mAdapter.getView(position, row.mContent, row));
            int type = mAdapter.getItemViewType(position);
            if (mMenuCreator != null && (row.mMenu == null || row.mMenu.getViewType() != type)) {
                SwipeMenu menu = new SwipeMenu(type);
                mMenuCreator.create(menu);
                row.setMenu(menu);
            }
            row.mPosition = position;
            if (mOpenRow == row) {
                mOpenRow = null;
            }
            row.setOpen(false);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }

    /** A row: the menu items at the right edge, the caller's view above them, slid left to open. */
    private class Row extends FrameLayout {

        private final LinearLayout mMenuView;
        private View mContent;
        private SwipeMenu mMenu;
        private int mPosition;
        private boolean mOpen;

        Row(Context context) {
            super(context);
            mMenuView = new LinearLayout(context);
            mMenuView.setVisibility(INVISIBLE);
            addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    Gravity.END));
        }

        void setContent(View content) {
            if (content == mContent) {
                return;
            }
            if (mContent != null) {
                removeView(mContent);
            }
            mContent = content;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void setMenu(SwipeMenu menu) {
            mMenu = menu;
            mMenuView.removeAllViews();
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                // Each item becomes a TextView with only a title, size, colour and background. The
                // library's items can also carry an icon, which this stub cannot show.
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setText(item.getTitle());
                view.setTextSize(item.getTitleSize());
                view.setTextColor(item.getTitleColor());
                view.setBackground(item.getBackground());
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMenuItemClickListener == null
                                || !mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index)) {
                            setMenuOpen(Row.this, false);
                        }
                    }
                });
                mMenuView.addView(view, new LinearLayout.LayoutParams(item.getWidth(),
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }

        int menuWidth() {
            int width = 0;
            if (mMenu != null) {
                for (SwipeMenuItem item : mMenu.getMenuItems()) {
                    width += item.getWidth();
                }
            }
            return width;
        }

        /** Moves the caller's view by dx from where the drag began, within [-menu width, 0]. */
        void slide(float dx) {
            float x = Math.max(-menuWidth(), Math.min(0, (mOpen ? -menuWidth() : 0) + dx));
            mContent.setTranslationX(x);
            mMenuView.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
        }

        void setOpen(boolean open) {
            mOpen = open;
            if (mContent != null) {
                mContent.setTranslationX(open ? -menuWidth() : 0);
            }
            mMenuView.setVisibility(open ? VISIBLE : INVISIBLE);
        }
    }
}

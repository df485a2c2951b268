/*
 * Shows each AllDetailData.Data value as a titled row coloured by the current theme. getView
 * recycles rows through an InfoViewHold kept in the view tag. On every bind it reapplies the
 * theme's background and text colours before setting the title and a tag.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.AllDetailData;
import io.dcloud.H5B79C397.util.ThemeManager;

import java.util.List;

public class AllDetail_ListViewAdapter extends BaseAdapter {

    public int res;
    public Context mContext;
    public List<AllDetailData.Data> mList;
    public int mFlag;

    public AllDetail_ListViewAdapter(Context context, int res, List<AllDetailData.Data> list, int flag) {
        this.mContext = context;
        this.mList = list;
        this.res = res;
        this.mFlag = flag;
    }

    public class InfoViewHold {

        private TextView title;
        private LinearLayout mLinearLayout;

        public InfoViewHold(View view) {
            title = (TextView) view.findViewById(R.id.title);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.layout);

        }
    }

    @Override
    public int getCount() {

        // A null list reports zero rows instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {

        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        final InfoViewHold mInfoViewHold;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(res, null);
            mInfoViewHold = new InfoViewHold(view);
            view.setTag(mInfoViewHold);
        } else {
            mInfoViewHold = (InfoViewHold) view.getTag();
        }
        // Theme resources are looked up on every bind rather than once when the holder is created,
        // so recycled rows follow a theme change the next time the list redraws.
        mInfoViewHold.mLinearLayout.setBackgroundResource(ThemeManager
                .getCurrentThemeRes(mContext, R.color.backgroundColor));
        mInfoViewHold.title.setTextColor(mContext.getResources().getColor(
                ThemeManager.getCurrentThemeRes(mContext, R.color.textColor)));
        // Concatenating with "" turns the value into text whatever its type, and prints "null" for
        // a null value.
        mInfoViewHold.title.setText(mList.get(position).value + "");

        // The tag joins the item's id and the position with no separator, so id 12 at position 3
        // gives "123", the same as id 1 at position 23.
        mInfoViewHold.title.setTag(mList.get(position).id + "" + position);

        return view;
    }

}

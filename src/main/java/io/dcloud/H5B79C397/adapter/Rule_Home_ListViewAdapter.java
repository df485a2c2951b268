/*
 * Shows a flat list of Rule_HomeData items, each row inflated from the layout id passed to the
 * constructor and filled with a title and a star rating. Tapping a row opens Rule_SearchActivity
 * with that item's id, its title and a flag of 1 as intent extras. Rows are recycled through a
 * holder kept in the view tag.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Rule_SearchActivity;
import io.dcloud.H5B79C397.pojo.Rule_HomeData;

import java.util.List;

public class Rule_Home_ListViewAdapter extends BaseAdapter {
    public Context mContext;
    public List<Rule_HomeData> mList;
    /**
     * Layout resource inflated for every new row; it must contain views with the ids title and
     * rating.
     */
    public int res;

    public Rule_Home_ListViewAdapter(Context context, int res, List<Rule_HomeData> list) {
        mContext = context;
        mList = list;
        this.res = res;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InfoViewHold holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(res, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHold) convertView.getTag();
        }
        holder.title.setText(mList.get(position).getTitle().toString());
        // intValue drops any fractional part before the rating is set, so the bar shows whole
        // stars; a value of 3.7 would show 3.
        holder.ratingBar.setRating(mList.get(position).getNumber().intValue());
        // A new listener is set on every bind, so a recycled row opens the item now at this
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is appended to an empty string so it travels as a String extra.
                mContext.startActivity(new Intent(mContext, Rule_SearchActivity.class)
                        .putExtra("spt", mList.get(position).getId()+"")
                        .putExtra("flag", 1)
                        .putExtra("title", mList.get(position).getTitle().toString()));
            }
        });
        return convertView;
    }


    public class InfoViewHold {
        private TextView title;
        private RatingBar ratingBar;

        public InfoViewHold(View view) {
            title = (TextView) view.findViewById(R.id.title);
            ratingBar = (RatingBar) view.findViewById(R.id.rating);

        }

    }

}

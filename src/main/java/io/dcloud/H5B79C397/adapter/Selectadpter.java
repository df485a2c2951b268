/*
 * Shows a list of strings, one per row, in the adpter_select layout, writing the string at each
 * position into the row's txt view.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;

import java.util.ArrayList;
import java.util.List;

public class Selectadpter extends BaseAdapter {
	private List<String> mList = new ArrayList<>();
	private Context mContext;

	public Selectadpter(Context context, List<String> list,int index) {
		mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Returns the position itself rather than the string, so callers of getItem receive an Integer
	 * and must read the list for the text.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		InfoViewHold holder = null;
		// A holder is inflated and cached only for new rows; recycled rows reuse the tagged
		// holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adpter_select, null);
            holder = new InfoViewHold(convertView);
			convertView.setTag(holder);
		} else {
			holder = (InfoViewHold) convertView.getTag();
		}
		holder.title.setText(mList.get(position));

		return convertView;
	}


	public class InfoViewHold {
		private TextView time,title;

		/**
		 * Both txt and time are looked up here, but getView writes only to title.
		 */
		public InfoViewHold(View view) {
			title = (TextView) view.findViewById(R.id.txt);
			time = (TextView) view.findViewById(R.id.time);
        }

    }

}

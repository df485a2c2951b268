/*
 * Fills cells with Rule_Fragment_Data titles, one text view per cell, using the
 * judge_territory_gv_item layout. Tapping a cell opens Rule_SearchActivity with flag 3, the title,
 * and the item's id as a String under kind29Id.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Rule_SearchActivity;
import io.dcloud.H5B79C397.pojo.Rule_Fragment_Data;

import java.util.List;

public class Rule_SearchPartmentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Rule_Fragment_Data> titles; // 指定listitem的标题
	private Context context;

	public Rule_SearchPartmentAdapter(Context context, List<Rule_Fragment_Data> titles) {
		// The inflater is obtained once here and reused for every new cell.
		this.inflater = LayoutInflater.from(context);
		this.titles = titles;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.titles.size();
	}

	@Override
	public Object getItem(int position) {
		return this.titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A holder is built on every call, but it is only kept when a new view is inflated; for a
		// recycled view it is replaced by the holder from the tag.
		InViewHolder holder = new InViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.judge_territory_gv_item, null);
			holder.titles = (TextView) convertView.findViewById(R.id.gv_txt);
			convertView.setTag(holder);
		} else {
			holder = (InViewHolder) convertView.getTag();
		}
		holder.titles.setText(titles.get(position).getTitle());
		// The listener is reattached on every bind so it reads the item at the current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, Rule_SearchActivity.class)
						.putExtra("flag",3)
						.putExtra("title",titles.get(position).getTitle())
						.putExtra("kind29Id",titles.get(position).getId()+""));

			}
		});
		return convertView;
	}

	class InViewHolder {
		private TextView titles;
	}
}

/*
 * Shows a list of strings, one row per string, using the fragment_increachange layout. Each string
 * is written into the txt view; the holder also looks up a time view, but only txt is set when a
 * row is bound.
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

public class InrceafragmentAdapter extends BaseAdapter{
	private List<String> mList=new ArrayList<String>();
	private Context mContext;
	public InrceafragmentAdapter(Context context, List<String> list,int totle)
	{
		mContext=context;
		mList=list;
	}
	@Override
	public int getCount() 
	{
		return mList.size();
	}
	@Override
	public Object getItem(int position)
	{
		// Returns the position boxed as an Integer, not the string, so a caller who wants the text
		// must index the list itself.
		return position;
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		InfoViewHold viewHold;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_increachange, null);
			viewHold = new InfoViewHold(convertView);
			convertView.setTag(viewHold);
		} else {
			viewHold = (InfoViewHold) convertView.getTag();
		}
		// Set on every bind so that a recycled row shows the string for its current position.
		viewHold.title.setText(mList.get(position));
		return convertView;
	}
	
	public class InfoViewHold {
		private TextView title,time;
		public InfoViewHold(View view) 
		{
			title = (TextView) view.findViewById(R.id.txt);
			time = (TextView) view.findViewById(R.id.time);
		}
	}
}

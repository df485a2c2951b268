/*
 * Shows category buttons for legal documents or contract templates and opens the matching search
 * screen on tap. mFlag 0 opens Legal_Instrument_SearchActivity, 1 opens Contract_SearchActivity,
 * and any other value makes taps do nothing. Both targets get flag 1, the item's id as ownAreaId
 * and the classfy value passed to the constructor.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Contract_SearchActivity;
import io.dcloud.H5B79C397.activity.Legal_Instrument_SearchActivity;
import io.dcloud.H5B79C397.pojo.Legal_InstrumentData;

import java.util.List;

public class Instrument_Contract_HomeAdapter extends BaseAdapter {

	private Context mContext;
	private List<Legal_InstrumentData.objs> data;
	private int res;
	private int mFlag; //mFlag = 0 表示法律文书 ,1 表示合同范本
	private int mCount;
	private int mClassfy;
	
	public Instrument_Contract_HomeAdapter(Context context,int res,List<Legal_InstrumentData.objs> data,int flag,int count,int classfy)
	{
		this.mContext=context;
		this.res=res;
		this.data=data;
		mFlag=flag;
		mCount=count;
		mClassfy=classfy;
	}
	
	@Override
	public int getCount() {
		// A null list gives 0 rows. Otherwise mCount leaves entries off the end: with 10 items and
		// mCount 3 the count is 7, so only positions 0 to 6 are shown.
		int count = 0;
		if (mCount == 0)
		{
			count = data != null ? data.size() : 0;
		} else
		{
			count = data != null ? data.size() - mCount : 0;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Ignores mCount and needs a non-null list.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView , ViewGroup parent) {
		InfoViewHold viewHold;
        if(convertView==null){
        	convertView = LayoutInflater.from(mContext).inflate(res, null);
        	viewHold = new InfoViewHold(convertView);
           convertView.setTag(viewHold);
       }else{
           viewHold = (InfoViewHold)convertView.getTag();
       }
        viewHold.btn_name.setText(data.get(position).name);
		// Set on every bind with the final position captured, so a recycled button opens the item
		// it now shows.
		viewHold.btn_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//法律文书
				if (mFlag == 0)
				{
					// Appending "" turns the numeric id into a String extra.
					mContext.startActivity(new Intent(mContext,Legal_Instrument_SearchActivity.class).putExtra("flag",1).putExtra("ownAreaId",data.get(position).id+"").putExtra("classfy",mClassfy));
				}
				
				//合同范本
				else if(mFlag == 1)
				{
					mContext.startActivity(new Intent(mContext,Contract_SearchActivity.class).putExtra("flag",1).putExtra("ownAreaId",data.get(position).id+"")
					  .putExtra("classfy",mClassfy));
				}
			}
		});
		return convertView;
	}
	public class InfoViewHold {
		private Button btn_name;
		public InfoViewHold(View view) {
			btn_name = (Button) view.findViewById(R.id.legal_gv_btn);
		}

	}
	
}

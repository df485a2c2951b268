/*
 * Lists search suggestions. Tapping one while the popup is showing fills the keyword box held by
 * InitSqliteForGridView, calls its AddData, closes the popup and opens Judge_SearchActivity. Rows
 * with id 0 are drawn on home_search_bg and ignore taps. The first constructor leaves the popup
 * null, so in that mode taps do nothing.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Judge_SearchActivity;
import io.dcloud.H5B79C397.pojo.Search_ListViewData;
import io.dcloud.H5B79C397.util.InitSqliteForGridView;

import java.util.List;

public class Judge_SearchListViewAdapter extends BaseAdapter{
	private Context mContext;
	private List<Search_ListViewData.objs> data;
	private int res;
	private InitSqliteForGridView mInitGridView;
	private PopupWindow mPopupWindow;
	
	public Judge_SearchListViewAdapter(Context context,int res,List<Search_ListViewData.objs> data,InitSqliteForGridView initKeywords)
	{
		this.mContext=context;
		this.res=res;
		this.data=data;
		mInitGridView=initKeywords;
	}
	
	public Judge_SearchListViewAdapter(Context context,int res,List<Search_ListViewData.objs> data,PopupWindow popupWindow,InitSqliteForGridView initKeywords)
	{
		this.mContext=context;
		this.res=res;
		this.data=data;
		mPopupWindow=popupWindow;
		mInitGridView=initKeywords;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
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
        viewHold.txt_name.setText(data.get(position).name);
      
        // Both branches set the background and clickability because a recycled row may carry the
        // other state.
        if(data.get(position).id==0)
        {
        	  viewHold.ly.setBackgroundResource(R.color.home_search_bg);
        	  viewHold.ly.setClickable(false);
        }else
        {
        	viewHold.ly.setBackgroundResource(R.color.white);
        	viewHold.ly.setClickable(true);
        }
        
        // setOnClickListener makes a view clickable again, which undoes the setClickable(false)
        // above, so the id check inside the handler is what keeps id-0 rows from reacting.
        viewHold.ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(data.get(position).id!=0)
				{
					if(mPopupWindow!=null && mPopupWindow.isShowing())
					{
						// The edit text is filled before AddData runs and before the popup is
						// dismissed.
						mInitGridView.mEditText.setText(data.get(position).name);
						mInitGridView.AddData();
						mPopupWindow.dismiss();
						
						Bundle bundle=new Bundle();
						// The key is the item's type turned into a String by concatenation, and
						// the value is its name. flag 1 is added, and the whole bundle goes under
						// the "data" extra.
						bundle.putString(data.get(position).type+"",data.get(position).name);
						bundle.putInt("flag", 1);
						 mContext.startActivity(new Intent(mContext,Judge_SearchActivity.class).putExtra("data", bundle));
					}
				}
			}
		});
		return convertView;
	}
	
	public class InfoViewHold {
		private TextView txt_name;//名称
		private LinearLayout ly;//列表项布局
		
		public InfoViewHold(View view) {
			txt_name = (TextView) view.findViewById(R.id.lv_txt);
			ly=(LinearLayout) view.findViewById(R.id.ly);
		}

	}
}

/*
 * Shows each EmphasisStatuteData.Data item as a row of title and release time, and opens
 * EmphasisStatute_DetailActivity for that item when the row is tapped. Rows come from the layout
 * id passed to the constructor and are reused through an InfoViewHold kept in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.EmphasisStatute_DetailActivity;
import io.dcloud.H5B79C397.pojo_book.EmphasisStatuteData;

import java.util.List;

public class EmphasisStatuteAdapter extends PullLoadArrayAdaper<EmphasisStatuteData.Data>{
	private Context mContext;
	private int res;
    private int  mFlag;
	public EmphasisStatuteAdapter(Context mContext, int res,List<EmphasisStatuteData.Data> list, int flag) {
		super(mContext,res,list);
		this.mContext=mContext;
		this.res=res;
        this.mFlag=flag;
	}
	/**
	 * Caches the title and time views of one inflated row; it is created once per new row view and
	 * read back from the tag when the row is reused.
	 */
	public class InfoViewHold {
		public InfoViewHold(View view) {
			txt_title=(TextView)view.findViewById(R.id.title);
			txt_time=(TextView)view.findViewById(R.id.time);
		}
		private TextView txt_title,txt_time;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final EmphasisStatuteData.Data data = getItem(position);
		
		InfoViewHold infoViewHold=null;
		if (convertView == null) {
			convertView=LayoutInflater.from(mContext).inflate(res, null);
			infoViewHold= new InfoViewHold(convertView);
			convertView.setTag(infoViewHold);
		}else{
			infoViewHold=(InfoViewHold) convertView.getTag();
		}
		infoViewHold.txt_title.setText(data.title);
		infoViewHold.txt_time.setText(data.releaseTimeToString);
        // The listener is replaced on every bind, so a recycled row opens the item now at its
        // position, which the listener captures through the final data.
        convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("aaaserwe--"+data.collection);
					// The detail screen gets the item's fields as extras under these keys, with
					// the collection value passed under "collect".
					mContext.startActivity(new Intent(mContext, EmphasisStatute_DetailActivity.class)
                            .putExtra("id", data.id)
                            .putExtra("department", data.department)
                            .putExtra("time", data.releaseTimeToString)
                            .putExtra("documentNumber", data.documentNumber)
                            .putExtra("title", data.title)
							.putExtra("kType",data.kType)
                            .putExtra("collect",data.collection));
				}
			});
		return convertView;
	}

}

/*
 * Binds a list of search-history entries to buttons and turns a tap into a new search screen. Each
 * entry is a Map whose "content" value is both the button label and the search text. mflag is set
 * once in the constructor and decides which search activity a tap starts and which extras it
 * carries. getView reuses rows through an InfoViewHold kept in the view's tag, and setViewText
 * sets the label and click listener again on every call. Flag 2 alone also reads an "_id" entry
 * and sends it as the area id.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Contract_SearchActivity;
import io.dcloud.H5B79C397.activity.GuideCase_SearchActivity;
import io.dcloud.H5B79C397.activity.Judge_SearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_City_SearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_Direct_SearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_Information_SearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_Laws_SearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_Patent_SearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_Patent_SumSearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_Staff_SearchActivity;
import io.dcloud.H5B79C397.activity.Laws_SearchActivity;
import io.dcloud.H5B79C397.activity.Legal_Instrument_SearchActivity;
import io.dcloud.H5B79C397.activity.Rule_SearchActivity;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class HistoryAdapter extends BaseAdapter{

	public Context mContext;
	public List mList;
	/**
	 * Layout inflated for each row; it must contain a Button with id gv_btn, because InfoViewHold
	 * casts that view to Button.
	 */
	public int res;
	public EditText mEditText;
	/**
	 * Flags 2 to 13 are handled in setViewText. Any other value still shows the label, but a tap
	 * matches no branch and starts nothing.
	 */
	private int mflag=0;
	/**
	 * Only the first constructor sets these, and only the flag-2 branch reads them; with the
	 * second constructor they stay empty strings.
	 */
	private String mtype="",mtitle="";

	//按钮的历史记录
	public HistoryAdapter(Context context, int res, List list, int flag, String type, String title)
	{
		mContext = context;
		mList = list;
		this.res=res;
		mflag=flag;
		mtype=type;
		mtitle=title;
	}
	
	
	//文字的历史记录
	public HistoryAdapter(Context context, int res, List mlist, EditText editText,int flag)
	{
		mContext = context;
		mList = mlist;
		this.res=res;
		mEditText = editText;
		mflag=flag;
	}	
	
	@Override
	public int getCount() {
		// mList must not be null, or getCount throws NullPointerException.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when entries are added to or removed from the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoViewHold viewHold;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(res, null);
			viewHold = new InfoViewHold(convertView);
			// Keeping the holder in the tag lets a recycled row skip findViewById.
			convertView.setTag(viewHold);
		} else {
			viewHold = (InfoViewHold) convertView.getTag();
		}
		
		// This runs for fresh and recycled rows alike, so the listener is replaced each time;
		// without it a recycled button would launch the previous entry's search.
		setViewText(viewHold,position);
		return convertView;
	}

	private void setViewText(InfoViewHold viewHold,final int position) {
		// Each element must be a Map with a non-null "content" value; otherwise the cast throws
		// ClassCastException or toString throws NullPointerException.
		Map map=(Map) mList.get(position);
		// Declared final so the anonymous listener can capture it; a tap uses the text as it was
		// when the row was bound.
		final String text=map.get("content").toString();
		if(mflag==2)//人员条件搜索
		{
		    // Only this branch needs "_id"; a missing one throws NullPointerException while the
		    // row is bound.
		    final String Areaid=map.get("_id").toString();
			viewHold.txt_name.setText(text);
			viewHold.txt_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 // The flag extra is the literal 2 and year is always empty; title and type
					 // come from the constructor.
					 mContext.startActivity(new Intent(mContext,LawTool_Staff_SearchActivity.class).putExtra("proId", Areaid).putExtra("year","").putExtra("title",mtitle).putExtra("type", mtype)
							 .putExtra("flag",2));
				}
			});
		}else
		{
			viewHold.txt_name.setText(text);
			viewHold.txt_name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// mflag is fixed for the adapter's lifetime, so at most one of these branches
					// runs per click. Flags 3 to 9 pass the text as typed.
					if(mflag==3)//指导性案例
					 mContext.startActivity(new Intent(mContext,GuideCase_SearchActivity.class).putExtra("keyword", text).putExtra("title","指导性案例全库")
					   .putExtra("searchkey", "title").putExtra("flag", 2).putExtra("lawdbId","").putExtra("kind",""));
					
					if(mflag==4)//法律文书
						 mContext.startActivity(new Intent(mContext,Legal_Instrument_SearchActivity.class).putExtra("flag",2).putExtra("ownAreaId","")
								 .putExtra("parentId","").putExtra("classfy", "").putExtra("searchkey", "").putExtra("keyword",text));
					
					if(mflag==5)//合同范本
						 mContext.startActivity(new Intent(mContext,Contract_SearchActivity.class).putExtra("flag",2).putExtra("ownAreaId","")
								 .putExtra("parentId","").putExtra("classfy","").putExtra("searchkey","")
								 .putExtra("keyword",text));
					
					if(mflag==6)//裁判文书
					{
						 Bundle bundle=new Bundle();
						 bundle.putString("keyword", text);
						 bundle.putString("kind1Id", "");
						 // This search is the only one here that sends flag 1. Every other filter
						 // is an empty string, so the keyword is the only value that is filled in.
						 bundle.putInt("flag",1);
						 bundle.putString("startDate", "");
						 bundle.putString("endDate", "");
						 bundle.putString("caseNumber", "");
						 bundle.putString("proxyLawOffice", "");
						 bundle.putString("proxyLawyer", "");
						 bundle.putString("arbitrateCommitee", "");
						 bundle.putString("arbitrater", "");
						 bundle.putString("anyou", "");
						 bundle.putString("searchkey", "");
						 bundle.putString("people", "");
					 // The whole set of search values travels as one Bundle under the "data"
					 // extra, not as separate extras.
					 mContext.startActivity(new Intent(mContext,Judge_SearchActivity.class).putExtra("data", bundle));
					}
					
					if(mflag==7)//法律法规
						 mContext.startActivity(new Intent(mContext,Laws_SearchActivity.class).putExtra("keyword",text).putExtra("id","")
								 .putExtra("title","法律法规全库").putExtra("flag",3).putExtra("department", "").
								 putExtra("startDate", "").putExtra("endDate","").putExtra("searchkey",""));
					
					if(mflag==8)
					{
						// The name goes as typed; LawTool_Information_SearchActivity encodes it.
						Bundle bundle=new Bundle();
						bundle.putInt("key", 2);
						// The static LawTool_City_SearchActivity.mFlag is read when the button is
						// tapped, not when the adapter is built, so it takes whatever value that
						// field holds at that moment.
						bundle.putInt("flag",LawTool_City_SearchActivity.mFlag);
						bundle.putString("proId","");
						bundle.putString("cityId","");
						bundle.putString("name",text);
						 mContext.startActivity(new Intent(mContext,LawTool_Information_SearchActivity.class).putExtra("data",bundle));
					}
					
					if(mflag==9)//律师业务指引
						 mContext.startActivity(new Intent(mContext,LawTool_Direct_SearchActivity.class).putExtra("businessId","")
							.putExtra("proId","").putExtra("title","律师业务指引")
							.putExtra("flag", 2).putExtra("name",text));
					
					if(mflag==10)
					{
						// Declared outside the try so that the startActivity after the catch can
						// still reach it.
						Bundle bundle=null;
						try {
							bundle=new Bundle();
							bundle.putInt("flag",2);
							bundle.putString("k1Id","");
							bundle.putString("k2Id","");
							bundle.putString("searchKey", "");
							// Unlike flags 3 to 9, the name is URL-encoded here. If encoding
							// throws, the stack trace is printed and the bundle is still sent,
							// without a "name" entry.
							bundle.putString("name",ExtUtils.toURLEncoder(text));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						 mContext.startActivity(new Intent(mContext,LawTool_Laws_SearchActivity.class).putExtra("data",bundle));
					}
					
					if(mflag==11)
					{
						Bundle bundle=new Bundle();
						// The static LawTool_Patent_SumSearchActivity.mflag is read at tap time.
						// Flags 11 and 12 build the same bundle.
						bundle.putInt("flag",LawTool_Patent_SumSearchActivity.mflag);
						bundle.putString("k1Id","");
						bundle.putString("k2Id","");
						bundle.putString("name",text);
						mContext.startActivity(new Intent(mContext,LawTool_Patent_SearchActivity.class).putExtra("data",bundle));
					}
					if(mflag==12)
					{
						Bundle bundle=new Bundle();
						bundle.putInt("flag",LawTool_Patent_SumSearchActivity.mflag);
						bundle.putString("k1Id","");
						bundle.putString("k2Id","");
						bundle.putString("name",text);
						mContext.startActivity(new Intent(mContext,LawTool_Patent_SearchActivity.class).putExtra("data",bundle));
					}
					
					if(mflag==13)
					{
						try {
							// The keyword is URL-encoded. Unlike flag 10, startActivity sits
							// inside the try, so a failed encoding opens no screen at all.
							mContext.startActivity(new Intent(mContext,Rule_SearchActivity.class).putExtra("flag", 2).putExtra("title", "审判规则精选库").putExtra("kind1Id","")
									 .putExtra("zdxId","").putExtra("searchkey","title")
									 .putExtra("keyword",ExtUtils.toURLEncoder(text))
									 .putExtra("sDate","").putExtra("eDate",""));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	public class InfoViewHold {

		/**
		 * 历史记录
		 */
		private Button txt_name;

		public InfoViewHold(View view) {
			txt_name = (Button) view.findViewById(R.id.gv_btn);
		}

	}


	
}

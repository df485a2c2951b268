/*
 * Shows a three-row summary of the user's collections, with one count per row. The base class
 * sends the request built from getRequestUrl and getParamMap and parses the response into
 * CollecttionlData. It then calls processData, which turns the exam, think and law counts into an
 * int array for the inner adapter. The adapter labels each row from its fixed Title array by
 * position. Tapping a row opens one of three list screens, passing the label and the position.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.CollecttionlData;

import java.util.Map;

public class MySelf_CollectionActivity extends BaseFragmentActivity<CollecttionlData> implements View.OnClickListener{

	private LinearLayout mLinearLayoutBack;
	private ListView mListView;
	private Dialog dialog;
	private adapter mAdapter;
	private Context mContext = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_collection);
		// Both processData and errorData dismiss the loading dialog shown just below.
		startExecuteRequest(0, 3);
		dialog=QuatevikAlert.createLoadingDialogforBook(mContext, "");
		dialog.show();
		initView();
	}
	private void initView() {
		mListView=(ListView) findViewById(R.id.listview);
		mLinearLayoutBack=(LinearLayout) findViewById(R.id.layout_back);
		mLinearLayoutBack.setOnClickListener(this);
	}
	@Override
	protected String getRequestUrl() {
		System.out.println("wangzhi---http://192.168.0.112:8082/mobile_law/base/getCollectionByType.do");
		return "http://192.168.0.112:8082/mobile_law/base/getCollectionByType.do";
	}

	
	@Override
	protected Map<String, String> getParamMap() {
		// No parameter map is supplied for this request.
		return null;
	}

	@Override
	protected Class<CollecttionlData> getResponseDataClass() {
		

		return CollecttionlData.class;
	}

	@Override
	protected void processData(CollecttionlData data) {
		super.processData(data);
		// A null response leaves the loading dialog showing and the list without an adapter.
		if(data!=null){
			dialog.dismiss();
			// Positions matter: the counts are placed in the same order as the three labels in the
			// adapter's Title array, so each count lines up with its label and click route.
			int[] Title={data.data.exam,data.data.think,data.data.law};
			mAdapter=new adapter(this, Title);
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			
		}
		
	}

	@Override
	protected void errorData(VolleyError error) {
		super.errorData(error);
		System.out.println("eee--"+error);
		dialog.dismiss();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			finish();
			break;

		default:
			break;
		}
		
	}
	/**
	 * One row per entry of mTitle, labelled from Title by the same index; mTitle must have at most
	 * three entries or the Title lookups go out of bounds.
	 */
	public class adapter extends BaseAdapter{
		private Context mContext;
		private String[] Title={"法考试题","法考概念","重要法条"};
		private int []mTitle;
		public adapter(Context mContext, int[] mTitle) {
			super();
			this.mContext = mContext;
			this.mTitle = mTitle;
		}

		@Override
		public int getCount() {
			return mTitle.length;
		}

		@Override
		public Object getItem(int position) {
			return mTitle[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call; convertView is not reused.
			View mView=LayoutInflater.from(mContext).inflate(R.layout.layout_myself_collection_lv_item, null);
			HoldView mHoldView=new HoldView(mView);
			mView.setTag(mHoldView);
			// Every row but the last shows its divider; with three rows, positions 0 and 1 show it
			// and position 2 hides it.
			if(position!=mTitle.length-1){
				mHoldView.line.setVisibility(View.VISIBLE);
			}else{
				mHoldView.line.setVisibility(View.GONE);
			}
			mView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Position 1 opens the concept list, position 2 the item list, and position 0
					// the collection list; each receives the row label as title and the position
					// as classfyId.
					if(position==1){
						mContext.startActivity(new Intent(mContext,MySelf_Concept_ListActivity.class).putExtra("title", ""+Title[position]).putExtra("classfyId", position));
					}else if(position==2){
						mContext.startActivity(new Intent(mContext,MySelf_Item_ListActivity.class).putExtra("title", ""+Title[position]).putExtra("classfyId", position));
					}else{
						mContext.startActivity(new Intent(mContext,MySelf_Collection_ListActivity.class).putExtra("title", ""+Title[position]).putExtra("classfyId", position));
					}
				}
			});
			mHoldView.title.setText(""+Title[position]);
			mHoldView.txt_num.setText(""+mTitle[position]);
			return mView;
		}
		public class HoldView{
			private TextView title,txt_num;
			/*分隔线*/
			private View line; 
			HoldView(View mView){
				title=(TextView) mView.findViewById(R.id.title);
				txt_num=(TextView) mView.findViewById(R.id.txt_num);
				line=mView.findViewById(R.id.line);
			}
		}
	}
}

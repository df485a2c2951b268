/*
 * Shows the regions returned by the city list endpoint as a grid, with an extra first cell for the
 * whole country, and opens the staff search results for whichever cell is tapped. onCreate reads
 * title, key and flag from the launching intent, builds the views and then starts the request.
 * processData is then called with the parsed City_Data and builds the adapter from it. Both the
 * grid cells and the search bar pass key on as the search type, so the result screen and the
 * filter screen query the same category.
 */
package io.dcloud.H5B79C397.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.City_Data;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LawTool_StaffActivity extends BaseFragmentActivity<City_Data> implements View.OnClickListener{

	private Adapter adapter;
	private String mTitle;
	private String key;
	private int flag;
	private LinearLayout ly_search;
	private GridView mGridView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law_tool_staff);
		mTitle = getIntent().getStringExtra("title");
		key = getIntent().getStringExtra("key");
		// flag defaults to 0 when the extra is absent. It is only forwarded to the filter screen;
		// grid taps always send flag 1 instead.
		flag = getIntent().getIntExtra("flag", 0);
		initView();
		startExecuteRequest(0, 1);
	}

	private void initView(){
		ly_search = (LinearLayout) findViewById(R.id.ly_search);
		// 初始化头文件
		new ActionBarUtil(this, R.id.actionBar, R.id.Back, R.id.Title, R.id.Activity, mTitle, "", 1);
		mGridView = (GridView) findViewById(R.id.staff_gv);
		ly_search.setOnClickListener(this);
	}

	@Override
	protected Map<String, String> getParamMap() {
		// Returns null, so the only request input is the fixed parentId in the URL below.
		return null;
	}

	@Override
	protected String getRequestUrl() {
		return "http://service.example:11888/mobile_server_is/city.jsp?parentId=0";
	}

	@Override
	protected Class<City_Data> getResponseDataClass() {
		return City_Data.class;
	}

	@Override
	protected void processData(City_Data obj) {
		super.processData(obj);
		// Nothing is shown when the response or its list is missing or empty. The placeholder is
		// only inserted into a non-empty list, so n regions become n+1 cells, with the real
		// regions at positions 1..n.
		if (obj!=null){
			if(obj.data!=null&&obj.data.size()>0){
				// 首项为“全国”占位
				obj.data.add(0,new City_Data().new Data());
				adapter = new Adapter(this,R.layout.item_textview_gv_selector,obj.data);
				mGridView.setAdapter(adapter);
			}
		}
	}

	@Override
	protected void errorData(VolleyError e) {
		super.errorData(e);
		ExtUtils.errorLog("---LawTool_StaffActivity---VolleyError---->", e + "");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.ly_search:
				// Opens the year and region filter screen. key is passed on under the name type.
				startActivity(new Intent(this, LawTool_Staff_SumSearchActivity.class)
						.putExtra("flag",flag)
						.putExtra("type",key)
						.putExtra("title",mTitle));
				break;
		}
	}

	private class Adapter extends BaseAdapter{
		private Context mContext;
		public int res;
		public List<City_Data.Data> data = new ArrayList<>();
		public Adapter(Context context, int res, List<City_Data.Data> data){
			this.res = res;
			this.data = data;
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return data==null?0:data.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			InfoViewHold holder;
			if (convertView==null){
				convertView = LayoutInflater.from(mContext).inflate(res,null);
				holder = new InfoViewHold(convertView);
				convertView.setTag(holder);
			}else {
				holder = (InfoViewHold)convertView.getTag();
			}
			// Position 0 is the inserted placeholder Data, which carries no text or value, so it
			// is labelled directly and sends proId "0". Every other position sends its own value.
			// For example, with three regions, tapping cell 2 sends the value of data.get(2),
			// which is the second real region.
			if (position==0){
				holder.txt_name.setText("全国");
				// The listener sits on the label rather than the whole cell. It is replaced each
				// time a recycled view is bound, so it always captures the current position.
				holder.txt_name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mContext.startActivity(new Intent(mContext, LawTool_Staff_SearchActivity.class)
								.putExtra("proId","0")
								.putExtra("title",mTitle)
								.putExtra("type",key)
								.putExtra("flag",1));
					}
				});
			}
			else{
				holder.txt_name.setText(data.get(position).text);
				holder.txt_name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mContext.startActivity(new Intent(mContext, LawTool_Staff_SearchActivity.class)
								.putExtra("proId",data.get(position).value)
								.putExtra("title",mTitle)
								.putExtra("type",key)
								.putExtra("flag",1));
					}
				});
			}

			return convertView;
		}

		public class  InfoViewHold{
			private TextView txt_name;
			public InfoViewHold(View view){
				txt_name = (TextView)view.findViewById(R.id.legal_gv_btn);
			}
		}
	}
}

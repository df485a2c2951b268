/*
 * Shows trademark classes from the sb.jsp endpoint as a list with a count beside each class.
 * Tapping a class opens the patent search results for it, and the search bar opens the patent
 * filter screen. onCreate builds the views before starting the request, because processData needs
 * mListview to bind the adapter it builds from the parsed response. The list is only replaced when
 * the response has at least one class. An empty or failed response leaves the list as it was, and
 * errors are only logged.
 */
package io.dcloud.H5B79C397.activity;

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

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.TrademarkRegistrationData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.List;
import java.util.Map;

public class LawTool_TrademarkRegistrationActivity extends BaseFragmentActivity<TrademarkRegistrationData> implements View.OnClickListener{

	private Adapter mAdapter;
	private ListView mListview;
	private LinearLayout mLinearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lawtool_trademark_registration);
		initView();
		startExecuteRequest(0,1);
	}

	private void initView() {

		// The title is read only to label the action bar; it is not kept for later navigation.
		String mTitle = getIntent().getStringExtra("title") ;

		new ActionBarUtil(this, R.id.actionBar, R.id.Back,R.id.Title,R.id.Activity,mTitle,"",1);
		mListview = (ListView)findViewById(R.id.listview);

		mLinearLayout = (LinearLayout)findViewById(R.id.ly_search);
		mLinearLayout.setOnClickListener(this);
	}

	@Override
	protected void processData(TrademarkRegistrationData obj) {
		super.processData(obj);
		if (obj!=null&&obj.data!=null&&obj.data.size()>0) {
			mAdapter = new Adapter(this, R.layout.layout_trademarkregistration_lv_item, obj.data);
			mListview.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void errorData(VolleyError obj) {
		super.errorData(obj);
		ExtUtils.errorLog("---LawTool_TrademarkRegistrationActivity------VolleyError-->",obj+"");
	}

	@Override
	protected Class<TrademarkRegistrationData> getResponseDataClass() {
		return TrademarkRegistrationData.class;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.ly_search:
			// The patent filter screen is reused for trademarks by passing key 4.
			startActivity(new Intent(this,LawTool_Patent_SumSearchActivity.class)
					.putExtra("key", 4));
			break;
		}
	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

	@Override
	protected String getRequestUrl() {
		return "http://service.example:11888/mobile_server_is/sb.jsp?sb=0";
	}

	public class Adapter extends BaseAdapter{

		public Context mContext;
		public int res;
		public List<TrademarkRegistrationData.Data> data;
		public Adapter(Context mContext ,int res ,List<TrademarkRegistrationData.Data> data){
			this.mContext = mContext;
			this.data = data;
			this.res = res;
		}

		@Override
		public int getCount() {
			// data is not null here, because the adapter is only built from a non-empty list in
			// processData.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup viewGroup) {
			InfoViewHold holder;
			if (convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(res,null);
				holder = new InfoViewHold(convertView);
				convertView.setTag(holder);
			}else{
				holder = (InfoViewHold)convertView.getTag();
			}
			holder.classfy.setText(data.get(position).text);
			holder.number.setText(data.get(position).count);
			// The listener covers the whole row. It is reset on each bind so it captures the
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Extras are wrapped in a Bundle under "data" instead of being put on the
					// Intent directly, so the receiver must unpack that bundle. title carries the
					// class text, k1Id its value, and flag is always 2.
					Bundle bundle = new Bundle();
					bundle.putString("title",data.get(position).text);
					bundle.putInt("flag",2);
					bundle.putString("k1Id",data.get(position).value);
					startActivity(new Intent(mContext,LawTool_Patent_SearchActivity.class).putExtra("data",bundle));
				}
			});
			return convertView;
		}

		public class InfoViewHold{
			private TextView classfy,number;
			public InfoViewHold(View view){
				classfy = (TextView)view.findViewById(R.id.classfy);
				number = (TextView)view.findViewById(R.id.number);
			}
		}
	}
}

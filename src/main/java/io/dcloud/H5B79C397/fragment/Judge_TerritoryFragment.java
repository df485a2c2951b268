/*
 * Level and region search page. It downloads a list of courts or regions, each with a display text
 * and a value, and shows a loading dialog until the response or an error arrives. processData
 * keeps the full list in datas; the first three and last three entries back six fixed text
 * buttons, and every entry in between goes into data for the grid. Every tap opens
 * Judge_SearchActivity with a "data" bundle carrying the entry's value as "cityId" and a flag of
 * 2.
 */
package io.dcloud.H5B79C397.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragment.BaseFragment;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Judge_SearchActivity;
import io.dcloud.H5B79C397.pojo.Judge_TerritoryData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 级别地域查询
public class Judge_TerritoryFragment extends
		BaseFragment<Judge_TerritoryData> implements View.OnClickListener {
	private View view;
	private Context mContext;
	private TextView txt_beijing, txt_shanghai, txt_jingji, txt_biggestlaw,
			txt_hainan, txt_haishi;
	private GridViewForScrollView mGridView;
	private Dialog mDialog;
	private LinearLayout mLinearLayout;
	/**
	 * Middle entries only (full list minus the first three and last three), read by the grid
	 * Adapter.
	 */
	private List<Judge_TerritoryData.Data> data = new ArrayList<Judge_TerritoryData.Data>();
	/**
	 * Full response list; the six fixed buttons take their values from fixed positions in it.
	 */
	private List<Judge_TerritoryData.Data> datas = new ArrayList<Judge_TerritoryData.Data>();
	/**
	 * One bundle reused by all six fixed buttons; flag is set once in initView and cityId is
	 * overwritten on each tap.
	 */
	private Bundle bu= new Bundle();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_judge_territory,
				container, false);

		// Runs before the request starts so that mDialog exists when processData or errorData
		// dismisses it.
		initView();
	startExecuteRequest(Request.Method.GET,1);
		return view;
	}

	private void initView() {

        // Same flag value that the grid adapter puts in its own per-tap bundles.
        bu.putInt("flag",2);

		new ActionBarUtil(view, R.id.actionBar, R.id.Back, R.id.Title,
				R.id.Activity, "级别地域查询", getActivity(), 2);

		mLinearLayout = (LinearLayout) view.findViewById(R.id.layout);
		txt_biggestlaw = (TextView) view.findViewById(R.id.txt_biggestlaw);
		txt_beijing = (TextView) view.findViewById(R.id.txt_beijing);
		txt_shanghai = (TextView) view.findViewById(R.id.txt_shanghai);

		txt_hainan = (TextView) view.findViewById(R.id.txt_hainan);
		txt_haishi = (TextView) view.findViewById(R.id.txt_haishi);
		txt_jingji = (TextView) view.findViewById(R.id.txt_jingji);

		mGridView = (GridViewForScrollView) view.findViewById(R.id.gv_territory);
		// The dialog is cancelable by back but not by outside touches, and it closes in both
		// processData and errorData.
		mDialog = QuatevikAlert.createLoadingDialog(mContext, "拼命加载中...");
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(true);
		mDialog.show();

		txt_biggestlaw.setOnClickListener(this);
		txt_beijing.setOnClickListener(this);
		txt_shanghai.setOnClickListener(this);
		txt_hainan.setOnClickListener(this);
		txt_haishi.setOnClickListener(this);
		txt_jingji.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {			//点击跳转
		switch (view.getId()) {
		case R.id.txt_biggestlaw:// 最高法院
			// The first three buttons map to positions 0, 1 and 2 of the full list.
			bu.putString("cityId",datas.get(0).value);
			startActivity(new Intent(mContext, Judge_SearchActivity.class)
					.putExtra("data", bu));

			break;
		case R.id.txt_beijing:// 北京
			bu.putString("cityId",datas.get(1).value);
			startActivity(new Intent(mContext, Judge_SearchActivity.class)
					.putExtra("data", bu));
			break;
		case R.id.txt_shanghai:// 上海
			bu.putString("cityId",datas.get(2).value);
			startActivity(new Intent(mContext, Judge_SearchActivity.class)
					.putExtra("data", bu));
			break;
		case R.id.txt_hainan:// 海南
			// The last three buttons count from the end: with 40 entries, positions 37, 38 and 39
			// feed hainan, haishi and jingji.
			bu.putString("cityId",datas.get(datas.size()-3).value);
			startActivity(new Intent(mContext, Judge_SearchActivity.class)
					.putExtra("data", bu));
			break;
		case R.id.txt_haishi:// 海事
			bu.putString("cityId",datas.get(datas.size()-2).value);
			startActivity(new Intent(mContext, Judge_SearchActivity.class)
					.putExtra("data", bu));
			break;
		case R.id.txt_jingji:// 经济
			bu.putString("cityId",datas.get(datas.size()-1).value);
			startActivity(new Intent(mContext, Judge_SearchActivity.class)
					.putExtra("data", bu));
			break;
		}
	}

	public static Judge_TerritoryFragment newInstance(Context context) {

		Judge_TerritoryFragment newFragment = new Judge_TerritoryFragment();
		newFragment.mContext = context;
		return newFragment;

	}

	@Override
	protected void processData(Judge_TerritoryData o) {
		super.processData(o);
		// Dismissed before the checks so that both the empty and the filled outcome close the
		// dialog.
		mDialog.dismiss();
		if(o==null||o.data==null||o.data.size()<=0){
			// With no entries, the whole layout is hidden instead of showing empty buttons.
			mLinearLayout.setVisibility(View.GONE);
			return;
		}
		datas=o.data;
		mLinearLayout.setVisibility(View.VISIBLE);
		// 前三项和后三项是固定按钮，其余放进网格
		for (int i = 3; i < o.data.size()-3; i++) {
			// With 40 entries i runs from 3 to 36, adding 34 grid items; with six or fewer entries
			// nothing is added. data is appended to, not replaced.
			data.add(o.data.get(i));
		}

		// The adapter reads the outer data list directly, so it is attached only after the loop
		// has filled it.
		mGridView.setAdapter(new Adapter(mContext,
				R.layout.judge_territory_gv_item));
	}

	@Override
	protected void errorData(VolleyError e) {
		super.errorData(e);
		mDialog.dismiss();
		ExtUtils.errorLog("--------Judge_HomeFragment------VolleyError----", e
				+ "");
	}

	@Override
	protected Class<Judge_TerritoryData> getResponseDataClass() {
		return Judge_TerritoryData.class;
	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

	@Override
	protected String getRequestUrl() {
		return "http://www.lawdata.example:11888/mobile_server/indexPro.jsp?type=pro_name";
	}

	// gridview的adapter
	private class Adapter extends BaseAdapter {

		/**
		 * Context passed in by processData, used here for inflating rows and building intents.
		 */
		private Context mContext;
		private int res;

		public Adapter(Context context, int res) {
			this.mContext = context;
			this.res = res;
		}

		@Override
		public int getCount() {
			// An empty or missing list gives an empty grid.
			return data != null ? data.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id, since entries carry no numeric key.
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			InfoViewHold infoViewHold = null;
			// Inflates only when no recycled row is offered; the holder rides on the view's tag,
			// so later binds skip the findViewById lookups.
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(res, null);
				infoViewHold = new InfoViewHold(view);
				view.setTag(infoViewHold);

			} else {
				infoViewHold = (InfoViewHold) view.getTag();
			}
			infoViewHold.txt_name.setText(data.get(position).text);

			// The listener is reset on every bind so that a recycled row opens the entry for its
			// current position, not the one it first showed.
			infoViewHold.gv_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A fresh bundle per tap, unlike the shared one used by the fixed buttons.
					Bundle bu = new Bundle();
					bu.putString("cityId",
							data.get(position).value);
                    bu.putInt("flag",2);
					startActivity(new Intent(mContext,
							Judge_SearchActivity.class).putExtra("data", bu));
				}
			});

			return view;
		}

		/**
		 * Caches the name text and the clickable row layout of one grid cell.
		 */
		public class InfoViewHold {

			private TextView txt_name;
			private LinearLayout gv_layout;

			public InfoViewHold(View v) {
				txt_name = (TextView) v.findViewById(R.id.gv_txt);
				gv_layout = (LinearLayout) v.findViewById(R.id.gv_layout);
			}
		}

	}

}

/*
 * Search page for the patent (flag 3) and trademark (flag 4) tools, combining a search history, a
 * two-column category picker and a launcher for the result list. mflag comes from the "key" extra
 * and selects the history store and the endpoints. Opening the picker loads top-level categories
 * through the base-class request. Tapping a left row fetches its children with getRightData into
 * the right column. The adapters write the chosen values into k1Id and k2Id while drawing the
 * highlighted rows, and the search button sends flag, k1Id, k2Id and the typed text to
 * LawTool_Patent_SearchActivity in a "data" bundle.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.TrademarkRegistrationData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.InitSqliteForGridView;
import io.dcloud.H5B79C397.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LawTool_Patent_SumSearchActivity extends BaseFragmentActivity<TrademarkRegistrationData> implements View.OnClickListener {
	private TextView mTextView;
	private Button mButtonGone, mButtonReset;
	private LinearLayout mLinearLayout;

	private LinearLayout mLinearLayoutSearchImg;
	private GridViewForScrollView mGridView;
	private InitSqliteForGridView intiGridView;
	private LinearLayout Layout_history;
	private EditText mEditText;
	private ImageView imgDelete;
	private Context mContext = this;
	private LinearLayout layout_back;
	private lvLeftAdapter leftAdapter;
	private lvRightAdapter rightAdapter;
	private ListView lvleft;
	private ListView lvright;
	/**
	 * 0 while the picker panel is hidden and 1 while it is shown. It also decides whether a tap on
	 * the toggle starts a request.
	 */
	private int GoneOrReset = 0;
	/**
	 * 0 makes the left adapter draw every row plain and reset its selection to row 0. Any left-row
	 * tap sets it to 1, and reset sets it back to 0.
	 */
	private int isReset = 0;
	/**
	 * Same role as isReset, but for the right adapter.
	 */
	private int isResetRiget = 0;
	private Dialog mDialog;
	/**
	 * Filled in by the adapters' getView when they draw a selected row. They are empty until a row
	 * is picked or after reset, and are sent to the result page as filters.
	 */
	private String k1Id = "";
	private String k2Id = "";

	/**
	 * Static, so every onCreate overwrites it. It defaults to 0. Only 3 and 4 yield request URLs,
	 * and any flag other than 3 uses the second history setup.
	 */
	public static int mflag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law_tool_patent_search);
		mflag = getIntent().getIntExtra("key", 0);
		initView();
	}

	private void initView() {
		mDialog = QuatevikAlert.createLoadingDialog(this, "");
		// 点击外部不消失
		mDialog.setCanceledOnTouchOutside(false);
		// 点击返回键后消失
		mDialog.setCancelable(true);
		mTextView = (TextView) this.findViewById(R.id.home_search_chance);
		mButtonGone = (Button) this.findViewById(R.id.home_search_gone);
		mButtonReset = (Button) this.findViewById(R.id.home_search_reset);
		mLinearLayout = (LinearLayout) this.findViewById(R.id.home_search_top);
		mLinearLayoutSearchImg = (LinearLayout) this.findViewById(R.id.home_search_img);
		mGridView = (GridViewForScrollView) this.findViewById(R.id.gv_history);
		Layout_history = (LinearLayout) this.findViewById(R.id.Layout_history);
		mEditText = (EditText) this.findViewById(R.id.home_search_edt);
		imgDelete = (ImageView) this.findViewById(R.id.img_delete);
		layout_back = (LinearLayout) this.findViewById(R.id.search_back);
		lvleft = (ListView) this.findViewById(R.id.lv_left);
		lvright = (ListView) this.findViewById(R.id.lv_right);
		// Flag 3 gets one history configuration and every other flag gets the second one, keyed
		// "Toolgjzl" and "Toolsbzc".
		if (mflag == 3) {
			intiGridView = new InitSqliteForGridView(11, LawTool_Patent_SumSearchActivity.this,
					mContext, Layout_history, mGridView, mEditText, imgDelete, "Toolgjzl");
		} else {
			intiGridView = new InitSqliteForGridView(12, LawTool_Patent_SumSearchActivity.this,
					mContext, Layout_history, mGridView, mEditText, imgDelete, "Toolsbzc");
		}
		mTextView.setOnClickListener(this);
		mButtonGone.setOnClickListener(this);
		mButtonReset.setOnClickListener(this);
		layout_back.setOnClickListener(this);
		mLinearLayoutSearchImg.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Refreshed on each start, so history added before opening the result page shows when the
		// user returns.
		intiGridView.UpdataUI();
	}

	@Override
	protected void processData(TrademarkRegistrationData sumSearchData) {
		super.processData(sumSearchData);
		mDialog.dismiss();
		// A null or empty response keeps the previous left adapter. A new response replaces the
		// adapter, so its selection starts again at row 0, unclicked.
		if (sumSearchData != null && sumSearchData.data.size() > 0) {
			leftAdapter = new lvLeftAdapter(LawTool_Patent_SumSearchActivity.this, R.layout.laws_classifyfragment_layout_lv_item, sumSearchData.data);
			lvleft.setAdapter(leftAdapter);
			leftAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void errorData(VolleyError volleyError) {
		super.errorData(volleyError);
		mDialog.dismiss();
	}

	@Override
	protected String getRequestUrl() {
		String url = "";
		// Top-level categories come from the flag's endpoint with key 0. Any flag other than 3 or
		// 4 returns "".
		if (mflag == 3) {
			url = "http://www.lawtool.example:11888/mobile_server_is/ipc.jsp?ipc=0";
		} 
		if (mflag == 4) {
			url = "http://www.lawtool.example:11888/mobile_server_is/sb.jsp?sb=0";
		} 
		return url;
	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

	@Override
	protected Class<TrademarkRegistrationData> getResponseDataClass() {
		return TrademarkRegistrationData.class;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_search_chance:
			// Each opening of the panel requests the top-level categories again. Closing it only
			// hides the panel.
			if (GoneOrReset == 0) {
				GoneOrReset = 1;
				startExecuteRequest(0, 1);
				mDialog.show();
				mLinearLayout.setVisibility(View.VISIBLE);
			} else {
				GoneOrReset = 0;
				mLinearLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.home_search_gone:
			GoneOrReset = 0;
			mLinearLayout.setVisibility(View.GONE);
			break;
		case R.id.home_search_reset:
			// Clears both selections and ids, then redraws. With the flags at 0, getView puts each
			// adapter's selection back to row 0, unclicked. The right column keeps its current
			// rows.
			isReset = 0;
			isResetRiget = 0;
			k1Id = "";
			k2Id = "";
			// 分类数据未加载时适配器尚未创建
			if (leftAdapter != null) {
				leftAdapter.notifyDataSetChanged();
			}
			if (rightAdapter != null) {
				rightAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.home_search_img:
			// Only non-empty text is saved to history. The search still opens with empty text and
			// no chosen category, sending "" for those values.
			if (ExtUtils.isNotEmpty(mEditText.getText().toString())) {
				intiGridView.AddData();
			}
			Bundle bu = new Bundle();
			bu.putInt("flag", mflag);
			bu.putString("k1Id", k1Id);
			bu.putString("k2Id", k2Id);
			bu.putString("name", mEditText.getText().toString());
			// The result page reads the "data" bundle. Flags 3 and 4 select its filtered mode,
			// where name is URL-encoded.
			Intent intent = new Intent(this, LawTool_Patent_SearchActivity.class).putExtra("data", bu);
			startActivity(intent);
			break;
		case R.id.search_back:
			LawTool_Patent_SumSearchActivity.this.finish();
			break;
		}
	}

	/**
	 * Left column of top-level categories. Tapping a row highlights it, clears k2Id and loads that
	 * row's children into the right column.
	 */
	private class lvLeftAdapter extends BaseAdapter {

		public Context mContext;
		public int res;
		/**
		 * Index of the highlighted row and whether a click chose it. Both only take effect while
		 * isReset is 1.
		 */
		private int mCurrentItem = 0;
		private boolean isClick = false;
		private List<TrademarkRegistrationData.Data> leftData = new ArrayList<TrademarkRegistrationData.Data>();

		public lvLeftAdapter(Context mContext, int res, List<TrademarkRegistrationData.Data> leftData) {
			this.leftData = leftData;
			this.mContext = mContext;
			this.res = res;
		}

		@Override
		public int getCount() {
			return leftData == null ? 0 : leftData.size();
		}

		@Override
		public Object getItem(int position) {
			return leftData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			InfoViewHold infoViewHold = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(res, null);
				infoViewHold = new InfoViewHold(convertView);
				convertView.setTag(infoViewHold);
			} else {
				infoViewHold = (InfoViewHold) convertView.getTag();
			}
			infoViewHold.txt_name.setText(leftData.get(position).text);
			// While isReset is 0, drawing any row also clears the selection, so no row is
			// highlighted until the next click.
			if (isReset==0) {
				setClick(false);
				setPostion(0);
				infoViewHold.txt_name.setTextColor(getResources().getColor(R.color.black));
				infoViewHold.lybg.setBackgroundResource(R.color.white);
			} else {
				if (mCurrentItem == position && isClick) {
				
					// k1Id is taken while the selected row is drawn, not in the click handler, so
					// it changes only after notifyDataSetChanged redraws that row. k2Id is cleared
					// in the click handler so a child picked under the old parent is not sent with
					// the new one.
					k1Id = leftData.get(position).value;
					infoViewHold.txt_name.setTextColor(getResources().getColor(R.color.red));
					infoViewHold.lybg.setBackgroundResource(R.color.tool_search_color);
				} else {
					infoViewHold.txt_name.setTextColor(getResources().getColor(R.color.black));
					infoViewHold.lybg.setBackgroundResource(R.color.white);
				}
			}
			// The list's listener is set again on each getView call. Each new listener replaces
			// the last, and all of them act on this adapter's leftData.
			lvleft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The flags and selection are set before notifyDataSetChanged, so the redraw
					// highlights the row and writes its value to k1Id.
					isReset = 1;
					k2Id = "";
					// isClick为true
					setPostion(position);
					setClick(true);
					notifyDataSetChanged();
					mDialog.show();
					// The row's num keys the child request, and the right column is replaced only
					// when that response arrives.
					getRightData(leftData.get(position).num);
				}
			});

			return convertView;
		}

		public void setClick(boolean isClick) {
			this.isClick = isClick;
		}

		// 设置选中项
		public void setPostion(int position) {
			this.mCurrentItem = position;
		}

		public class InfoViewHold {

			private TextView txt_name;
			private LinearLayout lybg;

			public InfoViewHold(View convertView) {
				txt_name = (TextView) convertView.findViewById(R.id.lv_txt);
				lybg = (LinearLayout) convertView.findViewById(R.id.lybg);
			}
		}
	}

	/**
	 * Loads child categories for a left row and replaces the right column. Example: flag 3 with
	 * num "5" queries the ipc endpoint with ipc=5. An empty or null response keeps the previous
	 * child list. Errors only dismiss the dialog and log.
	 */
	private void getRightData(String num) {

		String dataURL = "";
		if (mflag == 3) {
			dataURL = "http://www.lawtool.example:11888/mobile_server_is/ipc.jsp?ipc=" + num;
		} 
		if (mflag == 4) {
			dataURL = "http://www.lawtool.example:11888/mobile_server_is/sb.jsp?sb=" + num;
		}
		RequestManager.requestData(1, 0, dataURL, TrademarkRegistrationData.class, null, "Right", // 加入些区分
				new Response.Listener<TrademarkRegistrationData>() {

					@Override
					public void onResponse(TrademarkRegistrationData response) {
						mDialog.dismiss();
						// The new adapter starts with no clicked row, so nothing is highlighted
						// and k2Id, already cleared by the left click, stays "" until a child is
						// tapped.
						if (response != null && response.data.size() > 0) {
							rightAdapter = new lvRightAdapter(mContext, R.layout.lawtool_patent_trademark_sumsearch_right, response.data);
							lvright.setAdapter(rightAdapter);
							rightAdapter.notifyDataSetChanged();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						mDialog.dismiss();
						if(volleyError!=null){
							ExtUtils.errorLog("---Right---VolleyError-->", volleyError+"");
						}
					}
				});
	}

	/**
	 * Right column of child entries. Tapping one only highlights it and, through the redraw, sets
	 * k2Id. No request is sent.
	 */
	private class lvRightAdapter extends BaseAdapter {

		public Context mContext;
		public int res;
		private boolean isClick = false;
		private int mCurrentItem = 0;
		private List<TrademarkRegistrationData.Data> rightData = new ArrayList<TrademarkRegistrationData.Data>();

		public lvRightAdapter(Context mContext, int res, List<TrademarkRegistrationData.Data> rightData) {
			this.rightData = rightData;
			this.mContext = mContext;
			this.res = res;
		}

		@Override
		public int getCount() {
			return rightData == null ? 0 : rightData.size();
		}

		@Override
		public Object getItem(int position) {
			return rightData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			InfoViewHold infoViewHold = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(res, null);
				infoViewHold = new InfoViewHold(convertView);
				convertView.setTag(infoViewHold);
			} else {
				infoViewHold = (InfoViewHold) convertView.getTag();
			}
			// The content line shows the text through cutStringtoAfter with "-". The row's value
			// is shown as the classification, and it is also what k2Id takes.
			infoViewHold.txt_content.setText(ExtUtils.cutStringtoAfter(rightData.get(position).text, "-"));
			infoViewHold.txt_classfy.setText(rightData.get(position).value);

			if (isResetRiget==0) {
				setClick(false);
				setPostion(0);
				infoViewHold.txt_content.setTextColor(getResources().getColor(R.color.black));
				infoViewHold.txt_classfy.setTextColor(getResources().getColor(R.color.black));

			} else {
				if (mCurrentItem == position && isClick) {					
					// As in the left column, k2Id is taken when the selected row is drawn, so it
					// updates only after notifyDataSetChanged redraws that row.
					k2Id = rightData.get(position).value;
					infoViewHold.txt_content.setTextColor(getResources().getColor(R.color.red));
					infoViewHold.txt_classfy.setTextColor(getResources().getColor(R.color.red));
				} else {
					infoViewHold.txt_content.setTextColor(getResources().getColor(R.color.black));
					infoViewHold.txt_classfy.setTextColor(getResources().getColor(R.color.black));
				}
			}

			lvright.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					setPostion(position);
					setClick(true);
					// isResetRiget is set to 1 before the redraw, so the highlight branch runs.
					isResetRiget = 1;
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

		public void setClick(boolean isClick) {
			this.isClick = isClick;
		}

		// 设置选中项
		public void setPostion(int position) {
			this.mCurrentItem = position;
		}

		public class InfoViewHold {

			private TextView txt_content;
			private TextView txt_classfy;

			public InfoViewHold(View convertView) {
				txt_classfy = (TextView) convertView.findViewById(R.id.txt_classfy);
				txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			}
		}
	}

}

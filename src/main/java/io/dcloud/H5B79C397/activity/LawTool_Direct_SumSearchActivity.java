/*
 * Runs the filter-and-search screen that opens LawTool_Direct_SearchActivity. Tapping the filter
 * label shows or hides a panel with two labels; each label fetches a list from the server and
 * opens a chooser, and the choice is shown in the label and kept as proId (region) or yw
 * (business). The search button adds the typed text through InitSqliteForGridView, then starts the
 * results screen with flag 2, the chosen ids and the raw text. onStart refreshes the history grid,
 * so the grid is redrawn each time the screen becomes visible.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.City_Data;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.InitSqliteForGridView;
import io.dcloud.H5B79C397.view.GridViewForScrollView;

public class LawTool_Direct_SumSearchActivity extends Activity implements
		View.OnClickListener {
	private LinearLayout layout_back; // 返回头部
	private EditText mEditText;
	private GridViewForScrollView mGridView; // 历史记录
	private LinearLayout Layout_history;
	private Button mButtonGone;
	private Button mButtonReset;
	private TextView mTextView; // 筛选条件
	private LinearLayout mLinearLayout;
	private ImageView imgDelete;
	/**
	 * Holds 0 while the filter panel is hidden and 1 while it is shown; only the filter label and
	 * the hide button change it.
	 */
	private int flag = 0;
	private Context mContext = this;
	private InitSqliteForGridView intiGridView;

	/**
	 * Stays empty until a region is picked, and reset empties it again; an empty value is sent to
	 * the results screen as an empty extra.
	 */
	private String proId = ""; // 地区Id
	private String yw = "";
	private AlertDialog.Builder mDialogCity;

	private LinearLayout mLinearLayoutSearch;

	private TextView mTextViewClassfy1; // 分类1
	private TextView mTextViewClassfy2; // 分类2

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law_tool_filter_search);
		initView();
	}

	private void initView() {
		layout_back = (LinearLayout) findViewById(R.id.home_search_back);
		mGridView = (GridViewForScrollView) findViewById(R.id.gv_history);
		Layout_history = (LinearLayout) findViewById(R.id.Layout_history);
		mLinearLayoutSearch= (LinearLayout) findViewById(R.id.home_search_img);
		mEditText = (EditText) findViewById(R.id.home_search_edt);
		imgDelete = (ImageView) findViewById(R.id.img_delete);
		mTextViewClassfy1 = (TextView) findViewById(R.id.search_classfy1);
		mTextViewClassfy2 = (TextView) findViewById(R.id.search_classfy2);
		// Created once here; both onStart and the search button use this helper, so it must exist
		// before onStart runs.
		intiGridView = new InitSqliteForGridView(9, this, mContext,
				Layout_history, mGridView, mEditText, imgDelete,
				"Toollszy");

		mTextView = (TextView) findViewById(R.id.home_search_chance);
		mButtonGone = (Button) findViewById(R.id.home_search_gone);
		mButtonReset = (Button) findViewById(R.id.home_search_reset);
		mLinearLayout = (LinearLayout) findViewById(R.id.home_search_top);

		// 初始化布局
		mTextView.setOnClickListener(this);
		mButtonGone.setOnClickListener(this); // 暂不筛选
		mButtonReset.setOnClickListener(this); // 重置
		layout_back.setOnClickListener(this); // 返回
		mTextViewClassfy1.setOnClickListener(this);
		mTextViewClassfy2.setOnClickListener(this);
		mLinearLayoutSearch.setOnClickListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including the return from the results screen, so the grid includes
		// the entry added by the last search.
		intiGridView.UpdataUI();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.home_search_back: // 返回

			finish();

			break;

		case R.id.home_search_chance: // 开始筛选

			// Works as a toggle: the first tap shows the panel and the next tap hides it.
			if (flag == 0) {
				flag = 1;
				mLinearLayout.setVisibility(View.VISIBLE);

			} else {
				flag = 0;
				mLinearLayout.setVisibility(View.GONE);
			}

			break;
		case R.id.home_search_gone: // 暂不筛选

			flag = 0;
			mLinearLayout.setVisibility(View.GONE);

			break;
		case R.id.home_search_img: // 开始搜索

			// The history entry is added before leaving, so it already exists when onStart
			// refreshes the grid on return.
			intiGridView.AddData();

			// The name is sent unencoded because the results screen encodes it; if no filter was
			// picked, businessId and proId go out as empty strings.
			startActivity(new Intent(LawTool_Direct_SumSearchActivity.this,LawTool_Direct_SearchActivity.class)
							.putExtra("businessId", yw)
							.putExtra("proId", proId)
							.putExtra("title", "律师业务指引")
							.putExtra("flag", 2)
							.putExtra("name", mEditText.getText().toString()));

			break;
		case R.id.home_search_reset: // 重置

			// Clears the chosen labels and both ids, while the panel stays open and the search
			// text is kept.
			mTextViewClassfy1.setText("");
			mTextViewClassfy2.setText("");
			proId = "";
			yw = "";
			break;
		case R.id.search_classfy1: // 地区

			getClassfyArea();
			break;
		case R.id.search_classfy2: // 主要业务

			getClassfyMajor();
			break;

		default:
			break;
		}

	}

	/**
	 * Fetches the business categories by POST and shows them in a chooser when the reply is
	 * non-empty; an empty reply shows nothing, and a failure is only logged.
	 */
	private void getClassfyMajor() {

		RequestManager
				.requestData(
						Request.Method.POST,
						0,
						"http://server.example:11888/mobile_server_is/gj.jsp?parentId=0",
						City_Data.class, null, "",
						new Response.Listener<City_Data>() {

							@Override
							public void onResponse(City_Data response) {

								if (response != null
										&& response.data != null
										&& response.data.size() > 0) {
									// Names and ids sit in parallel arrays, so the index the
									// chooser reports picks both: which=2 shows NameItem[2] and
									// stores IdItem[2] in yw.
									final String NameItem[] = new String[response.data
											.size()];
									final String IdItem[] = new String[response.data
											.size()];
									for (int i = 0; i < response.data.size(); i++) {
										NameItem[i] = response.data.get(i).text;
										IdItem[i] = response.data.get(i).value;
									}

									// A new builder is made for each reply; mDialogCity is shared
									// with getClassfyArea and holds whichever builder was made
									// last.
									mDialogCity = new AlertDialog.Builder(
											LawTool_Direct_SumSearchActivity.this);
									mDialogCity.setItems(NameItem,
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													mTextViewClassfy2
															.setText(NameItem[which]);
													yw = ""
															+ IdItem[which];
												}
											}).show();

								}

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								ExtUtils.errorLog(
										"--------LawTool_Direct_SumSearchActivity----Classfy---->",
										"" + error);
							}
						});

	}

	/**
	 * Follows the same steps as getClassfyMajor but for regions, writing the name into
	 * mTextViewClassfy1 and the id into proId.
	 */
	private void getClassfyArea() {

		RequestManager.requestData(Request.Method.POST, 0,
				"http://server.example:11888/mobile_server_is/city.jsp?parentId=0",
				City_Data.class, null, "Classfy",
				new Response.Listener<City_Data>() {

					@Override
					public void onResponse(City_Data response) {

						if (response != null && response.data != null && response.data.size() > 0) {
							final String NameItem[] = new String[response.data
									.size()];
							final String IdItem[] = new String[response.data
									.size()];
							for (int i = 0; i < response.data.size(); i++) {

								NameItem[i] = response.data.get(i).text;
								IdItem[i] = response.data.get(i).value;
							}

							mDialogCity = new AlertDialog.Builder(
									LawTool_Direct_SumSearchActivity.this);
							mDialogCity.setItems(NameItem,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											mTextViewClassfy1
													.setText(NameItem[which]);

											proId = "" + IdItem[which];
										}
									}).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ExtUtils.errorLog(
								"--------LawTool_Direct_SumSearchActivity----Classfy---->", ""
										+ error);
					}
				});

	}
}

/*
 * Builds a judgment search form with three parts: a keyword box with live suggestions, a hidden
 * filter panel and a search-history grid. Each text change closes the previous suggestion popup;
 * for non-empty text it sends a GET request whose reply fills a new dropdown, and only the newest
 * popup may be shown. The search button records history through the grid helper, then packs the
 * keyword, category id, scope, dates and filter texts into a Bundle. That Bundle goes under the
 * extra "data" to Judge_SearchActivity. onStart refreshes the history grid and onDestroy dismisses
 * any popup still held.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.Judge_SearchListViewAdapter;
import io.dcloud.H5B79C397.pojo.Search_ListViewData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.InitSqliteForGridView;
import io.dcloud.H5B79C397.util.TimeUtil;
import io.dcloud.H5B79C397.view.GridViewForScrollView;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

public class Judge_SumSearchActivity extends Activity implements View.OnClickListener {

	/**
	 * History helper built in initView; onStart calls UpdataUI on it, the search click calls
	 * AddData, and each suggestion list adapter is also handed it.
	 */
	private InitSqliteForGridView intiGridView;

	private LinearLayout Layout_search_img,Layout_history;
	private ImageView imgDelete;
	private GridViewForScrollView mGridView;

	private TextView home_search_chance,txt1,txt2,txt3,txt4,txt5,txt6,txt7,txt8;
	private EditText search_edt;
	private LinearLayout home_search_top, lyhome_back;
	private TextView txt9, txt10;
	private CheckBox ckb_title, ckb_content;
	private Button btnGone, btnReset;
	private TimeUtil timeUtil;
	private AlertDialog.Builder mDialogCase;
	/**
	 * 1 while the filter panel home_search_top is hidden and 2 while it is shown; the chance
	 * button toggles it and the gone button forces it back to 1.
	 */
	private int dialogFlag = 1;
	/**
	 * Scope sent as searchkey, taken from the two checkboxes; it keeps its last value when neither
	 * box is checked, so it stays "" only until a search is made with a box ticked.
	 */
	private String strSearchArea = "";
	/**
	 * Category labels shown by the category dialog in this order; the dialog's click handler maps
	 * each label to the id field below.
	 */
	final String items[] = {"全部类别","民事","刑事","行政","知识产权","海事海商","仲裁","国家赔偿","执行"};
	/**
	 * Category id sent as kind1Id; empty means all categories, which is also its value after
	 * reset.
	 */
	private String id = "";
	private Context mContext = this;
	/**
	 * Last keyword prepared for the suggestion request in afterTextChanged.
	 */
	private String searchStr = "";
	/** The suggestion list of the latest keystroke; null while the box is empty. */
	private PopupWindow mPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_judge_sum_search);
		initView();
	}

	private void initView() {
		home_search_top = (LinearLayout) findViewById(R.id.home_search_top);
		home_search_chance = (TextView) findViewById(R.id.home_search_chance);
		Layout_history =  (LinearLayout) findViewById(R.id.Layout_history);
		mGridView = (GridViewForScrollView) findViewById(R.id.gv_history);

		txt1 = (TextView) findViewById(R.id.search_classfy1);
		txt2 = (TextView) findViewById(R.id.search_classfy2);
		txt3 = (TextView) findViewById(R.id.search_classfy3);
		txt4 = (TextView) findViewById(R.id.search_classfy4);
		txt5 = (TextView) findViewById(R.id.search_classfy5);
		txt6 = (TextView) findViewById(R.id.search_classfy6);
		txt7 = (TextView) findViewById(R.id.search_classfy7);
		txt8 = (TextView) findViewById(R.id.search_classfy8);
		txt9 = (TextView) findViewById(R.id.search_classfy9);
		txt10 = (TextView) findViewById(R.id.search_classfy10);
		ckb_title = (CheckBox) findViewById(R.id.search_classfy11);
		ckb_content = (CheckBox) findViewById(R.id.search_classfy12);
		btnGone = (Button) findViewById(R.id.home_search_gone);
		btnReset = (Button) findViewById(R.id.home_search_reset);

		search_edt = (EditText) findViewById(R.id.home_search_edt);
		Layout_search_img =(LinearLayout) findViewById(R.id.home_search_img);
		imgDelete = (ImageView) findViewById(R.id.img_delete);
		lyhome_back = (LinearLayout) findViewById(R.id.home_search_back);

		home_search_chance.setOnClickListener(this);
		lyhome_back.setOnClickListener(this);
		btnGone.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		Layout_search_img.setOnClickListener(this);
		imgDelete.setOnClickListener(this);
		txt1.setOnClickListener(this);
		txt9.setOnClickListener(this);
		txt10.setOnClickListener(this);

		//时间工具类
		timeUtil = new TimeUtil(txt9, txt10);
		//历史记录
		intiGridView = new InitSqliteForGridView(6, Judge_SumSearchActivity.this,mContext, Layout_history, mGridView,search_edt, imgDelete,"Judgehistory");

		// Drives the suggestion popup; only afterTextChanged does real work, onTextChanged just
		// keeps the box focusable.
		search_edt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				search_edt.setFocusable(true);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Suggestions are requested only for non-empty text. Each change closes the
				// previous list; clearing the box sends no request.
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
					mPopupWindow = null;
				}
				if(ExtUtils.isNotEmpty(s.toString())) {
					//查询关键词
					try {
						// Encoded twice before going into the query string, e.g. "a b" becomes
						// "a+b" and then "a%2Bb".
						searchStr = java.net.URLEncoder.encode(java.net.URLEncoder.encode(search_edt.getText().toString(),"UTF-8"), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					View view = getLayoutInflater().inflate(R.layout.search_popupwindow_listview, null);
					final ListView lsvMore = (ListView) view.findViewById(R.id.lv);
					// The popup is as wide as the box and 600 pixels tall; being unfocusable lets
					// keystrokes keep going to the EditText while it is open.
					final PopupWindow window = new PopupWindow(view, search_edt.getWidth(), 600);
					window.setAnimationStyle(R.anim.layout_up_animation);//动画
					window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));// 设置背景颜色
					window.setFocusable(false);
					window.setOutsideTouchable(true);// 设置外部可触摸
					window.update();
					// Stored before the request so the next keystroke can dismiss it and so the
					// reply can tell whether it is still the newest popup.
					mPopupWindow = window;

					// 查询关键词
					RequestManager.requestData(
							Request.Method.GET,"http://lawsearch.example:11888/mobile_server/FlpcServlet?type=flpckey&keyword=" + searchStr,
							Search_ListViewData.class, null, "type=kind", new Response.Listener<Search_ListViewData>() {
								@Override
								public void onResponse(Search_ListViewData response) {
									// 数据; a reply for an earlier text, or after the screen closed, is not shown
									if (response.objs.size() > 0 && window == mPopupWindow && !isFinishing()) {
										lsvMore.setAdapter(new Judge_SearchListViewAdapter(Judge_SumSearchActivity.this,R.layout.search_popupwindow_listview_item,response.objs,window,intiGridView));
										window.showAsDropDown(search_edt, 0, 7);
									} else {
										window.dismiss();
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// Errors are only logged; the unshown popup stays in
									// mPopupWindow until the next text change or onDestroy
									// dismisses it.
									ExtUtils.errorLog("Judge_Sum_SearchActivity------VolleyError", error + "");
								}
							});
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so a suggestion list does not outlive the activity's window.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	@Override
	protected void onStart() {
		// Runs on first show and each time the screen comes back, e.g. returning from the results
		// screen after a search added history, so the grid shows the latest records.
		super.onStart();
		//刷新
		intiGridView.UpdataUI();

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.home_search_back :
				//返回
				finish();
				break;
			case R.id.home_search_chance:
				// The same button opens the panel when it is hidden and closes it when it is
				// shown.
				if (dialogFlag == 1) {
					home_search_top.setVisibility(View.VISIBLE);
					dialogFlag = 2;
				} else {
					home_search_top.setVisibility(View.GONE);
					dialogFlag = 1;
				}
				break;

			case R.id.home_search_gone:
				dialogFlag = 1;
				home_search_top.setVisibility(View.GONE);
				break;
			// Both boxes give titlecontent, one gives title or content, none leaves the previous
			// scope; the label in txt1 is not sent, only its mapped id, and empty fields go as
			// empty strings.
			case R.id.home_search_img:
				//搜索范围
				if (ckb_title.isChecked()&& ckb_content.isChecked()) {
					strSearchArea = "titlecontent";
				}else if(ckb_title.isChecked()){
					strSearchArea = "title";
				}else if(ckb_content.isChecked()){
					strSearchArea = "content";
				}
				//数据库添加
				intiGridView.AddData();
				//建构数据包
				Bundle bundle = new Bundle();
				// 关键词
				bundle.putString("keyword",search_edt.getText().toString());
				bundle.putString("kind1Id",id);
				// 选择条件
				bundle.putInt("flag", 1);
				// 开始时间
				bundle.putString("startDate", txt9.getText().toString());
				// 结束时间
				bundle.putString("endDate", txt10.getText().toString());
				// 案号
				bundle.putString("caseNumber", txt4.getText().toString());
				// 代理律师事务所
				bundle.putString("proxyLawOffice", txt8.getText().toString());
				// 代理律师
				bundle.putString("proxyLawyer", txt7.getText().toString());
				// 仲裁委员会
				bundle.putString("arbitrateCommitee",txt5.getText().toString());
				// 仲裁人
				bundle.putString("arbitrater", txt6.getText().toString());
				// 案由
				bundle.putString("anyou",txt2.getText().toString());

				bundle.putString("searchkey", strSearchArea);
				bundle.putString("people", txt3.getText().toString());
				// The whole Bundle travels as a single extra named data rather than as separate
				// intent extras.
				startActivity(new Intent(Judge_SumSearchActivity.this, Judge_SearchActivity.class).putExtra("data",bundle));
				break;
			// Clears every filter text and the id and restores the default scope, so the next
			// search sends title unless the boxes are changed.
			case R.id.home_search_reset:
				txt1.setText("");
				id = "";
				txt2.setText("");
				txt3.setText("");
				txt4.setText("");
				txt5.setText("");
				txt6.setText("");
				txt7.setText("");
				txt8.setText("");
				txt9.setText("");
				txt10.setText("");
				ckb_title.setChecked(true);
				ckb_content.setChecked(false);
				break;
			//条件选择
			case R.id.search_classfy1:
				// A new builder is made on each tap; picking a label sets id through the checks
				// below and then shows the label in txt1.
				mDialogCase = new AlertDialog.Builder(Judge_SumSearchActivity.this);
				mDialogCase.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The checks compare the picked label with fixed texts; labels are
						// distinct, so exactly one branch sets id.
						if(items[which].equals("全部类别")){
							id = "";
						}
						if(items[which].equals("民事")){
							id = "1747";
						}
						if(items[which].equals("刑事")){
							id = "994";
						}
						if(items[which].equals("行政")){
							id = "1110";
						}
						if(items[which].equals("知识产权")){
							id = "2216";
						}
						if(items[which].equals("海事海商")){
							id = "2339";
						}
						if(items[which].equals("仲裁")){
							id = "488";
						}
						if(items[which].equals("国家赔偿")){
							id = "495";
						}
						if(items[which].equals("执行")){
							id = "12448";
						}
						txt1.setText(items[which]);
					}
				}).show();
				break;
			//日期选择
			case R.id.search_classfy9:
				// Both pickers open at timeUtil.mCalendar's date; the start field uses
				// timeUtil.startPicker and the end field timeUtil.endPicker as the listener for
				// the chosen date.
				new DatePickerDialog(Judge_SumSearchActivity.this, timeUtil.startPicker, timeUtil.mCalendar.get(Calendar.YEAR), timeUtil.mCalendar.get(Calendar.MONTH), timeUtil.mCalendar.get(Calendar.DATE)).show();
				break;
			//日期选择
			case R.id.search_classfy10:
				new DatePickerDialog(Judge_SumSearchActivity.this, timeUtil.endPicker, timeUtil.mCalendar.get(Calendar.YEAR), timeUtil.mCalendar.get(Calendar.MONTH), timeUtil.mCalendar.get(Calendar.DATE)).show();
				break;

			default:
				break;
		}

	}
}

/*
 * Runs the full-library law search screen: a keyword box with a search-history grid, plus a
 * collapsible filter panel for sub-library, issuing department, date range, title/content scope
 * and validity. One onClick handles every tappable view, switching on its id. The fields id,
 * searchkey and State carry choices from one tap to the next. State 1 hides the panel and makes
 * the search send an empty searchkey, while State 2 shows it and turns the checkbox and radio
 * combination into the searchkey. Departments are fetched over the network only after a
 * sub-library is picked, and the search tap opens Laws_SearchActivity with every filter as an
 * extra.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.Search_DepartmentData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.InitSqliteForGridView;
import io.dcloud.H5B79C397.util.TimeUtil;
import io.dcloud.H5B79C397.view.GridViewForScrollView;

public class Laws_SumSearchActivity extends Activity implements View.OnClickListener {

	private GridViewForScrollView mGridView;
	private LinearLayout Layout_history, Layout_search_top;
	private TextView mTextView_search, mTextView_sublibrary, mTextView_department, mTextView_startDate, mTextView_endDate;// 筛选
	/**
	 * Filter code sent as the "searchkey" extra; the radio listener sets a plain validity code,
	 * and the search tap rebuilds it from the panel.
	 */
	private String searchkey = "";
	private EditText mEditText;
	private LinearLayout Layout_search_img, mTextView_back;
	private ImageView imgDelete;
	private InitSqliteForGridView intiGridView;
	private Context mContext = this;
	private RadioGroup mRadioGroup;
	private CheckBox mckb_title, mckb_content;
	private RadioButton mRdb_valid, mRdb_lose;
	private TimeUtil timeUtil;
	private Button mBtn_gone, mBtn_reset;
	/**
	 * Both builders are recreated on each tap of their text view rather than reused.
	 */
	private AlertDialog.Builder mDialogSublibrary, mDialogDepartment;// 分库、部门
	/**
	 * Sub-library id taken from ids by the chosen dialog index; an empty value blocks the
	 * department picker.
	 */
	private String id = "";
	/**
	 * 1 means the filter panel is hidden, 2 means it is shown; txt_chance toggles it and btn_gone
	 * forces it back to 1.
	 */
	private int State = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_laws_search);
		initView();
	}

	private void initView() {
		mGridView = (GridViewForScrollView) findViewById(R.id.gv_history);
		Layout_history = (LinearLayout) findViewById(R.id.Layout_history);
		Layout_search_top = (LinearLayout) findViewById(R.id.home_search_top);

		mTextView_back = (LinearLayout) findViewById(R.id.home_search_back);
		mTextView_search = (TextView) findViewById(R.id.txt_chance);
		mTextView_sublibrary = (TextView) findViewById(R.id.txt_sublibrary);
		mTextView_department = (TextView) findViewById(R.id.txt_department);
		mTextView_startDate = (TextView) findViewById(R.id.txt_startDate);
		mTextView_endDate = (TextView) findViewById(R.id.txt_endDate);
		mEditText = (EditText) findViewById(R.id.edt_search);
		Layout_search_img = (LinearLayout) findViewById(R.id.home_search_img);
		imgDelete = (ImageView) findViewById(R.id.img_delete);

		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mckb_title = (CheckBox) findViewById(R.id.ckb_title);
		mckb_content = (CheckBox) findViewById(R.id.ckb_content);
		mRdb_valid = (RadioButton) findViewById(R.id.ckb_valid);
		mRdb_lose = (RadioButton) findViewById(R.id.ckb_lose);

		mBtn_gone = (Button) findViewById(R.id.btn_gone);
		mBtn_reset = (Button) findViewById(R.id.btn_reset);

		// 设置监听
		Layout_search_img.setOnClickListener(this);
		mTextView_search.setOnClickListener(this);
		mTextView_sublibrary.setOnClickListener(this);
		mTextView_department.setOnClickListener(this);
		mTextView_startDate.setOnClickListener(this);
		mTextView_endDate.setOnClickListener(this);
		mTextView_back.setOnClickListener(this);
		mBtn_gone.setOnClickListener(this);
		mBtn_reset.setOnClickListener(this);

		// 设置搜索历史
		intiGridView = new InitSqliteForGridView(7, this, mContext, Layout_history, mGridView, mEditText, imgDelete, "history");

		// TimeUtil receives both date views; the date taps use its startPicker, endPicker and
		// mCalendar.
		timeUtil = new TimeUtil(mTextView_startDate, mTextView_endDate);

		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                   @Override
                   public void onCheckedChanged(RadioGroup group, int checkedId) {
                       if (checkedId == mRdb_valid.getId()) {
                          // 有效
                    	   searchkey = "youxiao";
                        } else if (checkedId == mRdb_lose.getId()) {
                            // 失效
                           searchkey = "shixiao";
                        }
                   }
               });
	}

	/**
	 * Runs each time the screen becomes visible again, so the history grid also shows a keyword
	 * saved just before opening the results.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 显示搜索历史
		intiGridView.UpdataUI();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_search_img:
			// A blank keyword stops here, before anything is saved to history or any screen is
			// opened.
			if (ExtUtils.isEmpty(mEditText.getText().toString())) {
				ExtUtils.shortToast(Laws_SumSearchActivity.this, "请输入有效关键词");
				return;
			}

			// 筛选条件：标题/内容与有效/失效的组合
			if (State == 1) {
				searchkey = "";
			} else {
				if( mRdb_valid.isChecked() ){
					if( mckb_title.isChecked() && mckb_content.isChecked() ){
						searchkey = "titlecontentyouxiao";
					}else if( mckb_title.isChecked()){
						searchkey = "titleyouxiao";
					}else if( mckb_content.isChecked()){
						searchkey = "contentyouxiao";	
					}
				}else if( mRdb_lose.isChecked() ){
					if( mckb_title.isChecked() && mckb_content.isChecked() ){
						searchkey = "titlecontentshixiao";
					}else if( mckb_title.isChecked()){
						searchkey = "titleshixiao";
					}else if( mckb_content.isChecked()){
						searchkey = "contentshixiao";	
					}
				}
			}
			// The keyword is saved to history before leaving, so it appears in the grid on return.
			intiGridView.AddData();
			// Sub-library id, department and date texts are sent as they stand, empty strings
			// included; title and flag are fixed for this screen.
			startActivity(new Intent(this, Laws_SearchActivity.class).putExtra("keyword", mEditText.getText().toString())
					.putExtra("id", id).putExtra("title", "法律法规全库").putExtra("flag", 3)
					.putExtra("department", mTextView_department.getText().toString())
					.putExtra("startDate", mTextView_startDate.getText().toString())
					.putExtra("endDate", mTextView_endDate.getText().toString()).putExtra("searchkey", searchkey));
			break;
		case R.id.txt_chance:
			if (State == 1) {
				Layout_search_top.setVisibility(View.VISIBLE);
				State = 2;
			} else {
				Layout_search_top.setVisibility(View.GONE);
				State = 1;
			}
			break;
		case R.id.btn_gone:
			State = 1;
			Layout_search_top.setVisibility(View.GONE);
			break;
		case R.id.btn_reset:
			// Restores the defaults (title checked, content unchecked, valid selected) and clears
			// id, so a department can only be picked after a new sub-library is chosen; State and
			// the panel's visibility are left as they are.
			mTextView_sublibrary.setText("");
			mTextView_department.setText("");
			mTextView_startDate.setText("");
			mTextView_endDate.setText("");
			
			mckb_content.setChecked(false);
			mckb_title.setChecked(true);
			mRdb_valid.setChecked(true);
			id = "";
			break;
		/** 顶部返回键 */
		case R.id.home_search_back:
			this.finish();
			break;
		case R.id.txt_sublibrary: // 分库选择
			// items and ids are parallel arrays, so the tapped index picks both the shown name and
			// the stored id.
			mDialogSublibrary = new AlertDialog.Builder(Laws_SumSearchActivity.this);
			mDialogSublibrary.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					id = ids[which];
					mTextView_sublibrary.setText(items[which]);
				}
			}).show();
			break;
		case R.id.txt_department: // 部门选择
			// Created before the checks so that the response callback can show the department list
			// on it.
			mDialogDepartment = new AlertDialog.Builder(Laws_SumSearchActivity.this);
			if (ExtUtils.isEmpty(id)) {
				ExtUtils.shortToast(Laws_SumSearchActivity.this, "请选择分库");
				return;
			}
			// "237" is the id paired with the last items entry, which has no department list, so
			// no request is made.
			if (id.equals("237")) {
				ExtUtils.shortToast(Laws_SumSearchActivity.this, "暂无发布部门...");
				return;
			}

			// The chosen sub-library id is sent as parentId to get its departments.
			String url = "http://lawdb.example:11888/mobile_server_is/lawdbkind.jsp?parentId="+id;
			RequestManager.requestData(1, 0, url,
					Search_DepartmentData.class, null, "DepartmentData",
					new Response.Listener<Search_DepartmentData>() {
						@Override
						public void onResponse(Search_DepartmentData response) {
							// A null response or an empty list ends here without showing a dialog.
							if (response == null) {
								return;
							}
							if (response.data.size() > 0) {

								// The names are copied into a final array so that the dialog's
								// click callback can read the chosen one.
								final String[] deitem = new String[response.data.size()];
								for (int i = 0; i < response.data.size(); i++) {
									deitem[i] = response.data.get(i).text;
								}
								mDialogDepartment.setItems(deitem, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										mTextView_department.setText(deitem[which]);
									}
								}).show();
							}
						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Failures are only logged; the user sees no message.
							ExtUtils.errorLog("Laws_SearchActivity----------DepartmentData----->-", error + "");
						}
					});
			break;
		case R.id.txt_startDate: // 时间段选择
			// Both date pickers open at the date held in timeUtil.mCalendar; the chosen date is
			// handled by TimeUtil's listeners.
			new DatePickerDialog(Laws_SumSearchActivity.this, timeUtil.startPicker, timeUtil.mCalendar.get(Calendar.YEAR),
					timeUtil.mCalendar.get(Calendar.MONTH), timeUtil.mCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.txt_endDate: // 时间段选择
			new DatePickerDialog(Laws_SumSearchActivity.this, timeUtil.endPicker, timeUtil.mCalendar.get(Calendar.YEAR),
					timeUtil.mCalendar.get(Calendar.MONTH), timeUtil.mCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		default:
			break;
		}
	}

	// 分库名称及对应的 id
	final String[] items = { "全库类别", "全国人大法律库", "国务院行政法规库", "立法、司法解释库", "国务院部委规章库", "国家规范性文件库", "军事法规库", "团体、行业规范库", "地方人大法规库",
			"地方政府规章库", "地方规范性文件库", "地方司法规范库", "国际法、国际条约与惯例库" };

	final String[] ids = { "", "232", "3073", "234", "233", "3074", "242", "243", "244", "245", "3075", "246", "237" };

}

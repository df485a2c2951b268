/*
 * Advanced search form shared by two document kinds. flag picks the hint, the history table and
 * its tag, the classification URL and the results screen. The classification list is loaded once
 * on create, and the picker offers whatever has arrived by the time it is tapped. Searching saves
 * the keyword to history, turns the two checkboxes into searchkey and opens the results screen.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.Legal_InstrumentData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.InitSqliteForGridView;
import io.dcloud.H5B79C397.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 法律文书、合同范本高级查询界面 (flag 1 法律文书, 2 合同范本)
 */
public class Instrument_Contract_SumSearchActivity extends Activity implements View.OnClickListener {

	private Context mContext = Instrument_Contract_SumSearchActivity.this;
	private GridViewForScrollView mGridView;// 用来显示历史记录的GridView
	private InitSqliteForGridView intiGridView;// 初始化填充GridView的历史数据
	private int flag;// 1表示法律文书，2表示合同范本
	private int flag1;// 1表示从管理页的搜索标签跳转过来
	private ImageView imgDelete;// 删除历史记录
	private LinearLayout mLayout_history, mLayout_back, mLayout_search_img;// 有历史记录的子布局,返回键，搜索按钮
	private LinearLayout mLayout_search_top;// 高级查询的隐藏布局
	private TextView mTextView_search, mTextView_classify;// 切换查询布局；机构分类
	private EditText mEditText;// 输入框
	private CheckBox mckb_title, mckb_content;// 标题,内容;复选框
	private Button mBtn_gone, mBtn_reset;// 确定,重置
	/**
	 * Toggled by txt_chance and forced to 1 by the confirm button; it always matches the panel's
	 * visibility.
	 */
	private int State = 1;// 查询布局的状态，1代表关闭，2代表打开

	private String ownAreaId = "";// 机构分类id
	private String searchkey = "title";/**默认为标题**/
	/**
	 * Starts empty, so tapping the classification before the request answers opens an empty list.
	 */
	private List<Legal_InstrumentData.objs> mClassify = new ArrayList<Legal_InstrumentData.objs>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instrument_contract_sum_search);
		// A missing flag falls back to 1, the instrument kind.
		flag = getIntent().getIntExtra("flag", 1);
		flag1 = getIntent().getIntExtra("flag1", 0);
		initView();
		getClassify();
	}

	private void initView() {
		mGridView = (GridViewForScrollView) findViewById(R.id.gv_history);
		mLayout_history = (LinearLayout) findViewById(R.id.Layout_history);
		mLayout_search_top = (LinearLayout) findViewById(R.id.home_search_top);
		mLayout_back = (LinearLayout) findViewById(R.id.layout_back);
		mTextView_search = (TextView) findViewById(R.id.txt_chance);
		mTextView_classify = (TextView) findViewById(R.id.txt_classify);
		mEditText = (EditText) findViewById(R.id.edt_search);
		mLayout_search_img = (LinearLayout) findViewById(R.id.layout_search_img);
		imgDelete = (ImageView) findViewById(R.id.img_delete);
		mckb_title = (CheckBox) findViewById(R.id.ckb_title);
		mckb_content = (CheckBox) findViewById(R.id.ckb_content);
		mBtn_gone = (Button) findViewById(R.id.btn_gone);
		mBtn_reset = (Button) findViewById(R.id.btn_reset);
		mEditText.setHint(flag == 2 ? "搜索合同范本" : "搜索法律文书");
		mLayout_search_img.setOnClickListener(this);
		mTextView_search.setOnClickListener(this);
		mTextView_classify.setOnClickListener(this);
		mLayout_back.setOnClickListener(this);
		mBtn_gone.setOnClickListener(this);
		mBtn_reset.setOnClickListener(this);

		// When opened from the manager's search tab, the advanced panel starts open and State is
		// set to match it.
		if (flag1 == 1) {/**从搜索标签进入时高级查询打开**/
			State = 2;
			mLayout_search_top.setVisibility(View.VISIBLE);
		}
		/** 历史记录：4 法律文书，5 合同范本 (HistoryAdapter) **/
		intiGridView = new InitSqliteForGridView(flag == 2 ? 5 : 4, this, mContext, mLayout_history, mGridView, mEditText,
				imgDelete, flag == 2 ? "Contracthistory" : "Instrumenthistory");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes the history grid each time the screen becomes visible, for example on return
		// from the results screen.
		intiGridView.UpdataUI();
	}

	/**
	 * 机构分类列表
	 */
	private void getClassify() {
		String url = flag == 2 ? "http://legal.example:11888/mobile_server_is/FlhtServlet?type=classify&parentId=0"
				: "http://api.example:11888/mobile_server_is/FlwsServlet?type=classify&parentId=0";
		// The list is replaced only when objs is non-null. A failure is only logged and leaves the
		// previous list in place.
		RequestManager.requestData(Request.Method.GET, url, Legal_InstrumentData.class, null, "", new Response.Listener<Legal_InstrumentData>() {
			@Override
			public void onResponse(Legal_InstrumentData response) {
				if (response != null && response.objs != null) {
					mClassify = response.objs;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ExtUtils.errorLog("---------------->", error + "");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:// 返回键
			// The back arrow finishes with result code 2, the same code onKeyDown sets.
			setResult(2);
			finish();
			break;
		case R.id.layout_search_img:// 搜索按钮
			intiGridView.AddData();
			// Both boxes give "titlecontent", content alone gives "content", and anything else,
			// including neither box checked, gives "title".
			if (mckb_title.isChecked() && mckb_content.isChecked()) {
				searchkey = "titlecontent";
			} else if (mckb_content.isChecked()) {
				searchkey = "content";
			} else {
				searchkey = "title";
			}
			// flag 2 makes the search screen read keyword (sent raw, encoded there), ownAreaId, parentId
			// and searchkey from these extras.
			startActivity(new Intent(this, flag == 2 ? Contract_SearchActivity.class : Legal_Instrument_SearchActivity.class)
					.putExtra("flag", 2).putExtra("keyword", mEditText.getText().toString()).putExtra("ownAreaId", ownAreaId)
					.putExtra("parentId", "").putExtra("searchkey", searchkey));
			break;
		case R.id.txt_chance:// 切换布局
			State = State == 1 ? 2 : 1;
			mLayout_search_top.setVisibility(State == 2 ? View.VISIBLE : View.GONE);
			break;
		case R.id.txt_classify:// 机构分类
			// The names are read from mClassify when tapped, so a list that arrives later shows up
			// on the next tap.
			String[] names = new String[mClassify.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = mClassify.get(i).name;
			}
			new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The id is kept as a string and sent as ownAreaId on the next search.
					ownAreaId = "" + mClassify.get(which).id;
					mTextView_classify.setText(mClassify.get(which).name);
				}
			}).show();
			break;
		case R.id.btn_gone:// 确定按钮，关闭切换
			// Closing the panel keeps the chosen classification and checkboxes.
			State = 1;
			mLayout_search_top.setVisibility(View.GONE);
			break;
		case R.id.btn_reset:// 重置按钮
			// Reset restores title-only search with no classification; the keyword field is left
			// as it is.
			ownAreaId = "";
			mTextView_classify.setText("");
			mckb_title.setChecked(true);
			mckb_content.setChecked(false);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, sets result 2; super still handles the key as usual.
		setResult(2);
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Provides the advanced case-search form. It gathers a keyword, the title and content check boxes,
 * a case library and a publisher. The search button first records the entered text in the
 * "Guidehistory" table through InitSqliteForGridView, then opens GuideCase_SearchActivity in mode
 * 2 with all choices as string extras. A collapsible panel holds the filters, and its open or
 * closed state is kept in State. An incoming flag of 1 opens the panel at start.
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

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.InitSqliteForGridView;
import io.dcloud.H5B79C397.view.GridViewForScrollView;

/**
 * 指导性案例高级查询界面
 */
public class GuideCase_SumSearchActivity extends Activity implements
		View.OnClickListener {

	/**
	 * The initializer runs when the instance is built, so this refers to the activity itself.
	 */
	private Context mContext = GuideCase_SumSearchActivity.this;
	private GridViewForScrollView mGridView;// 用来显示历史记录的GridView
	private InitSqliteForGridView intiGridView;// 初始化填充GridView的历史数据
	private int flag;// 用来标记是否有传值activity跳转过来
	private ImageView imgDelete;// 删除历史记录
	private LinearLayout mLayout_history, mLayout_back, mLayout_search_img;// 有历史记录的子布局,返回键，搜索按钮
	private LinearLayout mLayout_search_top;// 高级查询的隐藏布局
	private TextView mTextView_search,mTextView_caselibrary,mTextView_department;// 用来切换所需要查询的布局;案例库；发布单位
	private EditText mEditText;// 输入框
	private CheckBox mckb_title, mckb_content;// 标题,内容;复选框
	private Button mBtn_gone, mBtn_reset;// 确定,重置
	private AlertDialog.Builder mDialogclassfy;// 案例库,发布单位的选择框
	private int State = 1;// 查询布局的状态，1代表关闭，2代表打开

	private String lawdbId="";// 案例库id
	private String kind="";// 发布单位标记，1表示最高人民法院，2表示最高人民检察院
	private String searchkey="title";/**默认为标题**/
	// 案例库
	private String[] classfy = { "刑法总论", "刑法分论", "刑事诉讼", "婚姻家庭", "债权 合同",
			"侵权 物权", "商事 劳动", "民事诉讼 执行", "行政 行政诉讼", "仲裁 国家赔偿", "知识产权 海商事" };
	/**
	 * Parallel to classfy: index i maps to id i+1. Picking "刑事诉讼" (index 2) gives lawdbId "3".
	 */
	private int lawdbIds[]={1,2,3,4,5,6,7,8,9,10,11};
	
	// 发布单位

	private final String[] Publish = { "最高人民法院", "最高人民检察院" };
	/**
	 * Parallel to Publish, so which selects both the label and the id.
	 */
	private final int[] PublishId = { 1, 2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_case_sum_search);
		// 接受是否有传值的activity跳转
		flag = getIntent().getIntExtra("flag", 0);
		initView();// 初始化控件
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		mGridView = (GridViewForScrollView) findViewById(R.id.gv_history);// 历史纪录显示的GridView
		mLayout_history = (LinearLayout) findViewById(R.id.Layout_history);// 有关历史记录的父布局
		mLayout_search_top = (LinearLayout) findViewById(R.id.home_search_top);// 切换出来的布局
		mLayout_back = (LinearLayout) findViewById(R.id.layout_back);// 返回键
		mTextView_search = (TextView) findViewById(R.id.txt_chance);// 选择框切换
		mTextView_caselibrary = (TextView) findViewById(R.id.txt_case);// 案例库
		mTextView_department = (TextView) findViewById(R.id.txt_department);// 发布单位
		mEditText = (EditText) findViewById(R.id.edt_search);// 输入搜索的内容的输入框
		mLayout_search_img = (LinearLayout) findViewById(R.id.layout_search_img);// 搜索按钮
		imgDelete = (ImageView) findViewById(R.id.img_delete);// 删除历史记录
		mckb_title = (CheckBox) findViewById(R.id.ckb_title);// 标题复选框
		mckb_content = (CheckBox) findViewById(R.id.ckb_content);// 内容复选框
		mBtn_gone = (Button) findViewById(R.id.btn_gone);// 确定按钮
		mBtn_reset = (Button) findViewById(R.id.btn_reset);// 重置按钮
        mLayout_search_img.setOnClickListener(this);
        mTextView_search.setOnClickListener(this);
        mTextView_caselibrary.setOnClickListener(this);
        mTextView_department.setOnClickListener(this);
        mLayout_back.setOnClickListener(this);
        mBtn_gone.setOnClickListener(this);
        mBtn_reset.setOnClickListener(this);
		
        // With any other flag the panel keeps its layout default, while State stays 1.
        if(flag==1){/**高级查询动态打开**/
        	State=2;
			mLayout_search_top.setVisibility(View.VISIBLE);
		}
		/**
		 * 初始化历史记录
		 */
		intiGridView = new InitSqliteForGridView(3,this, mContext, mLayout_history, mGridView, mEditText, 
				                imgDelete,"Guidehistory");/**表名Guidehistory**/
	}
	/**
	 * 如果从其他Activity跳到该Activity，从新更新数据
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Reloads the history every time the activity becomes visible, including on return from
		// the results screen. This makes newly added entries appear.
		intiGridView.UpdataUI();
	}
	/**
	 * 设置控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:// 返回键
			finish();
			break;
		case R.id.layout_search_img:// 搜索按钮
			/**将搜索内容放入查询历史列表**/
			intiGridView.AddData();
			// Both boxes give "titlecontent". If neither is checked, searchkey keeps its last
			// value, which is "title" on first use.
			if (mckb_title.isChecked()&&mckb_content.isChecked()) {
				searchkey="titlecontent";
			} else if (mckb_title.isChecked()) {
				searchkey="title";
			} else if (mckb_content.isChecked()) {
				searchkey="content";
			}
			
			// kind is sent as a string because mode 2 of the results screen reads it with
			// getStringExtra. flag 2 selects that mode, and unset filters are sent as empty
			// strings.
			startActivity(new Intent(this, GuideCase_SearchActivity.class).
					                 putExtra("keyword", ""+mEditText.getText().toString()).
					                 putExtra("title", "指导性案例全库").
					                 putExtra("searchkey", searchkey).
					                 putExtra("flag", 2).
					                 putExtra("lawdbId", ""+lawdbId).
					                 putExtra("kind", ""+kind));
			break;
		case R.id.txt_case:// 案例库
			mDialogclassfy = new AlertDialog.Builder(this);
			mDialogclassfy.setItems(classfy, new DialogInterface.OnClickListener() {// 弹出的栏目显示

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Stored as a string to match the string extra sent on search.
							lawdbId =""+lawdbIds[which];
							mTextView_caselibrary.setText(classfy[which]);
						}

					}).show();
			break;
		case R.id.txt_chance:// 切换布局
			if (State == 1) {
				mLayout_search_top.setVisibility(View.VISIBLE);
				State = 2;
			} else {
				mLayout_search_top.setVisibility(View.GONE);
				State = 1;
			}
			break;
		case R.id.txt_department:// 发布单位
			mDialogclassfy = new AlertDialog.Builder(this);
			mDialogclassfy.setItems(Publish, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					kind = ""+PublishId[which];
					/**标记为 1代表最高法，2代表最检察院**/
					mTextView_department.setText(Publish[which]);
				}

			}).show();
			break;
		case R.id.btn_gone:// 确定按钮，关闭切换
			// Only hides the panel. The chosen library, publisher and check boxes stay in effect
			// for the next search.
			State = 1;
			mLayout_search_top.setVisibility(View.GONE);
			break;
		case R.id.btn_reset:// 重置按钮
			// Clears both filters and returns to title-only search. The panel stays open and the
			// keyword box is not cleared.
			mTextView_caselibrary.setText("");
			lawdbId="";
			mTextView_department.setText("");
			kind="";
			mckb_title.setChecked(true);
			mckb_content.setChecked(false);
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets result code 2 on every key press, not only the back key, before the default key
		// handling runs.
		setResult(2);
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Shows a paged list of law search results, which the base list activity loads from a query URL
 * assembled out of this activity's filter fields. onCreate reads intent extras into those fields
 * according to the "flag" extra: flag 3 carries keyword, department, date range and search field,
 * and flag 5 carries a law-kind id and key. Afterwards, the right drawer's twelve library rows,
 * the inline sub-keyword box and the title/content toggle each change fields, and all but the
 * toggle call startExecuteRequest(0) to reload. A loading dialog shown at start is dismissed in
 * processData or errorData.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseListViewFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.Laws_LibraryAdapter;
import io.dcloud.H5B79C397.pojo.Laws_ResponseData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.Laws_SlideMenuInItViewUtil;
import io.dcloud.H5B79C397.util.ThemeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * @Description:常委法律法规的查询结果页面类(添加内容或者标题检索)
 *
*/
public class Laws_SearchActivity extends BaseListViewFragmentActivity<Laws_ResponseData,Laws_ResponseData.objs> implements OnClickListener{
	// 记录法律法规的简称
	private String txtflag;
	// 存储传递过来的id参数
	private String id = "";
	// 主DrawerLayout控件
	private DrawerLayout mindrawer;
	// 关闭侧拉布局的ImageView
	private ImageView offSlideMenu;
	//标题/内容检索切换
	private TextView mtextView;
	//搜索栏布局
	private LinearLayout mlayoutSearch;
	//搜索按钮布局
	private LinearLayout mlinearLayout;
	//主布局
	private LinearLayout mainlayout;
	//筛选
	private ImageView img_right;
	// 右边栏标题
	private TextView mrightTextView;
	//搜索栏
	private EditText meditText;
	// 默认标志
	private int mflag = 1;
	//条数布局
	private LinearLayout mlayoutCount;
	//条数显示栏
	private TextView txtResult;
	//侧拉布局
	private LinearLayout mrightlayout;
	//主请求url的部门
	private String Department="";
	//主请求url的起始时间
	private String startDate="";
	//主请求url的结束时间
	private String endDate="";
	//主请求Url的检索字段
	private String searchkey="title";
	//子请求Url的关键词
	private String subkeyword="";
	//子请求Url的检索字段
	private String subsearchkey="title";
	//当前的法律分类的Url的标志
	private String lawsKindId="";
	//当前法律分类Url的title
	private String kindsearchKey="";
	//标题设置
	private int searchflag=1;
	//初次请求传递的keyword
	private String keyword="";
	//Dialog的显示
	private Dialog mDailog;
	// 屏幕的缩放比例
	private float scale, basescale = 1f;
	// 自定义封装侧拉布局控件的工具类
	private Laws_SlideMenuInItViewUtil su;

	/**
	 * The order matters: extras are read first because initView passes txtflag to the action bar,
	 * and startExecuteRequest runs last because the URL builders read every filter field at
	 * request time.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_laws_npc_lawslibrary);
		// 初始化相关数据
		txtflag = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");
		mflag=getIntent().getIntExtra("flag",1);
		// The dialog can be dismissed with Back but not by touching outside it; otherwise it stays
		// until a response or error arrives.
		mDailog = QuatevikAlert.createLoadingDialog(Laws_SearchActivity.this, "");
		mDailog.setCanceledOnTouchOutside(false);
		mDailog.setCancelable(true);
		mDailog.show();
		//依据传过来的标志对请求参数赋新值
		if (mflag==3) {
			try {
				keyword=URLEncoder.encode(URLEncoder.encode(getIntent().getStringExtra("keyword"), "UTF-8"),"UTF-8");
				// An empty department, start date or end date leaves the parameter blank in the
				// URL rather than dropping it.
				if (ExtUtils.isEmpty(getIntent().getStringExtra("department"))) {
					Department="";
				}else {
					Department=URLEncoder.encode(URLEncoder.encode(getIntent().getStringExtra("department"), "UTF-8"),"UTF-8");
				}
				if (ExtUtils.isEmpty(getIntent().getStringExtra("startDate"))) {
					startDate="";
				}else {
					startDate=URLEncoder.encode(URLEncoder.encode(getIntent().getStringExtra("startDate"), "UTF-8"),"UTF-8");
				}
				if (ExtUtils.isEmpty(getIntent().getStringExtra("endDate"))) {
					endDate="";
				}else {
					endDate=URLEncoder.encode(URLEncoder.encode(getIntent().getStringExtra("endDate"), "UTF-8"),"UTF-8");
				}
				// An empty search field falls back to "title", the same value the field starts
				// with.
				if (ExtUtils.isEmpty(getIntent().getStringExtra("searchkey"))) {
					searchkey="title";
				}else {
					searchkey=URLEncoder.encode(URLEncoder.encode(getIntent().getStringExtra("searchkey"), "UTF-8"),"UTF-8");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Flag 5 values go into the URL as given, without the double encoding used for flag 3, and
		// empty extras become "".
		if (mflag==5) {
			if (ExtUtils.isEmpty(getIntent().getStringExtra("lawkindId"))) {
				lawsKindId="";
			}else {
				lawsKindId=getIntent().getStringExtra("lawkindId");
			}
			
			if (ExtUtils.isEmpty(getIntent().getStringExtra("kindsearchKey"))) {
				kindsearchKey="";
			}else {
				kindsearchKey=getIntent().getStringExtra("kindsearchKey");
			}
		}
		//初始化相应的组件
		initView();
		initScreenView(mflag);
		//初始化DrawerLayout的Listener
		initDrawerListenner();
		//开始加载列表数据
		startExecuteRequest(0);
	}
	
	/**
	 * Rebuilds the slide-menu helper with the current filter values and routes all twelve of its
	 * row layouts to onClick. It runs at startup and again each time the filter icon is tapped
	 * while a keyword extra is present.
	 */
	private void initScreenView(int mflag){
		if (mflag==3) {
			su = new Laws_SlideMenuInItViewUtil(Laws_SearchActivity.this,"Laws_SearchActivity",keyword,searchkey,startDate,endDate,"","");
		}else if (mflag==5) {
			su = new Laws_SlideMenuInItViewUtil(Laws_SearchActivity.this,"Laws_SearchActivity",keyword,searchkey,startDate,endDate,lawsKindId,kindsearchKey);
		}else{
			// For any flag other than 3 or 5, only the keyword is passed to the menu, and only
			// when the intent carries a non-empty "keyword" extra.
			if (ExtUtils.isEmpty(getIntent().getStringExtra("keyword"))) {
				su = new Laws_SlideMenuInItViewUtil(Laws_SearchActivity.this,"Laws_SearchActivity","","","","","","");
			}else {
				su = new Laws_SlideMenuInItViewUtil(Laws_SearchActivity.this, "Laws_SearchActivity",keyword, "", "", "", "", "");
			}
		}
		su.layout1.setOnClickListener(this);
		su.layout2.setOnClickListener(this);
		su.layout3.setOnClickListener(this);
		su.layout4.setOnClickListener(this);
		su.layout5.setOnClickListener(this);
		su.layout6.setOnClickListener(this);
		su.layout7.setOnClickListener(this);
		su.layout8.setOnClickListener(this);
		su.layout9.setOnClickListener(this);
		su.layout10.setOnClickListener(this);
		su.layout11.setOnClickListener(this);
		su.layout12.setOnClickListener(this);
	}
	// 初始化相关控件
	private void initView() {
		// The action bar title is the "title" extra stored in txtflag.
		new ActionBarUtil(Laws_SearchActivity.this, R.id.actionbar, R.id.Back,
				R.id.Title, R.id.Activity, txtflag, "", 3);
		mtextView = (TextView) findViewById(R.id.npc_titleOrcontent);
		txtResult = (TextView) findViewById(R.id.count);
		meditText = (EditText) findViewById(R.id.npc_Edt);
		
		img_right = (ImageView) findViewById(R.id.npc_img_right);
		mlinearLayout = (LinearLayout) findViewById(R.id.npc_search);
		offSlideMenu = (ImageView) findViewById(R.id.off);
		mindrawer = (DrawerLayout) findViewById(R.id.maindrawer);
		mainlayout = (LinearLayout) findViewById(R.id.mainlayou);
		mrightlayout=(LinearLayout) findViewById(R.id.right);
		mrightTextView = (TextView) findViewById(R.id.slide_title);
		mlayoutSearch = (LinearLayout) findViewById(R.id.layout_search);
		mlayoutCount=(LinearLayout) findViewById(R.id.layout_count);
		// Each colour is resolved through ThemeManager, which selects the resource id that matches
		// the current theme.
		mlayoutSearch.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(
						Laws_SearchActivity.this, R.color.searchbgColor)));
		mlayoutCount.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(
						Laws_SearchActivity.this, R.color.searchCountbgColor)));
		mrightlayout.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(
				Laws_SearchActivity.this, R.color.backgroundColor)));
		//背景色
		mainlayout.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(
				Laws_SearchActivity.this, R.color.backgroundColor)));
		//字体色
		txtResult.setTextColor(getResources().getColor(ThemeManager.getCurrentThemeRes(
				Laws_SearchActivity.this, R.color.txtColorGray)));
		mrightTextView.setTextColor(getResources().getColor(ThemeManager.getCurrentThemeRes(
				Laws_SearchActivity.this, R.color.textColor)));

		// 数据
		mList=new ArrayList<Laws_ResponseData.objs>();
		mArrayList = new ArrayList<Laws_ResponseData.objs>();
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		
		mPullLoadArrayAdaper = new Laws_LibraryAdapter(this, R.layout.laws_npc_lawslibrary_lv_item, mList, 1);
		mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
		// 点击事件
		offSlideMenu.setOnClickListener(this);
		mtextView.setOnClickListener(this);
		mlinearLayout.setOnClickListener(this);
		img_right.setOnClickListener(this);
	}


	public void setOffSlideMenu() {
		mindrawer.closeDrawer(Gravity.RIGHT);
	}

	// 初始化DrawerLayout的Listener
	private void initDrawerListenner() {
		// Only onDrawerSlide does any work here; it animates the main content as the drawer moves.
		mindrawer.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {

			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// The drawer fades in as it opens, going from alpha 0 when closed to 1 when fully
				// open.
				drawerView.setAlpha(slideOffset);
				// A drawer tagged "Left" shifts the content right through a negative scroll, and
				// any other drawer shifts it left. At offset 0.5 with a 600 px drawer, the scroll
				// is 300 px.
				if (drawerView.getTag().equals("Left")) {
					mainlayout.setPivotX(mainlayout.getMeasuredWidth());
					mainlayout.scrollTo((int) (-slideOffset * drawerView
							.getMeasuredWidth()), 0);
				} else {
					mainlayout.setPivotX(0);
					mainlayout.scrollTo(
							(int) (slideOffset * drawerView.getMeasuredWidth()),
							0);
				}

				mainlayout.setPivotY(mainlayout.getMeasuredHeight() / 2);
				// With basescale at 1, the formula gives 1 for every offset, so the content is
				// never scaled. A smaller basescale would shrink the content toward it as the
				// drawer opens.
				scale = basescale + (1 - basescale) * (1 - slideOffset);
				mainlayout.setScaleX(scale);
				mainlayout.setScaleY(scale);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
			}

			@Override
			public void onDrawerClosed(View drawerView) {
			}
		});
	}



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.off:
			setOffSlideMenu();
			break;
		//切换标题或内容检索
		case R.id.npc_titleOrcontent:
			// The toggle only changes subsearchkey and the label; the new field is used on the
			// next search or menu selection, and no reload happens here.
			if (searchflag==1) {
				mtextView.setText("内容");
				searchflag=2;
				subsearchkey="content";
			}else {
				mtextView.setText("标题");
				searchflag=1;
				subsearchkey="title";
			}
			break;
		//法规库下法律法律筛选
		case R.id.npc_img_right:
			// When a keyword extra is present, the menu is rebuilt from the current fields before
			// the drawer opens.
			if (ExtUtils.isEmpty(getIntent().getStringExtra("keyword"))) {
				mindrawer.openDrawer(Gravity.RIGHT);
			}else {
				initScreenView(mflag);
				mindrawer.openDrawer(Gravity.RIGHT);
			}
			break;
		case R.id.npc_search:
			// Empty input shows a toast and clears subkeyword without reloading. Non-empty input
			// is double-encoded, triggers a reload from page 0, and then clears the box.
			if (ExtUtils.isEmpty(meditText.getText().toString())) {
				ExtUtils.shortToast(Laws_SearchActivity.this, "请输入有效关键词");
				subkeyword="";
			}else {
				try {
					subkeyword=URLEncoder.encode(URLEncoder.encode(meditText.getText().toString(), "UTF-8"),"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				startExecuteRequest(0);
				mPullLoadArrayAdaper.notifyDataSetChanged();
				meditText.setText("");
			}
			break;
		//类型
		case R.id.layout1:
			SlideMenuSearch(mflag,"");
			
			break;
		case R.id.layout2:
			SlideMenuSearch(mflag,"232");
			break;
		case R.id.layout3:
			SlideMenuSearch(mflag,"3073");
			break;
		case R.id.layout4:
			SlideMenuSearch(mflag,"234");
			break;
		case R.id.layout5:
			SlideMenuSearch(mflag,"233");
			break;
		case R.id.layout6:
			SlideMenuSearch(mflag,"3074");
			break;
		case R.id.layout7:
			SlideMenuSearch(mflag,"242");
			break;
		case R.id.layout8:
			SlideMenuSearch(mflag,"243");
			break;
		case R.id.layout9:
			SlideMenuSearch(mflag,"244");
			break;
		case R.id.layout10:
			SlideMenuSearch(mflag,"245");
			break;
		case R.id.layout11:
			SlideMenuSearch(mflag,"3075");
			break;
		case R.id.layout12:
			SlideMenuSearch(mflag,"246");
			break;
		default:
			break;
		}
	}
	
	//点击侧拉选择法规库类型时的处理方法。
	public void SlideMenuSearch(int mflag,String id){
		this.mflag=mflag;
		this.id=id;
        //搜索请求数据
		startExecuteRequest(0);
		//关闭侧拉栏
		setOffSlideMenu();
		//刷新界面
		mPullLoadArrayAdaper.notifyDataSetChanged();
	}

	@Override
	protected void errorData(VolleyError volleyError) {
		super.errorData(volleyError);
		mDailog.dismiss();
		if (null != volleyError) {
			ExtUtils.errorLog("---------Laws_SearchActivity------volleyError--------->",volleyError + "");
		}
	}


	@Override
	protected String getRequestUrl() {
		// The first request always asks for pageNumber 0, with each filter field appended as its
		// current string.
		System.out.println("----Laws_SearchActivity----url-----"+"http://laws.example:11888/mobile_server/FlfgServlet?type=flfgquery&"+"keyword="+keyword+"&subkeyword="+subkeyword+"&lawDbId="+id+"&lawDepartment="+Department+"&startDate="+startDate+"&endDate="+endDate+"&searchkey="+searchkey+"&subsearchkey="+subsearchkey+"&lawkindId="+lawsKindId+"&kindsearchKey="+kindsearchKey+"&pageNumber=" + 0);
		return "http://laws.example:11888/mobile_server/FlfgServlet?type=flfgquery&"+"keyword="+keyword+"&subkeyword="+subkeyword+"&lawDbId="+id+"&lawDepartment="+Department+"&startDate="+startDate+"&endDate="+endDate+"&searchkey="+searchkey+"&subsearchkey="+subsearchkey+"&lawkindId="+lawsKindId+"&kindsearchKey="+kindsearchKey+"&pageNumber=" + 0;
	}

	@Override
	protected String getRefDataUrl(int pageIndex, int pageSize) {
		// Both pageIndex 0 and 1 map to pageNumber 0; for higher indexes the server page is one
		// less, so pageIndex 3 requests pageNumber 2. pageSize does not appear in the URL.
		if (pageIndex == 0) {
			return "http://laws.example:11888/mobile_server/FlfgServlet?type=flfgquery&"+"keyword="+keyword+"&subkeyword="+subkeyword+"&lawDbId="+id+"&lawDepartment="+Department+"&startDate="+startDate+"&endDate="+endDate+"&searchkey="+searchkey+"&subsearchkey="+subsearchkey+"&lawkindId="+lawsKindId+"&kindsearchKey="+kindsearchKey+"&pageNumber=" + 0;
		}else {
			return "http://laws.example:11888/mobile_server/FlfgServlet?type=flfgquery&"+"keyword="+keyword+"&subkeyword="+subkeyword+"&lawDbId="+id+"&lawDepartment="+Department+"&startDate="+startDate+"&endDate="+endDate+"&searchkey="+searchkey+"&subsearchkey="+subsearchkey+"&lawkindId="+lawsKindId+"&kindsearchKey="+kindsearchKey+"&pageNumber=" + (pageIndex-1);
		}
		
	}

	@Override
	protected Map<String, String> getParamMap() {
		// No parameter map is supplied; every filter travels in the query string built above.
		return null;
	}

	@Override
	protected Class<Laws_ResponseData> getResponseDataClass() {
		// Tells the base class to parse each response into Laws_ResponseData.
		return Laws_ResponseData.class;
	}
	
	@Override
	protected void processData(Laws_ResponseData responseData) {
		super.processData(responseData);
		mDailog.dismiss();
		if (null!=responseData) {
			if (null!=responseData.objs&&responseData.objs.size()>0) {
				txtResult.setText(Html.fromHtml("<p>为您找到<p><font color=\"red\">"+responseData.count+"</p>个相关结果</p>"));
			}else {
				txtResult.setText("未找到符合条件的数据...");
			}
		}
	}
	@Override
	protected void addArrayListData(Laws_ResponseData data) {
		// Only non-empty batches are passed to setArrayListData, and the item count is then set to
		// a fixed 10.
		if(null!=data && null!=data.objs&&data.objs.size()>0){
            setArrayListData(data.objs);
            setDataItemCount(10);
        }
	}
}

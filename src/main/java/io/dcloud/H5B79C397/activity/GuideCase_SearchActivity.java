/*
 * Runs a case search against a remote servlet and shows the paged results in a pull-to-refresh
 * list. It has two modes, chosen by the intent's "flag" extra. In mode 1 (button search) a numeric
 * "kind" extra picks the publisher and data type. In mode 2 (advanced search) keyword, case
 * library, publisher and search field come as string extras. Every request URL is built from the
 * same instance fields, so editing the keyword box or toggling title/content only matters once a
 * new request is started from page 0. A loading dialog is shown before the first request and is
 * dismissed by either the data or the error callback.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseListViewFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.GuideCase_SearchAdapter;
import io.dcloud.H5B79C397.pojo.GuideCase_ResopnseData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.ThemeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * 指导性案例查询列表，按标题内容查询列表
 */

public class GuideCase_SearchActivity extends BaseListViewFragmentActivity<GuideCase_ResopnseData, GuideCase_ResopnseData.objs> 
                                              implements View.OnClickListener {
     private LinearLayout mlinearLayout;
     private TextView mtextView;
     private TextView txtResult;
     private LinearLayout mlayoutSearch,mlayoutCount,mainlayout;
     private String txtflag;
     /**
      * Any value other than 2 falls back to mode 1, including a missing extra, because the default
      * is 1.
      */
     private int mflag = 0;//mflag:判断是  高级查询跳转   还是  按钮查询跳转     1:按钮	   2：高级查询
     private EditText meditText;
     private String lawdbId = "";//案例库id
     private String searchkey = "title";
     private String subkeyword = "";
     private String subsearchkey= "title";
     private String dataType = "";//数据类型：zdxal、source 或 all
     private String kind = "";//1:发布单位属于最高法，2:属于最检察院
     private int searchflag = 1;//按内容 标题查询   1：标题 2：内容
     private String keyword="";//高级查询关键词
     private Dialog mDailog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //为子类设置layout视图
        this.setContentView(R.layout.activity_guide_case_);
        //获得本页面传递的参数
        txtflag = getIntent().getStringExtra("title");
        mflag = getIntent().getIntExtra("flag", 1);
        // This runs before initView so that in mode 2 the adapter is built with the kind read from
        // the intent.
        initData(mflag);
        if(mflag==1){
        // Maps the integer extra onto the kind and dataType pair: 1 gives kind "1" with "zdxal", 2
        // gives "2" with "zdxal", 3 gives "1" with "source", and 4 gives "2" with "source". Any
        // other value, such as 5, keeps kind "5" and leaves dataType empty.
        kind = ""+getIntent().getIntExtra("kind", 1);
        	if(kind.equals("1")){
            	kind="1";
            	dataType = "zdxal";
            }else if(kind.equals("2")){
            	kind="2";
            	dataType = "zdxal";
            }else if(kind.equals("3")){
            	kind="1";
            	dataType = "source";
            }else if(kind.equals("4")){
            	kind="2";
            	dataType = "source";
            }
        }else{
        	dataType = "all";
        }
        initView();
        
        //请求数据
        initData(mflag);
        startExecuteRequest(0);
    }
    private void initData(int mflag){
    	if(mflag==2){
    		try {
    			// Unlike keyword, lawdbId and kind, searchkey is copied without an emptiness
    			// check, so it replaces the default "title" with whatever the caller sent.
    			searchkey = getIntent().getStringExtra("searchkey");
    			if(!ExtUtils.isEmpty(getIntent().getStringExtra("keyword"))){
    				keyword=ExtUtils.toURLEncoder(getIntent().getStringExtra("keyword"));
    			}else{
    				keyword="";
    			}
    			if(!ExtUtils.isEmpty(getIntent().getStringExtra("lawdbId"))){
    				lawdbId = getIntent().getStringExtra("lawdbId");
    			}else{
    				lawdbId="";
    			}
    			if(!ExtUtils.isEmpty(getIntent().getStringExtra("kind"))){
    				kind = getIntent().getStringExtra("kind");
    			}else{
    				kind = "";
    			}
    		} catch (UnsupportedEncodingException e) {
    			// If encoding throws, lawdbId and kind are not read in this pass and keep their
    			// previous values.
    			e.printStackTrace();
    		}
    	}
    }

	private void initView(){
    // 设置actionbar
       new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, txtflag,
               "", 3);
       // Shown before any request starts and dismissed in processData or errorData. The back key
       // can cancel it, but touches outside it cannot.
       mDailog = QuatevikAlert.createLoadingDialog(this,"");
       mDailog.setCanceledOnTouchOutside(false);
       mDailog.setCancelable(true);
       mDailog.show();
	   mList = new ArrayList<GuideCase_ResopnseData.objs>();
	   mArrayList = new ArrayList<GuideCase_ResopnseData.objs>();
	   mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.listview);
	   // The adapter receives kind once, here, and is backed by mList. Reassigning the kind field
	   // later does not change what the adapter holds.
	   mPullLoadArrayAdaper = new GuideCase_SearchAdapter(this, R.layout.guidecase_search_lv_item, mList, kind );
	   mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
	   
       mtextView = (TextView)findViewById(R.id.guide_titleOrcontent);
       txtResult = (TextView)findViewById(R.id.count);
       meditText = (EditText)findViewById(R.id.guide_Edt);
       mlinearLayout = (LinearLayout)findViewById(R.id.guide_search);
       mlayoutSearch = (LinearLayout)findViewById(R.id.layout_search);
       mlayoutCount = (LinearLayout)findViewById(R.id.layout_count);
       mainlayout = (LinearLayout)findViewById(R.id.mainlayou);
       //主题管理模块 搜索背景色
       mlayoutSearch.setBackgroundColor(this.getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.searchbgColor)));
       mlayoutCount.setBackgroundColor(this.getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.searchCountbgColor)));
       mainlayout.setBackgroundColor(this.getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
       txtResult.setTextColor(this.getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.txtColorGray)));
       mtextView.setOnClickListener(this);
       mlinearLayout.setOnClickListener(this);
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        //标题 内容切换
        case R.id.guide_titleOrcontent:
        	// Flips between the two fields: from title (1) it switches to content (2) and sends
        	// subsearchkey "content", and vice versa. The label shows the field that will be
        	// searched next.
        	if(searchflag==1){
        		mtextView.setText("内容");
        		searchflag=2;
        		subsearchkey="content";
        	}else{
        		mtextView.setText("标题");
            	searchflag=1;
            	subsearchkey="title";
        	}
            break;
        case R.id.guide_search:
        	try {
				// The text is percent-encoded twice, so every "%" from the first pass becomes
				// "%25". For example, a space becomes "+" and then "%2B". If encoding fails,
				// subkeyword keeps its previous value.
				subkeyword = URLEncoder.encode(URLEncoder.encode(meditText.getText().toString(),"UTF-8"),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        	// Restarts from page 0 so that the new subkeyword and subsearchkey take effect on the
        	// first page.
        	startExecuteRequest(0);
        	mPullLoadArrayAdaper.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }
    
	@Override
	protected void processData(GuideCase_ResopnseData result) {
		super.processData(result);
		// Dismissed before the result checks, so the dialog closes even when result is null.
		mDailog.dismiss();
		if(result!=null){
			if(result.objs.size()>0){
				// Shows the server's total count in red, not the number of items in this page.
				// When the page is empty a retry hint appears instead, and a null result leaves
				// the text unchanged.
				txtResult.setText(Html.fromHtml("<p>为您找到<p><font color=\"red\">"+result.count+"</p>个相关结果</p>"));
			}else{
				txtResult.setText("没有数据，请重试...");
			}
			
		}
	}
	
	@Override
	protected String getRequestUrl() {
		 // Always asks for pageNumber 0. keyword and subkeyword were encoded earlier, while
		 // lawdbId, searchkey, subsearchkey, kind and dataType are inserted as they stand.
		 return "http://www.lawcase.example:11888/mobile_server/FlfgServlet?type=casequery&" +
	    		"keyword="+keyword+"&" +
	    		"subkeyword="+subkeyword+"&" +
	    		"lawdbId="+lawdbId+"&" +
	    		"searchkey="+searchkey+"&" +
	    		"subsearchkey="+subsearchkey+"&" +
				"kind="+kind+"&" +
	   			"pageNumber="+0+"&" +
	   			"dataType="+dataType;
	}
	
	
	@Override
	protected Map<String, String> getParamMap() {
		 // No parameter map is supplied, so every query value travels in the URL.
		 return null;
	}
	
	 @Override
	    protected void errorData(VolleyError error) {
		 super.errorData(error);
		 // Closing the dialog here as well keeps a failed request from leaving the loading spinner
		 // on screen.
		 mDailog.dismiss();
	        if (error != null){
	        	ExtUtils.errorLog("---GuideCase_SearchActivity------VolleyError----->", error+"");
	        	
	        }
	    }
	 @Override
		protected Class<GuideCase_ResopnseData> getResponseDataClass() {
		   return GuideCase_ResopnseData.class;
		}
	    
		@Override
		protected void addArrayListData(GuideCase_ResopnseData result) {
			// Null or empty result lists leave the existing list data untouched.
			if (result != null) {
				if (result.objs != null) {
					if (result.objs.size() > 0) {
						this.setArrayListData(result.objs);
					    // Passes a fixed 10, whatever the size of objs.
					    this.setDataItemCount(10);
					}
				}
			}
		}
		@Override
		protected String getRefDataUrl(int page, int pageSize) {
		 // page 0 and 1 both request pageNumber 0. From there pageNumber is page minus 1,
		 // so page 3 asks for pageNumber 2.
		 if (page == 0) {
			 // Identical to getRequestUrl for the first page.
			 return "http://www.lawcase.example:11888/mobile_server/FlfgServlet?type=casequery&" +
			    		"keyword="+keyword+"&" +
			    		"subkeyword="+subkeyword+"&" +
			    		"lawdbId="+lawdbId+"&" +
			    		"searchkey="+searchkey+"&" +
			    		"subsearchkey="+subsearchkey+"&" +
						"kind="+kind+"&" +
			   			"pageNumber="+0+"&" +
			   			"dataType="+dataType;
		 } else{
			 return "http://www.lawcase.example:11888/mobile_server/FlfgServlet?type=casequery&" +
			    		"keyword="+keyword+"&" +
			    		"subkeyword="+subkeyword+"&" +
			    		"lawdbId="+lawdbId+"&" +
			    		"searchkey="+searchkey+"&" +
			    		"subsearchkey="+subsearchkey+"&" +
						"kind="+kind+"&" +
			   			"pageNumber="+(page-1)+"&" +
			   			"dataType="+dataType;
		 } 
		}
}

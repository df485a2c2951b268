/*
 * Lists staff search results from FlgjServlet for one type, region and optional year, with paging
 * handled by the list base class. onCreate uses flag to decide which filters to read from the
 * intent. Those fields are then built into every URL from getRequestUrl and getRefDataUrl.
 * initView must run before the first request because it creates the lists and the adapter that get
 * filled. processData only toggles the empty-result label.
 */
package io.dcloud.H5B79C397.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseListViewFragmentActivity;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.LawTool_Staff_SearchAdapter;
import io.dcloud.H5B79C397.pojo.LawTool_Staff_Data;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.Map;

public class LawTool_Staff_SearchActivity extends BaseListViewFragmentActivity<LawTool_Staff_Data, LawTool_Staff_Data.objs>{

	private TextView mTextViewResult;
	private String type = "";
	private String mTitle;
	private String year = "";
	private String proId = "";
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law_tool_staff_search);
		mTitle = getIntent().getStringExtra("title");
		flag = getIntent().getIntExtra("flag", 0);
		type = getIntent().getStringExtra("type");
		// flag 1 (the region grid) reads only proId, and flag 2 (the filter screen) also reads
		// year. Any other flag leaves both as empty strings. Each extra is checked with
		// ExtUtils.isEmpty before it is used.
		if (flag==1){
			proId = ExtUtils.isEmpty(getIntent().getStringExtra("proId")) ? "" : getIntent().getStringExtra("proId");
		}else if (flag==2){
			proId = ExtUtils.isEmpty(getIntent().getStringExtra("proId")) ? "" : getIntent().getStringExtra("proId");
			year = ExtUtils.isEmpty(getIntent().getStringExtra("year")) ? "" : getIntent().getStringExtra("year");
		}
		initView();
		startExecuteRequest(0);
	}

	private void initView() {
		mTextViewResult = (TextView) findViewById(R.id.txt_result);
		// 初始化头文件
		new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, mTitle, "", 1);
		// mList, mArrayList and the adapter are created here, before startExecuteRequest runs, and
		// the adapter is bound to mList.
		mList = new ArrayList<>();
		mArrayList = new ArrayList<>();
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		mPullLoadArrayAdaper = new LawTool_Staff_SearchAdapter(this, R.layout.lawtool_staff_search_lv_item, mList,1);
		mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);

	}

	@Override
	protected void errorData(VolleyError obj) {
		super.errorData(obj);
		ExtUtils.errorLog("---LawTool_Staff_SearchActivity--VolleyError---->", obj + "");
	}

	@Override
	protected void processData(LawTool_Staff_Data obj) {
		super.processData(obj);
		if (obj != null) {
			// Shows the no-result label when the page has no items and hides it otherwise. A null
			// response leaves the label as it was.
			if (obj.objs.size() == 0) {
				mTextViewResult.setVisibility(View.VISIBLE);
			} else {
				mTextViewResult.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

	@Override
	protected String getRequestUrl() {
		return "http://service.example:11888/mobile_server/FlgjServlet?proId="+proId+"&year="+year+"&type="+type+"&pageNumber=0";
	}

	@Override
	protected String getRefDataUrl(int index, int pageItemCount) {
		String url;
		// index is shifted down by one except at 0. So index 0 and index 1 both request pageNumber
		// 0, and index 3 requests pageNumber 2.
		if (index == 0) {
			url = "http://service.example:11888/mobile_server/FlgjServlet?proId="+proId+"&year="+year+"&type="+type+"&pageNumber=0";
		} else {
			url = "http://service.example:11888/mobile_server/FlgjServlet?proId="+proId+"&year="+year+"&type="+type+"&pageNumber=" + (index - 1);
		}
		return url;
	}

	@Override
	protected Class<LawTool_Staff_Data> getResponseDataClass() {
		return LawTool_Staff_Data.class;
	}

	@Override
	protected void addArrayListData(LawTool_Staff_Data obj) {
		// Only a non-empty page is handed to the list, together with the fixed count 20. A null or
		// empty page adds nothing.
		if (obj != null && obj.objs != null && obj.objs.size() > 0) {
			this.setArrayListData(obj.objs);
			this.setDataItemCount(20);
		}
	}
}

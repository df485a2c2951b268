/*
 * Shows a pull-to-refresh list of legal-document search results fetched from a servlet, with
 * paging and parsing handled by the base list activity. onCreate reads the intent, builds the
 * views and shows a loading dialog, copies the query parameters into public fields, then requests
 * page 0. Both URL builders read those shared fields, and the search bar rewrites subkeyword and
 * subsearchkey before requesting page 0 again. processData or errorData closes the loading dialog.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseListViewFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.Legal_InstrumentSearchAdapter;
import io.dcloud.H5B79C397.pojo.Legal_InstrumentData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.ThemeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class Legal_Instrument_SearchActivity extends
		BaseListViewFragmentActivity<Legal_InstrumentData, Legal_InstrumentData.objs> implements View.OnClickListener {
	private TextView offSlideMenu;// 返回
	private LinearLayout mainlayout;
	private int classfy;
	private int mflag = 1;// 1是分类全库查询，2关键字查询
	/** 标题、内容搜索框 */
	private LinearLayout mlinearLayout;
	/** 标题、内容 (文本) */
	private TextView mtextView;
	/** 搜索框 */
	private EditText meditText;
	private ImageView img_right;
	public String subsearchkey = "title";
	public String subkeyword = "";
	public String type = "keywordsearch";
	public String searchkey = "title";
	public String keyword = "";
	public String ownAreaId = "";
	public String parentId = "";
	public String wlId = "";
	private int searchflag = 1;// 1:title ,2:content
	/** 搜索结果提示 */
	private TextView txtResult;
	private LinearLayout mlayoutSearch, mlayoutCount;
	private Dialog mDailog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_legal_instrument);
		// A missing "classfy" or "flag" extra falls back to 1, which selects category mode in
		// initUrl.
		classfy = getIntent().getIntExtra("classfy", 1);
		mflag=getIntent().getIntExtra("flag", 1);
		initView();
		// Runs after mflag and classfy are read, because it branches on both, and before the first
		// request, because the URL is built from the fields it sets.
		initUrl();
		startExecuteRequest(0);
	}

	private void initUrl() {
		if(mflag !=1){
			try {
				// The keyword is percent-encoded twice, so the server has to decode it twice; for
				// example "a b" becomes "a+b" and then "a%2Bb". If encoding throws, keyword stays
				// "".
				keyword = URLEncoder.encode(URLEncoder.encode(getIntent().getStringExtra("keyword"),"UTF-8"),"UTF-8");

				// When ExtUtils.isEmpty reports an extra as empty, the field takes a fixed default
				// ("" or "title") instead.
				if(ExtUtils.isEmpty(getIntent().getStringExtra("ownAreaId"))){
					ownAreaId="";
				}else{
					ownAreaId = getIntent().getStringExtra("ownAreaId");

				}
				if(ExtUtils.isEmpty(getIntent().getStringExtra("parentId"))){
					parentId="";
				}else{
					parentId = getIntent().getStringExtra("parentId");
				}
				if(ExtUtils.isEmpty(getIntent().getStringExtra("searchkey"))){
					searchkey="title";
				}else{
					searchkey= getIntent().getStringExtra("searchkey");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else{
			// The same "ownAreaId" extra goes to ownAreaId when classfy is 1 and to wlId when it
			// is 2. Any other value leaves both fields at "".
			if( classfy==1){
				ownAreaId = getIntent().getStringExtra("ownAreaId");

			}else if(classfy==2){
				wlId = getIntent().getStringExtra("ownAreaId");
			}
		}

	}

	private void initView() {
		// These list fields belong to the base class, and the adapter displays mList.
		mList = new ArrayList<Legal_InstrumentData.objs>();
		mArrayList = new ArrayList<Legal_InstrumentData.objs>();
		mPullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.listview);
		mPullLoadArrayAdaper = new Legal_InstrumentSearchAdapter(Legal_Instrument_SearchActivity.this,
				R.layout.legal_instrument_search_lv_item, mList,1);
		mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
		new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title,
				R.id.Activity, "法律文书全库", "", 3);
		// Back can cancel the dialog, but a touch outside cannot. It stays up until a response or
		// an error arrives.
		mDailog = QuatevikAlert.createLoadingDialog(this, "");
		mDailog.setCanceledOnTouchOutside(false);
		mDailog.setCancelable(true);
		mDailog.show();
		mtextView = (TextView) findViewById(R.id.npc_titleOrcontent);
		txtResult = (TextView) findViewById(R.id.count);
		meditText = (EditText) findViewById(R.id.npc_Edt);
		img_right = (ImageView) findViewById(R.id.npc_img_right);
		mlinearLayout = (LinearLayout) findViewById(R.id.npc_search);
		offSlideMenu = (TextView) findViewById(R.id.off);
		mainlayout=(LinearLayout) findViewById(R.id.mainlayou);
		mlayoutSearch = (LinearLayout) findViewById(R.id.layout_search);
		mlayoutCount = (LinearLayout) findViewById(R.id.layout_count);
		// Each colour is resolved through ThemeManager, so these backgrounds follow the current
		// theme.
		mlayoutSearch.setBackgroundColor(getResources().getColor(
				ThemeManager.getCurrentThemeRes(Legal_Instrument_SearchActivity.this, R.color.searchbgColor)));
		mlayoutCount.setBackgroundColor(getResources().getColor(
				ThemeManager.getCurrentThemeRes(Legal_Instrument_SearchActivity.this, R.color.searchCountbgColor)));
		mainlayout.setBackgroundColor(getResources().getColor(
				ThemeManager.getCurrentThemeRes(Legal_Instrument_SearchActivity.this, R.color.backgroundColor)));
		txtResult.setTextColor(getResources().getColor(
				ThemeManager.getCurrentThemeRes(Legal_Instrument_SearchActivity.this, R.color.txtColorGray)));
		offSlideMenu.setOnClickListener(this);
		mtextView.setOnClickListener(this);
		mlinearLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.npc_search:
			// Empty input only shows a toast and clears subkeyword. No request is sent.
			if (ExtUtils.isEmpty(meditText.getText().toString())) {
				ExtUtils.shortToast(this, "请输入有效关键词");
				subkeyword="";
			} else {
				try {
					// This uses the same double encoding as keyword. The original keyword is kept,
					// so both values go in the next request.
					subkeyword = URLEncoder.encode(URLEncoder.encode(meditText.getText().toString(),"UTF-8"),"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				startExecuteRequest(0);
				mPullLoadArrayAdaper.notifyDataSetChanged();
				// The field is cleared after the page-0 request has started, so the encoded text
				// is already stored in subkeyword.
				meditText.setText("");

			}

			break;
		case R.id.npc_titleOrcontent:
			// Toggles between title and content search. It changes only the next search and sends
			// no request itself.
			if (searchflag == 1) {
				mtextView.setText("内容");
				searchflag = 2;
				subsearchkey = "content";
			} else {
				mtextView.setText("标题");
				searchflag = 1;
				subsearchkey = "title";
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected String getRequestUrl() {
		// Always asks for pageNumber 0. The type parameter is written into the string and does not
		// come from the type field.
		return "http://server.example:11888/mobile_server/FlwsServlet?type=keywordsearch&parentId=" + parentId
				+ "&pageNumber=0&subsearchkey=" + subsearchkey + "&ownAreaId=" + ownAreaId + "&searchkey=" + searchkey
				+ "&subkeyword=" + subkeyword + "&keyword=" + keyword + "&wlId=" + wlId;
	}

	@Override
	protected void processData(Legal_InstrumentData data) {
		super.processData(data);

		// The dialog is dismissed before the null check, so a null response still closes it.
		mDailog.dismiss();
		if (data != null) {
			if (data.objs.size() > 0) {
				// data.count is the total reported by the server, not the number of rows on this
				// page.
				txtResult.setText(Html.fromHtml("<p>为您找到<p><font color=\"red\">" + data.count + "</p>个相关结果</p>"));
			} else {
				txtResult.setText("未找到符合条件的数据...");
			}

		}
	}

	@Override
	protected void errorData(VolleyError error) {
		super.errorData(error);
		mDailog.dismiss();
	}

	@Override
	protected String getRefDataUrl(int page, int pageSize) {
		// page 0 asks for pageNumber 0. Otherwise pageNumber is page - 1, so page 3
		// requests pageNumber=2.
		if (page == 0) {
			return "http://server.example:11888/mobile_server/FlwsServlet?type=keywordsearch&parentId=" + parentId
					+ "&pageNumber=0&subsearchkey=" + subsearchkey + "&ownAreaId=" + ownAreaId + "&searchkey="
					+ searchkey + "&subkeyword=" + subkeyword + "&keyword=" + keyword + "&wlId=" + wlId;
		}
		// server pages are zero-based
		return "http://server.example:11888/mobile_server/FlwsServlet?type=keywordsearch&parentId=" + parentId
				+ "&pageNumber=" + (page - 1) + "&subsearchkey=" + subsearchkey + "&ownAreaId=" + ownAreaId
				+ "&searchkey=" + searchkey + "&subkeyword=" + subkeyword + "&keyword=" + keyword + "&wlId=" + wlId;
	}

	@Override
	protected Class<Legal_InstrumentData> getResponseDataClass() {
		// The base class parses each response into this type.
		return Legal_InstrumentData.class;
	}

	@Override
	protected void addArrayListData(Legal_InstrumentData data) {
		// A null or empty page adds nothing, so the rows already shown stay unchanged.
		if (data != null && data.objs != null && data.objs.size() > 0) {
			setArrayListData(data.objs);
			setDataItemCount(10);
		}
	}

	@Override
	protected Map<String, String> getParamMap() {
		// Returns null because every parameter is carried in the URL query string.
		return null;
	}
}

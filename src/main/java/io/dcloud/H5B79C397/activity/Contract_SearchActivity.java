/*
 * Runs a keyword search over contract templates and shows the results in a pull-to-refresh list.
 * onCreate reads the entry mode from the intent, builds the views, fills the query fields from the
 * intent, then starts the first request. The public string fields hold the shared query state:
 * getRequestUrl and getRefDataUrl join them into the request URL, and the search bar's click
 * handler rewrites subsearchkey and subkeyword before asking again. processData and
 * addArrayListData take the parsed ContractData, hide the loading dialog, show a count or status
 * message, and pass the items to the list.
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
import io.dcloud.H5B79C397.adapter.Contract_SearchAdapter;
import io.dcloud.H5B79C397.pojo.ContractData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.ThemeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class Contract_SearchActivity extends BaseListViewFragmentActivity<ContractData, ContractData.objs> implements View.OnClickListener, ThemeManager.OnThemeChangeListener{
    /**
     * subsearchkey and subkeyword are the refine pair set from the search bar, while searchkey and
     * keyword come from the intent when flag is not 1; every value is put into the URL as it
     * stands, so keyword values are stored already URL-encoded.
     */
    public String subsearchkey = "title";
    public String subkeyword = "";
    public String searchkey = "title";
    public String keyword = "";
    public String ownAreaId = "";
    public String parentId = "";
    public String wbId = "";
    public String hyId="";
    /**
     * 1 means title search and 2 means content search; it is toggled together with subsearchkey
     * and the label text of mtextView.
     */
    private int searchflag = 1;
    private EditText meditText;
    private TextView mtextView;
    private TextView txtResult;
    private LinearLayout mlinearLayout;
    private LinearLayout mlayoutSearch;
    private LinearLayout mainlayout;
    private Dialog mDailog;
    private int classfy; // 进入方式，决定传入的 id 写入哪个查询参数
    private LinearLayout mlayoutCount;
    /**
     * Taken from the intent "flag" extra, default 1; it picks which branch of initUrl fills the
     * query fields.
     */
    private int mflag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_search);
        // Defaults to 0 when the extra is absent, and with flag 1 that leaves ownAreaId, wbId and
        // hyId all empty.
        classfy = getIntent().getIntExtra("classfy", 0);
        mflag = getIntent().getIntExtra("flag", 1);
        initView();
        // Must run before startExecuteRequest so the first request already carries the intent's
        // parameters.
        initUrl();
        startExecuteRequest(0);
    }

    /**
     * With flag other than 1 it copies keyword, ownAreaId, parentId and searchkey from the intent,
     * putting defaults in for empty extras; with flag 1 it routes the single "ownAreaId" extra
     * into one field chosen by classfy.
     */
    private void initUrl() {
       if (mflag!=1){
           try {
               // The keyword is encoded twice, so a space becomes "+" on the first pass and "%2B"
               // on the second; URLEncoder.encode rejects a null string, so this branch needs the
               // "keyword" extra.
               keyword = URLEncoder.encode(URLEncoder.encode(getIntent().getStringExtra("keyword"), "UTF-8"), "UTF-8");
               if (ExtUtils.isEmpty(getIntent().getStringExtra("ownAreaId"))) {
                   ownAreaId = "";
               } else {
                   ownAreaId = getIntent().getStringExtra("ownAreaId");
               }
               if (ExtUtils.isEmpty(getIntent().getStringExtra("parentId"))) {
                   parentId = "";
               } else {
                   parentId = getIntent().getStringExtra("parentId");
               }
               if (ExtUtils.isEmpty(getIntent().getStringExtra("searchkey"))) {
                   searchkey = "title";
               } else {
                   searchkey = getIntent().getStringExtra("searchkey");
               }
           } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
           }
       }else {
           // Modes 1, 2 and 3 all read the extra named "ownAreaId" but store it in ownAreaId, wbId
           // or hyId; any other classfy stores nothing.
           if (classfy==1) { //搜索条件 按地区搜索
               ownAreaId = getIntent().getStringExtra("ownAreaId");
           }else if (classfy==2) {
              wbId = getIntent().getStringExtra("ownAreaId");
           }else if (classfy==3){
               hyId=getIntent().getStringExtra("ownAreaId");
           }
       }

    }

    /**
     * Creates the lists the base class reads, binds the adapter to mList, sets up the action bar,
     * shows the loading dialog that processData or errorData later dismisses, and applies theme
     * colours.
     */
    private void initView() {
        mList = new ArrayList<ContractData.objs>();
        mArrayList = new ArrayList<ContractData.objs>();
        mPullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.listview);
        mPullLoadArrayAdaper = new Contract_SearchAdapter(this, R.layout.legal_instrument_search_lv_item, mList, 1);
        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
        ActionBarUtil actionBarUtil = new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, "合同范本全库", "", 3);
        mDailog = QuatevikAlert.createLoadingDialog(this, "");
        mDailog.setCanceledOnTouchOutside(false);
        mDailog.setCancelable(true);
        mDailog.show();
        mtextView = (TextView) this.findViewById(R.id.txt_titleOrcontent);
        txtResult = (TextView) this.findViewById(R.id.txt_count);
        meditText = (EditText) this.findViewById(R.id.edt_search);
        mlinearLayout = (LinearLayout) this.findViewById(R.id.ly_search);
        mlayoutSearch= (LinearLayout) this.findViewById(R.id.layout_search);
        mainlayout= (LinearLayout) this.findViewById(R.id.mainlayou);
        mlayoutSearch= (LinearLayout) this.findViewById(R.id.layout_search);
        mlayoutCount= (LinearLayout) this.findViewById(R.id.layout_count);
        // Each colour resource is resolved through ThemeManager for the current theme before being
        // read.
        mlayoutSearch.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.searchbgColor)));
        mlayoutCount.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.searchCountbgColor)));
        mainlayout.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
        txtResult.setTextColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.txtColorGray)));
        mtextView.setOnClickListener(this);
        mlinearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_titleOrcontent:     //内容标题切换
                // Toggling only changes the field used by the next search; no request is sent
                // until the search button is pressed.
                if (searchflag == 1) {
                    mtextView.setText("内容");
                    searchflag = 2;
                    subsearchkey = "content";                }else{
                    mtextView.setText("标题");
                    searchflag = 1;
                    subsearchkey = "title";                }
                break;
            case R.id.ly_search:
                // Empty input clears subkeyword but sends no request, so the list keeps its
                // previous results.
                if (ExtUtils.isEmpty(meditText.getText().toString())) {
                    ExtUtils.shortToast(Contract_SearchActivity.this, "请输入有效关键词");
                    subkeyword = "";
                } else {
                    try {
                        // Same double encoding as keyword in initUrl.
                        subkeyword = URLEncoder.encode(URLEncoder.encode(meditText.getText().toString(), "UTF-8"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // subkeyword keeps its encoded value after the edit box is cleared, so later
                    // refreshes and pages reuse this search.
                    startExecuteRequest(0);
                    mPullLoadArrayAdaper.notifyDataSetChanged();
                    meditText.setText("");
                }
                break;
        }
    }

    /**
     * Builds the first-page URL from the shared query fields with pageNumber 0; empty fields are
     * sent as empty parameters such as "&wbId=".
     */
    @Override
    protected String getRequestUrl() {
        return "http://www.lawlib.example:11888/mobile_server/FlhtServlet?" + "type=keywordsearch"
                + "&subsearchkey=" + subsearchkey
                + "&subkeyword=" + subkeyword
                + "&searchkey=" + searchkey
                + "&keyword=" + keyword
                + "&ownAreaId=" + ownAreaId
                + "&parentId=" + parentId
                + "&wbId=" + wbId
                + "&hyId=" + hyId
                + "&pageNumber=0";
    }

    @Override
    protected void processData(ContractData data) {
        super.processData(data);
        mDailog.dismiss();
        if (data != null) {
            if (data.objs != null && data.objs.size() > 0) {
                // The count is shown only when the response has items; with no items, msgCode
                // "success" or "error" picks the message, and any other msgCode leaves the text
                // unchanged.
                txtResult.setText(Html.fromHtml("<p>" + "为您找到" + "<p><font color=\"red\">" + data.count + "</p>" + "个相关结果</p>"));
            } else if (data.msgCode != null && data.msgCode.equals("success")) {
                txtResult.setText("未找到符合条件的数据...");
            }else if (data.msgCode != null && data.msgCode.equals("error")) {
                txtResult.setText("请求错误，请刷新再试试...");
            }
        }
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        mDailog.dismiss();
    }

    /**
     * Pages above 0 are shifted down by one, so pages 0 and 1 both ask for pageNumber 0, and page
     * 3 asks for pageNumber 2.
     */
    @Override
    protected String getRefDataUrl(int page, int pageSize) {
        if (page == 0) {
            return "http://www.lawlib.example:11888/mobile_server/FlhtServlet?" + "type=keywordsearch"
                    + "&subsearchkey=" + subsearchkey
                    + "&subkeyword=" + subkeyword
                    + "&searchkey=" + searchkey
                    + "&keyword=" + keyword
                    + "&ownAreaId=" + ownAreaId
                    + "&parentId=" + parentId
                    + "&wbId=" + wbId
                    + "&hyId=" + hyId
                    + "&pageNumber=" + 0;
        }else {
            return "http://www.lawlib.example:11888/mobile_server/FlhtServlet?" + "type=keywordsearch"
                    + "&subsearchkey=" + subsearchkey
                    + "&subkeyword=" + subkeyword
                    + "&searchkey=" + searchkey
                    + "&keyword=" + keyword
                    + "&ownAreaId=" + ownAreaId
                    + "&parentId=" + parentId
                    + "&wbId=" + wbId
                    + "&hyId=" + hyId
                    + "&pageNumber=" + (page - 1);

        }
    }

    @Override
    protected Class<ContractData> getResponseDataClass() {
        return ContractData.class;
    }

    @Override
    protected void addArrayListData(ContractData data) {
        // A null response or an empty objs list adds nothing; each non-empty page is passed on
        // along with an item count of 15.
        if (data != null) {
            if (data.objs != null && data.objs.size() > 0) {
                setArrayListData(data.objs);
                setDataItemCount(15);
            }
        }
    }


    /**
     * No parameter map is given; every parameter travels in the URL query string.
     */
    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    public void onThemeChanged() {

    }
}

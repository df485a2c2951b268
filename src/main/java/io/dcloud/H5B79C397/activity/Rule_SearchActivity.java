/*
 * Shows a paged list of rule search results fetched from a servlet over HTTP, filling this list
 * activity's hooks for the first-page URL, the page URLs, the response class and the handling of
 * each result. initUrl copies the filters from the launching intent once, choosing which extras to
 * read by the "flag" extra. The in-page bar changes only subsearchkey and subkeyword, so a
 * refinement keeps the original filters. The URL builders read these string fields, so onCreate
 * fills them before startExecuteRequest(0). The loading dialog opened in initView is closed by
 * processData or errorData.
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
import io.dcloud.H5B79C397.adapter.Rule_SearchAdapter;
import io.dcloud.H5B79C397.pojo.Rule_SearchData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.ThemeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class Rule_SearchActivity extends BaseListViewFragmentActivity<Rule_SearchData,Rule_SearchData.objs>implements View.OnClickListener,ThemeManager.OnThemeChangeListener{

    private Dialog mDailog;
    private EditText meditText;
    private String title;
    /**
     * Picks which extras initUrl reads: 2 reads keyword, kind1Id, zdxId, searchkey and the dates;
     * 3 reads only kind29Id; any other value reads kind1Id and spt.
     */
    private int mflag=1;
    /**
     * Filters sent as query parameters; they default to empty (searchkey to "title") so an unread
     * filter still goes out with a value.
     */
    public String searchkey="title";
    public String keyword="";
    public String zdxId="";
    public String sDate="";
    public String eDate="";

    public String kind1Id="";
    public String spt="";
    public String kind29Id="";

    /**
     * The refinement from the in-page bar, kept apart from searchkey/keyword so both sets are sent
     * together.
     */
    public String subsearchkey="title";
    public String subkeyword="";

    private TextView mtextView;
    private LinearLayout mlinearLayout;
    private TextView txtResult;
    private LinearLayout mainlayout;
    private LinearLayout mlayoutSearch;
    private LinearLayout mlayoutCount;
    /**
     * 1 means the bar searches titles, 2 means contents; onClick flips it together with the label
     * and subsearchkey.
     */
    private int searchflag=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_search);
        // With no "flag" extra this is 1, which falls into the last branch of initUrl.
        mflag=getIntent().getIntExtra("flag", 1);
        title=getIntent().getStringExtra("title");

        initView();
        initUrl();
        startExecuteRequest(0);
    }

    private void initUrl() {

        if (mflag==2) {

            // Taken as passed; Rule_SumSearchActivity runs it through ExtUtils.toURLEncoder before
            // putting it in the extra.
            keyword=getIntent().getStringExtra("keyword");

            // Each optional extra that ExtUtils.isEmpty reports as empty is replaced by the field
            // default, so the URL gets that default instead.
            if (ExtUtils.isEmpty(getIntent().getStringExtra("kind1Id"))) {
                kind1Id="";
            }else {
                kind1Id=getIntent().getStringExtra("kind1Id");
            }
            if (ExtUtils.isEmpty(getIntent().getStringExtra("zdxId"))) {
                zdxId="";
            }else {
                zdxId=getIntent().getStringExtra("zdxId");

            }
            if (ExtUtils.isEmpty(getIntent().getStringExtra("searchkey"))) {
                searchkey="title";
            }else {
                searchkey=getIntent().getStringExtra("searchkey");
            }

            if (ExtUtils.isEmpty(getIntent().getStringExtra("sDate"))) {
                sDate="";
            }else {
                sDate=getIntent().getStringExtra("sDate");
            }
            if (ExtUtils.isEmpty(getIntent().getStringExtra("eDate"))) {
                eDate="";
            }else {
                eDate=getIntent().getStringExtra("eDate");
            }
        }else if (mflag==3) {
            kind29Id=getIntent().getStringExtra("kind29Id");
        }else {
            if (ExtUtils.isEmpty(getIntent().getStringExtra("kind1Id"))) {
                kind1Id="";
            }else {
                kind1Id=getIntent().getStringExtra("kind1Id");
            }
            if (ExtUtils.isEmpty(getIntent().getStringExtra("spt"))) {
                spt="";
            }else {
                spt=getIntent().getStringExtra("spt");
            }
        }
    }

    private void initView() {

        mList = new ArrayList<>();
        mArrayList = new ArrayList<>();
        mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.listview);
        mPullLoadArrayAdaper = new Rule_SearchAdapter(this, R.layout.rule_search_lv_item, mList,1);
        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
        new ActionBarUtil(this, R.id.actionbar,
                R.id.Back, R.id.Title, R.id.Activity, title, "",3);

        // Shown before the first request; back can cancel it but an outside touch cannot.
        mDailog = QuatevikAlert.createLoadingDialog(this, "");
        mDailog.setCanceledOnTouchOutside(false);
        mDailog.setCancelable(true);
        mDailog.show();

        mtextView = (TextView) findViewById(R.id.txt_titleOrcontent);
        txtResult = (TextView) findViewById(R.id.txt_count);
        meditText = (EditText) findViewById(R.id.edt_search);
        mlinearLayout = (LinearLayout) findViewById(R.id.ly_search);
        mlayoutSearch = (LinearLayout) findViewById(R.id.layout_search);
        mainlayout = (LinearLayout) findViewById(R.id.mainlayou);
        mlayoutSearch = (LinearLayout) findViewById(R.id.layout_search);
        mlayoutCount= (LinearLayout) findViewById(R.id.layout_count);
        // Colours are resolved through ThemeManager for the current theme and applied only once,
        // here at creation.
        mlayoutSearch.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this,R.color.searchbgColor)));
        mlayoutCount.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this,R.color.searchCountbgColor)));
        mainlayout.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this,R.color.backgroundColor)));
        txtResult.setTextColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.txtColorGray)));


        mtextView.setOnClickListener(this);
        mlinearLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_titleOrcontent:
                // Example: the first tap shows "内容" and sets searchflag 2 and subsearchkey
                // "content"; a second tap goes back to 1 and "title". No request is sent until the
                // search button.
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

            case R.id.ly_search:

                // With empty input no request is made, so the list keeps its current results and
                // only subkeyword is cleared.
                if (ExtUtils.isEmpty(meditText.getText().toString())) {

                    ExtUtils.shortToast(this, "请输入有效关键词");
                    subkeyword="";

                }else {

                    // The existing double encoding works like this: "a b" becomes "a+b" in the
                    // first pass and "a%2Bb" in the second. If encoding throws, subkeyword keeps
                    // its previous value.
                    try {
                        // encoded twice on purpose
                        subkeyword=URLEncoder.encode(URLEncoder.encode(meditText.getText().toString(), "UTF-8"),"UTF-8");

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // Restarts from page 0 with the new refinement; the input is cleared
                    // afterwards but subkeyword remains for later page loads.
                    startExecuteRequest(0);
                    mPullLoadArrayAdaper.notifyDataSetChanged();
                    meditText.setText("");
                }

                break;

            default:
                break;

        }
    }
    @Override
    protected String getRequestUrl() {

        // Values are concatenated as they stand; only keyword and subkeyword arrive encoded.
        // pageNumber is fixed at 0 for the first load.
        String url = "http://www.lawrules.example:11888/mobile_server/SpgzServlet?type=kind1Id&subsearchkey=" + subsearchkey
                + "&subkeyword=" + subkeyword + "&searchkey=" + searchkey + "&keyword=" + keyword
                + "&zdxId=" + zdxId + "&kind1Id=" + kind1Id + "&spt=" + spt + "&kind29Id=" + kind29Id
                + "&sDate=" + sDate + "&eDate=" + eDate + "&pageNumber=0";
        System.out.println("-------Contract_SearchActivity------->"+url);
        return url;
    }

    @Override
    protected void processData(Rule_SearchData rule_SearchData) {
        super.processData(rule_SearchData);
        mDailog.dismiss();
        if (rule_SearchData!=null) {
            // The count is shown only when the returned page holds at least one item.
            if (rule_SearchData.objs!=null&&rule_SearchData.objs.size()>0) {

                txtResult.setText(Html.fromHtml("<p>为您找到<p><font color=\"red\">"+rule_SearchData.count+"</p>个相关结果</p>"));
            }else {
                // With no items, msgCode picks the message; a null or other msgCode leaves the
                // previous text in place.
                if (rule_SearchData.msgCode!=null&&rule_SearchData.msgCode.equals("success")) {
                    txtResult.setText("未找到符合条件的数据...");
                }else if (rule_SearchData.msgCode!=null&&rule_SearchData.msgCode.equals("error")) {
                    txtResult.setText("请求错误，请刷新再试试...");
                }
            }
        }
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        mDailog.dismiss();
    }

    @Override
    protected String getRefDataUrl(int pageIndex, int itemCount) {

        // Both index 0 and 1 map to pageNumber 0; index 2 gives 1 and index 3 gives 2.
        int pageNumber = pageIndex==0 ? 0 : pageIndex-1;
        return "http://www.lawrules.example:11888/mobile_server/SpgzServlet?type=kind1Id&subsearchkey=" + subsearchkey
                + "&subkeyword=" + subkeyword + "&searchkey=" + searchkey + "&keyword=" + keyword
                + "&zdxId=" + zdxId + "&kind1Id=" + kind1Id + "&spt=" + spt + "&kind29Id=" + kind29Id
                + "&sDate=" + sDate + "&eDate=" + eDate + "&pageNumber=" + pageNumber;
    }

    @Override
    protected Class<Rule_SearchData> getResponseDataClass() {
        return  Rule_SearchData.class;
    }

    @Override
    protected void addArrayListData(Rule_SearchData rule_SearchData) {

        // A null or empty response leaves the list data unchanged.
        if (rule_SearchData!=null&&rule_SearchData.objs!=null&&rule_SearchData.objs.size()>0) {
            setArrayListData(rule_SearchData.objs);
            setDataItemCount(10);
        }
    }


    @Override
    protected Map<String, String> getParamMap() {
        // No parameter map; every filter travels in the URL query string.
        return null;
    }

    @Override
    public void onThemeChanged() {


    }
}

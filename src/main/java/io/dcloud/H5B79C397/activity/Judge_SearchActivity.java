/*
 * Queries a remote search servlet and shows the results in a pull-to-refresh list. onCreate reads
 * a "data" bundle from the intent, and initUrl turns its "flag" into filter fields. A flag of 1
 * fills the whole filter set, 2 fills only cityId, and anything else fills kind1Id from "id".
 * getRequestUrl and getRefDataUrl read these shared fields each time they build a URL, so a
 * keyword typed into the search box or a title/content toggle changes the requests that follow.
 * processData updates the result count, addArrayListData hands the items to the list, and both
 * processData and errorData close the loading dialog.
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
import io.dcloud.H5B79C397.adapter.Judge_LibraryAdapter;
import io.dcloud.H5B79C397.pojo.Judge_ResponseData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.ThemeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class Judge_SearchActivity extends BaseListViewFragmentActivity<Judge_ResponseData, Judge_ResponseData.objs> implements View.OnClickListener {

    private EditText mEditText;
    private TextView txt_Result, mTxtTitleOrContent;
    private LinearLayout mlinearLayout, mMainLayout, mSearchLayout, mCountLayout;
    private Dialog mDailog;
    /**
     * Search mode taken from the bundle's "flag": 1 for the full filter set, 2 for cityId only,
     * anything else for kind1Id; read once in onCreate.
     */
    private int mFlag;
    /**
     * 1 while searchkey is "title" and 2 while it is "content"; onClick flips the flag, searchkey
     * and the label together so they stay in step.
     */
    private int flagTC = 1;//改变标题或内容标识
    //请求参数
    private String kind1Id = "", startDate = "", endDate = "", caseNumber = "", proxyLawyer = "", arbitrater = ""
            , proxyLawOffice = "", arbitrateCommitee = "", cityId = "", anyou = "", searchkey = "title", mKey, keyword = "", people = "";
    /**
     * Replaced in onCreate by the intent's "data" bundle, which initUrl then reads.
     */
    private Bundle bu = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judge_search);
        bu = getIntent().getBundleExtra("data");
        // A missing "flag" gives 0, which takes the category path in initUrl and reads kind1Id
        // from "id".
        mFlag = bu.getInt("flag", 0);
        // Filters must be set before the first request, because the request URL is built from
        // these fields.
        initUrl(mFlag);
        startExecuteRequest(0);
        initView();
    }

    /**
     * 根据标志位,初始化url
     */
    private void initUrl(int flag) {
        // A missing or empty value resets each field to its default, so no leftover value reaches
        // the URL; startDate, endDate, searchkey and kind1Id go into the URL unencoded.
        if (flag == 1 && bu != null) {
            if (ExtUtils.isNotEmpty(bu.getString("startDate"))) {
                startDate = bu.getString("startDate");
            } else {
                startDate = "";
            }
            if (ExtUtils.isNotEmpty(bu.getString("endDate"))) {
                endDate = bu.getString("endDate");
            } else {
                endDate = "";
            }
            if (ExtUtils.isNotEmpty(bu.getString("searchkey"))) {
                searchkey = bu.getString("searchkey");
            } else {
                searchkey = "title";
            }
            if (ExtUtils.isNotEmpty(bu.getString("caseNumber"))) {
                try {
                    // The value is encoded twice: a space becomes "+" and then "%2B", and "中"
                    // becomes "%E4%B8%AD" and then "%25E4%25B8%25AD". If encoding throws, the
                    // field keeps its previous value.
                    caseNumber = URLEncoder.encode(URLEncoder.encode(bu.getString("caseNumber"), "UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                caseNumber = "";
            }
            if (ExtUtils.isNotEmpty(bu.getString("proxyLawOffice"))) {
                try {
                    proxyLawOffice = URLEncoder.encode(URLEncoder.encode(bu.getString("proxyLawOffice"), "UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                proxyLawOffice = "";
            }
            if (ExtUtils.isNotEmpty(bu.getString("arbitrateCommitee"))) {
                try {
                    arbitrateCommitee = URLEncoder.encode(URLEncoder.encode(bu.getString("arbitrateCommitee"), "UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                arbitrateCommitee = "";
            }
            if (ExtUtils.isNotEmpty(bu.getString("proxyLawyer"))) {
                try {
                    proxyLawyer = URLEncoder.encode(URLEncoder.encode(bu.getString("proxyLawyer"), "UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                proxyLawyer = "";
            }
            if (ExtUtils.isNotEmpty(bu.getString("arbitrater"))) {
                try {
                    arbitrater = URLEncoder.encode(URLEncoder.encode(bu.getString("arbitrater"), "UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                arbitrater = "";
            }
            if (ExtUtils.isNotEmpty(bu.getString("anyou"))) {
                try {
                    anyou = URLEncoder.encode(URLEncoder.encode(bu.getString("anyou"), "UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                anyou = "";
            }
            if (ExtUtils.isNotEmpty(bu.getString("keyword"))) {
                try {
                    keyword = URLEncoder.encode(URLEncoder.encode(bu.getString("keyword"), "UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                keyword = "";
            }
            if (ExtUtils.isNotEmpty(bu.getString("people"))) {
                try {
                    people = URLEncoder.encode(URLEncoder.encode(bu.getString("people"), "UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                people = "";
            }
            if (ExtUtils.isNotEmpty(bu.getString("kind1Id"))) {
                kind1Id = bu.getString("kind1Id");
            } else {
                kind1Id = "";
            }
        } else {
            // Any flag other than 1 comes here, and only cityId or kind1Id is set; every other
            // filter keeps its field initializer, so searchkey stays "title" and the rest stay
            // empty.
            if (mFlag == 2) {
                // 地域搜索
                if (ExtUtils.isNotEmpty(bu.getString("cityId"))) {
                    cityId = bu.getString("cityId");
                } else {
                    cityId = "";
                }
            } else {
                // 分类搜索
                if (ExtUtils.isNotEmpty(bu.getString("id"))) {
                    kind1Id = bu.getString("id");
                } else {
                    kind1Id = "";
                }
            }
        }
    }

    /**
     * init View;
     */
    private void initView() {
        new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, "裁判文书全库", "", 3);
        // The dialog is visible until the first response, and processData or errorData dismisses
        // it; back can cancel it, but touching outside cannot.
        mDailog = QuatevikAlert.createLoadingDialog(this, "");
        mDailog.setCanceledOnTouchOutside(false);
        mDailog.setCancelable(true);
        mDailog.show();
        // Both lists are inherited fields; mList is the one handed to the adapter below.
        mList = new ArrayList<>();
        mArrayList = new ArrayList<>();
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        mPullLoadArrayAdaper = new Judge_LibraryAdapter(Judge_SearchActivity.this, R.layout.item_judge_search_lv, mList, "");
        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
        txt_Result = (TextView) findViewById(R.id.count);
        mEditText = (EditText) findViewById(R.id.Edt);
        mTxtTitleOrContent = (TextView) findViewById(R.id.titleOrcontent);
        mlinearLayout = (LinearLayout) findViewById(R.id.search);
        mMainLayout = (LinearLayout) findViewById(R.id.mainlayou);
        mSearchLayout = (LinearLayout) findViewById(R.id.layout_search);
        mCountLayout = (LinearLayout) findViewById(R.id.layout_count);
        mSearchLayout.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.searchbgColor)));
        mMainLayout.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
        mCountLayout.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.searchCountbgColor)));
        txt_Result.setTextColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.txtColorGray)));
        // Tapping the search row starts a keyword search, and tapping the title/content label
        // switches which field the keyword is matched against.
        mlinearLayout.setOnClickListener(this);
        mTxtTitleOrContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // Only keyword is replaced, so the filters set by initUrl stay in the URL
                // alongside it; blank input shows a toast and sends nothing.
                if (ExtUtils.isNotEmpty(mEditText.getText().toString())) {
                    try {
                        // Encoded twice, the same way as the bundle values in initUrl.
                        keyword = URLEncoder.encode(URLEncoder.encode(mEditText.getText().toString(), "UTF-8"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    mDailog.show();
                    // The list restarts from page 0 with the new keyword.
                    startExecuteRequest(0);
                    // Only the box is cleared; the encoded keyword stays in its field, so later
                    // page loads still carry it.
                    mEditText.setText("");
                } else {
                    ExtUtils.shortToast(Judge_SearchActivity.this, "请输入有效检索");
                }
                break;
            case R.id.titleOrcontent:
                // Only searchkey and the label change and no request is sent, so the choice
                // applies to the next search or page load.
                if (flagTC == 1) {
                    searchkey = "content";
                    mTxtTitleOrContent.setText("内容");
                    flagTC = 2;
                } else {
                    searchkey = "title";
                    mTxtTitleOrContent.setText("标题");
                    flagTC = 1;
                }
                break;
        }
    }

    @Override
    protected void errorData(VolleyError volleyError) {
        super.errorData(volleyError);
        mDailog.dismiss();
        // A null error is tolerated: the dialog still closes, and only the log line is skipped.
        if (volleyError != null) {
            ExtUtils.errorLog("---------Judge_SearchActivity------volleyError--------->", "" + volleyError);
        }
    }

    @Override
    protected String getRequestUrl() {
        // Always requests page 0 with the current field values, the same URL getRefDataUrl builds
        // for page 0; the fields are read at call time, so changes made in onClick show up here.
        String url = "http://api.example:11888/mobile_server/FlpcServlet?type=flpcquery&pageNumber=0&startDate=" + startDate + "&endDate=" + endDate + "&" +
                "caseNumber=" + caseNumber + "&proxyLawyer=" + proxyLawyer + "&arbitrater=" + arbitrater + "&cityId=" + cityId + "&kind1Id=" + kind1Id + "&anyou=" +
                anyou + "&searchkey=" + searchkey + "&keyword=" + keyword + "&people=" + people + "&proxyLawOffice=" + proxyLawOffice + "&arbitrateCommitee=" + arbitrateCommitee;
        return url;
    }

    @Override
    protected Class<Judge_ResponseData> getResponseDataClass() {
        return Judge_ResponseData.class;
    }

    @Override
    protected void processData(Judge_ResponseData data) {
        super.processData(data);
        mDailog.dismiss();
        if (data != null) {
            // The count shown is data.count as sent by the server, not the size of objs; an empty
            // or missing objs shows the not-found text instead, and null data leaves the text
            // unchanged.
            if (data.objs != null && data.objs.size() > 0) {
                // The count is wrapped in a red font tag, so Html.fromHtml renders it in red
                // between the two text parts.
                txt_Result.setText(Html.fromHtml("<p>为您找到<p><font color=\"red\">" + data.count + "</p>个相关结果</p>"));
            } else {
                txt_Result.setText("未找到符合条件的数据...");
            }
        }
    }

    @Override
    protected void addArrayListData(Judge_ResponseData data) {
        if (data != null) {
            // Items reach the list only when the page is non-empty; an empty page or null data
            // adds nothing.
            if (data.objs != null && data.objs.size() > 0) {
                setArrayListData(data.objs);
                setDataItemCount(10);
            }
        }
    }

    @Override
    protected String getRefDataUrl(int page, int pageSize) {
        String url = "";
        // page 0 and 1 both request pageNumber=0; otherwise pageNumber is page - 1, e.g. 3
        // gives pageNumber=2.
        if (page == 0) {
            url = "http://api.example:11888/mobile_server/FlpcServlet?type=flpcquery&pageNumber=0&startDate=" + startDate + "&endDate=" + endDate + "&" +
                    "caseNumber=" + caseNumber + "&proxyLawyer=" + proxyLawyer + "&arbitrater=" + arbitrater + "&cityId=" + cityId + "&kind1Id=" + kind1Id + "&anyou=" +
                    anyou + "&searchkey=" + searchkey + "&keyword=" + keyword + "&people=" + people + "&proxyLawOffice=" + proxyLawOffice + "&arbitrateCommitee=" + arbitrateCommitee;
        } else {
            url = "http://api.example:11888/mobile_server/FlpcServlet?type=flpcquery&pageNumber=" + (page - 1) + "&startDate=" + startDate + "&endDate=" + endDate + "&" +
                    "caseNumber=" + caseNumber + "&proxyLawyer=" + proxyLawyer + "&arbitrater=" + arbitrater + "&cityId=" + cityId + "&kind1Id=" + kind1Id + "&anyou=" +
                    anyou + "&searchkey=" + searchkey + "&keyword=" + keyword + "&people=" + people + "&proxyLawOffice=" + proxyLawOffice + "&arbitrateCommitee=" + arbitrateCommitee;
        }
        return url;
    }

    @Override
    protected Map<String, String> getParamMap() {
        // Every filter travels in the query string built above, so no parameter map is supplied.
        return null;
    }
}

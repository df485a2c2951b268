/*
 * Drives a searchable, paged list of institutions (courts, procuratorates, notary offices,
 * forensic appraisal bodies, law offices or lawyers) chosen by the incoming "flag" extra. onCreate
 * reads the "data" bundle, initUrl copies its filter values into fields, and initView builds the
 * loading dialog and list adapter before the first request starts. getRequestUrl and getRefDataUrl
 * both build the query string from the same fields: mflag, proId, cityId, subname and name. Each
 * response goes to processData, which updates the result counter, and to addArrayListData, which
 * fills the list. The search button only replaces subname and restarts from page 0.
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
import io.dcloud.H5B79C397.adapter.LawTool_InformationAdapter;
import io.dcloud.H5B79C397.pojo.LawTool_InformationData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

/**
 * 律政工具
 * =========信息检索搜索==========
 * @1{key = 1}-----高级搜索
 * @2{key = 2}-----信息列表点击进入搜索
 */
public class LawTool_Information_SearchActivity extends BaseListViewFragmentActivity<LawTool_InformationData, LawTool_InformationData.objs>
        implements View.OnClickListener {
    private EditText mEditText;//搜索框
    private LinearLayout mLinearLayout;
    private TextView mTxtResult;
    //Type
    private int mkey, mflag;//头部标题 法院？律所？律师？判断
    //高级搜索传递过来的参数
    private String proId = "";
    private String cityId = "";
    private String subname = "";
    private String name = "";
    //高级搜索机构名称
    private String[] mTitleArr = {"", "各地法院信息", "各地检察院信息", "各地公证处信息", "各地司法鉴定机构信息", "各地律师事务所信息", "各地律师信息"};
    //获取信息的链接
    private String[] mType = {"", "fy", "jcy", "gzc", "sfjdjg", "lawOffice", "lawyer"};
    private Dialog mDailog;
    private Bundle bu = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_tool_information_search);
        bu = this.getIntent().getBundleExtra("data");
        // mkey only decides which extras initUrl copies; a missing "key" reads as 0 and matches no
        // case.
        mkey = Integer.parseInt(this.bu.getInt("key", 0) + "");
        // mflag indexes both mTitleArr and mType, so it must be 0 to 6. For example, flag 3 gives
        // the notary office title and type "gzc". A missing flag reads as 0 and gives an empty
        // title and type.
        mflag = Integer.parseInt(this.bu.getInt("flag", 0) + "");
        // initView must run before the request starts, because processData and errorData dismiss
        // the dialog it creates.
        initUrl();
        initView();
        this.startExecuteRequest(0);
    }

    @Override
    protected Map<String, String> getParamMap() {
        // No parameter map is supplied; every query value travels inside the URL strings built
        // below.
        return null;
    }

    private void initUrl() {
        // Key 1 takes only proId from the bundle. Key 2 also takes name and cityId. Any other key
        // leaves all filters empty.
        switch (mkey) {
            case 1://高级搜索
                this.proId = bu.getString("proId");
                break;
            case 2://信息列表点击跳转
                this.proId = bu.getString("proId");
                // An empty name stays ""; a non-empty one is URL-encoded. If encoding fails, name
                // keeps its earlier value.
                try {
                    //已处理空字符串
                    this.name = !ExtUtils.isEmpty(bu.getString("name", "")) ? ExtUtils.toURLEncoder(bu.getString("name", "")) : "";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                this.cityId = bu.getString("cityId");
                break;
        }
    }

    private void initView() {
        //全局Action
        new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, mTitleArr[mflag], "", 1);
        // The loading dialog can be closed with the back button but not by tapping outside. Each
        // response or error dismisses it.
        mDailog = QuatevikAlert.createLoadingDialog(this, "");
        mDailog.setCanceledOnTouchOutside(false);
        mDailog.setCancelable(true);
        mDailog.show();
        // Both backing lists start empty; mList is the list shared with the adapter.
        this.mList = new ArrayList<>();
        this.mArrayList = new ArrayList<>();
        this.mPullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.listview);
        // Flags 1 to 4 (institutions) use one row layout; flags 5 and 6 (law offices and lawyers)
        // use the other. The adapter also receives the flag.
        if (mflag < 5)
            this.mPullLoadArrayAdaper = new LawTool_InformationAdapter(this, R.layout.item_textview_right_lv_, this.mList, mflag);
        else
            this.mPullLoadArrayAdaper = new LawTool_InformationAdapter(this, R.layout.item_textview_right_lv_infor, this.mList, mflag);
        this.mPullToRefreshListView.setAdapter(this.mPullLoadArrayAdaper);
        this.mEditText = (EditText) this.findViewById(R.id.edt_search);
        this.mLinearLayout = (LinearLayout) this.findViewById(R.id.layout_search_img);
        this.mTxtResult = (TextView) this.findViewById(R.id.txt_count);
        this.mLinearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_search_img:
                try {
                    // The search text is URL-encoded into subname, and an empty box is accepted.
                    // The other filters from initUrl stay in place, so the search runs inside the
                    // same province, city and name scope.
                    subname = ExtUtils.toURLEncoder(mEditText.getText().toString());
                    this.startExecuteRequest(0);
                    mDailog.show();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void errorData(VolleyError volleyError) {
        super.errorData(volleyError);
        // Closes the dialog so a failed request does not leave the screen blocked.
        mDailog.dismiss();
        System.out.println("---------LawTool_Information_SearchActivity------volleyError--------->" + volleyError);
    }

    @Override
    protected String getRequestUrl() {
        // The first request always asks for pageNumber 0, with the type word chosen by mflag.
        return "http://www.lawservice.example:11888/mobile_server/FlgjServlet?type=" + mType[mflag] + "&proId=" + proId + "&cityId=" + cityId + "&subname=" + subname + "&name=" + name + "&pageNumber=" + 0;
    }

    @Override
    protected Class<LawTool_InformationData> getResponseDataClass() {
        return LawTool_InformationData.class;
    }


    @Override
    protected void processData(LawTool_InformationData responseData) {
        super.processData(responseData);
        mDailog.dismiss();
        // With a positive count, the count is shown in red inside the "found N related results"
        // sentence. A null response or a count of 0 shows the not-found text instead.
        if (responseData != null && responseData.count > 0)
            this.mTxtResult.setText(Html.fromHtml("<p>为您找到<p><font color=\"red\">" + responseData.count + "</p>个相关结果</p>"));
        else
            this.mTxtResult.setText("未找到符合条件的数据...");
    }

    @Override
    protected void addArrayListData(LawTool_InformationData responseData) {
        // A null response is ignored, and an empty or missing objs list only shows a "no data"
        // toast. Otherwise the rows are handed to the base list.
        if (responseData != null) {
            if (responseData.objs != null && responseData.objs.size() > 0) {
                this.setArrayListData(responseData.objs);
                this.setDataItemCount(20);
            } else {
                ExtUtils.longToast(this, "没有数据...");
            }
        }
    }

    @Override
    protected String getRefDataUrl(int i, int pageSize) {
        // The index is turned into a server page number: 0 and 1 both map to pageNumber 0, and 3
        // maps to 2.
        if (i == 0) {
            return "http://www.lawservice.example:11888/mobile_server/FlgjServlet?type=" + mType[mflag] + "&proId=" + proId + "&cityId=" + cityId + "&subname=" + subname + "&name=" + name + "&pageNumber=" + 0;
        } else {
            return "http://www.lawservice.example:11888/mobile_server/FlgjServlet?type=" + mType[mflag] + "&proId=" + proId + "&cityId=" + cityId + "&subname=" + subname + "&name=" + name + "&pageNumber=" + (i - 1);
        }
    }
}

/*
 * Lists commercial-law records for the category passed in the "data" bundle, with a search box and
 * paged loading. onCreate picks the filter fields (k1Id, k2Id, name, searchKey) by the flag, and
 * the first request is built from them. getRequestUrl and getRefDataUrl share those fields plus
 * subname, which the search button fills from the box. Each response updates the result counter in
 * processData and the list rows in addArrayListData. Every response or error dismisses the loading
 * dialog.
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
import io.dcloud.H5B79C397.adapter.Laws_LibraryAdapter;
import io.dcloud.H5B79C397.pojo.Laws_ResponseData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

/**
 * The list element type is Laws_ResponseData.objs, the rows carried in each response's objs list.
 */
public class LawTool_Laws_SearchActivity extends BaseListViewFragmentActivity<Laws_ResponseData, Laws_ResponseData.objs> implements View.OnClickListener {
    private EditText mEditText;//搜索框
    private LinearLayout mLinearLayout;
    private TextView mTextViewResult, mTxttitle;
    //url
    private String k1Id = "", k2Id = "", subname = "", name = "", searchKey = "title";
    private Dialog mDailog;
    private Bundle bu = new Bundle();
    /**
     * Defaults to 1, which is also the fallback when the bundle holds no flag.
     */
    private int mflag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_tool_lawssearch);
        bu = this.getIntent().getBundleExtra("data");
        // Flag 1, which LawTool_LawsActivity sends, reads only k1Id. Any other flag also reads
        // k2Id, name and searchKey, and there a missing searchKey becomes "" rather than "title".
        mflag = Integer.parseInt(bu.getInt("flag", 1) + "");
        if (mflag == 1) {
            k1Id = bu.getString("k1Id", "");
        } else {
            k1Id = bu.getString("k1Id", "");
            k2Id = bu.getString("k2Id", "");
            name = bu.getString("name", "");
            searchKey = bu.getString("searchKey", "");
        }
        // The filter fields are fully set before this request, so the first URL already carries
        // the category.
        this.startExecuteRequest(0);
        initView();
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    private void initView() {
        //全局Action
        new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, "商事法务查询", "", 1);
        // The dialog is cancelable with back but not by an outside tap; processData and errorData
        // dismiss it.
        mDailog = QuatevikAlert.createLoadingDialog(this, "");
        mDailog.setCanceledOnTouchOutside(false);
        mDailog.setCancelable(true);
        mDailog.show();
        this.mList = new ArrayList<>();
        this.mArrayList = new ArrayList<>();
        this.mPullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.listview);
        // The adapter shares mList with the base list and is given 0 as its mode argument.
        this.mPullLoadArrayAdaper = new Laws_LibraryAdapter(this, R.layout.item_textview_right_lv, this.mList, 0);
        this.mPullToRefreshListView.setAdapter(this.mPullLoadArrayAdaper);
        this.mEditText = (EditText) this.findViewById(R.id.edt_search);
        this.mLinearLayout = (LinearLayout) this.findViewById(R.id.layout_search);
        this.mTextViewResult = (TextView) this.findViewById(R.id.txt_count);
        this.mTxttitle = (TextView) this.findViewById(R.id.slide_txt_title);
        this.mLinearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_search:
                // An empty box only shows a prompt and sends no request, so a blank search never
                // clears the current list.
                if (ExtUtils.isEmpty(mEditText.getText().toString())) {
                    ExtUtils.shortToast(this, "请输入有效检索");
                } else {
                    try {
                        // The encoded text replaces subname, and paging restarts at index 0 with
                        // the same category filters.
                        subname = ExtUtils.toURLEncoder(mEditText.getText().toString());
                        this.startExecuteRequest(0);
                        this.mPullLoadArrayAdaper.notifyDataSetChanged();
                        mDailog.show();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void errorData(VolleyError volleyError) {
        super.errorData(volleyError);
        // Dismissing here keeps a failed request from leaving the dialog open.
        mDailog.dismiss();
        ExtUtils.errorLog("---------LawTool_Laws_SearchActivity------volleyError--------->", volleyError + "");
    }

    @Override
    protected String getRequestUrl() {
        // Logs the exact URL before returning the same string.
        System.out.println("------LawTool_Laws_SearchActivity----------->http://www.lawservice.example:11888/mobile_server/FlgjServlet?type=ssfw&k1Id=" + k1Id + "&subname=" + subname + "&searchKey=" + searchKey + "&name=" + name + "&k2Id=" + k2Id + "&pageNumber=" + 0);
        return "http://www.lawservice.example:11888/mobile_server/FlgjServlet?type=ssfw&k1Id=" + k1Id + "&subname=" + subname + "&searchKey=" + searchKey + "&name=" + name + "&k2Id=" + k2Id + "&pageNumber=" + 0;
    }

    @Override
    protected Class<Laws_ResponseData> getResponseDataClass() {
        return Laws_ResponseData.class;
    }


    @Override
    protected void processData(Laws_ResponseData responseData) {
        super.processData(responseData);
        mDailog.dismiss();
        // With a positive count, it shows the "found N related results" sentence, N in red. A null
        // reply or a count of 0 shows the not-found message.
        if (responseData != null && responseData.count > 0)
            this.mTextViewResult.setText(Html.fromHtml("<p>为您找到<p><font color=\"red\">" + responseData.count + "</p>个相关结果</p>"));
        else
            this.mTextViewResult.setText("未找到符合条件的数据...");
    }

    @Override
    protected void addArrayListData(Laws_ResponseData responseData) {
        if (responseData != null) {
            // A null or empty objs list adds nothing, and no message is shown.
            if (responseData.objs != null && responseData.objs.size() > 0) {
                this.setArrayListData(responseData.objs);
                this.setDataItemCount(20);
            }
        }
    }

    @Override
    protected String getRefDataUrl(int i, int pageSize) {
        // This uses the same page mapping as the institution search: index 0 or 1 gives pageNumber
        // 0, and index 4 gives 3.
        if (i == 0) {
            return "http://www.lawservice.example:11888/mobile_server/FlgjServlet?type=ssfw&k1Id=" + k1Id + "&subname=" + subname + "&searchKey=" + searchKey + "&name=" + name + "&k2Id=" + k2Id + "&pageNumber=" + 0;
        } else {
            return "http://www.lawservice.example:11888/mobile_server/FlgjServlet?type=ssfw&k1Id=" + k1Id + "&subname=" + subname + "&searchKey=" + searchKey + "&name=" + name + "&k2Id=" + k2Id + "&pageNumber=" + (i - 1);
        }
    }
}

/*
 * Shows the user's dynamic posts, parsed as ExamCirleData, in a pull-to-refresh list built on
 * BaseListViewFragmentActivity. onCreate shows a loading dialog, starts the first request, calls
 * isBook(true), and then sets up the list, adapter and back button in initView. The base class
 * calls back the URL, response-class and data methods. Both addArrayListData and errorData dismiss
 * the dialog, and the paging URL converts the pager's page number to the server's zero-based page.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseListViewFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.Myself_DynamicAdapter;
import io.dcloud.H5B79C397.pojo_book.ExamCirleData;

import java.util.ArrayList;
import java.util.Map;

public class MySelf_DynamicActivity extends BaseListViewFragmentActivity<ExamCirleData, ExamCirleData.data>
    implements View.OnClickListener {

    private LinearLayout mLinearLayoutBack;
    private View view;
    private Context mContext = this;
    private Dialog dialog;

    @Override
    protected String getRequestUrl() {
        System.out.println("Url--->http://192.168.0.112:8082/mobile_law/base/getDynamicList.do?userid=12345&user=1");
        return "http://192.168.0.112:8082/mobile_law/base/getDynamicList.do?userid=1";
    }

    @Override
    protected Class<ExamCirleData> getResponseDataClass() {
        return ExamCirleData.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_dynamic);

        //加载数据用此对话框
        dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");
        dialog.show();

        startExecuteRequest(0, 3);
        isBook(true);

        initView();
    }

    private void initView() {
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);

        // The adapter is given mList, so the base-class field and the adapter hold the same list
        // object.
        mList = new ArrayList<ExamCirleData.data>();
        mArrayList = new ArrayList<ExamCirleData.data>();
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        mPullLoadArrayAdaper = new Myself_DynamicAdapter(
                MySelf_DynamicActivity.this, R.layout.item_dynamic_lv,
                mList, 2);
        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);

        mLinearLayoutBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back:
                finish();
                break;

        }
    }

    @Override
    protected void addArrayListData(ExamCirleData baseData) {
        // The dialog is dismissed before any checks, so a null or empty reply also clears it.
        dialog.dismiss();
        // Only a non-empty page reaches setArrayListData. Otherwise the list is left unchanged.
        if (baseData != null && baseData.data != null && baseData.data.size() > 0) {
            setArrayListData(baseData.data);
            setDataItemCount(10);
        }
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        dialog.dismiss();
    }

    @Override
    protected Map<String, String> getParamMap() {
        // Returns null. The page number and user id are sent in the URL instead.
        return null;


    }

    @Override
    protected String getRefDataUrl(int page, int pageSize) {
        // The pager counts pages from 1 and asks 0 for a reload; the server counts from 0.
        return "http://192.168.0.112:8082/mobile_law/base/getDynamicList.do?page=" + (page == 0 ? 0 : page - 1) + "&userid=1";
    }
}

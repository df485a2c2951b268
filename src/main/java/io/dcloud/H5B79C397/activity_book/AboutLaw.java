/*
 * Shows a pull-to-refresh list of statute knowledge entries, fetched as RecordData through the
 * base list activity. onCreate shows a loading dialog, starts the first request and builds the
 * lists, adapter and list view. The base class asks getRefDataUrl for paged addresses, passes each
 * parsed response to addArrayListData and sends failures to errorData. Both of those paths dismiss
 * the loading dialog.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseListViewFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.AboutAdapter;
import io.dcloud.H5B79C397.pojo_book.RecordData;

import java.util.ArrayList;
import java.util.Map;

/**
 * 法规知识
 *
 */
public class AboutLaw extends BaseListViewFragmentActivity<RecordData, RecordData.data> {
    private Dialog dialog;
    private Context mContext=this;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_law);
        dialog= QuatevikAlert.createLoadingDialogforBook(this,"");
        dialog.show();
        startExecuteRequest(0,3);
        isBook(true);
        initView();

    }

    private void initView() {

        mList=new ArrayList<RecordData.data>();
        mArrayList=new ArrayList<RecordData.data>();
        mPullToRefreshListView= (PullToRefreshListView) findViewById(R.id.about_list);
        mPullLoadArrayAdaper=new AboutAdapter(this, R.layout.fragment_increachange, mList,1);
        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);

    }

    @Override
    protected Class getResponseDataClass() {
        return RecordData.class;
    }

    @Override
    protected void addArrayListData(RecordData t) {
        // The dialog is dismissed before any checks, so it closes even when the response is null
        // or empty; an empty or null result leaves the current list as it is.
        dialog.dismiss();
        if (t != null&& t.data!=null) {

            if (t.data.size() > 0) {
                setArrayListData(t.data);
                setDataItemCount(10);
            }

        }

    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        dialog.dismiss();
    }

    @Override
    protected String getRefDataUrl(int page, int operType) {
        // The base page number is one ahead of the server's zero-based page except at 0: page 0
        // and page 1 both request page=0, and page 3 requests page=2.
        if (page == 0) {
            return "http://192.168.0.112:8082/mobile_law/knowledge/getStatuteList.do?page=0";


        } else {
            return "http://192.168.0.112:8082/mobile_law/knowledge/getStatuteList.do?page=" + (page -1);
        }
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return "http://192.168.0.112:8082/mobile_law/knowledge/getStatuteList.do?page=0";
    }
}

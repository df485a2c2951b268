/*
 * Lists exam records in a pull-to-refresh list that is fetched page by page. getRequestUrl gives
 * the first page, and getRefDataUrl maps its first argument to a page number for refresh and
 * paging. addArrayListData appends each non-empty page to the adapter that initView builds over
 * mList. processData and errorData close the loading dialog that onCreate shows.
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
import io.dcloud.H5B79C397.adapter.MyListAdapter;
import io.dcloud.H5B79C397.pojo_book.RecordData;

import java.util.ArrayList;
import java.util.Map;

/**
 * 考试记录
 */

public class TestRecordActivity extends BaseListViewFragmentActivity<RecordData, RecordData.data> implements View.OnClickListener {
    private LinearLayout back;
    private Dialog dialog;

    private Context mContext = TestRecordActivity.this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_record);
        startExecuteRequest(0, 3);
        dialog = QuatevikAlert.createLoadingDialog(mContext, "");
        dialog.show();
        startExecuteRequest(0, 3);
        isBook(true);
        initView();
    }

    private void initView() {

        // mList, mArrayList, mPullToRefreshListView and mPullLoadArrayAdaper are fields of the
        // base class; the adapter is built over mList with the extra argument 1.
        mList = new ArrayList<RecordData.data>();
        mArrayList = new ArrayList<>();

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.test_list);

        mPullLoadArrayAdaper = new MyListAdapter(this, R.layout.test_fragment_layout, mList, 1);
        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
        back = (LinearLayout) findViewById(R.id.Back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
        }
    }

    @Override
    protected void addArrayListData(RecordData data) {
        // A null or empty page adds nothing, so an empty reply leaves the list as it was.
        if (null != data && null != data.data && data.data.size() > 0) {
            // 正常返回得到数据

            setArrayListData(data.data);
            setDataItemCount(10);

        }
    }

    @Override
    protected void processData(RecordData Data) {
        super.processData(Data);
        // Closes the dialog on every reply, empty ones included.
        dialog.dismiss();
        if (null != Data && null != Data.data && Data.data.size() > 0) {
            dialog.dismiss();

        }

    }

    @Override
    protected String getRefDataUrl(int delayMillis, int visibility) {
        // For example, delayMillis 0 and 1 both give page=0 and 3 gives page=2; apart from the
        // zero case, the page is delayMillis minus one.
        if (delayMillis == 0) {
            return "http://192.168.0.112:8082/mobile_law/papers/getExamPapersSubList.do?page=0";
        } else {
            return "http://192.168.0.112:8082/mobile_law/papers/getExamPapersSubList.do?page=" + (delayMillis - 1);
        }
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        dialog.dismiss();
        System.out.println("err---" + error.toString());
    }

    @Override
    protected Class<RecordData> getResponseDataClass() {
        return RecordData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return "http://192.168.0.112:8082/mobile_law/papers/getExamPapersSubList.do?page=0";
    }
}

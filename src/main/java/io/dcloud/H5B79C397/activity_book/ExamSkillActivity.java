/*
 * Shows the exam skill list in a pull-to-refresh list view, relying on the
 * BaseListViewFragmentActivity base class for requests and paging. This class supplies the URLs,
 * the response type and the handling of the parsed data. onCreate shows a loading dialog and
 * starts the first request; addArrayListData or errorData closes the dialog.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseListViewFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.SkillPullAdapter;
import io.dcloud.H5B79C397.pojo_book.SkillData;

import java.util.ArrayList;
import java.util.Map;

public class ExamSkillActivity extends BaseListViewFragmentActivity<SkillData, SkillData.data> implements View.OnClickListener {
    private LinearLayout back;
    private Context mContext = this;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_skill);
        // The loading dialog stays open until the first non-null response reaches
        // addArrayListData or the request fails.
        dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");
        dialog.show();
        startExecuteRequest(0, 3);
        isBook(true);
        initView();
    }

    private void initView() {
        mList = new ArrayList<SkillData.data>();
        mArrayList = new ArrayList<SkillData.data>();
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.skill_list);
        // The adapter is given mList, so the contents of mList are what the list view shows.
        mPullLoadArrayAdaper = new SkillPullAdapter(this,
                R.layout.skill_adapter, mList, 1);
        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
        back = (LinearLayout) findViewById(R.id.Back);
        back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                // The on-screen back button only finishes, unlike the hardware back key below,
                // which also opens the main screen.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键回到主界面
                // Opens the main screen and finishes this one; returning true marks the key as
                // handled, so super is skipped.
                startActivity(new Intent(ExamSkillActivity.this, Main_FragmentManagers.class));
                finish();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        // super runs first, then the loading dialog closes, so a failed request does not leave the
        // dialog open.
        dialog.dismiss();
    }

    @Override
    protected String getRequestUrl() {
        return "http://192.168.0.112:8082/mobile_law/knowledge/getExamSkillList.do";
    }

    @Override
    protected Class<SkillData> getResponseDataClass() {
        return SkillData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    protected void addArrayListData(SkillData responseData) {
        // Any non-null response closes the dialog, even one with no items; only a non-empty data
        // list is handed to setArrayListData.
        if (responseData != null) {
            dialog.dismiss();
            if (responseData.data != null && responseData.data.size() > 0) {
                setArrayListData(responseData.data);
                setDataItemCount(10);
            }
        }
    }

    @Override
    protected String getRefDataUrl(int requestPage, int refDataType) {
        // Request pages 0 and 1 both ask for page=0, and page n above that asks for n-1; e.g.
        // request page 3 gives page=2.
        if (requestPage == 0) {
            return "http://192.168.0.112:8082/mobile_law/knowledge/getExamSkillList.do?page=0";
        } else {
            return "http://192.168.0.112:8082/mobile_law/knowledge/getExamSkillList.do?page=" + (requestPage - 1);
        }
    }
}

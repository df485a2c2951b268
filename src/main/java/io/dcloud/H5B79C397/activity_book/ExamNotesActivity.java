/*
 * Lists the notes for one question in a pull-to-refresh list managed by
 * BaseListViewFragmentActivity. The "id" extra becomes the eqId query value. onCreate wires the
 * views and adapter, then starts a request with isBook(true). onRestart repeats both steps, so the
 * list reloads when the user comes back from EditExamNotesActivity. processData keeps the first
 * note's username, and the edit button passes it with the id to that screen.
 */
package io.dcloud.H5B79C397.activity_book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseListViewFragmentActivity;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.ExamNotesAdapter;
import io.dcloud.H5B79C397.pojo_book.ExamNotesData;

import java.util.ArrayList;
import java.util.Map;

public class ExamNotesActivity extends BaseListViewFragmentActivity<ExamNotesData, ExamNotesData.Data> implements View.OnClickListener {

    private LinearLayout mLinearLayoutBack;
    private TextView mTextViewEdit;
    /**
     * -1 when the extra is missing; it is still sent as eqId.
     */
    private Integer id;
    /**
     * Stays null until a response with at least one note arrives, and the edit screen then
     * receives null.
     */
    private String username;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_notes);
        id = getIntent().getIntExtra("id",-1);
        initView();
        startExecuteRequest(0, 3);
        isBook(true);
    }

    private void initView() {
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mTextViewEdit = (TextView) findViewById(R.id.txt_edit);

        // The base-class lists must exist before the adapter is built on mList, because the
        // adapter shows whatever the base class puts there.
        mList = new ArrayList<>();
        mArrayList = new ArrayList<>();
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        mPullLoadArrayAdaper = new ExamNotesAdapter(this,R.layout.activity_exam_notes_lv_item,mList);
        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);

        mLinearLayoutBack.setOnClickListener(this);
        mTextViewEdit.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startExecuteRequest(0, 3);
        isBook(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back:
                this.finish();
                break;
            case R.id.txt_edit:
                startActivity(new Intent(this,EditExamNotesActivity.class).putExtra("id",id).putExtra("username",username));
                break;
        }
    }

    @Override
    protected void processData(ExamNotesData examNotesData) {
        super.processData(examNotesData);
        // An empty data list leaves the earlier username in place.
        if (examNotesData != null && examNotesData.data.size()> 0){
            username = examNotesData.data.get(0).username;
        }
    }

    @Override
    protected void addArrayListData(ExamNotesData result) {
        // Page data and the item count of 10 are set only for non-empty results, so an empty page
        // adds nothing.
        if (result != null && result.data.size()>0) {
            setArrayListData(result.data);
            setDataItemCount(10);
        }
    }

    @Override
    protected String getRefDataUrl(int page, int itemCount) {
        //第 0 页与第 1 页都请求服务端的第 0 页
        return page == 0 ? ("http://192.168.0.112:8082/mobile_law/question/NoteList.do?eqId=" + id + "&page="+0) :
                ("http://192.168.0.112:8082/mobile_law/question/NoteList.do?eqId=" + id + "&page="+(page-1));
    }

    @Override
    protected String getRequestUrl() {
        // Unlike getRefDataUrl, this URL has no page parameter.
        return "http://192.168.0.112:8082/mobile_law/question/NoteList.do?eqId=" + id;
    }

    @Override
    protected Class<ExamNotesData> getResponseDataClass() {
        return ExamNotesData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }
}

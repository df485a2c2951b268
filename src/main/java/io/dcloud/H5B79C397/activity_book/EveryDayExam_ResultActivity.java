/*
 * Shows the score screen after an answer sheet is submitted. initView binds the back, share,
 * restart and analysis controls, a grid that sizes to its content and an expandable list, then
 * routes taps to onClick. Back finishes the screen, and the analysis button opens the full
 * analysis pages on top of it.
 */
package io.dcloud.H5B79C397.activity_book;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.Answer_SheetAdapter;
import io.dcloud.H5B79C397.adapter.Result_ExpandableListViewAdapter;
import io.dcloud.H5B79C397.view.ExpandableListView_ScrollView;
import io.dcloud.H5B79C397.view.GridViewNoHeight;

import java.util.ArrayList;
import java.util.List;

/**
 * 答卷成绩界面
 */
public class EveryDayExam_ResultActivity extends FragmentActivity implements View.OnClickListener{
    private LinearLayout mLinearLayoutBack,mLinearLayoutShare;
    private GridViewNoHeight mGVSignle;
    private Answer_SheetAdapter mAdapter;
    private Button mButtonReset,mButtonAnalysis;
    private ExpandableListView_ScrollView mExpanddableListView;
    private Result_ExpandableListViewAdapter mExLvAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday_exam_result);
        initView();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    //初始化控件
    private void initView(){
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mLinearLayoutShare = (LinearLayout) findViewById(R.id.layout_share);
        mButtonReset = (Button) findViewById(R.id.btn_reset);
        mButtonAnalysis = (Button) findViewById(R.id.btn_analysis);
        mGVSignle = (GridViewNoHeight)findViewById(R.id.gv_signle);
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < 23; i++) {
            list.add(i);
        }

        mExpanddableListView = (ExpandableListView_ScrollView) findViewById(R.id.explist_detail);

        // The restart, analysis and back controls share this activity's onClick, which tells them
        // apart by view id.
        mButtonReset.setOnClickListener(this);
        mButtonAnalysis.setOnClickListener(this);
        mLinearLayoutBack.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back: //返回
                finish();
                break;
            case R.id.btn_analysis: //全部解析
                // Starts the full analysis pages on top of this screen without finishing it, so
                // Back from there returns here.
                startActivity(new Intent(this,EveryDayExam_AllAnalysisActivity.class));
                break;
            case R.id.btn_reset: //重新开始
                break;
            default:
                break;
        }
    }
}

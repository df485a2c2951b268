/*
 * Shows the answer sheet for the daily practice. It is a grid of fifty-four entries drawn by
 * Answer_SheetAdapter with the base_gv_item_num cell layout, with a back button that finishes the
 * screen and a submit button that opens the result screen.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.Answer_SheetAdapter;
import io.dcloud.H5B79C397.pojo_book.LookGradeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡界面
 */
public class EveryDayExam_AnswerSheetActivity extends Activity implements View.OnClickListener{
    private LinearLayout mLinearLayoutBack;
    private TextView mTextViewHint;
    private Button mButtonSubmit;
    private GridView mGridView;
    private Answer_SheetAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday_exam_answer_sheet);
        initVeiw();
    }
    private void initVeiw() {
        // Fifty-four empty answer entries give the grid its cells; the count is fixed here, not
        // taken from the exam pages.
        ArrayList<LookGradeData.epeqAnswers> list = new ArrayList<LookGradeData.epeqAnswers>();
        for (int i = 0; i < 54; i++) {
            list.add(new LookGradeData().new epeqAnswers());
        }
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mTextViewHint = (TextView) findViewById(R.id.txt_hint);
        mButtonSubmit = (Button) findViewById(R.id.btn_submit);
        mGridView = (GridView)findViewById(R.id.gridview);
        // The adapter also receives the "answer_sheet" string alongside the cell layout and list.
        mAdapter = new Answer_SheetAdapter(this, R.layout.base_gv_item_num, list, "answer_sheet");
        mGridView.setAdapter(mAdapter);
        mButtonSubmit.setOnClickListener(this);
        mLinearLayoutBack.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.layout_back: //返回
                finish();
                break;

            case R.id.btn_submit://交卷
                // Submitting starts the result screen without finishing this one, so Back from the
                // result comes back to the sheet.
                startActivity(new Intent(EveryDayExam_AnswerSheetActivity.this,EveryDayExam_ResultActivity.class));
                break;
            default:
                break;
        }
    }
}

/*
 * Shows an answer sheet: a grid of question numbers, a hint with the count of unanswered questions
 * highlighted, a submit button and a back button. The grid is filled with 54 default-constructed
 * epeqAnswers entries. Submit opens Simulation_Result_RankingActivity and back closes this screen.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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

public class Answer_SheetActivity extends Activity implements View.OnClickListener {
    private LinearLayout mLinearLayoutBack;
    private TextView mTextViewHint;
    private Button mButtonSubmit;
    private GridView mGridView;
    private Answer_SheetAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet);
        initVeiw();
    }

    private void initVeiw() {

        ArrayList<LookGradeData.epeqAnswers> list=new ArrayList<>();
        // Each entry is a new inner-class instance, which needs an enclosing LookGradeData, so the
        // grid gets 54 cells.
        for (int i=0;i<54;i++){
            list.add(new LookGradeData().new epeqAnswers());
        }


        mLinearLayoutBack= (LinearLayout) findViewById(R.id.layout_back);
        mTextViewHint= (TextView) findViewById(R.id.txt_hint);
        mButtonSubmit= (Button) findViewById(R.id.btn_submit);
        mGridView= (GridView) findViewById(R.id.gridview);
        String hint="提示:\n"+"您还有"+"32"+"道题未作答，未标颜色的题目表示未作答";
        SpannableStringBuilder style=new SpannableStringBuilder(hint);
        // The span runs from index 7 to length minus 18. The text before the count is 7 characters
        // and the text after it is 18, so in this 27-character hint it colors exactly the two
        // digits at indexes 7 and 8. Changing either fixed part shifts the range.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5B5B")),7,hint.length()-18,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        mTextViewHint.setText(style);
        mAdapter = new Answer_SheetAdapter(this, R.layout.base_gv_item_num, list, "answer_sheet");
        mGridView.setAdapter(mAdapter);
        mButtonSubmit.setOnClickListener(this);
        mLinearLayoutBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                startActivity(new Intent(this,Simulation_Result_RankingActivity.class));
                break;
            case R.id.layout_back:
                finish();
                break;
        }
    }
}

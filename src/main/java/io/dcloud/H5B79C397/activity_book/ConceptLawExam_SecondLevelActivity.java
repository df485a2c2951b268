/*
 * Shows the chapters of one section in an ExpandableListView. The header's title, learner count
 * and star count come from intent extras, and the chapter list comes from a request whose URL
 * carries the intent's section id. A loading dialog shown in onCreate is closed when the response
 * or an error arrives.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.ConceptLawExam_SecondLevelAdapter;
import io.dcloud.H5B79C397.pojo_book.ConceptData;

import java.util.Map;

public class ConceptLawExam_SecondLevelActivity extends BaseFragmentActivity<ConceptData>
        implements View.OnClickListener {

    private ConceptLawExam_SecondLevelAdapter mAdapter;
    private LinearLayout mLinearLayoutBack;
    private ExpandableListView mExpandableListView;
    private TextView title, count;
    private RatingBar ratingBar;
    /**
     * Intent extras; each is 0 when its extra is missing.
     */
    private int counts, rating, sectionId;
    private String titles;
    private Context mContext = ConceptLawExam_SecondLevelActivity.this;
    private Dialog dialog;


    @Override
    protected Class<ConceptData> getResponseDataClass() {
        return ConceptData.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concept_lawexam_secondlevel);

        counts = getIntent().getIntExtra("counts", 0);
        rating = getIntent().getIntExtra("rating", 0);
        titles = getIntent().getStringExtra("title");
        // Read before startExecuteRequest, since getRequestUrl embeds it.
        sectionId = getIntent().getIntExtra("id", 0);

        startExecuteRequest(0, 0x3);

        // 初始化加载框
        dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");
        dialog.show();

        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        count = (TextView) findViewById(R.id.count);
        ratingBar = (RatingBar) findViewById(R.id.rating);

        title.setText(titles);
        // Example: counts 120 shows 120人学习.
        count.setText(counts + "人学习");
        // The rating extra sets how many stars the bar draws; for example, 3 gives three stars.
        ratingBar.setNumStars(rating);
        mExpandableListView = (ExpandableListView) findViewById(R.id.explist_second);
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);

        mLinearLayoutBack.setOnClickListener(this);
    }

    @Override
    protected void processData(ConceptData conceptData) {
        super.processData(conceptData);
        // conceptData.data must be non-null. An empty list leaves the screen with no adapter set.
        dialog.dismiss();
        // The dialog is already closed above, so it closes whether or not chapters came back.
        if (conceptData != null && conceptData.data.size() > 0) {
            mAdapter = new ConceptLawExam_SecondLevelAdapter(this,
                    conceptData.data);
            // Each non-empty response builds a new adapter over conceptData.data and replaces the
            // previous one.
            mExpandableListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        // Closes the dialog when the request fails, leaving the list empty.
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_back) {
            finish();
        }
    }

    @Override
    protected Map<String, String> getParamMap() {
        // No extra parameters; the section id is in the URL.
        return null;
    }

    @Override
    protected String getRequestUrl() {
        // The section tapped in the list, from the intent's "id".
        return "http://192.168.0.112:8082/mobile_law/knowledge/getConceptChapterList.do?sectionId=" + sectionId;
    }
}

/*
 * Shows exam topics as rows of name, learner count and star bar, and opens a topic's second-level
 * screen when a row is tapped. Rows are reused through a tagged holder, and each bind sets a fresh
 * click listener so a recycled row opens the item it now shows.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ConceptLawExam_SecondLevelActivity;
import io.dcloud.H5B79C397.pojo_book.ConceptLawExamData;

import java.util.List;

/**
 * 司法考试适配器
 */
public class ConceptLawExamAdapter extends PullLoadArrayAdaper<ConceptLawExamData.Data> {
    private Context mContext;
    private int res;
    /**
     * Stored at construction and not read by any code in this class.
     */
    private int mFlag;

    public ConceptLawExamAdapter(Context context, int layOutId, List<ConceptLawExamData.Data> objects, int flag) {
        super(context, layOutId, objects);
        mContext = context;
        res = layOutId;
        mFlag = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ConceptLawExamData.Data data = getItem(position);
        InfoViewHold infoViewHold=null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflates the layout id given to the constructor, so rows take whatever layout the
            // caller chose.
            convertView = inflater.inflate(res,null);
            infoViewHold=new InfoViewHold(convertView);
            convertView.setTag(infoViewHold);
        } else {
            infoViewHold=(InfoViewHold)convertView.getTag();
        }
        infoViewHold.txt_title.setText(data.name);
        infoViewHold.txt_counts.setText(data.study+"人学习");
        // The proportion sets how many stars the bar draws, not how many are filled.
        infoViewHold.rating.setNumStars(data.proportion);

        //设置点击查看详情
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry id, title, learner count and proportion under the keys "id",
                // "title", "counts" and "rating".
                mContext.startActivity(new Intent(mContext,ConceptLawExam_SecondLevelActivity.class)
                        .putExtra("id",data.id)
                        .putExtra("title",data.name)
                        .putExtra("counts",data.study)
                        .putExtra("rating",data.proportion));
            }
        });
        return convertView;
    }

    public class InfoViewHold{
        private TextView txt_title;
        private TextView txt_counts;
        private RatingBar rating;

        public InfoViewHold(View view){
            txt_title = (TextView) view.findViewById(R.id.title);
            txt_counts = (TextView) view.findViewById(R.id.count);
            rating = (RatingBar) view.findViewById(R.id.rating);
        }
    }
}

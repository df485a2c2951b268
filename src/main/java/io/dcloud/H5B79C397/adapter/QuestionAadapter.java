/*
 * Shows one numbered cell per answer record from LookGradeData, labelling each row with its
 * 1-based position, not with any field of the record. Rows are recycled through a holder kept in
 * the tag, getItem returns the record at that position, and ids equal positions.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.LookGradeData;

import java.util.ArrayList;
import java.util.List;

/**
 *答案适配器
 */
public class QuestionAadapter extends BaseAdapter {
    private List<LookGradeData.epeqAnswers> question;
    private Context mContext;
    private int flag;

    /**
     * The ArrayList is kept as a List, and getCount follows its size; flag is stored alongside it.
     */
    public QuestionAadapter(Context context, ArrayList<LookGradeData.epeqAnswers> question, int flag) {
        mContext = context;
        this.question = question;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return question.size();
    }

    @Override
    public Object getItem(int i) {
        return question.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        InfoViewHold holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.answer_layout, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHold) convertView.getTag();
        }
        // Position 0 shows "1"; the "" prefix makes a string so setText does not treat the int as
        // a resource id.
        holder.title.setText("" + (position + 1));

        return convertView;
    }

    /**
     * Holds the number view, looked up once per inflated row.
     */
    public class InfoViewHold {
        private TextView title;

        public InfoViewHold(View view) {
            title = (TextView) view.findViewById(R.id.test_item);
        }
    }
}

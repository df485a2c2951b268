/*
 * Lists question groups, each with a title and a question count; the first realexamList rows are
 * groups by part and the rest are groups by type. Both kinds open ExaminationActivity with IsExam
 * 9, but a part row sends its epType while a type row sends its jltId. The caller must therefore
 * put all part groups before the type groups in myData and pass their count.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.bean.QuestionBean;

import java.util.List;

public class MySelf_NotesAdapter extends BaseAdapter{
    private Context mContext;
    private int res;
    /**
     * Split point for taps: positions below it are part groups. With 3, rows 0 to 2 send epType
     * and rows from 3 on send jltId.
     */
    public int realexamList;//部分分类的数据长度
    private int kindList;//按类型分类的数据长度
    public List<QuestionBean> myData;

    public MySelf_NotesAdapter(Context context, int resource, List<QuestionBean> objects, int bufenList, int leixingList) {
        mContext = context;
        res = resource;
        myData = objects;
        realexamList = bufenList;
        kindList = leixingList;
    }


    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return myData == null ? 0 : myData.size();
    }

    @Override
    public Object getItem(int position) {
        return myData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final InfoViewHold holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(res, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHold) convertView.getTag();
        }

        holder.title.setText(myData.get(position).getEpType());
        // The sum is joined to "" so setText receives text.
        holder.number.setText(myData.get(position).getEqSum()+"");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The split is read when the row is tapped, so since realexamList is public and
                // can be reassigned, its value at tap time decides which extra is sent.
                if (position < realexamList) {
                    mContext.startActivity(new Intent(mContext, ExaminationActivity.class)
                            .putExtra("IsExam", 9)
                            .putExtra("epType", myData.get(position).getEpType()));
                } else {
                    mContext.startActivity(new Intent(mContext, ExaminationActivity.class)
                            .putExtra("IsExam", 9)
                            .putExtra("jltId", myData.get(position).getJltId()));
                }
            }
        });

        return convertView;
    }


    public class InfoViewHold {
        private TextView title, number;

        public InfoViewHold(View v) {
            title = (TextView) v.findViewById(R.id.title);
            number = (TextView) v.findViewById(R.id.txt_num);
        }
    }
}

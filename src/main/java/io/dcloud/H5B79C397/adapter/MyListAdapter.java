/*
 * Lists the user's mock exam records with the exam name, end time, score and an
 * answered-over-total count, and reopens a record on tap. Rows with state 1 show the grade block
 * and hide the image; all other states do the reverse. A tap first passes four names to
 * HistoryDAO_Book.delete. It then opens the exam screen for state 0, or the result ranking screen
 * otherwise, each with the exam and record ids.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.activity_book.Simulation_Result_RankingActivity;
import io.dcloud.H5B79C397.pojo_book.HistoryDAO_Book;
import io.dcloud.H5B79C397.pojo_book.RecordData;

import java.util.List;

/**
 * 我的模考适配器
 */
public class MyListAdapter extends PullLoadArrayAdaper<RecordData.data> {
    private Context mContext;
    private int res, mflag;
    private HistoryDAO_Book dao;

    public MyListAdapter(Context context, int resource, List<RecordData.data> objects, int flag) {
        super(context, resource, objects);
        this.mContext = context;
        this.res = resource;
        this.mflag = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new HistoryDAO_Book is built on each bind and stored in the shared field. The click
        // listeners read that field when tapped, so they use the instance from the latest bind.
        dao = new HistoryDAO_Book(mContext);
        final RecordData.data data = this.getItem(position);
        InfoViewHold holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(this.res, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHold) convertView.getTag();
        }
        // Display checks state == 1 while the tap handler checks state == 0. A record with any
        // other state therefore shows the image but opens the ranking screen.
        if (data.state == 1) {
            holder.layout.setVisibility(View.VISIBLE);
            holder.Image.setVisibility(View.GONE);
        } else {
            holder.layout.setVisibility(View.GONE);
            holder.Image.setVisibility(View.VISIBLE);
        }
        holder.test_item.setText(data.examName);
        holder.content_item.setText(data.endTimeToString);
        holder.re_count.setText(data.score + "");
        // For example, answerNumber 12 and examNum 50 render as "12/50", with 12 in #FF5B5B and 50
        // in #AAAAAA.
        holder.count.setText(Html.fromHtml("<p><font color=\"#FF5B5B\">" + data.answerNumber
                + "</font>" + "/<font color=\"#AAAAAA\">" + data.examNum + "</font></p>"));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four delete calls run on every tap before the state check, so both
                // destinations start after the same calls.
                dao.delete("Question");
                dao.delete("Answer");
                dao.delete("Flag");
                dao.delete("IsRight");
                if (data.state == 0) {
                    mContext.startActivity(new Intent(mContext, ExaminationActivity.class)
                            .putExtra("IsExam", 10).putExtra("epId", data.epId).putExtra("epsId", data.id));
                } else {
                    // Both intents carry IsExam 10, the epId, and the record id as epsId; only the
                    // ranking screen also receives Myflag 1.
                    mContext.startActivity(new Intent(mContext, Simulation_Result_RankingActivity.class)
                            .putExtra("IsExam", 10).putExtra("epId", data.epId).putExtra("epsId", data.id).putExtra("Myflag", 1));
                }
            }
        });
        return convertView;
    }

    public class InfoViewHold {
        private TextView test_item;
        private TextView content_item;
        private TextView re_count;
        private TextView count;
        private LinearLayout layout;
        private ImageView icon;
        private ImageView Image;

        /**
         * Looks up the four text views, the grade block and the image once per inflated row.
         */
        public InfoViewHold(View single) {
            test_item = (TextView) single.findViewById(R.id.test_item);
            content_item = (TextView) single.findViewById(R.id.content_item);
            re_count = (TextView) single.findViewById(R.id.re_count);
            count = (TextView) single.findViewById(R.id.count);
            layout = (LinearLayout) single.findViewById(R.id.grade);
            Image = (ImageView) single.findViewById(R.id.image_item);
        }

    }
}

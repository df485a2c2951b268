/*
 * Lists exam outline entries in a pull-to-load list and opens ExamOutlineDetailsActivity for the
 * tapped entry. Rows are recycled through a holder kept in the view tag; with flag 1 each row
 * shows title and release time, and with any other flag only the title. A click passes the entry's
 * view count, content, title, release time, id and collection value as intent extras, so the
 * detail screen receives its fields directly.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExamOutlineDetailsActivity;
import io.dcloud.H5B79C397.pojo_book.OutlineData;

import java.util.List;

/*
 * 考试大纲内容
 * */
public class OutlineAdapter extends PullLoadArrayAdaper<OutlineData.Data> {

    private Context mContext;
    private int res;
    private int mFlag;


    public OutlineAdapter(Context context, int resource, List<OutlineData.Data> datas, int flag) {
        super(context, resource, datas);
        this.mContext = context;
        this.res = resource;
        this.mFlag = flag;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final OutlineData.Data data = getItem(position);
        InfoViewHold holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(res, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);

        } else {
            holder = (InfoViewHold) convertView.getTag();
        }
        // In the other branch the time view is never set and keeps the text it got from the
        // layout.
        if (mFlag == 1) {
            holder.txt_title.setText(data.title);
            holder.time.setText(data.releaseTimeToString);
        } else {
            holder.txt_title.setText(data.title);
        }
        // The listener is replaced on every bind and captures the final data of this position, so
        // a recycled row opens its current entry.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Prints the collection value to standard output before launching the detail
                // screen.
                System.out.println("1233----->" + data.collection);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // so mContext is expected to be an Activity.
                mContext.startActivity(new Intent(mContext, ExamOutlineDetailsActivity.class)
                        .putExtra("viewNumber", data.viewNumber)
                        .putExtra("content", data.content)
                        .putExtra("title", data.title)
                        .putExtra("releaseTimeToString", data.releaseTimeToString)
                        .putExtra("id", data.id)
                        .putExtra("collection", data.collection)

                );

            }
        });
        return convertView;
    }

    public class InfoViewHold {

        /**
         * Only txt_title and time are looked up in the constructor.
         */
        private TextView txt_title, txt_progress, time;

        private View mViewTopLine;

        public InfoViewHold(View view) {
            txt_title = (TextView) view.findViewById(R.id.txt);
            time = (TextView) view.findViewById(R.id.time);
        }

    }

}

/*
 * Shows the title and release time of each exam outline entry in a pull-to-load list. Inflated
 * rows are reused through a holder kept in each row's tag, and the flag passed to the constructor
 * is stored but has no effect on what getView shows.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.OutlineData;

import java.util.List;

/**
 * 考试大纲title页面
 */
public class Outlinefragmentadpter extends PullLoadArrayAdaper<OutlineData.Data> {

    private Context mContext;

    private int res;

    private int Flag;

    public Outlinefragmentadpter(Context context, int resource, List<OutlineData.Data> datas, int flag) {
        super(context, resource, datas);
        this.mContext = context;
        this.res = resource;
        this.Flag = flag;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final OutlineData.Data data = getItem(position);
        InfoViewHold holder;
        // A new row is inflated and gets a holder only when the list has none to recycle;
        // otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(res, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);

        } else {
            holder = (InfoViewHold) convertView.getTag();
        }
        holder.title.setText(data.title);
        holder.time.setText(data.releaseTimeToString);

        return convertView;
    }

    /**
     * Holds the title and time views, looked up once per inflated row.
     */
    public class InfoViewHold {

        private TextView title;

        private TextView time;

        public InfoViewHold(View view) {
            title = (TextView) view.findViewById(R.id.txt);
            time = (TextView) view.findViewById(R.id.time);
        }

    }

}

/*
 * Binds comment entries, each a username and content, to rows of a pull-to-load list, reusing
 * inflated rows through a view holder stored in each row's tag. getView inflates the layout
 * resource given to the constructor only when no recycled row is passed in; otherwise it takes the
 * holder from the tag and overwrites both text fields.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.ExamCirleData;

import java.util.List;

//我的动态
public class Myself_Dynamic_SecondListAdapter extends PullLoadArrayAdaper<ExamCirleData.commentss> {


    private Context mContext;

    private int res;

    private int mFlag;
    private List<ExamCirleData.commentss> myDatas;


    public Myself_Dynamic_SecondListAdapter(Context context, int resource, List<ExamCirleData.commentss> datas, int flag) {
        super(context, resource, datas);
        this.mContext = context;
        this.res = resource;
        this.mFlag = flag;
        myDatas = datas;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        final ExamCirleData.commentss data = getItem(position);
        InfoViewHold holder;
        if (convertView == null) {
            // Inflating with a null parent means the list's layout parameters are not applied to
            // the layout's root view.
            convertView = LayoutInflater.from(mContext).inflate(res, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);

        } else {
            holder = (InfoViewHold) convertView.getTag();
        }
        // A trailing colon is appended, so a username of abc is shown as "abc:".
        holder.username.setText(data.username + ":");
        holder.contnet.setText(data.content);

        // A new listener is attached on every bind and replaces the one set when the row showed
        // another item.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


            }
        });
        return convertView;
    }


    /**
     * Caches the row's two TextViews, so findViewById runs once per inflated row and not on each
     * recycle.
     */
    public class InfoViewHold {

        private TextView contnet;

        private TextView username;

        public InfoViewHold(View view) {
            contnet = (TextView) view.findViewById(R.id.content);
            username = (TextView) view.findViewById(R.id.username);
        }

    }

}

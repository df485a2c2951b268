/*
 * Lists TestLaw_data items, showing a title and content for each, with a row layout chosen by
 * flag: 1 is test detail, 2 is chapter test and 3 is ranking. Under flag 2, the first row shows a
 * score block and hides the icon, other rows do the reverse, and every row gets the same score
 * text. Rows are recycled through an InfoViewHold kept in each view's tag.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.TestLaw_data;

import java.util.List;

public class Testlaw_adapter extends BaseAdapter {

    private Context mContext;
    private List<TestLaw_data> mList;
    private int flag;

    public Testlaw_adapter(Context context, List<TestLaw_data> data, int flag) {
        mContext = context;
        mList = data;
        this.flag = flag;

    }

    @Override
    public int getCount() {

        return mList.size();
    }

    @Override
    public Object getItem(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InfoViewHold hold = null;
        if (convertView == null) {

            // The layout is picked only at first inflation. flag must be 1, 2 or 3; any other
            // value leaves convertView null, so the InfoViewHold constructor throws
            // NullPointerException.
            if (flag == 1) {//测试详情
                convertView = LayoutInflater.from(mContext).inflate(R.layout.testlawadapter_layout, null);
            } else if (flag == 2) {//章节测试
                convertView = LayoutInflater.from(mContext).inflate(R.layout.test_fragment_layout, null);
            } else if (flag == 3) {//排行
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ranking_layout, null);
            }
            hold = new InfoViewHold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (InfoViewHold) convertView.getTag();
        }
        // Both visibilities are set on every bind, because a recycled view that last showed
        // position 0 would otherwise keep its score block on another row.
        if (flag == 2) {
            if (position == 0) {
                hold.layout.setVisibility(View.VISIBLE);//评分
                hold.Image.setVisibility(View.GONE);
            } else {
                hold.layout.setVisibility(View.GONE);
                hold.Image.setVisibility(View.VISIBLE);  //图标
            }
        }

        hold.title.setText(mList.get(position).getTitle());//标题
        hold.content.setText(mList.get(position).getContent());//内容
        if (flag == 2) {
            // The score text is fixed at 50/100, with 50 in red and 100 in grey, and does not come
            // from the item.
            hold.count.setText(Html.fromHtml("<p><font color=\"#FF5B5B\">50</font>/<font color=\"#AAAAAA\">100</font></p>"));//分数
        }


        return convertView;
    }

    public class InfoViewHold {

        private TextView title, content, count, right;
        private ImageView icon, Image;
        private LinearLayout layout;

        /**
         * count, Image and layout are read only when flag is 2. For ids the inflated layout lacks,
         * findViewById returns null.
         */
        public InfoViewHold(View convertView) {

            title = (TextView) convertView.findViewById(R.id.test_item);
            content = (TextView) convertView.findViewById(R.id.content_item);

            count = (TextView) convertView.findViewById(R.id.count);//分数

            Image = (ImageView) convertView.findViewById(R.id.image_item);//分数图标

            layout = (LinearLayout) convertView.findViewById(R.id.grade);//分数

        }


    }
}

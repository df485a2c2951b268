/*
 * Supplies rows to an AdapterView from a list of TestLaw_data, picking one of three row layouts
 * from the flag given to the constructor. getView inflates a row only when no recycled view is
 * passed, keeps its child views in an InfoViewHold set as the view tag, and fills title and
 * content from the item at that position. Flag 2 adds row-specific visibility and a count text.
 */
package io.dcloud.H5B79C397.fragment_book;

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

/** 测试法条、阅读法条、排名共用的Adapter，布局由flag决定
 */
public class Testlaw_adapter extends BaseAdapter {
    private Context mContext;
    private List<TestLaw_data> mList;
    private int flag;
    public Testlaw_adapter(Context mContext, List<TestLaw_data> mList, int flag) {
        this.mContext = mContext;
        this.mList = mList;
        this.flag=flag;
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
    public View getView(int position, View view, ViewGroup parent) {
        InfoViewHold viewHold = null;
        // flag never changes after construction, so a recycled view came from the same layout and
        // its tag holds a matching holder.
        if (view == null) {
            if(flag==1){//测试法条
                view = LayoutInflater.from(mContext).inflate(R.layout.testlawadapter_layout, null);
            }else if(flag==2){//阅读法条
                view = LayoutInflater.from(mContext).inflate(R.layout.test_fragment_layout, null);
            }else if(flag==3){//法律法规 排名
                view = LayoutInflater.from(mContext).inflate(R.layout.ranking_layout, null);
            }
            viewHold = new InfoViewHold(view);
            view.setTag(viewHold);
        } else {
            viewHold = (InfoViewHold) view.getTag();
        }
        // Both branches set visibility on every call because a recycled view keeps what an earlier
        // position set; only position 0 shows the grade layout and hides the star image.
        if (flag == 2) {//阅读法条
            if (position == 0) {
                viewHold.layout.setVisibility(View.VISIBLE);
                viewHold.Image.setVisibility(View.GONE);
            }else{
                viewHold.layout.setVisibility(View.GONE);
                viewHold.Image.setVisibility(View.VISIBLE);
            }
        }
        viewHold.title.setText(mList.get(position).getTitle());
        viewHold.content.setText(mList.get(position).getContent());
        if(flag==2){//阅读法条
            // The same fixed HTML string is set for every row.
            viewHold.count.setText(Html.fromHtml("<p><font color=\"#FF5B5B\">50</font>/<font color=\"#AAAAAA\">100</font></p>"));
        }
        return view;
    }

    public class InfoViewHold {
        private TextView title,content,count;
        private TextView right;
        private ImageView icon,Image;//Image:每条对应的星
        private LinearLayout layout;
        /**
         * title and content are read for every flag, so all three layouts need those ids; count,
         * Image and layout are used only when flag is 2.
         */
        public InfoViewHold(View view) {
            title = (TextView) view.findViewById(R.id.test_item);//题号
            content = (TextView) view.findViewById(R.id.content_item);//内容
            count= (TextView) view.findViewById(R.id.count);//X/100
            Image= (ImageView) view.findViewById(R.id.image_item);
            layout= (LinearLayout) view.findViewById(R.id.grade);
        }
    }
}

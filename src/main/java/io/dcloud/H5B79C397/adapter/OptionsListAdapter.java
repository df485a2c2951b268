/*
 * Renders the answer options of one question, each row showing a lettered circle image and the
 * option's description. Every getView call inflates a fresh row without reusing the recycled view,
 * then reads the current id from the StaticData shared preferences, keyed by the stored "page"
 * value. When flag is null it sends a local broadcast with action "com.leyikao.count" for each
 * mpartent entry equal to that id and records the id in list. setBackground and updateBackground
 * pick a circle drawable from the stored id or from the ListView's checked state.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.bean.QuestionOptionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择项
 */
public class OptionsListAdapter extends BaseAdapter {
    /**
     * Public option list; getCount follows its size, and getView indexes it by row position.
     */
    public List<QuestionOptionBean> options;
    LocalBroadcastManager mLocalBroadcastManager;
    private Context mContext;
    private ListView lv;
    private String flag;
    //5个点
    private int[] mpartent = new int[]{3, 3, 3, 3, 3};
    private List<String> list = new ArrayList<>();

    /**
     * @param flag 标记是不是做过的;
     */
    public OptionsListAdapter(Context context, List<QuestionOptionBean> options, ListView lv, String flag) {
        this.mContext = context;
        this.options = options;
        this.lv = lv;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, not the QuestionOptionBean at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean hasStableIds() {
        // Ids equal positions, and the option list is read in position order.
        return true;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // The broadcast manager is fetched again on each call; getInstance hands back the same
        // manager for the application.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        LayoutInflater _Inflater = LayoutInflater.from(mContext);
        View layout = _Inflater.inflate(R.layout.list_item_option, null);
        ImageView ctvName = (ImageView) layout.findViewById(R.id.ctv_name);
        TextView tvOption = (TextView) layout.findViewById(R.id.tv_option);
        //设置正常的圈圈
        if (position == 0) {
            ctvName.setBackgroundResource(R.mipmap.exam_rdb_a_no);
        } else if (position == 1) {
            ctvName.setBackgroundResource(R.mipmap.exam_rdb_b_no);
        } else if (position == 2) {
            ctvName.setBackgroundResource(R.mipmap.exam_rdb_c_no);
        } else
            ctvName.setBackgroundResource(R.mipmap.exam_rdb_d);
        tvOption.setText(options.get(position).getDescription());
        // Two-step lookup: the int stored under "page" (default 0) is turned into its decimal
        // string and used as the key for the current id, so a page of 7 reads key "7", and a
        // missing key gives 0.
        int currentid = StaticData.sp.getInt(String.valueOf(StaticData.sp.getInt("page", 0)), 0);

        // The constructor documents flag as marking whether the question was already done; only a
        // null flag sends the dot broadcasts and records the id.
        if (flag == null) {
            //设置五个点的选中
            for (int i = 0; i < mpartent.length; i++) {
                int a = mpartent[i];
                if (currentid == a) {
                    Intent dotintent = new Intent("com.leyikao.count");
                    mLocalBroadcastManager.sendBroadcast(dotintent);
                }
            }

            // One entry is added per getView call, so list grows each time a row is drawn again.
            list.add(currentid + "");
        }


        boolean isChecked = lv.isItemChecked(position);

        // Sets a 100-pixel bottom padding on every row.
        layout.setPadding(0, 0, 0, 100);
        return layout;
    }


    /**
     * Adds 1 to the position before comparing it with the stored current id, so position 0 matches
     * a stored id of 1 and then gets white text on shape_circle_done.
     */
    private void setBackground(int position, CheckedTextView bt) {

        notifyDataSetChanged();
        int a = (int) getItemId(position) + 1;
        if (a == StaticData.sp.getInt(String.valueOf(StaticData.sp.getInt("page", 0)), 0)) {
            bt.setTextColor(Color.WHITE);
            bt.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_circle_done));


            notifyDataSetChanged();
        }
    }

    /**
     * A checked row gets shape_circle and an unchecked one gets shape_circle_done; the one-element
     * array just holds the chosen drawable.
     */
    public void updateBackground(int lastSelectedRadioButtonPosition, View convertView) {
        notifyDataSetChanged();
        final Drawable[] drawable = {null};
        boolean isChecked = lv.isItemChecked(lastSelectedRadioButtonPosition);

        if (isChecked) {

            drawable[0] = mContext.getResources().getDrawable(R.drawable.shape_circle);
        } else {

            drawable[0] = mContext.getResources().getDrawable(R.drawable.shape_circle_done);
        }
        convertView.setBackgroundDrawable(drawable[0]);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each row, and that method accepts
        // every position.
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        return true;
    }

}

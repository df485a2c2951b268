/*
 * Lists Notes_Data entries with one row per item, inflated from examcircle_layout and reused
 * through an InfoViewHold stored in the row's tag. getView sets only click handlers. A tap on
 * say_layout opens ExamCircleDetailActivity with no extras, and a tap on skill_layout flips the
 * row between a red "3" with say_yes_red and a grey "2" with skill_yes. The flip state is the
 * holder's searchflag, so it belongs to the row view rather than to a list item.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExamCircleDetailActivity;
import io.dcloud.H5B79C397.pojo_book.Notes_Data;

import java.util.List;

public class ExamCircleAdapter extends BaseAdapter {
    private Context mContext;
    private List<Notes_Data> mList;
    /**
     * This value is changed only by addItemNum, while getCount uses the list size instead.
     */
    private int itemCount=3;
    private int flag;
    public ExamCircleAdapter(Context context, List<Notes_Data> list, int flag) {
        mContext=context;
        mList=list;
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
        // The id is the position itself, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated with no parent, so the layout root's layout_ attributes are not
            // applied.
            convertView=LayoutInflater.from(mContext).inflate(R.layout.examcircle_layout, null);
            convertView.setTag(new InfoViewHold(convertView));
        }
            final InfoViewHold mInfoViewHold=(InfoViewHold) convertView.getTag();
            // Listeners are set again on every bind, and the new ones replace the old, so each
            // view has one handler of each kind.
            mInfoViewHold.say_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, ExamCircleDetailActivity.class));
                }
            });
            mInfoViewHold.skill_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because searchflag travels with the recycled view, a row tapped once (flag
                    // 2, red "3") keeps that look when the view is reused for another position.
                    if( mInfoViewHold.searchflag==1){
                        mInfoViewHold.circle_name.setText("3");
                        mInfoViewHold.circle_name.setTextColor(Color.parseColor("#FF5B5B"));
                        mInfoViewHold.skill_img.setBackgroundResource(R.mipmap.say_yes_red);
                        mInfoViewHold.searchflag=2;
                    }else{
                        mInfoViewHold.circle_name.setText("2");
                        mInfoViewHold.circle_name.setTextColor(Color.parseColor("#555555"));
                        mInfoViewHold.skill_img.setBackgroundResource(R.mipmap.skill_yes);
                        mInfoViewHold.searchflag=1;
                    }
                }
            });
        return convertView;
    }

    public void addItemNum(int itemNum){
        this.itemCount=itemNum;
    }

    public class InfoViewHold {
        private TextView circle_name,circle_icon;
        private LinearLayout circle_say;
        private LinearLayout skill_layout,say_layout;
        private ImageView skill_img;
        /**
         * Holds only 1 or 2. It is switched by taps on this row's skill_layout.
         */
        private int searchflag=1;
        public InfoViewHold(View view) {
            circle_name = (TextView) view.findViewById(R.id.name);
            circle_icon = (TextView) view.findViewById(R.id.circle_icon);
            skill_img = (ImageView) view.findViewById(R.id.skill_img);
            circle_say = (LinearLayout) view.findViewById(R.id.circle_say);
            skill_layout = (LinearLayout) view.findViewById(R.id.skill_layout);
            say_layout = (LinearLayout) view.findViewById(R.id.say_layout);
        }
    }
}

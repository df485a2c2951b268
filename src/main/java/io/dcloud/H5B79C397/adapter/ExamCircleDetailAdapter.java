/*
 * Lists Notes_Data entries in rows inflated from examcircledetail_layout, reusing an InfoViewHold
 * from the row's tag. Only the first row shows circle_say, and every other row hides it. A tap on
 * circle_icon makes the caller's back layout visible. A tap on skill_layout flips the row's name
 * between a red "3" with say_yes_red and a grey "2" with skill_yes, tracked by the holder's
 * searchflag. circle_name and circle_say get handlers that do nothing.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.Notes_Data;

import java.util.List;

public class ExamCircleDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<Notes_Data> mList;
    private int itemCount=3;
    private int flag;
    /**
     * This layout is owned by the caller, and this adapter only ever sets it visible, so hiding it
     * again is left to the caller.
     */
    private LinearLayout back;
    public ExamCircleDetailAdapter(Context context, List<Notes_Data> list, int flag,LinearLayout back) {
        mContext=context;
        mList=list;
        this.flag=flag;
        this.back=back;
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
        if (convertView == null) {
            convertView=LayoutInflater.from(mContext).inflate(R.layout.examcircledetail_layout, null);
            convertView.setTag(new InfoViewHold(convertView));
        }
            final InfoViewHold mInfoViewHold=(InfoViewHold) convertView.getTag();
            // The switch has only a default branch, so this runs for every flag value.
            switch (flag) {
                default:
                    // Both branches set visibility, so a view recycled from position 0 is hidden
                    // again when it is reused, for example for position 4.
                    if(position==0){
                        mInfoViewHold.circle_say.setVisibility(View.VISIBLE);
                    }else{
                        mInfoViewHold.circle_say.setVisibility(View.GONE);
                    }
                    break;
            }
            mInfoViewHold.circle_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back.setVisibility(View.VISIBLE);
                    System.out.println("11121");
                }
            });
            // An empty listener still makes the view clickable, so taps on it are consumed here
            // instead of reaching the list row.
            mInfoViewHold.circle_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mInfoViewHold.circle_say.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mInfoViewHold.skill_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // searchflag is per holder, and so per row view, which means a recycled view
                    // keeps the last toggle state.
                    if( mInfoViewHold.searchflag==1){
                        mInfoViewHold.name.setText("3");
                        mInfoViewHold.name.setTextColor(Color.parseColor("#FF5B5B"));
                        mInfoViewHold.skill_img.setBackgroundResource(R.mipmap.say_yes_red);
                        mInfoViewHold.searchflag=2;
                    }else{
                        mInfoViewHold.name.setText("2");
                        mInfoViewHold.name.setTextColor(Color.parseColor("#555555"));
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
        /**
         * name and circle_name are found under different ids, and the skill toggle writes to name.
         */
        private TextView name,circle_name,circle_icon;
        private LinearLayout circle_say;
        private LinearLayout skill_layout;
        private ImageView skill_img;
        private int searchflag=1;
        public InfoViewHold(View view) {
            skill_img = (ImageView) view.findViewById(R.id.skill_img);
            name = (TextView) view.findViewById(R.id.name);
            circle_name = (TextView) view.findViewById(R.id.circle_name);
            circle_icon = (TextView) view.findViewById(R.id.circle_icon);
            circle_say = (LinearLayout) view.findViewById(R.id.circle_say);
            skill_layout = (LinearLayout) view.findViewById(R.id.skill_layout);
        }
    }

}

/*
 * Binds each SkillData.data item to a list row that shows its title, and makes a tap on the row
 * open SkillDetailActivity for that item's id. Text size and background extras for that screen
 * come from the stored "dayornight" preference, read when the tap happens. Each row view keeps an
 * InfoViewHold in its tag, so a recycled view skips the findViewById lookups.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.SkillDetailActivity;
import io.dcloud.H5B79C397.pojo_book.SkillData;

import java.util.List;

public class SkillPullAdapter extends PullLoadArrayAdaper<SkillData.data> {
    private Context mContext;
    private int res;
    private int mflag;

    public SkillPullAdapter(Context context, int resource, List<SkillData.data> objects,int flag) {
        super(context, resource, objects);
        mContext = context;
        res = resource;
        mflag = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener created below can capture the item for this
        // position.
        final SkillData.data data = getItem(position);
        InfoViewHold hold = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(res, null);
            // The holder is created only for a newly inflated view; recycled views reuse the one
            // stored in their tag.
            hold = new InfoViewHold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (InfoViewHold) convertView.getTag();
        }

        hold.skill_title.setText(data.title);

        // A new listener is set on every bind and replaces the one from the view's earlier row, so
        // a tap always opens the item now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A missing preference reads as 2, which sends textsize 1 and background 1; a
                // value of 1 sends 3 and 3; any other value starts nothing.
                if (StaticData.sp.getInt("dayornight",2)==1) {
                    mContext.startActivity(new Intent(mContext, SkillDetailActivity.class).putExtra("textsize",3).putExtra("background",3).putExtra("id",data.id));
                }else if (StaticData.sp.getInt("dayornight",2)==2){
                    mContext.startActivity(new Intent(mContext, SkillDetailActivity.class).putExtra("textsize",1).putExtra("background",1).putExtra("id",data.id));
                }

            }
        });
        return convertView;
    }

    public class InfoViewHold {

        private TextView skill_title;
        private ImageView Image;

        public InfoViewHold(View convertView) {

            skill_title = (TextView) convertView.findViewById(R.id.skill_title);
            Image = (ImageView) convertView.findViewById(R.id.skill_image);

        }
    }

}

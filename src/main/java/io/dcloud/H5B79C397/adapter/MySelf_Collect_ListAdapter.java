/*
 * Shows a user's saved items as a swipe-enabled list in one of three modes chosen by the flag
 * given at construction: mode 0 for saved exam papers, 1 for key statutes, 2 for laws and
 * regulations. Row count and row contents come from MyList, not from the list handed to the base
 * class. A tap on a row opens ExaminationActivity in mode 0, or EmphasisStatute_DetailActivity in
 * modes 1 and 2, with fields of the same MyList entry.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.SwipeMenuListView.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.EmphasisStatute_DetailActivity;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.pojo_book.CollectMarge;
import io.dcloud.H5B79C397.pojo_book.Collection_ListData;

import java.util.List;

public class MySelf_Collect_ListAdapter extends PullLoadArrayAdaper<Collection_ListData.data> {
    private Context mContext;
    private int res;
    /**
     * Passed to the base adapter as well, but the count and row contents here come from MyList
     * instead.
     */
    public List<Collection_ListData.data> myData;
    /**
     * Set only in the constructor, so all rows of one adapter are filled and handled in the same
     * mode; a value other than 0, 1 or 2 leaves rows unfilled and taps doing nothing.
     */
    private int mFlag;
    /**
     * Row source: its size is the row count, and null gives zero rows.
     */
    public List<CollectMarge> MyList;

    public MySelf_Collect_ListAdapter(Context context, int resource, List<Collection_ListData.data> objects, int flag, List<CollectMarge> list) {
        super(context, resource, objects);
        mContext = context;
        res = resource;
        myData = objects;
        mFlag = flag;
        MyList = list;
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed type, below the count of 3, keeps all rows in a single recycle pool, so any
        // convertView is a row inflated from res that carries an InfoViewHold tag.
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        return MyList == null ? 0 : MyList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final InfoViewHold holder;
        // A new row is inflated once and its holder stored as the tag; recycled rows reuse that
        // holder instead of looking the views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(res, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHold) convertView.getTag();
        }

        // Mode 0 hides the category and shows name, creation time and count; the count is joined
        // to "" so setText receives text.
        if (mFlag == 0) {//考试收藏
            holder.classfy.setVisibility(View.GONE);
            holder.title.setText(MyList.get(position).getCollectName());
            holder.time.setText(MyList.get(position).getCollectCreateTime());
            holder.txt_num.setText(MyList.get(position).getCollectNum() + "");
        } else if (mFlag == 1) {//重点法条收藏
            holder.layout_number.setVisibility(View.GONE);
            holder.title.setText(MyList.get(position).getContent());
            holder.classfy.setText(MyList.get(position).getkType());
            holder.time.setText(MyList.get(position).getAddtimeToString());
        } else if (mFlag == 2) {//法律法规收藏
            holder.layout_number.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
            holder.title.setText(MyList.get(position).getContent());
            holder.classfy.setText(MyList.get(position).getkType());
        }

        // A new listener is set on each bind with this bind's position, so a tap acts on the entry
        // the row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFlag == 0) {//考试收藏
                    // Sends IsExam 12 and volume 1 with the entry's id as epId.
                    mContext.startActivity(new Intent(mContext, ExaminationActivity.class)
                            .putExtra("IsExam", 12)
                            .putExtra("epId", MyList.get(position).getId())
                            .putExtra("volume", 1));
                }
                // Modes 1 and 2 pass the same item fields to the detail screen.
                if (mFlag == 1 || mFlag == 2) {//重点法条收藏、法律法规收藏
                    mContext.startActivity(new Intent(mContext, EmphasisStatute_DetailActivity.class)
                            .putExtra("id", MyList.get(position).getId())
                            .putExtra("department", MyList.get(position).getDepartment())
                            .putExtra("time", MyList.get(position).getReleaseTimeToString())
                            .putExtra("documentNumber", MyList.get(position).getDocumentNumber())
                            .putExtra("title", MyList.get(position).getContent())
                            .putExtra("kType", MyList.get(position).getkType()));
                }
            }
        });

        return convertView;
    }

    public class InfoViewHold {
        private TextView title, classfy, time, txt_num;
        private RelativeLayout layout_number;
        private ImageView img_right_icon;

        public InfoViewHold(View v) {
            title = (TextView) v.findViewById(R.id.item_title);
            classfy = (TextView) v.findViewById(R.id.txt_classfy);
            time = (TextView) v.findViewById(R.id.txt_time);

            layout_number = (RelativeLayout) v.findViewById(R.id.layout_number);
            txt_num = (TextView) v.findViewById(R.id.txt_num);
            img_right_icon = (ImageView) v.findViewById(R.id.img_right_icon);
        }
    }
}

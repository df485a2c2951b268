/*
 * Lists the user's saved concept entries as swipe-enabled rows, each showing its section name as
 * the title and its chapter name as the category, with the count block and the time hidden. Rows
 * come from the list given to the constructor. A tap opens ConceptLawDetialActivity with the
 * entry's id and IsExam set to 8.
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
import io.dcloud.H5B79C397.activity_book.ConceptLawDetialActivity;
import io.dcloud.H5B79C397.pojo_book.CollectConceptData;

import java.util.List;

public class MySelf_Concept_ListAdapter extends PullLoadArrayAdaper<CollectConceptData.data> {
    private Context mContext;
    private int res;
    public List<CollectConceptData.data> myData;
    private int mFlag;

    @Override
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // A single type, below the declared count of 3, puts every row in one recycle pool, so
        // convertView always carries an InfoViewHold.
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public MySelf_Concept_ListAdapter(Context context, int resource, List<CollectConceptData.data> objects, int flag) {
        super(context, resource, objects);
        mContext = context;
        res = resource;
        myData = objects;
        mFlag = flag;
    }

    @Override
    public int getCount() {
        // Counts myData, so a null list yields no rows.
        return myData == null ? 0 : myData.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final InfoViewHold holder;
        // The item comes from the inherited getItem, and the click listener keeps this same
        // object, so a later tap opens the entry the row showed when it was bound.
        final CollectConceptData.data item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(res, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHold) convertView.getTag();
        }
        // These views are hidden on every bind, so new and recycled rows look the same.
        holder.layout_number.setVisibility(View.GONE);
        holder.time.setVisibility(View.GONE);
        holder.title.setText(item.sectionName);
        holder.classfy.setText(item.chapterName);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ConceptLawDetialActivity.class).putExtra("id",item.id).putExtra("IsExam",8));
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

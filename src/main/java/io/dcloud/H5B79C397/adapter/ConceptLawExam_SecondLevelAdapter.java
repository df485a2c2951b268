/*
 * Two-level list over ConceptData.data entries. Each entry is a group showing its chapterName, and
 * its conceptDivisions supply the children, which show divisionName. Ids are plain positions and
 * hasStableIds is false, so rows are rebound by position after a data change. Both levels use
 * built-in platform layouts whose root is a TextView, which is why the row views are cast
 * directly. Tapping a child starts ConceptLawDetialActivity with that division's id.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import io.dcloud.H5B79C397.activity_book.ConceptLawDetialActivity;
import io.dcloud.H5B79C397.pojo_book.ConceptData;

import java.util.ArrayList;

/**
 * A section's chapters with their divisions; a division opens its concept page.
 */
public class ConceptLawExam_SecondLevelAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<ConceptData.data> mList;

    public ConceptLawExam_SecondLevelAdapter(Context context, ArrayList<ConceptData.data> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<ConceptData.conceptDivisions> divisions = mList.get(groupPosition).conceptDivisions;
        // A chapter whose conceptDivisions list is null counts as having no children, so it still
        // shows and simply expands empty.
        return divisions == null ? 0 : divisions.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).conceptDivisions.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mList.get(groupPosition).chapterName);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final ConceptData.conceptDivisions division = mList.get(groupPosition).conceptDivisions.get(childPosition);
        ((TextView) convertView).setText(division.divisionName);
        // A new listener is attached on every bind, so a recycled row always opens the division it
        // currently shows, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The division id is passed under the key "id". The activity is started from the
                // adapter's Context.
                mContext.startActivity(new Intent(mContext, ConceptLawDetialActivity.class).putExtra("id", division.id));
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable, but the click is handled by each row's own
        // OnClickListener. A view with its own click listener consumes the tap itself.
        return true;
    }
}

/*
 * Expandable list over two parallel arrays. partent holds the group labels and child[i] holds the
 * labels under group i, so child needs at least as many non-null rows as partent has entries.
 * Groups use item_group_explistview_book, with a tv_name label and an img arrow that follows
 * isExpanded. Children use item_child_explistview_book and show only tv_name. Ids are positions.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;

/**
 * The subjects of a result report (groups) and their parts (children).
 */
public class Situation_Adapter extends BaseExpandableListAdapter {
    private Context context;
    private String[] partent;
    private String[][] child;

    public Situation_Adapter(Context context, String[] partent, String[][] child) {
        this.context = context;
        this.partent = partent;
        this.child = child;
    }

    @Override
    public int getGroupCount() {
        return partent.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The length of row i in child is group i's child count; a zero-length row gives a group
        // that expands empty.
        return child[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return partent[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child[groupPosition][childPosition];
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
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_explistview_book, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(partent[groupPosition]);
        ((ImageView) convertView.findViewById(R.id.img)).setBackgroundResource(isExpanded
                ? R.mipmap.result_ranking_expan_lv_icon_no : R.mipmap.result_ranking_expan_lv_icon);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_explistview_book, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(child[groupPosition][childPosition]);
        return convertView;
    }
}

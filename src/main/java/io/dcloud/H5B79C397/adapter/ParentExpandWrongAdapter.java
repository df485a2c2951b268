/*
 * Drives a two-level expandable list of chapters, where each group row is a chapter and each child
 * row hosts its own nested ExpandableListView. Group and child counts come from subdata, one
 * ChapterData per group with children in its data list, while group titles and question counts
 * come from partentData at the same index, so the two lists must line up by position. getChildView
 * builds a fresh ChildExerciseAdapter on every child bind and passes it all three lists plus that
 * child's name, positions, answer and exam numbers and last-child state. Group rows switch their
 * arrow icon, separator lines and marker image with the expanded state.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.bean.QuestionBean;
import io.dcloud.H5B79C397.pojo_book.ChapterData;

import java.util.ArrayList;

public class ParentExpandWrongAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * These empty lists are replaced by the constructor's arguments.
     */
    private ArrayList<ChapterData.data> partentData = new ArrayList<>();
    private ArrayList<ChapterData> subdata = new ArrayList<>();
    private ArrayList<QuestionBean> questions = new ArrayList<>();


    public ParentExpandWrongAdapter(Context context, ArrayList<ChapterData.data> partentData, ArrayList<ChapterData> subdata, ArrayList<QuestionBean> questions) {
        this.mContext = context;
        this.partentData = partentData;
        this.subdata = subdata;
        this.questions = questions;
    }

    @Override
    public int getGroupCount() {
        // The group count comes from subdata, but group rows read partentData at the same index,
        // so partentData needs at least as many entries.
        return subdata.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return subdata.get(groupPosition).data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the partentData entry, while getChild reads from subdata.
        return partentData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return subdata.get(groupPosition).data.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only childPosition is used, so child ids repeat across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.item_chapter_expandablelistview_group_wrong, null);
            holder.content = (TextView) convertView.findViewById(R.id.tv_name);
            holder.cout = (TextView) convertView.findViewById(R.id.count);
            holder.view = convertView.findViewById(R.id.line);
            holder.line_top = convertView.findViewById(R.id.line_top);
            holder.expand_icon = (ImageView) convertView.findViewById(R.id.expand_icon);
            holder.my_last = (ImageView) convertView.findViewById(R.id.my_last);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        convertView.setBackgroundResource(R.drawable.base_click_expandable_gray_white);
        holder.content.setText(partentData.get(groupPosition).name);
        // Example: an examNumber of 12 shows as "(12题)".
        holder.cout.setText("(" + partentData.get(groupPosition).examNumber + "题)");

        // Expanded groups show the open arrow and the marker and hide the bottom line; collapsed
        // groups show both lines and the closed arrow and hide the marker. The expanded branch
        // leaves line_top as it was, so a recycled row keeps its earlier visibility.
        if (isExpanded) {
            holder.expand_icon.setBackgroundResource(R.mipmap.result_ranking_expan_lv_icon_no);
            holder.my_last.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.GONE);

        } else {
            holder.line_top.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.VISIBLE);
            holder.expand_icon.setBackgroundResource(R.mipmap.result_ranking_expan_lv_icon);
            holder.my_last.setVisibility(View.INVISIBLE);
        }
        // Runs after the expanded check, so the first group never shows a top line whatever its
        // state.
        if (groupPosition == 0) {
            holder.line_top.setVisibility(View.GONE);
        }
        // A group with no children hides the marker even while expanded.
        if (subdata.get(groupPosition).data.size() == 0) {
            holder.my_last.setVisibility(View.INVISIBLE);
        }

        convertView.setBackgroundResource(R.drawable.base_click_expandable_gray_white);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();

            convertView = View.inflate(mContext, R.layout.item_expand_group_child, null);
            childViewHolder.childExpandLv = (ExpandableListView) convertView.findViewById(R.id.expand_group_item);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }


        // isLastChild is passed twice, as 1 or 0 and as a boolean; for the second child of the
        // first group, this passes groupPosition 0, childPosition 1 and that child's name,
        // answerNumber and examNumber.
        ChildExerciseAdapter _ChildExerciseAdapter = new ChildExerciseAdapter(mContext, partentData, subdata, questions, isLastChild ? 1 : 0, subdata.get(groupPosition).data.get(childPosition).name, groupPosition, childPosition, subdata.get(groupPosition).data.get(childPosition).answerNumber, (subdata.get(groupPosition).data.get(childPosition).examNumber), isLastChild);
        childViewHolder.childExpandLv.setAdapter(_ChildExerciseAdapter);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the group row's views, filled in once when the row is inflated.
     */
    class GroupViewHolder {
        TextView content;
        TextView cout;
        ImageView expand_icon;
        ImageView my_last;
        View view;
        ProgressBar progressBar;
        View line_top;
    }


    /**
     * Holds the nested list that receives a new adapter on every child bind.
     */
    class ChildViewHolder {

        ExpandableListView childExpandLv;
    }

}

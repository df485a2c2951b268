/*
 * Backs an expandable list with one group per LookGradeData.types entry. Each group shows the
 * entry's name and a summary of its question count, its correct answers and a whole-number
 * accuracy percentage. Each group has a single child row, and the child view only decides whether
 * its separator line is drawn. Group and child rows are inflated once and then recycled, with
 * their looked-up views kept in a holder stored as the row's tag. Whether a group is expanded
 * switches its icon and shows or hides a line image under it.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.LookGradeData;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 考试信息
 */

public class Result_ExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Starts as an empty list, but the constructor overwrites it with the caller's list, so the
     * adapter reads that same list object rather than a copy.
     */
    private ArrayList<LookGradeData.types> partentData = new ArrayList<>();

    /**
     * Elements must be LookGradeData.types. Because the parameter is a raw ArrayList, a wrong
     * element is only caught as a cast failure when a group row is bound.
     */
    public Result_ExpandableListViewAdapter(Context context, ArrayList partentData) {
        this.context = context;
        this.partentData = partentData;
    }

    private String[] category = new String[]{"社会主义法治理念", "法理学", "法的本体", "法的运行"};
    private String[][] subcategory = new String[][]{
            {"社会主义法治理念", "共 11 题，答对 1 题，正确率 0 %"},
            {"社会主义法治理念", "共 11 题，答对 1 题，正确率 0 %"},
            {"社会主义法治理念", "共 11 题，答对 1 题，正确率 0 %"},
            {"社会主义法治理念", "共 11 题，答对 1 题，正确率 0 %"},
            {"社会主义法治理念", "共 11 题，答对 1 题，正确率 0 %"},};

    @Override
    public int getGroupCount() {
        return partentData.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return partentData.get(groupPosition);
    }

    /**
     * Every group has exactly one child, so childPosition is 0 whenever getChildView runs.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * The single child is backed by the same entry as its group.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return partentData.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Group ids equal group positions and child ids equal child positions, and the list view is
     * told these ids are stable.
     */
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
        GroupViewHolder groupHolder = null;
        // Views are inflated and looked up only when no recycled row is offered; otherwise the
        // holder saved in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_explistview_book, null);
            groupHolder = new GroupViewHolder();
            groupHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            groupHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            groupHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img);
            groupHolder.imgLine = convertView.findViewById(R.id.group_line);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        // Both branches set the icon and the line, so a recycled row never keeps the previous
        // group's expanded look. Expanded groups get the open icon and a line image; collapsed
        // ones get the other icon and a transparent line.
        if (isExpanded) {
            groupHolder.imgIcon.setBackgroundResource(R.mipmap.result_ranking_expan_lv_icon_no);
            groupHolder.imgLine.setBackgroundResource(R.mipmap.result_ranking_expan_lv_line);

        } else {
            groupHolder.imgIcon.setBackgroundResource(R.mipmap.result_ranking_expan_lv_icon);
            groupHolder.imgLine.setBackgroundResource(android.R.color.transparent);
        }
        // With zero questions the float division below would yield NaN, so the percentage is
        // written as 0 directly.
        if (partentData.get(groupPosition).examNumber==0){
            groupHolder.tv_content.setText("共" + partentData.get(groupPosition).examNumber + "题，答对" + partentData.get(groupPosition).answerNumber + "题，正确率" + 0 + "%");

        }else {
            // The pattern has no decimals, so the ratio is rounded to a whole number with
            // DecimalFormat's default half-even rounding. For example, 7 correct of 9 gives 700 /
            // 9 = 77.78, which is shown as 78.
            DecimalFormat df = new DecimalFormat("0");// 正确率百分比
            // The float literal 100f makes this a float division, so a partial score keeps its
            // fraction until formatting.
            String percent = df.format(partentData.get(groupPosition).answerNumber * 100f / partentData.get(groupPosition).examNumber);
            groupHolder.tv_content.setText("共" + partentData.get(groupPosition).examNumber + "题，答对" + partentData.get(groupPosition).answerNumber + "题，正确率" + percent + "%");
        }
        groupHolder.tv_name.setText(partentData.get(groupPosition).name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_explistview_book, null);
            childHolder = new ChildViewHolder();
            childHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            childHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            childHolder.imgLine = convertView.findViewById(R.id.line);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        // Math.min clamps the group index to the last row of subcategory, so groups past the fifth
        // do not index out of bounds. Each row has two entries, so the transparent branch needs
        // childPosition 1. With one child per group, childPosition is 0 and the line image is
        // drawn.
        if (childPosition == subcategory[Math.min(groupPosition, subcategory.length - 1)].length - 1) {
            childHolder.imgLine.setBackgroundResource(android.R.color.transparent);
        } else {
            childHolder.imgLine.setBackgroundResource(R.mipmap.result_ranking_expan_lv_line);
        }

        return convertView;
    }


    static class GroupViewHolder {
        LinearLayout mLinearLayout;
        ImageView imgIcon;
        TextView tv_name, tv_content;
        View imgLine;
    }

    static class ChildViewHolder {
        LinearLayout mLinearLayout;
        TextView tv_name, tv_content;
        View imgLine;
    }
}

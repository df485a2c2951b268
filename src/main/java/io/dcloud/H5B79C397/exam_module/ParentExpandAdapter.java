/*
 * Builds a two-level chapter list for an exercise screen, where each top row shows a chapter name
 * with an answered/total progress bar and each child row hosts its own nested ExpandableListView
 * driven by a ChildExerciseAdapter. The group rows read their display data from partentData, while
 * subdata supplies the group count and each group's child entries. The two lists are matched by
 * index. The full question list is not read here; it is only handed on to every nested adapter
 * along with both chapter lists.
 */
package io.dcloud.H5B79C397.exam_module;

import android.content.Context;
import android.text.Html;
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

public class ParentExpandAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    /**
     * Per-group display data (name, answerNumber, examNumber), indexed by group position, so it
     * must line up entry for entry with subdata.
     */
    private ArrayList<ChapterData.data> partentData = new ArrayList<>();

    /**
     * One ChapterData per group; its data list holds that group's children and decides both the
     * group count and each group's child count.
     */
    private ArrayList<ChapterData> subdata = new ArrayList<>();

    private ArrayList<QuestionBean> questions = new ArrayList<>();

    public ParentExpandAdapter(Context context,
                               ArrayList<ChapterData.data> dates,
                               ArrayList<ChapterData> subdata,
                               ArrayList<QuestionBean> allQuestionBean) {
        mContext = context;
        this.partentData = dates; // 父级条目
        this.subdata = subdata;  // 子条目
        this.questions = allQuestionBean; // 全部的题目
    }

    /**
     * 获取分组的个数
     */
    @Override
    public int getGroupCount() {
        // The count comes from subdata, but getGroup and getGroupView index partentData with the
        // same position, so partentData needs at least this many entries or binding a group throws
        // IndexOutOfBoundsException.
        return subdata.size();
    }

    /**
     * 获取指定分组中的子选项的个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return subdata.get(groupPosition).data.size();
    }

    /**
     * 获取指定的分组数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        return partentData.get(groupPosition);
    }

    /**
     * 获取指定分组中的指定子选项数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return subdata.get(groupPosition).data.get(childPosition);
    }

    /**
     * 获取指定分组的ID, 这个ID必须是唯一的
     */
    @Override
    public long getGroupId(int groupPosition) {
        // IDs are the raw positions, so a row's ID follows where it sits rather than which chapter
        // it shows.
        return groupPosition;
    }

    /**
     * 获取子选项的ID, 这个ID必须是唯一的
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 分组和子选项是否持有稳定的ID, 就是说底层数据的改变会不会影响到它们
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 获取显示指定分组的视图
     *
     * @param groupPosition 组位置
     * @param isExpanded    该组是展开状态还是伸缩状态
     * @param convertView   重用已有的视图对象
     * @param parent        返回的视图对象始终依附于的视图组
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.item_chapter_expandablelistview_group, null);
            groupViewHolder.content = (TextView) convertView.findViewById(R.id.tv_name);
            groupViewHolder.cout = (TextView) convertView.findViewById(R.id.count);
            groupViewHolder.expand_icon = (ImageView) convertView.findViewById(R.id.expand_icon);
            groupViewHolder.my_last = (ImageView) convertView.findViewById(R.id.my_last);
            groupViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The bar's max is the group's question total and its progress the answered count; for
        // example, 12 answered of 40 fills the bar to 12/40 and the text below reads "(12/40)"
        // with the two numbers in different colours.
        groupViewHolder.progressBar.setMax(partentData.get(groupPosition).examNumber);
        groupViewHolder.progressBar.setProgress(partentData.get(groupPosition).answerNumber);
        groupViewHolder.cout.setText(Html.fromHtml("<p>(" + "<font color=\"#FF5B5B\">" + partentData.get(groupPosition).answerNumber + "</font>" + "/" + "<font color=\"#555555\">" + partentData.get(groupPosition).examNumber + "</font>" + ")</p>"));
        convertView.setBackgroundResource(R.drawable.base_click_expandable_gray_white);
        groupViewHolder.content.setText(partentData.get(groupPosition).name);
        // The arrow image swaps with the expanded state, and the my_last marker is shown only
        // while the group is open.
        if (isExpanded) {
            groupViewHolder.expand_icon.setBackgroundResource(R.mipmap.result_ranking_expan_lv_icon_no);
            groupViewHolder.my_last.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.expand_icon.setBackgroundResource(R.mipmap.result_ranking_expan_lv_icon);
            groupViewHolder.my_last.setVisibility(View.INVISIBLE);
        }
        // A group with no children never shows the marker, even when expanded, which overrides the
        // branch above.
        if (subdata.get(groupPosition).data.size() == 0) {
            groupViewHolder.my_last.setVisibility(View.INVISIBLE);
        }

        convertView.setBackgroundResource(R.drawable.base_click_expandable_gray_white);
        return convertView;
    }

    class GroupViewHolder {
        TextView content;
        TextView cout;
        ImageView expand_icon, my_last;
        ProgressBar progressBar;
    }

    /**
     * 获取一个视图对象，显示指定组中的指定子元素数据。
     *
     * @param groupPosition 组位置
     * @param childPosition 子元素位置
     * @param isLastChild   子元素是否处于组中的最后一个
     * @param convertView   重用已有的视图(View)对象
     * @param parent        返回的视图(View)对象始终依附于的视图组
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            // Each child row inflates a layout that holds a nested ExpandableListView, so each
            // chapter child renders its own expandable sub-list.
            convertView = View.inflate(mContext, R.layout.item_exercise_group_child, null);
            childViewHolder.childExpandLv = (ExpandableListView) convertView.findViewById(R.id.expand_group_item);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // A fresh adapter is built on every bind, including recycled views, so the nested list
        // always reflects the current group and child positions. It receives the child's name and
        // its answered and total counts, plus isLastChild both as 1/0 and as a boolean.
        ChildExerciseAdapter adapter = new ChildExerciseAdapter(mContext, partentData, subdata, questions, isLastChild ? 1 : 0, subdata.get(groupPosition).data.get(childPosition).name, groupPosition, childPosition, subdata.get(groupPosition).data.get(childPosition).answerNumber, subdata.get(groupPosition).data.get(childPosition).examNumber, isLastChild);
        childViewHolder.childExpandLv.setAdapter(adapter);

        return convertView;
    }

    class ChildViewHolder {
        ExpandableListView childExpandLv;
    }

    /**
     * 设置子列表是否可选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}

/*
 * Drives a two-level list of wrong-answer groups, with group labels taken from a String array
 * supplied by the caller. Every group reports exactly one child. That child row hosts a nested
 * ExpandableListView fed by a ChildExpandAdapter, which is built from the same fixed five-subject,
 * four-topic arrays whatever group is shown. The group rows toggle an arrow, a divider line and a
 * marker according to whether the group is expanded.
 */
package io.dcloud.H5B79C397.exam_module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.ChildExpandAdapter;

public class ParentExpandWrongAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    /**
     * Group labels; the length sets the group count and each entry is the text of that group's
     * header row.
     */
    private String[] partent = new String[0];
    private String[][] child = new String[0][];

    public ParentExpandWrongAdapter(Context context, String[] parent, String[][] child) {
        mContext = context;
        this.partent = parent;
        this.child = child;
    }

    /**
     * 获取分组的个数
     */
    @Override
    public int getGroupCount() {
        return partent.length;
    }

    /**
     * 获取指定分组中的子选项的个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at one child per group, so expanding any group reveals a single row containing the
        // nested list.
        return 1;
    }

    /**
     * 获取指定的分组数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        return partent[groupPosition];
    }

    /**
     * 获取指定分组中的指定子选项数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child's data object is simply the group label, since the single child has no data of
        // its own.
        return partent[groupPosition];
    }

    /**
     * 获取指定分组的ID, 这个ID必须是唯一的
     */
    @Override
    public long getGroupId(int groupPosition) {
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
            // This uses the wrong-answer variant of the group layout, which adds the divider views
            // line and line_top to the same ids the chapter list uses.
            convertView = View.inflate(mContext, R.layout.item_chapter_expandablelistview_group_wrong, null);
            groupViewHolder.content = (TextView) convertView.findViewById(R.id.tv_name);
            groupViewHolder.cout = (TextView) convertView.findViewById(R.id.count);
            groupViewHolder.view = convertView.findViewById(R.id.line);
            groupViewHolder.line_top = convertView.findViewById(R.id.line_top);
            groupViewHolder.expand_icon = (ImageView) convertView.findViewById(R.id.expand_icon);
            groupViewHolder.my_last = (ImageView) convertView.findViewById(R.id.my_last);
            groupViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        convertView.setBackgroundResource(R.drawable.base_click_expandable_gray_white);
        groupViewHolder.content.setText(partent[groupPosition]);
        // When the group is open, the divider under the header is hidden (GONE, taking no space)
        // and the marker shows. When it is closed, the divider returns and the marker is hidden
        // but still keeps its space (INVISIBLE).
        if (isExpanded) {
            groupViewHolder.view.setVisibility(View.GONE);
            groupViewHolder.expand_icon.setBackgroundResource(R.mipmap.result_ranking_expan_lv_icon_no);
            groupViewHolder.my_last.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.view.setVisibility(View.VISIBLE);
            groupViewHolder.expand_icon.setBackgroundResource(R.mipmap.result_ranking_expan_lv_icon);
            groupViewHolder.my_last.setVisibility(View.INVISIBLE);
        }

        convertView.setBackgroundResource(R.drawable.base_click_expandable_gray_white);

        return convertView;
    }

    class GroupViewHolder {
        TextView content;
        TextView cout;
        View view, line_top;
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
            convertView = View.inflate(mContext, R.layout.item_expand_group_child, null);
            childViewHolder.childExpandLv = (ExpandableListView) convertView.findViewById(R.id.expand_group_item);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The nested content comes from these local arrays and not from groupPosition or the
        // constructor's child array, so every expanded group shows the same five subjects, each
        // with the same four topics.
        String[] groutname = {"中国特色社会主义法治理论", "法理学", "法治史", "宪法", "经济法"};
        String[][] childname = {{"法的本体", "法的运行", "法的演进", "法与社会"},
                {"法的本体", "法的运行", "法的演进", "法与社会"},
                {"法的本体", "法的运行", "法的演进", "法与社会"},
                {"法的本体", "法的运行", "法的演进", "法与社会"},
                {"法的本体", "法的运行", "法的演进", "法与社会"}};

        // isLastChild is passed as 1 or 0. With one child per group it is true for every child row
        // this adapter binds.
        ChildExpandAdapter adapter = new ChildExpandAdapter(mContext, groutname, childname, isLastChild ? 1 : 0);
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

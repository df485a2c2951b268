/*
 * Group i comes from data and its children from subdata.get(i).objs, so the two lists must line up
 * by position, and subdata must be at least as long as data. Group and child rows share one layout
 * and one binding routine, bind. Group rows then show an expand arrow that follows isExpanded.
 * Child rows hide the arrow, are indented, and open Judge_SearchActivity when tapped.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Judge_SearchActivity;
import io.dcloud.H5B79C397.pojo.FavoritosData;

import java.util.ArrayList;

/**
 * Judgement category tree: the groups, and under each the categories of subdata at the same
 * position. Every row's expand_icon carries the row's category id as an Integer tag, which the
 * fragment's long press reads; a child click opens that category's judgements.
 */
public class Judge_HomeAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<FavoritosData.objs> data;
    private ArrayList<FavoritosData> subdata;

    public Judge_HomeAdapter(Context context, ArrayList<FavoritosData.objs> data, ArrayList<FavoritosData> subdata) {
        this.mContext = context;
        this.data = data;
        this.subdata = subdata;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<FavoritosData.objs> children = subdata.get(groupPosition).objs;
        // When objs is null the group has no children, and it still shows its own name and count.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return subdata.get(groupPosition).objs.get(childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        InfoViewHold hold = bind(convertView, data.get(groupPosition));
        hold.icon.setVisibility(View.VISIBLE);
        // The arrow image follows the expansion state, using the _no image while the group is
        // open. Padding is reset to zero because the same layout is indented for child rows.
        hold.icon.setImageResource(isExpanded ? R.mipmap.result_ranking_expan_lv_icon_no : R.mipmap.result_ranking_expan_lv_icon);
        hold.view.setPadding(0, 0, 0, 0);
        return hold.view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final FavoritosData.objs child = subdata.get(groupPosition).objs.get(childPosition);
        InfoViewHold hold = bind(convertView, child);
        hold.icon.setVisibility(View.INVISIBLE);
        // The indent is 40 raw pixels, not dp, so its visual size changes with screen density.
        hold.view.setPadding(40, 0, 0, 0);
        hold.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id is sent as a String inside a Bundle under the extra key "data"; for
                // example, id 12 becomes "12".
                bundle.putString("id", "" + child.id);
                mContext.startActivity(new Intent(mContext, Judge_SearchActivity.class).putExtra("data", bundle));
            }
        });
        return hold.view;
    }

    /**
     * Inflates item_judge_home only for a new row and stores its holder as the row's tag, so later
     * binds reuse the views already looked up. The count is shown in brackets; for example,
     * detailCount 7 shows "(7)".
     */
    private InfoViewHold bind(View convertView, FavoritosData.objs item) {
        InfoViewHold hold;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_judge_home, null);
            hold = new InfoViewHold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (InfoViewHold) convertView.getTag();
        }
        hold.name.setText(item.name);
        hold.count.setText("(" + item.detailCount + ")");
        // The tag is refreshed on every bind, so a recycled row always carries the id of the item
        // it now shows.
        hold.icon.setTag(item.id);
        return hold;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The holder keeps the row view because bind may inflate a new one that the caller's
     * convertView parameter never sees. That is why both row methods return hold.view.
     */
    public class InfoViewHold {
        private View view;
        private ImageView icon;
        private TextView name, count;

        public InfoViewHold(View v) {
            view = v;
            icon = (ImageView) v.findViewById(R.id.expand_icon);
            name = (TextView) v.findViewById(R.id.tv_name);
            count = (TextView) v.findViewById(R.id.count);
        }
    }
}

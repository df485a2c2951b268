/*
 * Two-level list over ImportentBean chapters, with their ImportentOptionBean articles as children.
 * Chapter and article numbers are both formatted by Statue_Adapter.foematInteger and wrapped in
 * 第…章 and 第…条. Article rows take no action themselves. Each one works out its flat index across
 * the whole statute and passes it to the OnButtonClicListener given at construction.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import io.dcloud.H5B79C397.bean.ImportentBean;

import java.util.List;

/**
 * The chapter drawer of a key statute: chapters with their articles; a tap on an article hands its
 * place in the whole statute (one row per article) to the listener.
 */
public class EmphasisStatuteSlide_DetailAdapter extends BaseExpandableListAdapter {

    public interface OnButtonClicListener {
        /**
         * Receives the tapped row view and the article's flat index, counted from 0 across all
         * chapters.
         */
        void onButtonClick(View v, int position);
    }

    private Context mContext;
    private List<ImportentBean> mList;
    private OnButtonClicListener mListener;

    public EmphasisStatuteSlide_DetailAdapter(Context context, List<ImportentBean> list, OnButtonClicListener l) {
        mContext = context;
        mList = list;
        mListener = l;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each chapter's article list must be non-null; an empty list gives a chapter with no
        // rows.
        return mList.get(groupPosition).getImportentBeen().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getImportentBeen().get(childPosition);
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
        ImportentBean bean = mList.get(groupPosition);
        ((TextView) convertView).setText("第" + Statue_Adapter.foematInteger(bean.getChapter()) + "章 " + bean.getChapterName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText("第" + Statue_Adapter.foematInteger(mList.get(groupPosition).getImportentBeen().get(childPosition).getStrip()) + "条");
        // The flat index is the number of articles in all earlier chapters plus childPosition. For
        // example, with chapters of 3 and 5 articles, the third article of chapter two gives 3 + 2
        // = 5. The loop walks every earlier group on each bind.
        int before = 0;
        for (int g = 0; g < groupPosition; g++) {
            before += getChildrenCount(g);
        }
        final int position = before + childPosition;
        // The listener is replaced on every bind, so a recycled row reports its current index.
        // When no listener was given, taps do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onButtonClick(v, position);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

/*
 * Builds exam-note pager pages from one layout; instantiateItem does not use the position, so
 * every page shows the same full list. Each page wires an add-note link to EditExamNotesActivity
 * and a more link to ExamNotesActivity, neither with extras, plus a header that folds or expands
 * the analysis section with its own flag. The page's list view gets a fresh
 * AllAnalysis_ListViewAdapter over all of mList, and the field lvAdapter ends up holding whichever
 * of these was built last.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.EditExamNotesActivity;
import io.dcloud.H5B79C397.activity_book.ExamNotesActivity;
import io.dcloud.H5B79C397.pojo_book.MySelf_NotesData;
import io.dcloud.H5B79C397.view.ListView_ScrollView;

import java.util.List;

public class MySelf_NotesDetail_ViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private int Res;
    /**
     * Replaced each time a page is built, so it refers to the adapter of the most recently created
     * page, which may not be the page on screen.
     */
    private AllAnalysis_ListViewAdapter lvAdapter;
    private List<MySelf_NotesData.Data> mList;
    public MySelf_NotesDetail_ViewPagerAdapter(Context context, int res, List<MySelf_NotesData.Data> list) {
        Res = res;
        mContext = context;
        mList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // One page per note; the list must not be null.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the single addView below puts it in the container.
        View view = inflater.inflate(Res, container, false);

        TextView mTxt_AddNotes = (TextView) view.findViewById(R.id.txt_addnotes);
        mTxt_AddNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, EditExamNotesActivity.class));
            }
        });

        //点击查看解析
        RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.layout_likedetails);
        final LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.layout_exam);
        final ImageView mImageView = (ImageView) view.findViewById(R.id.img_isOrno);
        // New pages start with the down icon, matching the header listener's flag, which starts
        // false.
        mImageView.setImageResource(R.mipmap.all_analysis_botton_bottom_icon);
        layout1.setOnClickListener(new View.OnClickListener() {
            // This expanded flag belongs to this page only, so its first tap expands it.
            private boolean IsOrNo = false;

            @Override
            public void onClick(View v) {
                if (IsOrNo == false) {
                    mImageView.setImageResource(R.mipmap.all_analysis_botton_top_icon);
                    IsOrNo = true;
                    mLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    mImageView.setImageResource(R.mipmap.all_analysis_botton_bottom_icon);
                    IsOrNo = false;
                    mLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        ListView_ScrollView mLv = (ListView_ScrollView) view.findViewById(R.id.listview);
        // Each page gets its own adapter over the full list with an empty string as the last
        // argument; the refresh call right after makes it redraw the data it was just given.
        mLv.setAdapter(lvAdapter = new AllAnalysis_ListViewAdapter(mContext, R.layout.activity_all_analysis_lv_item, mList, ""));
        lvAdapter.notifyDataSetChanged();

        TextView mTxt_More = (TextView) view.findViewById(R.id.txt_more);
        mTxt_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ExamNotesActivity.class));
            }
        });

        // The returned view is the page's key for isViewFromObject and the object that destroyItem
        // removes.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Builds ViewPager pages, one per AllAnalysisData.Data entry. Each page holds links to add a note
 * and to see more notes, a section that expands and collapses on tap, and a nested list.
 * instantiateItem inflates and wires a page, adds it to the container, and returns the page view
 * itself as its key. isViewFromObject matches pages against that key by equality, and destroyItem
 * removes it. Every page's nested list is backed by the same mList the pager counts.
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
import io.dcloud.H5B79C397.pojo_book.AllAnalysisData;
import io.dcloud.H5B79C397.view.ListView_ScrollView;

import java.util.List;

public class AllAnalysis_ViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private Integer mSize;
    private int Res;
    private List<AllAnalysisData.Data> mList;
    private LayoutInflater inflater;
    /**
     * Each instantiateItem call reassigns this field, so it refers to the nested adapter of the
     * page created most recently.
     */
    private AllAnalysis_ListViewAdapter  lvAdapter;
    public AllAnalysis_ViewPagerAdapter(Context mContext, int Res, List<AllAnalysisData.Data> mList, int size) {
        this.Res = Res;
        this.mContext = mContext;
        this.mList = mList;
        this.mSize = size;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // This works because instantiateItem returns the inflated page view as its key object.
        return arg0.equals(arg1);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflating against the container with attachToRoot false gives the page the container's
        // layout parameters without adding it; addView below attaches it once wiring is done.
        final View item = inflater.inflate(Res, view, false);

        // 添加笔记
        TextView Txt_AddNotes = (TextView) item
                .findViewById(R.id.txt_addnotes);
        // The intent carries no extras, so every page opens the same editor screen.
        Txt_AddNotes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mContext.startActivity(new Intent(mContext,
                        EditExamNotesActivity.class));

            }
        });
        // 我的笔记列表

        RelativeLayout _Layout_LikeDetails = (RelativeLayout) item.findViewById(R.id.layout_likedetails);
        final LinearLayout _Layout_Exam = (LinearLayout) item.findViewById(R.id.layout_exam);
        final ImageView _Img_IsOrno = (ImageView) item.findViewById(R.id.img_isOrno);
        // Every new page starts with the collapsed icon, and its own IsOrno starts false.
        _Img_IsOrno.setImageResource(R.mipmap.all_analysis_botton_bottom_icon);
        _Layout_LikeDetails.setOnClickListener(new View.OnClickListener() {
            // This expanded flag belongs to this page only, so its first tap expands it.
            private boolean IsOrno = false;

            @Override
            public void onClick(View v) {
                // The first tap shows the exam section with the up icon, the next hides it with
                // the down icon, and the taps alternate from there.
                if (IsOrno == false) {
                    _Img_IsOrno.setImageResource(R.mipmap.all_analysis_botton_top_icon);
                    IsOrno = true;
                    _Layout_Exam
                            .setVisibility(View.VISIBLE);
                } else {
                    _Img_IsOrno.setImageResource(R.mipmap.all_analysis_botton_bottom_icon);
                    IsOrno = false;
                    _Layout_Exam
                            .setVisibility(View.GONE);
                }

            }
        });

        ListView_ScrollView _listView = (ListView_ScrollView) item.findViewById(R.id.listview);
        // The nested list receives the pager's whole mList, so each page's list has as many rows
        // as the pager has pages.
        lvAdapter= new AllAnalysis_ListViewAdapter(mContext,
                R.layout.activity_all_analysis_lv_item, mList,"");
        _listView.setAdapter(lvAdapter);
        lvAdapter.notifyDataSetChanged();

        // 查看更多
        TextView txt_more = (TextView) item.findViewById(R.id.txt_more);
        txt_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mContext.startActivity(new Intent(mContext,
                        ExamNotesActivity.class));
            }
        });

        // ViewPager expects instantiateItem to attach the page to the container itself, so the
        // page is added before it is returned.
        view.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // Removes exactly the view that instantiateItem returned as this page's key.
        view.removeView((View) object);

    }

}

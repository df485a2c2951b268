/*
 * Pages through a list of real exam questions, inflating one page per question with four option
 * boxes, a show-answer box and a collapsible panel. The picked options for each page live in the
 * public map, keyed by position, and ExtUtils.bindAnswerBoxes is handed that map, the page
 * position, the answer view and the four boxes each time a page is built. A single check box owned
 * by the caller is rebound to whichever page becomes primary, using a per-position flag map
 * prefilled with false. Pages are plain views added to and removed from the container, so their
 * local state such as the panel's expanded flag is lost when a page is destroyed.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.RealExaminationData;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示viewpager数据
 */
public class ConceptLawExam_RealExamVpgAdapter extends PagerAdapter {

    private ArrayList<RealExaminationData.Data> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private int Res;
    /**
     * Maps a page position to the letters of the options checked, "a" to "d" in order. It holds ""
     * when none is checked, and has no key for a page never touched.
     */
    public Map<Integer, String> map = new HashMap<>();
    private CheckBox mCheckBox;
    /**
     * One false entry per question is made at construction, so the map's size equals the list size
     * at that time.
     */
    private Map<Integer, Boolean> CheckBoxFlagMap = new HashMap<>();
    public ConceptLawExam_RealExamVpgAdapter(Context context, int res_Id, ArrayList<RealExaminationData.Data> list,CheckBox checkBox) {
        mCheckBox =checkBox;
        Res =res_Id;
        mContext = context;
        mList = list;
        // An empty list yields an empty flag map and a count of zero, so no page is ever built.
        for (int i = 0; i < mList.size(); i++) {
            CheckBoxFlagMap.put(i, false);
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a view matches only its own
        // key.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = inflater.inflate(Res, container, false);
        final CheckBox ckb_a = (CheckBox) view.findViewById(R.id.ckb_a);
        final CheckBox ckb_b = (CheckBox) view.findViewById(R.id.ckb_b);
        final CheckBox ckb_c = (CheckBox) view.findViewById(R.id.ckb_c);
        final CheckBox ckb_d = (CheckBox) view.findViewById(R.id.ckb_d);
        final CheckBox mIsMyTrueAnswer = (CheckBox) view.findViewById(R.id.ckb_see);
        // The shared box is bound to the page being viewed in setPrimaryItem.
        for (int i =0;i<CheckBoxFlagMap.size();i++){
            System.out.println("Check  " + i +"  "+CheckBoxFlagMap.get(i));
        }
        final LinearLayout layoutAnswer = (LinearLayout) view.findViewById(R.id.layout_answer);
        final TextView mTrueAnswer = (TextView) view.findViewById(R.id.true_answer);
        RelativeLayout mRelativeLayout = (RelativeLayout) view.findViewById(R.id.layout_likedetails);
        final LinearLayout mLinearLayoutGoExam = (LinearLayout) view.findViewById(R.id.layout_exam);
        final ImageView mImageView = (ImageView) view.findViewById(R.id.img_isOrno);
        // Starts each new page on the collapsed icon, matching the panel's hidden start and the
        // click flag's false start.
        mImageView.setImageResource(R.mipmap.all_analysis_botton_bottom_icon);

        // Called before any listener is set, so the boxes come from the map for this position as
        // the page is built.
        ExtUtils.bindAnswerBoxes(map, position, mTrueAnswer, ckb_a, ckb_b, ckb_c, ckb_d);
        /**
         * 查看答案与解析
         */
        mIsMyTrueAnswer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The answer panel simply follows the box: checked shows it, unchecked hides it.
                if (isChecked) {
                    layoutAnswer.setVisibility(View.VISIBLE);
                } else {
                    layoutAnswer.setVisibility(View.GONE);
                }
            }
        });
        //点击答案的显示或隐藏
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            // This expanded flag belongs to this page only, so its first tap expands it.
            private   Boolean IsOrNo =false;

            @Override
            public void onClick(View v) {
                // Each tap flips the arrow icon and the panel together, so they stay in step.
                if(IsOrNo==false){
                    mImageView.setImageResource(R.mipmap.all_analysis_botton_top_icon);
                    IsOrNo =true;
                    mLinearLayoutGoExam.setVisibility(View.VISIBLE);
                }else{
                    mImageView.setImageResource(R.mipmap.all_analysis_botton_bottom_icon);
                    IsOrNo = false;
                    mLinearLayoutGoExam.setVisibility(View.GONE);
                }
            }
        });
        // The view is added here and removed in destroyItem, so it is in the container only while
        // the pager keeps the page.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, final int position, Object object) {
        // ViewPager calls this for the page it is currently showing, which is the point at which
        // the shared box is rebound to that page's position.
        super.setPrimaryItem(container, position, object);
        ExtUtils.bindFlagBox(mCheckBox, CheckBoxFlagMap, position, this);
    }




}

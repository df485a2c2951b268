/*
 * Pages through daily exam questions, one page per list item, each inflated from the constructor's
 * layout id. For every new page, the four option boxes, the true-answer text, the shared answer
 * map and the position go to ExtUtils.bindAnswerBoxes. On that page, ckb_see shows or hides the
 * answer layout, and a header tap toggles layout_exam and its arrow. Whenever the pager marks a
 * page as current, setPrimaryItem hands the outside checkbox, the per-position flag map, that
 * position and this adapter to ExtUtils.bindFlagBox. Both maps are keyed by page position, so
 * their entries outlive the page views, which the pager destroys and recreates.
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
 * Pager of daily exam questions, one page per RealExaminationData.Data. It records the chosen
 * option letters for each page in map and keeps a per-page flag for the checkbox passed in from
 * outside.
 */
public class EveryDayExam_ViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<RealExaminationData.Data> mList;
    private int Res;
    private LayoutInflater inflater;
    private CheckBox mCheckBox;
    /**
     * Keyed by page position. The constructor seeds false for positions 0 to size-1, so a 3-item
     * list starts as {0=false, 1=false, 2=false}, and positions added to the list later get no
     * entry.
     */
    private Map<Integer,Boolean> CheckBoxFlagMap = new HashMap<Integer,Boolean>();
    /**
     * Maps page position to the letters of the option boxes checked, "a" through "d" in order, or
     * to "" when none is. It is public and readable from outside the adapter.
     */
    public Map<Integer,String> map = new HashMap<Integer,String>();
    public EveryDayExam_ViewPagerAdapter(Context context, int res,ArrayList<RealExaminationData.Data> list,CheckBox checkBox) {
        mCheckBox = checkBox;
        Res =res;
        mContext=context;
        mList=list;
        for(int i=0;i<mList.size();i++){
            CheckBoxFlagMap.put(i,false);
        }
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The page is not attached here; addView at the end attaches it, and the pager later gets
        // this view back as the page key.
        View view = inflater.inflate(Res, container,false);
        final CheckBox ckbA = (CheckBox)view.findViewById(R.id.ckb_a);
        final CheckBox ckbB = (CheckBox)view.findViewById(R.id.ckb_b);
        final CheckBox ckbC = (CheckBox)view.findViewById(R.id.ckb_c);
        final CheckBox ckbD = (CheckBox)view.findViewById(R.id.ckb_d);
        final CheckBox ckbSee = (CheckBox)view.findViewById(R.id.ckb_see);
        // The shared box is bound to the page being viewed in setPrimaryItem.
        for(int k = 0;k<CheckBoxFlagMap.size();k++){
            System.out.println("Check  "+k+"  "+CheckBoxFlagMap.get(k));
        }
        final LinearLayout layoutAnswer=(LinearLayout)view.findViewById(R.id.layout_answer);
        final TextView mTrueAnswer = (TextView)view.findViewById(R.id.true_answer);
        RelativeLayout mRelativeLayout = (RelativeLayout)view.findViewById(R.id.layout_likedetails);
        final LinearLayout mLinearLayoutGoExam =(LinearLayout)view.findViewById(R.id.layout_exam);
        final ImageView mImageView = (ImageView)view.findViewById(R.id.img_isOrno);
        mImageView.setImageResource(R.mipmap.all_analysis_botton_bottom_icon);
        // The position is the key under which this page's choices are kept in map, so a recreated
        // page uses the same key as before.
        ExtUtils.bindAnswerBoxes(map, position, mTrueAnswer, ckbA, ckbB, ckbC, ckbD);
        // The answer layout follows the box, visible while it is checked and gone otherwise, and
        // nothing changes until the box is first toggled.
        ckbSee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    layoutAnswer.setVisibility(View.VISIBLE);
                }
                else{
                    layoutAnswer.setVisibility(View.GONE);
                }

            }
        });
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            // This expanded flag belongs to this page only, so its first tap expands it.
            private Boolean IsOrNo = false;

            @Override
            public void onClick(View v) {
                if(IsOrNo==false){
                    mImageView.setImageResource(R.mipmap.all_analysis_botton_top_icon);
                    IsOrNo =true;
                      mLinearLayoutGoExam.setVisibility(View.VISIBLE);
                }
                else{
                    mImageView.setImageResource(R.mipmap.all_analysis_botton_bottom_icon);
                    IsOrNo =false;
                    mLinearLayoutGoExam.setVisibility(View.GONE);
                }
            }
        });
        // The view must be added before it is returned, since isViewFromObject matches the
        // returned view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, final int position, Object object) {
        // The pager may call this more than once for the same position, so bindFlagBox runs each
        // time the current page is confirmed, not only when the page changes.
        super.setPrimaryItem(container, position, object);
        ExtUtils.bindFlagBox(mCheckBox, CheckBoxFlagMap, position, this);
    }
}

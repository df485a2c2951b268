/*
 * Builds one pager page per question of a saved real exam from a single layout, each with four
 * answer boxes, a toggle for the answer and a fold-out analysis section. Answer state for all
 * pages lives in the public map keyed by page position, and is handed with the boxes and the
 * correct-answer view to ExtUtils.bindAnswerBoxes each time a page is created, so a page rebuilt
 * after scrolling away is bound to the same entry. The see box shows or hides the answer block,
 * and the analysis header expands or folds its section with its own flag.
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

public class MySelf_Collection_RealExam_DetailAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * The value is the letters of the boxes checked, "a" to "d" in order, or "" when none is. A
     * page with no key was never answered.
     */
    public Map<Integer, String> map = new HashMap<>();
    private LayoutInflater inflater;
    private ArrayList<RealExaminationData.Data> mList;
    private int Res;
    /**
     * Holds one false flag per question, filled in the constructor; the code here only reads it to
     * print it.
     */
    private Map<Integer, Boolean>  CheckBoxFlagMap = new HashMap<>();


    public MySelf_Collection_RealExam_DetailAdapter(Context c, int res, ArrayList<RealExaminationData.Data> list) {
        Res = res;
        mContext = c;
        mList = list;
        // Makes one entry per item; the list must not be null, since its size is read here.
        for (int i = 0; i < mList.size(); i++) {
            CheckBoxFlagMap.put(i, false);
        }
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their own root view, since instantiateItem returns the view it adds.
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated without attaching, so the single addView at the end puts it in the container.
        View view = inflater.inflate(Res, container, false);

        final CheckBox checkA = (CheckBox) view.findViewById(R.id.ckb_a);
        final CheckBox checkB = (CheckBox) view.findViewById(R.id.ckb_b);
        final CheckBox checkC = (CheckBox) view.findViewById(R.id.ckb_c);
        final CheckBox checkD = (CheckBox) view.findViewById(R.id.ckb_d);
        CheckBox checkSee = (CheckBox) view.findViewById(R.id.ckb_see);


        // Prints every flag to standard output each time a page is built.
        for (int i = 0; i < CheckBoxFlagMap.size(); i++) {
            System.out.println("Check  " + i + "  " + String.valueOf(CheckBoxFlagMap.get(i)));
        }

        //显示答案布局
        final LinearLayout layout_answer = (LinearLayout) view.findViewById(R.id.layout_answer);
        final TextView mTrueAnswer = (TextView) view.findViewById(R.id.true_answer);

        //点击查看解析
        RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.layout_likedetails);
        final LinearLayout mLinearLayoutGoExam = (LinearLayout) view.findViewById(R.id.layout_exam);
        final ImageView mImageView = (ImageView) view.findViewById(R.id.img_isOrno);

        // Each new page starts with the down icon, matching the header listener's flag, which
        // starts folded.
        mImageView.setImageResource(R.mipmap.all_analysis_botton_bottom_icon);
        ExtUtils.bindAnswerBoxes(map, position, mTrueAnswer, checkA, checkB, checkC, checkD);
        checkSee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The answer block follows the box: shown while checked, gone while not.
                if (isChecked) {
                    layout_answer.setVisibility(View.VISIBLE);
                } else {
                    layout_answer.setVisibility(View.GONE);
                }
            }
        });

        layout1.setOnClickListener(new View.OnClickListener() {
            // This expanded flag belongs to this page only, so its first tap expands it.
            private Boolean IsOrNo = false;

            @Override
            public void onClick(View v) {

                if (IsOrNo == false) {
                    mImageView.setImageResource(R.mipmap.all_analysis_botton_top_icon);
                    IsOrNo = true;
                    mLinearLayoutGoExam.setVisibility(View.VISIBLE);
                } else {
                    mImageView.setImageResource(R.mipmap.all_analysis_botton_bottom_icon);
                    IsOrNo = false;
                    mLinearLayoutGoExam.setVisibility(View.GONE);
                }
            }
        });

        // The page is added here, and destroyItem removes this same view when the pager drops it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}

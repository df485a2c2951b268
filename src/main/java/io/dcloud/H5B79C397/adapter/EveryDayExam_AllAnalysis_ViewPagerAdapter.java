/*
 * Pages through a list of AllAnalysisData.Data, one page per item, each inflated from the layout
 * id given to the constructor. Each page starts with the down-arrow icon, and a tap on its
 * layout_likedetails header switches layout_exam between visible and gone while swapping the
 * arrow. The pager keeps the page view itself as its key object, so instantiateItem,
 * isViewFromObject and destroyItem all work on that same view.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.AllAnalysisData;

import java.util.List;

public class EveryDayExam_AllAnalysis_ViewPagerAdapter extends PagerAdapter{
    private Context mContext;
    private List<AllAnalysisData.Data> mList;
    private int Res;
    private LayoutInflater inflater;
    public EveryDayExam_AllAnalysis_ViewPagerAdapter(Context context, int res,List<AllAnalysisData.Data> list) {
        Res =res;
        mContext=context;
        mList=list;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count is read live from the list, so the list must not change size without notifying
        // the pager.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated against the container for its layout params but not attached;
        // addView below attaches it.
        View view = inflater.inflate(Res, container,false);
        RelativeLayout mRelativeLayout = (RelativeLayout)view.findViewById(R.id.layout_likedetails);
        final LinearLayout mLinearLayout =(LinearLayout)view.findViewById(R.id.layout_exam);
        final ImageView mImageView = (ImageView)view.findViewById(R.id.img_isOrno);
        mImageView.setImageResource(R.mipmap.all_analysis_botton_bottom_icon);
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            // This expanded flag belongs to this page only, so its first tap expands it.
            private boolean IsOrNo = false;

            @Override
            public void onClick(View v) {
                if(IsOrNo==false){
                    mImageView.setImageResource(R.mipmap.all_analysis_botton_top_icon);
                    IsOrNo =true;
                    mLinearLayout.setVisibility(View.VISIBLE);
                }
                else{
                    mImageView.setImageResource(R.mipmap.all_analysis_botton_bottom_icon);
                    IsOrNo =false;
                    mLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        // The view is added before it is returned as the page key, and destroyItem later removes
        // that same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private AllAnalysis_ListViewAdapter lvAdapter;
}

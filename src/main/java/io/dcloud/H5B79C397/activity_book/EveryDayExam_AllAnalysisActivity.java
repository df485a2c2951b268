/*
 * Shows the full answer analysis for the daily practice as a ViewPager over seven analysis items,
 * with a page counter, a back button and a menu popup. It extends a network base activity typed on
 * AllAnalysisData, but getRequestUrl and getParamMap return null and the data callbacks only pass
 * through to the base class. The pages come from the list built in initView.
 */
package io.dcloud.H5B79C397.activity_book;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseActivityNoActionBarActivity;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.EveryDayExam_AllAnalysis_ViewPagerAdapter;
import io.dcloud.H5B79C397.pojo_book.AllAnalysisData;
import io.dcloud.H5B79C397.util.ShowPopupWindow_Book;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全部解析 viewpage界面
 */
public class EveryDayExam_AllAnalysisActivity extends BaseActivityNoActionBarActivity<AllAnalysisData> implements View.OnClickListener{
    private ViewPager mViewPager;
    private TextView mTextViewMarker,mTextViewSum;
    private LinearLayout mLinearLayoutBack,mLinearLayoutMenu;
    private EveryDayExam_AllAnalysis_ViewPagerAdapter mAdapter;
    private ShowPopupWindow_Book mShowPopupWindow_Book;
    /**
     * Backs the adapter; its size is the total shown after the slash in the counter.
     */
    private List<AllAnalysisData.Data> datas = new ArrayList<AllAnalysisData.Data>();
    @Override
    protected String getRequestUrl() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday_exam_all_analysis);
        initView();
    }
    //初始化控件
    private void initView(){
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mLinearLayoutMenu = (LinearLayout) findViewById(R.id.layout_menu);
        mTextViewMarker = (TextView) findViewById(R.id.txt_marker);
        mTextViewSum = (TextView) findViewById(R.id.txt_sum);
        // The page marker is made focusable and takes the initial focus.
        mTextViewMarker.setFocusable(true);
        mTextViewMarker.setFocusableInTouchMode(true);
        mTextViewMarker.requestFocus();
        // Seven empty analysis items give the pager its pages, so the counter reads "/7".
        datas.add(new AllAnalysisData().new Data());
        datas.add(new AllAnalysisData().new Data());
        datas.add(new AllAnalysisData().new Data());
        datas.add(new AllAnalysisData().new Data());
        datas.add(new AllAnalysisData().new Data());
        datas.add(new AllAnalysisData().new Data());
        datas.add(new AllAnalysisData().new Data());
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mAdapter = new EveryDayExam_AllAnalysis_ViewPagerAdapter(this,
                R.layout.activity_everyday_exam_allanalysis_viewpager_item,
                datas);
        // notifyDataSetChanged is called right after the adapter is set, over the list that is
        // already filled.
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Recomputed on every scroll callback; page index 0 shows as "1", giving "1/7" on
                // the first page.
                mTextViewMarker.setText("" + (position+1));
                mTextViewSum.setText("/" + datas.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mLinearLayoutBack.setOnClickListener(this);
        mLinearLayoutMenu.setOnClickListener(this);
    }
    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
    }

    @Override
    protected void processData(AllAnalysisData allAnalysisData) {
        super.processData(allAnalysisData);
    }

    /**
     * Matches the AllAnalysisData type parameter given to the base class.
     */
    @Override
    protected Class<AllAnalysisData> getResponseDataClass() {
        return AllAnalysisData.class;
    }
    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back: {//返回
                finish();
                break;
            }
            case R.id.layout_menu: {//菜单
                // A new popup is built on each tap, and the field keeps it so that the back key
                // can close it.
                mShowPopupWindow_Book = new ShowPopupWindow_Book(EveryDayExam_AllAnalysisActivity.this, EveryDayExam_AllAnalysisActivity.this, mLinearLayoutMenu, 1);
                mShowPopupWindow_Book.show();
                break;
            }
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open menu popup and returns false without finishing; otherwise it
            // finishes the activity and returns true.
            if(mShowPopupWindow_Book != null && mShowPopupWindow_Book.isDisplay){
                mShowPopupWindow_Book.destoryPop();
                return false;
            }
            finish();
            return true;
        }
        // Keys other than Back are left unhandled.
        return false;
    }
}

/*
 * Shows an exam's outcome as two swipeable pages, a result fragment and a ranking fragment, under
 * a two-tab switch header. Both fragments receive this activity and can read launch data through
 * its public getters. Selecting a page, by swiping or by tapping a tab, first clears both tabs
 * with chageOld and then highlights the selected one. currentIndex records that page. The back key
 * opens Main_FragmentManagers rather than finishing this screen.
 */
package io.dcloud.H5B79C397.activity_book;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.fragment_book.RankingFragment;
import io.dcloud.H5B79C397.fragment_book.ResultFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描 述：考试结果/排名
 */
public class Simulation_Result_RankingActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * 返回按钮
     */
    private LinearLayout mLinearLayoutBack;
    /**
     * 分享按钮
     */
    private LinearLayout mLinearLayoutShare;
    /**
     * 结果、排名转换图
     */
    private LinearLayout mLinearLayoutSwitch;
    /**
     * viewpager
     */
    private ViewPager mPageVp;
    /**
     * 结果、排名指示器
     */
    private TextView mTextViewResult, mTextViewRanking;
    //存放Fragment
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    //两个Fragment
    private ResultFragment resultFragment;
    private RankingFragment rankingFragment;
    /**
     * Updated in onPageSelected and re-applied in onPause.
     */
    private int currentIndex = 0;
    private FragmentAdapter mFragmentAdapter;
    /**
     * theflag and url are read once in onCreate. The other getters read the intent on every call
     * and default to 0, getexamFlag to 10.
     */
    private int theflag;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_ranking);
       url = getIntent().getStringExtra("url");
        theflag = getIntent().getIntExtra("theflag",0);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // currentIndex always holds the last selected page, so this call re-selects the page
        // already shown.
        mPageVp.setCurrentItem(currentIndex);
    }

    public int getepsId() {
        return getIntent().getIntExtra("epsId",0);
    }

    public int getFlag() {
        return getIntent().getIntExtra("Myflag",0);
    }

    public int gettheflag() {
        return theflag;
    }

    public String geturl(){
        return url;
    }

    public int getexamFlag() {
        // Without the exam's mode the sheet itself is reopened (mode 10, by epsId).
        return getIntent().getIntExtra("flag",10);
    }

    private void initView() {
        //获取布局控件
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mLinearLayoutShare = (LinearLayout) findViewById(R.id.layout_share);
        mPageVp = (ViewPager) findViewById(R.id.ViewPage);
        mLinearLayoutSwitch = (LinearLayout) findViewById(R.id.layout_switch);
        //修改布局的宽高
        ViewGroup.LayoutParams oLayoutParams = mLinearLayoutSwitch.getLayoutParams();
        // The division happens first in integer arithmetic: a width of 1080 gives 1080 / 5 = 216,
        // then 216 * 3 = 648 pixels.
        oLayoutParams.width = StaticData.ScreenWidth / 5 * 3;
        oLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLinearLayoutSwitch.setLayoutParams(oLayoutParams);
        mTextViewResult = (TextView) findViewById(R.id.txt_result);
        mTextViewRanking = (TextView) findViewById(R.id.txt_ranking);
        //初识化fragment
        resultFragment = ResultFragment.newInstance(Simulation_Result_RankingActivity.this);
        rankingFragment = RankingFragment.newInstance(Simulation_Result_RankingActivity.this);
        //将fragment添加到ArrayList中
        mFragmentList.add(resultFragment);
        mFragmentList.add(rankingFragment);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mPageVp.setAdapter(mFragmentAdapter);
        mPageVp.setCurrentItem(0);

        // The first tab is highlighted by hand because onPageSelected does not fire for the
        // initial page of a newly set adapter.
        mTextViewResult.setBackgroundResource(R.drawable.switch_button_bg_white_radius);
        mTextViewResult.setTextColor(getResources().getColor(R.color.home_text_color));

        //页面切换的监听
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {
                // Clearing both tabs first ensures that only the selected tab keeps the white
                // background and highlight colour.
                chageOld();

                switch (position) {
                    case 0:
                        mTextViewResult.setBackgroundResource(R.drawable.switch_button_bg_white_radius);
                        mTextViewResult.setTextColor(getResources().getColor(R.color.home_text_color));
                        break;
                    case 1:
                        mTextViewRanking.setBackgroundResource(R.drawable.switch_button_bg_white_radius);
                        mTextViewRanking.setTextColor(getResources().getColor(R.color.home_text_color));
                        break;
                }
                currentIndex = position;
            }
        });
        //设置点击事件
        mLinearLayoutBack.setOnClickListener(this);
        mLinearLayoutShare.setOnClickListener(this);
        mTextViewResult.setOnClickListener(this);
        mTextViewRanking.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.txt_result:
                // The highlight is not changed here; setCurrentItem triggers onPageSelected, which
                // updates it.
                mPageVp.setCurrentItem(0);
                break;
            case R.id.txt_ranking:
                mPageVp.setCurrentItem(1);
                break;
        }
    }

    /**
     * Puts both tabs back to a transparent background and the plain text colour before one of them
     * is highlighted again.
     */
    public void chageOld() {
        mTextViewResult.setBackgroundResource(android.R.color.transparent);
        mTextViewRanking.setBackgroundResource(android.R.color.transparent);
        mTextViewResult.setTextColor(getResources().getColor(R.color.home_top_text_color));
        mTextViewRanking.setTextColor(getResources().getColor(R.color.home_top_text_color));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 means a held back key starts the main screen only once.
        // This activity is not finished, so it stays in the back stack.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            startActivity(new Intent(Simulation_Result_RankingActivity.this,Main_FragmentManagers.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> mFragmentList = new ArrayList<Fragment>();

        /**
         * The adapter keeps the activity's own list, not a copy, so getCount is 2 after initView
         * adds both fragments.
         */
        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

    }
}

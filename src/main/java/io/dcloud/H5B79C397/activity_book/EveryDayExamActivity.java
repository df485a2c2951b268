/*
 * Runs the daily practice exam screen: a ViewPager pages through question items, a countdown runs
 * from a fixed length, and three tabs switch which practice is highlighted. initVeiw binds the
 * views, starts the countdown, fills mList and builds the adapter. It then wires a page listener
 * that tracks the current and last page and opens the answer sheet when the user drags past the
 * last page. onRestart re-applies the day or night theme, rebuilds the adapter and returns the
 * pager to the saved mPosition, so the page survives a trip to another screen. The night-mode
 * manager is attached in onCreate, and it is detached and its listener removed in onDestroy.
 */
package io.dcloud.H5B79C397.activity_book;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.EveryDayExam_ViewPagerAdapter;
import io.dcloud.H5B79C397.pojo_book.RealExaminationData;
import io.dcloud.H5B79C397.util.NightModel.ModelChangeListener;
import io.dcloud.H5B79C397.util.NightModel.NightModelManager;
import io.dcloud.H5B79C397.util.ShowPopupWindow_Book;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 每日一练考试界面
 */
public class EveryDayExamActivity extends AppCompatActivity implements View.OnClickListener, CountdownView.OnCountdownEndListener{
    private ViewPager mViewPager;
    private CountdownView mCountdownView;
    private TextView mTextViewMarker,mTextViewSum,mTextViewExam1,mTextViewExam2,mTextViewExam3;
    private LinearLayout mLinearLayoutBack,mLinearLayoutAnswer_Sheet,mLinearLayoutMenu,
                         mLinearLayoutExam1,mLinearLayoutExam2,mLinearLayoutExam3;
    private CheckBox mCheckBoxFlag;
    private ArrayList<RealExaminationData.Data> mList = new ArrayList<RealExaminationData.Data>();
    /**
     * Countdown length in milliseconds handed to CountdownView.start; 400000 ms is 6 minutes 40
     * seconds.
     */
    private Long timeCount = 400000L;
    private List<Map<Integer,Boolean>> answerSheetListData = new ArrayList<Map<Integer,Boolean>>();
    private EveryDayExam_ViewPagerAdapter adapter;
    /**
     * isLastPage and isDragPage are kept by the page listener, and canJumpPage lets the jump to
     * the answer sheet fire once per visit; onRestart resets all three.
     */
    private boolean isLastPage = false;
    private boolean isDragPage = false;
    private boolean canJumpPage = true;
    /**
     * Index of the last selected page, restored by onRestart after the adapter is rebuilt.
     */
    private int mPosition = 0;
    private View  mViewLineExam1,mViewLineExam2,mViewLineExam3,outline1,outline2;
    /**
     * Null until the menu is first opened, which onKeyDown checks before reading isDisplay.
     */
    private ShowPopupWindow_Book mShowPopupWindow_Book;
    /** A day/night switch re-colours the outline in place, as onRestart does on return. */
    private final ModelChangeListener outlineColour = new ModelChangeListener() {
        @Override
        public void onChanged(boolean nightModel) {
            outline1.setBackgroundColor(getResources().getColor(R.color.color_Outline));
            outline2.setBackgroundColor(getResources().getColor(R.color.color_Outline));
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is attached to the night-mode manager before super.onCreate and before the
        // layout is inflated.
        NightModelManager.getInstance().attach(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday_exam);
        initVeiw();
        // Registered after initVeiw because the listener touches outline1 and outline2, which are
        // null until initVeiw binds them.
        NightModelManager.getInstance().addModelChangeListener(outlineColour);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return, whichever theme the manager reports as current is applied again, and the
        // outline and countdown colours below are re-read from resources to match it.
        if(NightModelManager.getInstance().isCurrentNightModel(EveryDayExamActivity.this)){
            NightModelManager.getInstance().applyNightModel(EveryDayExamActivity.this);
        }else{
            NightModelManager.getInstance().applyDayModel(EveryDayExamActivity.this);
        }

        outline1.setBackgroundColor(getResources().getColor(R.color.color_Outline));
        outline2.setBackgroundColor(getResources().getColor(R.color.color_Outline));
        // A fresh adapter over the same mList and checkbox; setAdapter puts the pager back at the
        // first page, so the flags are reset and mPosition is restored after it.
        initAdapter();
        isLastPage = false;
        isDragPage = false;
        // With canJumpPage true again, a later drag past the last page can open the answer sheet
        // once more.
        canJumpPage = true;
        mViewPager.setCurrentItem(mPosition);
        // The countdown's time and suffix text take textColorPrimary, read again here so they
        // match the theme just applied.
        DynamicConfig.Builder dynamicBuilder = new DynamicConfig.Builder();
        dynamicBuilder.setTimeTextColor(getResources().getColor(R.color.textColorPrimary));
        dynamicBuilder.setSuffixTextColor(getResources().getColor(R.color.textColorPrimary));
        DynamicConfig dynamicConfig = dynamicBuilder.build();
        mCountdownView.dynamicShow(dynamicConfig);
    }

    /**
     * Builds a new adapter over mList and mCheckBoxFlag; called from initVeiw and again from
     * onRestart.
     */
    private void initAdapter(){
        //设置viewPager
        adapter = new EveryDayExam_ViewPagerAdapter(this,R.layout.activity_everydayexam_viewpager_item,
                mList,mCheckBoxFlag);
        mViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    private void initVeiw() {

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTextViewMarker = (TextView) findViewById(R.id.txt_marker);
        mTextViewSum = (TextView) findViewById(R.id.txt_sum);
        outline1 = (View)findViewById(R.id.outline1);
        outline2 = (View)findViewById(R.id.outline2);
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mLinearLayoutAnswer_Sheet = (LinearLayout) findViewById(R.id.layout_answer_sheet);
        mLinearLayoutMenu = (LinearLayout) findViewById(R.id.layout_menu);
        mCheckBoxFlag = (CheckBox) findViewById(R.id.ckb_flag);

        mLinearLayoutExam1 = (LinearLayout) findViewById(R.id.layout_exam1);
        mTextViewExam1 = (TextView) findViewById(R.id.txt_exam1);
        mViewLineExam1 = (View) findViewById(R.id.view_exam1);
        mLinearLayoutExam2 = (LinearLayout) findViewById(R.id.layout_exam2);
        mTextViewExam2 = (TextView) findViewById(R.id.txt_exam2);
        mViewLineExam2 = (View) findViewById(R.id.view_exam2);
        mLinearLayoutExam3 = (LinearLayout) findViewById(R.id.layout_exam3);
        mTextViewExam3 = (TextView) findViewById(R.id.txt_exam3);
        mViewLineExam3 = (View) findViewById(R.id.view_exam3);
        mCountdownView = (CountdownView) findViewById(R.id.countdown);
        // The tag is what onEnd checks before reporting the end of the countdown.
        mCountdownView.setTag("CountdownView");
        // Counting starts as soon as the views are bound, before any page is shown.
        mCountdownView.start(timeCount);
        // Four empty question items fill the pager, so mList.size() is 4 and the counter reads
        // "/4".
        mList.add(new RealExaminationData().new Data());
        mList.add(new RealExaminationData().new Data());
        mList.add(new RealExaminationData().new Data());
        mList.add(new RealExaminationData().new Data());
        initAdapter();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The counter updates on every scroll callback; position 0 shows "1" and the sum
                // "/4".
                mTextViewMarker.setText("" + (position+1));
                mTextViewSum.setText("/" + mList.size());
                // True only while dragging on the last page with zero offset, that is, a swipe
                // past the end. canJumpPage is cleared first so that the repeated callbacks during
                // the same drag start the answer sheet only once.
                if (isLastPage && isDragPage && positionOffsetPixels == 0 && canJumpPage) {
                    canJumpPage = false;
                    startActivity(new Intent(EveryDayExamActivity.this,EveryDayExam_AnswerSheetActivity.class));
                }
            }

            @Override
            public void onPageSelected(int position) {
                // With four items only position 3 counts as the last page; any other page clears
                // the flag.
                isLastPage = position == mList.size() - 1;
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING; settling and idle clear the flag.
                isDragPage = state == 1;
            }
        });

        //对控件进行点击事件监听
        mLinearLayoutBack.setOnClickListener(this);
        mLinearLayoutMenu.setOnClickListener(this);
        mLinearLayoutAnswer_Sheet.setOnClickListener(this);
        mCountdownView.setOnCountdownEndListener(this);
        mLinearLayoutExam1.setOnClickListener(this);
        mLinearLayoutExam2.setOnClickListener(this);
        mLinearLayoutExam3.setOnClickListener(this);
        // The first practice tab is highlighted when the screen opens.
        getChang(1);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_menu: { //菜单
                // A new popup is built on each tap, and the field keeps the latest one so that the
                // back key can close it.
                mShowPopupWindow_Book = new ShowPopupWindow_Book(EveryDayExamActivity.this, EveryDayExamActivity.this, mLinearLayoutMenu,1);
                mShowPopupWindow_Book.show();
                break;
            }
            case R.id.layout_exam1: { //练习1
                getChang(1);
                break;
            }
            case R.id.layout_exam2: { //练习2
                getChang(2);
                break;
            }
            case R.id.layout_exam3: { //练习3
                getChang(3);
                break;
            }
            case R.id.layout_back: { //返回
                finish();
                break;
            }
            case R.id.layout_answer_sheet: { //答题卡
                // This button opens Answer_SheetActivity, while the swipe past the last page opens
                // EveryDayExam_AnswerSheetActivity.
                Intent intent = new Intent(this,Answer_SheetActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 选中切换变化的功能按钮
     * @param pos 选中下标
     */
    private void getChang(int pos){
        // All three tabs are reset first, so for pos 1 to 3 exactly one is highlighted; any other
        // pos leaves none highlighted.
        setOld();
        if(pos == 1){
            mViewLineExam1.setVisibility(View.VISIBLE);
            mTextViewExam1.setTextColor(getResources().getColor(R.color.home_text_color));
        }
        if(pos == 2){
            mViewLineExam2.setVisibility(View.VISIBLE);
            mTextViewExam2.setTextColor(getResources().getColor(R.color.home_text_color));
        }
        if(pos == 3){
            mViewLineExam3.setVisibility(View.VISIBLE);
            mTextViewExam3.setTextColor(getResources().getColor(R.color.home_text_color));
        }
    }
    /**
     * 还原未选中颜色
     */
    private void setOld(){
        mViewLineExam1.setVisibility(View.GONE);
        mViewLineExam2.setVisibility(View.GONE);
        mViewLineExam3.setVisibility(View.GONE);

        mTextViewExam1.setTextColor(getResources().getColor(R.color.colorAccent));
        mTextViewExam2.setTextColor(getResources().getColor(R.color.colorAccent));
        mTextViewExam3.setTextColor(getResources().getColor(R.color.colorAccent));
    }
    @Override
    public void onEnd(CountdownView cv) {
        // Only a countdown view that carries a tag, as set in initVeiw, is reported.
        if (cv.getTag() != null) {
            System.out.println("RealExaminationActivity --- > 倒计时结束");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate: the attach and the outline listener.
        NightModelManager.getInstance().detach(this);
        NightModelManager.getInstance().removeModelChangeListener(outlineColour);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the menu popup is showing, Back only closes it and returns false; otherwise
            // Back finishes the activity and returns true.
            if(mShowPopupWindow_Book != null && mShowPopupWindow_Book.isDisplay){
                mShowPopupWindow_Book.destoryPop();
                return false;
            }
            finish();
            return true;
        }
        // Keys other than Back are reported as not handled.
        return false;
    }
}

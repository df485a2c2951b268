/*
 * Runs a timed mock exam: it loads one paper's questions by id, pages through them in a ViewPager
 * and counts down from a fixed time. initVeiw shows a loading dialog and starts the countdown
 * before the request is sent, and processData or errorData dismisses that dialog. A "classfy"
 * preference picks one of two adapters. The current page is kept in mPosition so that each adapter
 * rebuild can return to it. Dragging past the last question, or tapping the answer-sheet button,
 * opens Answer_SheetActivity. Day/night changes are applied through NightModelManager, which is
 * attached in onCreate and detached in onDestroy.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.activity.BaseAppCompatActivity;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.RealExamination_ViewPagerAdapter;
import io.dcloud.H5B79C397.adapter.RealExamination_ViewPagerAdapter2;
import io.dcloud.H5B79C397.pojo_book.Simulation_RealExaminiationData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.NightModel.ModelChangeListener;
import io.dcloud.H5B79C397.util.NightModel.NightModelManager;
import io.dcloud.H5B79C397.util.ShowPopupWindow_Book;

import java.util.ArrayList;
import java.util.Map;

/**
 * 描 述：模拟考试
 */
public class Simulation_RealExaminationActivity extends BaseAppCompatActivity<Simulation_RealExaminiationData> implements View.OnClickListener,
        ShowPopupWindow_Book.TextSizeListener, CountdownView.OnCountdownEndListener {

    /**
     * 试题分类
     */
    private TextView mTextViewExamClassfy;
    /**
     * 题目内容
     */
    private ViewPager mViewPager;
    /**
     * 标记当前是第几题
     */
    private TextView mTextViewMarker;
    /**
     * 标记总共有几道题
     */
    private TextView mTextViewSum;
    /**
     * 返回按钮
     */
    private LinearLayout mLinearLayoutBack;
    /**
     * 暂停按钮
     */
    private LinearLayout mLinearLayoutPause;
    /**
     * 答题卡按钮
     */
    private LinearLayout mLinearLayoutAnswer_Sheet;
    /**
     * 菜单按钮
     */
    private LinearLayout mLinearLayoutMenu;
    /**
     * 考试须知按钮
     */
    private LinearLayout mLinearLayoutExamNote;
    /**
     * 标记按钮
     */
    private CheckBox mCheckBoxFlag;
    /**
     * 倒计时
     */
    private CountdownView mCountdownView;
    private RealExamination_ViewPagerAdapter adapter;
    private RealExamination_ViewPagerAdapter2 adapter2;
    /**
     * 模拟考试设置时间
     */
    private Long timeCount = 9000000L;
    private ShowPopupWindow_Book mShowPopupWindow_Book;
    private View view;
    /**
     * 数据
     */
    private ArrayList<Simulation_RealExaminiationData.questionDatas> mList;
    /**
     * 判断是否在最后1页
     */
    private boolean isLastPage = false;

    /**
     * 判断是否在拖动页面
     */
    private boolean isDragPage = false;

    private Dialog dialog;

    private View outline;

    /**
     * 判断是否可以跳页
     */
    private boolean canJumpPage = true;

    /**
     * 页面切换时记录下当前页面的currentItem
     */
    private int mPosition = 0;
    //接收试卷id
    private int id;
    /** A day/night switch re-colours the outline in place, as onRestart does on return. */
    private final ModelChangeListener outlineColour = new ModelChangeListener() {
        @Override
        public void onChanged(boolean nightModel) {
            outline.setBackgroundColor(getResources().getColor(R.color.color_Outline));
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //白天黑夜监听
        NightModelManager.getInstance().attach(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_examination);
        // Defaults to 0 when the intent carries no "id"; the value ends up as the epId query
        // parameter in getRequestUrl.
        id = getIntent().getIntExtra("id",0);
        initVeiw();
        // initVeiw must run first: it creates the loading dialog that processData and errorData
        // dismiss.
        startExecuteRequest(0, 3);
        NightModelManager.getInstance().addModelChangeListener(outlineColour);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        //白天黑夜模式判断
        if (NightModelManager.getInstance().isCurrentNightModel(Simulation_RealExaminationActivity.this)) {
            NightModelManager.getInstance().applyNightModel(Simulation_RealExaminationActivity.this);
        } else {
            NightModelManager.getInstance().applyDayModel(Simulation_RealExaminationActivity.this);
        }
        outline.setBackgroundColor(getResources().getColor(R.color.color_Outline));
        // Rebuilding the adapter picks up any change of mode or font size made in another screen.
        // setAdapter moves the pager back to the first page, so mPosition is restored just below.
        initAdapter();
        isLastPage = false;
        isDragPage = false;
        // canJumpPage was set to false when the answer sheet opened from the last page; resetting
        // it here lets another drag past the end open the sheet again.
        canJumpPage = true;
        mViewPager.setCurrentItem(mPosition);
        //设置计时器时间部分及后缀的字体颜色
        DynamicConfig.Builder dynamicBuilder = new DynamicConfig.Builder();
        dynamicBuilder.setTimeTextColor(getResources().getColor(R.color.textColorPrimary));
        dynamicBuilder.setSuffixTextColor(getResources().getColor(R.color.textColorPrimary));
        DynamicConfig dynamicConfig = dynamicBuilder.build();
        mCountdownView.dynamicShow(dynamicConfig);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        //判断模式
        if (StaticData.sp.getBoolean("classfy", false)) {
            //设置适配器
            adapter2 = new RealExamination_ViewPagerAdapter2(Simulation_RealExaminationActivity.this, R.layout.activity_real_examination_viewpager_item2,mList);
            mViewPager.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();
        } else {
            //设置适配器
            adapter = new RealExamination_ViewPagerAdapter(Simulation_RealExaminationActivity.this,
                    R.layout.activity_real_examination_viewpager_item, mList, mCheckBoxFlag,
                    StaticData.sp.getInt("book_fontSize", 16));
            mViewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void initVeiw() {
        dialog = QuatevikAlert.createLoadingDialog(Simulation_RealExaminationActivity.this, "");
        dialog.show();
        view = findViewById(R.id.view);
        //考试分类
        mTextViewExamClassfy = (TextView) findViewById(R.id.exam_classfy);
        //答题部分
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTextViewMarker = (TextView) findViewById(R.id.txt_marker);
        mTextViewSum = (TextView) findViewById(R.id.txt_sum);
        //功能布局初始化
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mLinearLayoutPause = (LinearLayout) findViewById(R.id.layout_pause);
        mLinearLayoutAnswer_Sheet = (LinearLayout) findViewById(R.id.layout_answer_sheet);
        mLinearLayoutMenu = (LinearLayout) findViewById(R.id.layout_menu);
        mLinearLayoutExamNote = (LinearLayout) findViewById(R.id.layout_exam_note);
        mCheckBoxFlag = (CheckBox) findViewById(R.id.ckb_flag);
        //轮廓线
        outline = findViewById(R.id.outline);
        //倒计时
        mCountdownView = (CountdownView) findViewById(R.id.countdown);
        // onEnd tests this tag to tell this countdown apart from any other view that might report
        // an end.
        mCountdownView.setTag("CountdownView");
        mCountdownView.start(timeCount);
        //滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //设置标记处的内容
                mTextViewMarker.setText("" + (position + 1));
                // For example, scrolling on position 2 of a 20-question list shows "3" and "/20".
                mTextViewSum.setText("/" + mList.size());
                //向布局中添加标记
                mLinearLayoutMenu.setTag("" + mList.get(position).id);
                //判断用户在当前页是否停止滑动，若无法继续往前滑动，跳转到答题卡页面
                if (isLastPage && isDragPage && positionOffsetPixels == 0 && canJumpPage) {
                    canJumpPage = false;
                    startActivity(new Intent(Simulation_RealExaminationActivity.this, Answer_SheetActivity.class));
                }
            }

            @Override
            public void onPageSelected(int position) {
                //判断用户考试是否到最后一页
                isLastPage = position == mList.size() - 1;
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //判断用户是否在拖动页面
                isDragPage = state == 1;
            }
        });
        mLinearLayoutBack.setOnClickListener(this);
        mLinearLayoutMenu.setOnClickListener(this);
        mLinearLayoutExamNote.setOnClickListener(this);
        mLinearLayoutPause.setOnClickListener(this);
        mLinearLayoutAnswer_Sheet.setOnClickListener(this);
        //倒计时结束监听
        mCountdownView.setOnCountdownEndListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_answer_sheet:
                startActivity(new Intent(Simulation_RealExaminationActivity.this, Answer_SheetActivity.class));
                break;
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_exam_note:
                startActivity(new Intent(Simulation_RealExaminationActivity.this, ExamNotesActivity.class));
                break;
            case R.id.layout_menu:
                //初始化内容弹框
                mShowPopupWindow_Book = new ShowPopupWindow_Book(Simulation_RealExaminationActivity.this,
                        Simulation_RealExaminationActivity.this, mLinearLayoutMenu, this.view, 1);
                //显示弹框
                mShowPopupWindow_Book.show();
                //监听文字大小，以及夜间模式的修改
                mShowPopupWindow_Book.setOnTextSizeListener(Simulation_RealExaminationActivity.this);
                break;
            case R.id.layout_pause:
                //倒计时暂停
                mCountdownView.pause();
                //弹出试卷暂停时的界面
                final AlertDialog pauseDialog = new AlertDialog.Builder(Simulation_RealExaminationActivity.this).create();
                pauseDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Dismissing with back or an outside tap resumes the countdown too, so the timer
                // never stays paused after the dialog closes.
                pauseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        mCountdownView.start(mCountdownView.getRemainTime());
                    }
                });
                pauseDialog.show();
                Window pauseWindow = pauseDialog.getWindow();
                pauseWindow.setContentView(R.layout.layout_real_examination_alert_dialog);
                Button btn_resume = (Button) pauseWindow.findViewById(R.id.btn_resume);
                btn_resume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pauseDialog.dismiss();
                        //重新开始计时
                        mCountdownView.start(mCountdownView.getRemainTime());
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * 倒计时结束
     *
     * @param cv
     */
    @Override
    public void onEnd(CountdownView cv) {
        //判断是否为当前的倒计时
        if (cv.getTag() != null) {
            System.out.println("RealExaminationActivity --- > 倒计时结束");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //白天黑夜监听
        NightModelManager.getInstance().detach(this);
        NightModelManager.getInstance().removeModelChangeListener(outlineColour);
    }

    @Override
    protected void processData(Simulation_RealExaminiationData data) {
        super.processData(data);
        // The dialog is dismissed before the null check, so a null response still clears the
        // loading indicator but leaves the pager without an adapter.
        dialog.dismiss();
        if (data != null) {
            // Concatenating with "" turns a null exam name into the text "null" instead of
            // throwing.
            mTextViewExamClassfy.setText("" +data.data.examName);
            mList = data.data.questionDatas;
            for (int i = 0; i < mList.size(); i++) {
                System.out.println("考试数据--->"+mList.get(i).optionA);
            }
            // mList must be assigned before this call, because both adapters are built from it.
            initAdapter();
        }

    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        dialog.dismiss();
        // The error's toString goes straight into the toast.
        ExtUtils.shortToast(Simulation_RealExaminationActivity.this, "" + error);
    }

    @Override
    protected Class<Simulation_RealExaminiationData> getResponseDataClass() {
        return Simulation_RealExaminiationData.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the menu popup is showing, back only closes it and the activity stays.
            // Otherwise back finishes the activity.
            if (mShowPopupWindow_Book != null) {
                if (mShowPopupWindow_Book.isDisplay) {//判断弹框是否处于显示状态，若是则销毁
                    mShowPopupWindow_Book.destoryPop();
                    return false;
                }
            }
            finish();
            return true;
        }
        // Keys other than back are reported as unhandled without calling super.
        return false;
    }

    /**
     * 监听字体大小改变
     *
     * @param mShowPopupWindow
     */
    @Override
    public void startChange(ShowPopupWindow_Book mShowPopupWindow) {
        //判断模式
        if (StaticData.sp.getBoolean("classfy", false)) {
            //设置适配器
            adapter2 = new RealExamination_ViewPagerAdapter2(Simulation_RealExaminationActivity.this,
                    R.layout.activity_real_examination_viewpager_item2,mList);
            mViewPager.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();
            mViewPager.setCurrentItem(mPosition);
        } else {
            //设置适配器
            adapter = new RealExamination_ViewPagerAdapter(Simulation_RealExaminationActivity.this,
                    R.layout.activity_real_examination_viewpager_item, mList, mCheckBoxFlag, ShowPopupWindow_Book.mSize);
            mViewPager.setAdapter(adapter);
            //更新适配器
            adapter.notifyDataSetChanged();
            //将viewpager 设置成点击显示弹框时的当前currentItem
            mViewPager.setCurrentItem(mPosition);
        }
    }

    @Override
    protected String getRequestUrl() {
        // The paper id read in onCreate is appended as the epId query parameter, so an intent
        // without "id" requests epId=0.
        return "http://192.168.0.112:8082/mobile_law/papers/ExamPapersQuestion.do?epId=" + id;
    }

    @Override
    protected Map<String, String> getParamMap() {
        // No parameter map is supplied; the paper id reaches the server only through the URL.
        return null;
    }
}

/*
 * Shows a set of exam questions as pages of a ViewPager, in one of several modes picked by the
 * "IsExam" extra (FLAG). onCreate reads the sender's extras, chooses which top bar is visible,
 * starts the shared countdown for timed modes and builds the request URL for the mode. The
 * response comes back through processData (or errorData on failure), which fills the static
 * questionlist with per-question option and note lists and then installs the ItemAdapter. Pages
 * talk back through local broadcasts (next page, jump to a page, add score) and through the static
 * setOnDataListener callback that the back key uses in modes 1 and 3. Progress values go into
 * StaticData.sp under keys such as "special", "page", "count" and "score", and onDestroy removes
 * them.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.activity.BaseAppCompatActivity;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.ItemAdapter;
import io.dcloud.H5B79C397.bean.QuestionBean;
import io.dcloud.H5B79C397.bean.QuestionOptionBean;
import io.dcloud.H5B79C397.exam_module.CountDownTimerListener;
import io.dcloud.H5B79C397.exam_module.CountDownTimerService;
import io.dcloud.H5B79C397.exam_module.CountDownTimerUtil;
import io.dcloud.H5B79C397.fragment_book.ScantronItemFragment;
import io.dcloud.H5B79C397.pojo.Notes;
import io.dcloud.H5B79C397.pojo_book.BaseData_Book;
import io.dcloud.H5B79C397.pojo_book.HistoryDAO_Book;
import io.dcloud.H5B79C397.pojo_book.Simulation_RealExaminiationData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.NightModel.NightModelManager;
import io.dcloud.H5B79C397.util.ShowPopupWindow_Book;
import io.dcloud.H5B79C397.view.ListViewDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The type argument is the class the loaded response is parsed into, the same class
 * getResponseDataClass returns.
 */
public class ExaminationActivity extends BaseAppCompatActivity<Simulation_RealExaminiationData> implements View.OnClickListener {
    private ViewPager vp;
    private TextView tv_answercard;
    private RelativeLayout examTime;//考试倒计时
    private RelativeLayout examTime_e;//考试倒计时
    /**
     * In mode 11 this is bound to the clock in the daily-practice bar, and otherwise to the clock
     * in the question bar. The same view is handed to the countdown service and the adapter, and
     * onKeyDown reads its "hh:mm:ss" text back.
     */
    public TextView tv_time;//考试时间
    private TextView every_time;
    private TextView tv_total_count;
    private TextView tv_back;
    private ListViewDialog dialog;
    private TextView tv_sequence;
    private LinearLayout myTop, back, back_e;
    private ImageView sign;
    private TextView tv_share;
    private LinearLayout some, stop_layout;
    private LinearLayout some_e;
    private LinearLayout share, share_e;
    private LinearLayout note, wrong_title;
    private Dialog Mdialog;
    private ShowPopupWindow_Book mShowPopupWindow_Book; //底部分享弹框类
    private View questions,everyday_radio;
    private View answer;
    public CountDownTimerService countDownTimerService;
    /**
     * 1000 * 10000 = 10,000,000 ms, which formateTimer shows as "02:46:40". It is loaded into a
     * timer that is still in PREPARE and passed to the adapter, and onKeyDown subtracts the shown
     * time from it.
     */
    private int distination_total = 1000 * 10000;
    private int timer_unit = 1000; //每个时间单位 ，一秒钟
    /**
     * 200,000 ms passed to getInstance. A timer found in PREPARE then has its count overwritten
     * with distination_total before it starts.
     */
    private int service_distination_total = 1000 * 200;

    List<View> list = new ArrayList();
    private LinearLayout mLinearLayoutExam1, mLinearLayoutExam2, mLinearLayoutExam3;
    private TextView mTextViewExam1, mTextViewExam2, mTextViewExam3;
    private View mViewLineExam1, mViewLineExam2, mViewLineExam3;
    /**
     * A Handler built without a Looper binds to the thread creating the activity, the main thread,
     * so the clock text is set there whatever thread onChange runs on. Only message 2 is handled.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                // One second is taken off the service's counting time before formatting. For
                // example, 65,000 ms becomes 64,000 ms and shows "00:01:04".
                tv_time.setText(formateTimer(countDownTimerService.getCountingTime() - 1000));
            }

        }
    };
    private ItemAdapter pagerAdapter;
    /**
     * Bumped on every open of a menu popup and stored under "count". onCreate also writes "count",
     * but as the question count.
     */
    private int count;
    /**
     * The -1 here is always replaced in onCreate, by the "background" extra or by 1 when the
     * sender passes none.
     */
    private int background = -1;
    /**
     * The screen mode from the "IsExam" extra. The shown code branches on 1, 2, 3, 4, 8, 9, 10, 11
     * and 12, and any other value shows the question bar with no timer and no request unless a
     * "url" extra is passed.
     */
    private int FLAG;
    /**
     * Static so the answer sheet can register it without a reference to this activity. The last
     * registration replaces any earlier one.
     */
    private static ScantronItemFragment.DataListener mDataListener;
    private int type;
    private String flag;
    private int test;
    private ImageView stop;
    private LinearLayout wrong_menu,wrong_delete;
    private View wrong;
    private ImageView wrong_img;
    private LinearLayout wrong_back;
    private LinearLayout exam_all;
    /**
     * option, question and notes are reassigned on each pass of processData's loop, so after a
     * load they hold the values of the last question in the set.
     */
    public static QuestionOptionBean option;//当前的题课数据
    public static QuestionBean question;//当前的题目数据
    /**
     * Shared through the process. It is cleared by each successful load, by the back_e button and
     * by a popup refresh, so other screens reading it see whatever the latest of these left.
     */
    public static List<QuestionBean> questionlist = new ArrayList<QuestionBean>();//全部的题目数据
    public static Notes notes;
    private View everyday;
    private String Url;
    private ImageView back_img;
    /**
     * Despite its name, this holds the last ViewPager scroll state given to
     * onPageScrollStateChanged (0 idle, 1 dragging, 2 settling), not a page number.
     */
    public static int currentIndex = 0;
    private View myview;
    /**
     * questionId and collect describe the page in view. They are set from the first question after
     * a load and from each selected page, and they feed the note screen and the menu popups.
     */
    private String questionId;
    private int collect;
    private HistoryDAO_Book dao;
    /**
     * Static, so the running score keeps growing across instances of this screen for as long as
     * the process lives.
     */
    private static int count1 = 0;
    int time = 0;
    int second = 0;
    int minute = 0;
    String timeStr = "00:00";
    int[] iTime = {0, 0, 0, 0};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The question pages take the day or night colours kept; paired with detach in onDestroy.
        NightModelManager.getInstance().attach(this);
        // The questions are static, so they are gone when the system ended the process: the pages
        // it kept are then dropped, and built again once the questions are fetched again.
        if (savedInstanceState != null && questionlist.isEmpty()) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);//无title
        // Window features have to be requested before any content is set, so this line can't move
        // below setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_examination);
        // The loading dialog stays up until processData or errorData dismisses it.
        Mdialog = QuatevikAlert.createLoadingDialogforBook(this, "");
        Mdialog.show();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        dao = new HistoryDAO_Book(this);
        background = getIntent().getIntExtra("background", 1);
        FLAG = getIntent().getIntExtra("IsExam", 0);
        // The mode is saved as "special" for other screens reading StaticData.sp. commit writes
        // synchronously, so the value is in place before any page is built.
        Editor edit = StaticData.sp.edit();
        edit.putInt("special", FLAG);
        edit.commit();
        type = getIntent().getIntExtra("type", 0);
        test = getIntent().getIntExtra("test4", 0);
        System.out.println("Flag--->" + FLAG);
        flag = getIntent().getStringExtra("flag");


        mLinearLayoutExam1 = (LinearLayout) findViewById(R.id.layout_exam1);
        mTextViewExam1 = (TextView) findViewById(R.id.txt_exam1);
        mViewLineExam1 = findViewById(R.id.view_exam1);
        mLinearLayoutExam2 = (LinearLayout) findViewById(R.id.layout_exam2);
        mTextViewExam2 = (TextView) findViewById(R.id.txt_exam2);
        mViewLineExam2 = findViewById(R.id.view_exam2);
        mLinearLayoutExam3 = (LinearLayout) findViewById(R.id.layout_exam3);
        mTextViewExam3 = (TextView) findViewById(R.id.txt_exam3);
        mViewLineExam3 = findViewById(R.id.view_exam3);
        mLinearLayoutExam1.setOnClickListener(this);
        mLinearLayoutExam2.setOnClickListener(this);
        mLinearLayoutExam3.setOnClickListener(this);
        // The first of the three tabs starts selected.
        getChang(1);
        everyday_radio = findViewById(R.id.everyday_radio);
        questions = findViewById(R.id.question);
        answer = findViewById(R.id.answer);
        everyday = findViewById(R.id.everyday);
        wrong = findViewById(R.id.wrong);
        wrong_menu = (LinearLayout) findViewById(R.id.wrong_menu);
        wrong_back = (LinearLayout) findViewById(R.id.wrong_back);
        wrong_title = (LinearLayout) findViewById(R.id.wrong_title);
        wrong_delete = (LinearLayout) findViewById(R.id.wrong_delete);
        exam_all = (LinearLayout) findViewById(R.id.exam_all);

        // Both clocks are found by id inside their own bar, so the right one is picked even though
        // every_time below looks up time_every from the whole window and gets the first match.
        if(FLAG ==11){
            tv_time = (TextView) everyday.findViewById(R.id.time_every);
        }else {
            tv_time = (TextView) questions.findViewById(R.id.time);
        }
        // every_time is looked up from the whole window and gets the first view with this id.
        every_time = (TextView) findViewById(R.id.time_every);
        tv_sequence = (TextView) findViewById(R.id.tv_sequence);
        sign = (ImageView) findViewById(R.id.flag);
        back_img = (ImageView) findViewById(R.id.back_img);
        wrong_img = (ImageView) findViewById(R.id.wrong_img);

        myview = findViewById(R.id.myview);

        examTime_e = (RelativeLayout) findViewById(R.id.tv_scratch_e);
        examTime_e.setOnClickListener(this);
        stop = (ImageView) findViewById(R.id.stop);
        stop_layout = (LinearLayout) findViewById(R.id.stop_layout);
        stop_layout.setOnClickListener(this);
        note = (LinearLayout) findViewById(R.id.note);
        some = (LinearLayout) findViewById(R.id.real_examination_right);
        some.setOnClickListener(this);
        some_e = (LinearLayout) findViewById(R.id.real_examination_right_e);
        some_e.setOnClickListener(this);
        share = (LinearLayout) findViewById(R.id.real_examination_menu);
        share_e = (LinearLayout) findViewById(R.id.real_examination_menu_e);
        share_e.setOnClickListener(this);

        share.setOnClickListener(this);

        back = (LinearLayout) findViewById(R.id.back);
        back_e = (LinearLayout) findViewById(R.id.back_e);
        back_e.setOnClickListener(this);
        examTime = (RelativeLayout) findViewById(R.id.tv_scratch);
        wrong_back.setOnClickListener(this);
        wrong_delete.setOnClickListener(this);

        examTime.setOnClickListener(this);
        stop.setOnClickListener(this);
        note.setOnClickListener(this);
        back.setOnClickListener(this);
        wrong_menu.setOnClickListener(this);

        wrong.setVisibility(View.GONE);

        answer.setVisibility(View.GONE);
        // INVISIBLE keeps the hidden buttons' space in the bar, while GONE removes the pause
        // button's layout entirely for type 2.
        if (type == 1) {
            examTime.setVisibility(View.INVISIBLE);
            stop.setVisibility(View.INVISIBLE);
            note.setVisibility(View.INVISIBLE);
            some.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            stop_layout.setVisibility(View.GONE);
        }
        // Only one top bar is visible at a time: the daily-practice bar for mode 11, the
        // wrong-question bar for mode 9, and the question bar otherwise. The answer bar stays
        // hidden until the page after the last question is selected.
        if(FLAG ==11){
            answer.setVisibility(View.GONE);
            everyday_radio.setVisibility(View.VISIBLE);
            everyday.setVisibility(View.VISIBLE);
            wrong.setVisibility(View.GONE);
            questions.setVisibility(View.GONE);
        }else if(FLAG ==9){
            answer.setVisibility(View.GONE);
            wrong.setVisibility(View.VISIBLE);
            everyday_radio.setVisibility(View.GONE);
            everyday.setVisibility(View.GONE);
            questions.setVisibility(View.GONE);
        }else {
            answer.setVisibility(View.GONE);
            wrong.setVisibility(View.GONE);
            everyday_radio.setVisibility(View.GONE);
            everyday.setVisibility(View.GONE);
            questions.setVisibility(View.VISIBLE);
        }
        vp = (ViewPager) findViewById(R.id.vp);
        vp.setCurrentItem(0);
        // ViewPager raises any limit below 1 to 1, so this keeps one page on each side until
        // processData sets the real limit.
        vp.setOffscreenPageLimit(0);

        // Any non-null "flag" extra hides note, answer-card, timer and pause, whatever the mode.
        if (this.flag != null) {
            note.setVisibility(View.INVISIBLE);
            some.setVisibility(View.INVISIBLE);
            examTime.setVisibility(View.INVISIBLE);
            stop.setVisibility(View.INVISIBLE);
        }

        // Page index questionlist.size() is the extra page after the last question. Selecting it
        // swaps the mode's bar for the answer bar, and selecting any other page restores the
        // mode's bar.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override                                                             //滑动监听器
            public void onPageSelected(int i) {
                // The page after the last question has no entry in questionlist, so questionId and
                // collect keep their previous values there.
                if (i < questionlist.size()) {
                    questionId = questionlist.get(i).getQuestionId();
                    collect = questionlist.get(i).getCollection();
                }
                if(FLAG ==11){
                    answer.setVisibility(View.GONE);
                    everyday_radio.setVisibility(View.VISIBLE);
                    everyday.setVisibility(View.VISIBLE);
                    wrong.setVisibility(View.GONE);
                    questions.setVisibility(View.GONE);
                    if(i == questionlist.size() ){
                        answer.setVisibility(View.VISIBLE);
                        wrong.setVisibility(View.GONE);
                        everyday_radio.setVisibility(View.GONE);
                        everyday.setVisibility(View.GONE);
                        questions.setVisibility(View.GONE);
                    }
                }else if(FLAG ==9){
                    answer.setVisibility(View.GONE);
                    wrong.setVisibility(View.VISIBLE);
                    everyday_radio.setVisibility(View.GONE);
                    everyday.setVisibility(View.GONE);
                    questions.setVisibility(View.GONE);
                    if(i == questionlist.size() ){
                        answer.setVisibility(View.VISIBLE);
                        wrong.setVisibility(View.GONE);
                        everyday_radio.setVisibility(View.GONE);
                        everyday.setVisibility(View.GONE);
                        questions.setVisibility(View.GONE);
                    }
                }else {
                    answer.setVisibility(View.GONE);
                    wrong.setVisibility(View.GONE);
                    everyday_radio.setVisibility(View.GONE);
                    everyday.setVisibility(View.GONE);
                    questions.setVisibility(View.VISIBLE);
                    if(i == questionlist.size() ){
                        answer.setVisibility(View.VISIBLE);
                        wrong.setVisibility(View.GONE);
                        everyday_radio.setVisibility(View.GONE);
                        everyday.setVisibility(View.GONE);
                        questions.setVisibility(View.GONE);
                    }
                }
                // "page" is stored 1-based. Selecting index 0 stores 1, and with 20 questions the
                // answer page stores 21.
                i += 1;
                Editor edit = StaticData.sp.edit();
                edit.putInt("page", i);
                edit.commit();
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int currentIndex) {
                ExaminationActivity.currentIndex = currentIndex;
            }

        });

        if (flag != null) {
            if (flag.equals("2")) {


            }
        }
        // This runs before the request below is even started, so it records the size of whatever
        // an earlier load left in the static list, or 0.
        Editor edit1 = StaticData.sp.edit();
        edit1.putInt("count", questionlist.size());
        edit1.commit();
        dialog = new ListViewDialog(this);
        //考试倒计时接口
        if (FLAG == 1 || FLAG == 3 || FLAG == 8 || FLAG == 10 || FLAG ==11 || FLAG == 2 || FLAG == 4 || FLAG == 12) {
            countDownTimerService = new CountDownTimerService(ExaminationActivity.this, 10, tv_time);
            countDownTimerService = CountDownTimerService.getInstance(new MyCountDownLisener(), service_distination_total, ExaminationActivity.this, 10, tv_time);
            // Only a timer still in PREPARE is loaded and started, so a timer that is already
            // counting or paused is left as it is. The service from the final getInstance call is
            // the one kept in the field.
            if (countDownTimerService.getTimerStatus() == CountDownTimerUtil.PREPARE)//判断定时器状态
            {
                countDownTimerService.timer_couting = distination_total;
                countDownTimerService.startCountDown();
            }
            countDownTimerService = CountDownTimerService.getInstance(new MyCountDownLisener(), service_distination_total, ExaminationActivity.this, 10, tv_time);
        }
        // Each mode loads from its own endpoint, built from the extras its sender passes, and Url is
        // kept so a refresh can repeat the same request. A mode not listed here starts no request
        // unless the sender passes the "url" of the exam to repeat.
        if (FLAG == 3) {
            Url = "http://192.168.0.112:8082/mobile_law/papers/ExamPapersQuestion.do?epId=" + extra("id", 1);
        } else if (FLAG == 1) {//考试
            Url = "http://192.168.0.112:8082/mobile_law/papers/getThematic.do?jlt_id=" + extra("jlt_id", 7) + "&eqNum=1&volume=" + extra("volume", 1);
        } else if (FLAG == 2) {//专项练习
            // The source and question type chosen, in the other practice screens' codes (全部: none).
            String come = extra("come", "全部"), type = extra("type", "全部");
            // The Chinese labels map to fixed codes, and anything else gives an empty value. For
            // example, come "真题", type "多选题" and no "num" or "volume" give
            // eptype=666&eqNum=1&eqtype=222&volume=1.
            Url = "http://192.168.0.112:8082/mobile_law/papers/ExamPapersQuestionZN.do?eptype=" + (come.equals("真题") ? "666" : come.equals("模拟题") ? "777" : "") + "&eqNum=" + extra("num", 1)
                    + "&eqtype=" + (type.equals("单选题") ? "111" : type.equals("多选题") ? "222" : type.equals("不定项") ? "333" : "") + "&volume=" + extra("volume", 1);
        } else if (FLAG == 4) {//精选试题
            Url = "http://192.168.0.112:8082/mobile_law/papers/ExamPapersQuestionZN.do?eptype=" + extra("eptype", 666) + "&eqNum=" + extra("num", 1) + "&eqtype=" + extra("type", 111) + "&volume=" + extra("volume", 1);
        } else if (FLAG == 9) {//错题狂
            // jlt_id falls back to the "jltId" extra and then to 7. epType is percent-encoded
            // because it is free text, and with no extra it goes out as an empty "epType=".
            Url = "http://192.168.0.112:8082/mobile_law/papers/getErrorQuestionDetailsById.do?jlt_id=" + extra("jlt_id", extra("jltId", 7)) + "&epType=" + Uri.encode(extra("epType", "")) + "&volume=1";
        } else if (FLAG == 8) {//章节练习
            Url = "http://192.168.0.112:8082/mobile_law/knowledge/getConceptDivisionQuestion.do?ids=" + extra("ids", "1,2,3");
        }else if(FLAG ==11){//每日一练
            Url = "http://192.168.0.112:8082/mobile_law/papers/ExamPapersQuestionZN.do?eqNum=15&volume=" + extra("volume", 1);
        }else if(FLAG ==10){//随机做题
            Url = "http://192.168.0.112:8082/mobile_law/papers/getQuestionByEpsId.do?epId=" + extra("epId", 1) + "&epsId=" + extra("epsId", 1);
        }else if(FLAG ==12){//收藏试题
            Url = "http://192.168.0.112:8082/mobile_law/base/getCollectionQuestion.do?epId=" + extra("epId", 1);
        }
        // A "url" extra replaces the URL built for the mode, and it also lets modes that have no
        // branch above make a request.
        if (getIntent().getStringExtra("url") != null) {
            Url = getIntent().getStringExtra("url");
        }
        if (Url != null) {
            startExecuteRequest(0, 3, Url);
        }
        System.out.println("Url---->" + Url);
    }


    /** The sender's extra (a number or a text) as it goes into a URL, or def when it passes none. */
    private String extra(String name, Object def) {
        // Bundle.get returns any extra type, so an int 5 and a String "5" both come out as "5".
        // With no extras at all, or no such key, String.valueOf(def) is returned.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(name);
        return String.valueOf(value == null ? def : value);
    }

    //返回指定格式的时间
    private String formateTimer(long timer) {
        // Whole hours come off first, then whole minutes, and the rest is truncated to seconds.
        // 3,725,000 ms gives 1 h (125,000 left), then 2 min (5,000 left), then 5 s, so "01:02:05".
        // Anything under 1000 ms gives "00:00:00".
        int hour = 0, minute = 0, second = 0;
        if (timer >= 1000 * 3600) {
            hour = (int) (timer / (1000 * 3600));
            timer -= hour * 1000 * 3600;

        }
        if (timer >= 1000 * 60) {
            minute = (int) (timer / (1000 * 60));
            timer -= minute * 1000 * 60;
        }
        second = (int) (timer / 1000);
        return formateNumber(hour) + ":" + formateNumber(minute) + ":" + formateNumber(second);
    }

    //返回指定格式的字符串
    private String formateNumber(int number) {
        // This is a minimum width, not a cap: 5 gives "05" and 123 gives "123", so hours past 99
        // still print in full.
        return String.format("%02d", number);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view registered in onCreate, and ids without a case
        // are ignored.
        switch (v.getId()) {
            case R.id.layout_exam1:
                getChang(1);
                break;
            case R.id.layout_exam2:
                getChang(2);
                break;
            case R.id.layout_exam3:
                getChang(3);
                break;
            case R.id.wrong_back:
                System.out.println("haha");
                // Back to the list that opened it: the wrong questions or my notes.
                finish();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.note:
                // Integer.parseInt needs questionId to hold a numeric id, which is only set once a
                // load has put at least one question in questionlist.
                Intent in = new Intent(this, ExamNotesActivity.class).putExtra("id", Integer.parseInt(questionId));
                startActivity(in);
                break;

            case R.id.real_examination_right:
                // The pager first moves to the last question, and then a task posted to run after
                // this click returns moves it one more page, to the answer sheet after the last
                // question.
                vp.setCurrentItem(questionlist.size() - 1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jumpToNext();
                    }
                }, 1);
                break;
            case R.id.real_examination_right_e:
                vp.setCurrentItem(questionlist.size() - 1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jumpToNext();
                    }
                }, 1);
                break;


            case R.id.real_examination_menu:
                // Every popup open in all three menu cases bumps the same counter and stores it as
                // "count".
                count++;
                Editor edit = StaticData.sp.edit();
                edit.putInt("count", count);
                edit.commit();

                System.out.println("数据---》" + collect );
                if(FLAG ==8){
                    // In a refresh the static list is cleared and the same Url is requested again.
                    // The new adapter is only built when processData receives the new response.
                    mShowPopupWindow_Book = new ShowPopupWindow_Book(this, this, share,myview, questionId, "1111", "435", collect,new ShowPopupWindow_Book.OnrefreshClicListener() {
                        @Override
                        public void onRefresh() {
                            System.out.println("刷新");
                            questionlist.clear();
                            startExecuteRequest(0, 3,Url);
                            pagerAdapter.notifyDataSetChanged();

                        }
                    });
                    mShowPopupWindow_Book.show();
                }else {
                    mShowPopupWindow_Book = new ShowPopupWindow_Book(this, this, share,myview, questionId, "1111", "435", collect,new ShowPopupWindow_Book.OnrefreshClicListener() {
                        @Override
                        public void onRefresh() {
                            System.out.println("刷新");
                            questionlist.clear();
                            startExecuteRequest(0, 3,Url);
                            pagerAdapter.notifyDataSetChanged();

                        }
                    });
                    mShowPopupWindow_Book.show();

                }
                break;
            case R.id.real_examination_menu_e:
                System.out.println("数据222-》" + collect );
                count++;
                Editor edit1= StaticData.sp.edit();
                edit1.putInt("count", count);
                edit1.commit();
                // Only mode 11 anchors the popup to share_e, the button that was tapped. The other
                // modes anchor it to share.
                if(FLAG ==8){
                    mShowPopupWindow_Book = new ShowPopupWindow_Book(this, this, share,myview, questionId, "1111", "435", collect,new ShowPopupWindow_Book.OnrefreshClicListener() {
                        @Override
                        public void onRefresh() {
                            System.out.println("刷新");
                            questionlist.clear();
                            startExecuteRequest(0, 3,Url);
                            pagerAdapter.notifyDataSetChanged();

                        }
                    });
                    mShowPopupWindow_Book.show();
                }else if(FLAG == 11){
                    mShowPopupWindow_Book = new ShowPopupWindow_Book(this, this, share_e,myview, questionId, "1111", "435", collect,new ShowPopupWindow_Book.OnrefreshClicListener() {
                        @Override
                        public void onRefresh() {
                            System.out.println("刷新");
                            questionlist.clear();
                            startExecuteRequest(0, 3,Url);
                            pagerAdapter.notifyDataSetChanged();

                        }
                    });
                    mShowPopupWindow_Book.show();
                } else {
                    mShowPopupWindow_Book = new ShowPopupWindow_Book(this, this, share,myview, questionId, "1111", "435", collect,new ShowPopupWindow_Book.OnrefreshClicListener() {
                        @Override
                        public void onRefresh() {
                            System.out.println("刷新");
                            questionlist.clear();
                            startExecuteRequest(0, 3,Url);
                            pagerAdapter.notifyDataSetChanged();

                        }
                    });
                    mShowPopupWindow_Book.show();
                }
                break;

            case R.id.back_e:
                // The question list is emptied before the other screen opens. This activity is not
                // finished here, so it stays on the back stack.
                questionlist.clear();
                startActivity(new Intent(ExaminationActivity.this, Test_FragmentManagers.class));
                break;
            case R.id.wrong_menu:
                count++;
                Editor edit2 = StaticData.sp.edit();
                edit2.putInt("count", count);
                edit2.commit();
                System.out.println("数据333-》" + collect );
                if(FLAG ==8){
                    // The wrong-question bar anchors its popup to its own menu button.
                    mShowPopupWindow_Book = new ShowPopupWindow_Book(this, this, wrong_menu,myview, questionId, "1111", "435", collect,new ShowPopupWindow_Book.OnrefreshClicListener() {
                        @Override
                        public void onRefresh() {
                            System.out.println("刷新");
                            questionlist.clear();
                            startExecuteRequest(0, 3,Url);
                            pagerAdapter.notifyDataSetChanged();

                        }
                    });
                    mShowPopupWindow_Book.show();
                }else {
                    mShowPopupWindow_Book = new ShowPopupWindow_Book(this, this, wrong_menu,myview, questionId, "1111", "435", collect,new ShowPopupWindow_Book.OnrefreshClicListener() {
                        @Override
                        public void onRefresh() {
                            System.out.println("刷新");
                            questionlist.clear();
                            startExecuteRequest(0, 3,Url);
                            pagerAdapter.notifyDataSetChanged();

                        }
                    });
                    mShowPopupWindow_Book.show();
                }
                break;
            case R.id.stop_layout:
                // The countdown is paused before the dialog is shown. It resumes either from the
                // Start button or from the cancel listener when the back key cancels the dialog.
                countDownTimerService.pauseCountDown();
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final AlertDialog dialog = builder.create();
                builder.setView(View.inflate(this, R.layout.timer_pause_dialog, null));
                // Outside taps can't close the dialog. The back key still can, and that resumes
                // the countdown as the button does.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        countDownTimerService.startCountDown();
                    }
                });
                dialog.show();
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                Window window = dialog.getWindow();
                // The dialog's content is replaced after show(), and the Start button is then
                // looked up in that replaced content, so this line has to come before the
                // findViewById below.
                window.setContentView(R.layout.timer_pause_dialog);
                Button start = (Button) window.findViewById(R.id.start);
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        countDownTimerService.startCountDown();
                        // dismiss() does not fire the OnCancelListener, so the countdown resumes
                        // once whether the Start button or the back key closes the dialog.
                        dialog.dismiss();
                    }
                });

                break;
        }
    }


    /**
     * Offers a fixed text through the system share chooser, and any app that accepts plain text
     * can receive it.
     */
    private void shareMore() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "我是谁");
        startActivity(Intent.createChooser(intent, "分享"));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the attach call in onCreate.
        NightModelManager.getInstance().detach(this);
        super.onDestroy();
        Editor ed = StaticData.sp.edit();
        // Removes the exam's own keys: each page's option, "special", "page", "count", "score",
        // "done" and "collect". The rest of the file (study time, the law app's login) stays.
        for (String key : StaticData.sp.getAll().keySet()) if (key.matches("\\d+|special|page|count|score|done|collect")) ed.remove(key);
        ed.commit();
        Editor ed1 = StaticData.sp.edit();
        ed1.commit();
        Editor ed4 = StaticData.sp.edit();
        ed4.commit();
    }

    @Override
    protected Class<Simulation_RealExaminiationData> getResponseDataClass() {
        return Simulation_RealExaminiationData.class;

    }

    @Override
    protected Map<String, String> getParamMap() {
        // The query values for every mode travel in the URL built in onCreate, so no parameter map
        // is given.
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return "http://192.168.0.112:8082/mobile_law/papers/ExamPapersQuestion.do?epId=1";
    }

    /**
     * mList and nList run parallel to questionlist, with index i holding the four options and the
     * notes of question i.
     */
    private List<List<QuestionOptionBean>> mList = new ArrayList<List<QuestionOptionBean>>();
    private List<List<Notes>> nList = new ArrayList<List<Notes>>();

    @Override
    protected void processData(Simulation_RealExaminiationData data) {
        super.processData(data);
        // A null response changes nothing: the dialog stays up and the old adapter and list
        // remain.
        if (data != null) {
            // A new load replaces the questions, options and notes of the previous one.
            questionlist.clear();
            mList.clear();
            nList.clear();
            // One empty option list and one empty notes list are made per question before filling,
            // so mList.get(i) and nList.get(i) exist for every index the loop below uses.
            for (int i = 0; i < data.data.questionDatas.size(); i++) {
                List<QuestionOptionBean> option = new ArrayList<QuestionOptionBean>();
                mList.add(option);
                List<Notes> notes = new ArrayList<Notes>();
                nList.add(notes);
            }


            // A set with no questions (nothing collected or wrong yet) has no first question.
            if (FLAG != 9 && !data.data.questionDatas.isEmpty() && data.data.questionDatas.get(0).notes != null) {
                for (int i = 0; i < data.data.questionDatas.size(); i++) {
                    for (int j = 0; data.data.questionDatas.get(i).notes != null && j < data.data.questionDatas.get(i).notes.size(); j++) {
                        List<Notes> notesList = new ArrayList<Notes>();
                        nList.add(notesList);
                    }

                }
            }

            for (int i = 0; i < data.data.questionDatas.size(); i++) {
                // Read as (FLAG == 9 or FLAG == 8) and notes present.
                if ((FLAG == 9 || FLAG == 8) && data.data.questionDatas.get(i).notes != null) {
                    // Each note's fields are copied into a new Notes and added to the list of
                    // question i, so the order of the notes in the response is kept.
                    for (int l = 0; l < data.data.questionDatas.get(i).notes.size(); l++) {
                        notes = new Notes(data.data.questionDatas.get(i).notes.get(l).addtimeToString, data.data.questionDatas.get(i).notes.get(l).isokTickle, data.data.questionDatas.get(i).notes.get(l).username, data.data.questionDatas.get(i).notes.get(l).userid, data.data.questionDatas.get(i).notes.get(l).eqid, data.data.questionDatas.get(i).notes.get(l).goodNumber, data.data.questionDatas.get(i).notes.get(l).content,data.data.questionDatas.get(i).notes.get(l).id,data.data.questionDatas.get(i).notes.get(l).isopen);
                        nList.get(i).add(notes);
                    }


                }
                // Every question gets exactly four options, labelled A to D, with each option's
                // text passed on as the response holds it.
                option = new QuestionOptionBean("A", data.data.questionDatas.get(i).optionA);
                mList.get(i).add(option);
                option = new QuestionOptionBean("B", data.data.questionDatas.get(i).optionB);
                mList.get(i).add(option);
                option = new QuestionOptionBean("C", data.data.questionDatas.get(i).optionC);
                mList.get(i).add(option);
                option = new QuestionOptionBean("D", data.data.questionDatas.get(i).optionD);
                mList.get(i).add(option);


                // Mode 10 builds each question with the paper's useTime and the question's sort.
                // Modes 9, 8 and 12 use the question id as the first value and sort 0. All other
                // modes build it from the paper's id and name with no notes list.
                if (FLAG == 10) {
                    question = new QuestionBean(data.data.useTime,data.data.questionDatas.get(i).id, data.data.questionDatas.get(i).eqType,data.data.questionDatas.get(i).epType, data.data.questionDatas.get(i).score, data.data.questionDatas.get(i).sort, data.data.questionDatas.get(i).volume,data.data.questionDatas.get(i).eqSum,data.data.questionDatas.get(i).answer, "111","000", "222", "333",data.data.questionDatas.get(i).content, 1, mList.get(i), nList.get(i));
                    questionlist.add(question);
                } else {
                    if(FLAG ==9 || FLAG ==8 || FLAG ==12){
                        System.out.println("questionId---->+"+data.data.questionDatas.get(i).id );

                        question = new QuestionBean(data.data.questionDatas.get(i).id +"", data.data.questionDatas.get(i).id, data.data.questionDatas.get(i).eqType,data.data.questionDatas.get(i).epType, data.data.questionDatas.get(i).score, 0, data.data.questionDatas.get(i).volume,data.data.questionDatas.get(i).eqSum,data.data.questionDatas.get(i).answer, data.data.questionDatas.get(i).examName,"000", "222", "333",data.data.questionDatas.get(i).content, 1, mList.get(i), nList.get(i));
                        questionlist.add(question);
                    }else {
                        question = new QuestionBean(data.data.id, data.data.questionDatas.get(i).id + "", data.data.questionDatas.get(i).content, data.data.questionDatas.get(i).eqType, data.data.questionDatas.get(i).examinationPoints, "001", data.data.questionDatas.get(i).answer, data.data.examName,data.data.questionDatas.get(i).collection, data.data.questionDatas.get(i).score, mList.get(i));
                        questionlist.add(question);
                    }

                }


            }

            Mdialog.dismiss();
            // The adapter is built only after questionlist, mList and nList are filled, and it
            // receives the live timer service (null in untimed modes) and the Url.
            pagerAdapter = new ItemAdapter(getSupportFragmentManager(), flag, vp, tv_time, distination_total, test, 0, background, FLAG,countDownTimerService ,1,FLAG,Url);

            vp.setAdapter(pagerAdapter);
            // Every page is built at once, the answer sheet too: the back key of modes 1 and 3
            // saves the sheet through the listener the answer sheet registers when it is built.
            vp.setOffscreenPageLimit(questionlist.size());
            // Gives the menu a question id and its collected state before any page-change callback
            // has run.
            if (!questionlist.isEmpty()) {
                questionId = questionlist.get(0).getQuestionId();
                collect = questionlist.get(0).getCollection();
            }
        }
    }

    @Override
    protected void errorData(VolleyError error) {
        // On a failed load only the loading dialog is closed, and the pager keeps whatever it
        // showed before.
        super.errorData(error);
        Mdialog.dismiss();
    }


    /**
     * The countdown calls onChange, and the clock text is then updated by mHandler on the thread
     * it was built on.
     */
    private class MyCountDownLisener implements CountDownTimerListener {
        @Override
        public void onChange() {
            mHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mode 1 stops the timer and reports time, mode 3 notifies the listener (both save the
        // paper unfinished), and any other mode, 9 included, just closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (FLAG == 1) {//考试
                countDownTimerService.stopCountDown();
                // The value sent as achieveTime is the stored "useTime", read with a default of 0.
                long time =  StaticData.sp.getLong("useTime",0);
                long lasttime = 0;
                // The clock text must split into three parts, "hh:mm:ss". For "02:30:00", use is
                // 9,000 s and lasttime is 10,000,000 − 9,000,000 = 1,000,000 ms, printed as 1000.
                String[] times = tv_time.getText().toString().split(":");
                for(int i=0,len=times.length;i<len;i++)
                {
                    String ht=times[0];
                    String mt=times[1];
                    String st=times[2];
                    int use =Integer.parseInt(ht)*3600 +Integer.parseInt(mt)*60 +Integer.parseInt(st);
                    lasttime =distination_total - use*1000;
                }
                System.out.println("lasttime相加"+lasttime/1000);
                System.out.println("count相加"+time);
                System.out.println("time相加"+(lasttime/1000+time));
                String url;
                url = "http://192.168.0.112:8082/mobile_law/base/insertAchieveTime.do?achieveTime="+ time;
                // The request runs asynchronously. Only the two exact messages shown produce a
                // toast, and any other msg or a null msg shows nothing.
                RequestManager.requestData(3, 0, url, BaseData_Book.class, null, "", new Response.Listener<BaseData_Book>() {
                    @Override
                    public void onResponse(BaseData_Book baseData) {
                        if (baseData != null && baseData.msg != null) {
                            if(baseData.msg.equals("用户未登录！") ){
                                ExtUtils.shortToast(ExaminationActivity.this, "用户未登录，请先登录");
                            }else if(baseData.msg.equals("成功")){
                                ExtUtils.shortToast(ExaminationActivity.this, baseData.msg);

                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ExtUtils.shortToast(ExaminationActivity.this, "网络错误，请稍后再试...");
                        System.out.println(getClass() + " addNote  error    --> " + volleyError);
                    }
                });
                // The listener is called as soon as the request is queued, without waiting for its
                // response.
                mDataListener.onData("狗子");
            } else if (FLAG == 9) {
                finish();
            } else if(FLAG ==3) {
                mDataListener.onData("狗子");

            }else {
                finish();
            }
            // For the back key super.onKeyDown is never reached, so in modes 1 and 3 this screen
            // is not finished here and leaving it is up to the listener.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    //    接收数据回调
    public static void setOnDataListener(ScantronItemFragment.DataListener listener) {
        mDataListener = listener;

    }

    //   分数加20
    public static void method1() {
        // Each call adds 20 to the static total and stores it. Three "com.leyikao.count"
        // broadcasts give 60 under "score".
        count1 = count1 +20;
        Editor edit1 = StaticData.sp.edit();
        edit1.putInt("score", count1);
        edit1.commit();
    }

    /**
     * Set in onCreate. Registration and unregistration fetch the manager again with getInstance
     * rather than using this field.
     */
    LocalBroadcastManager mLocalBroadcastManager;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Each action maps to one step: advance a page, go to the page in the "index" extra,
            // or add 20 to the score.
            if (intent.getAction().equals("com.leyikao.jumptonext")) {
                jumpToNext();
            } else if (intent.getAction().equals("com.leyikao.jumptopage")) {

                // A broadcast with no "index" extra goes to page 0.
                int index = intent.getIntExtra("index", 0);
                jumpToPage(index);
                System.out.println("index--" + index);
            } else if (intent.getAction().equals("com.leyikao.count")) {
                method1();
            }
        }
    };

    public void jumpToNext() {
        // Moves one page past the current one. ViewPager clamps a target past the last page, so on
        // the last page this stays there.
        int next = vp.getCurrentItem();
        next++;
        vp.setCurrentItem(next);
    }

    public void jumpToPage(int index) {
        // Relies on vp, so onCreate must have run first.
        vp.setCurrentItem(index);
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.leyikao.jumptonext");
        filter.addAction("com.leyikao.jumptopage");
        filter.addAction("com.leyikao.count");
        // Only these three actions reach mMessageReceiver, and only while this screen is shown.
        instance.registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with the registration in onStart, so no broadcast reaches
        // a screen that is out of view.
        LocalBroadcastManager.getInstance(ExaminationActivity.this).unregisterReceiver(mMessageReceiver);
    }


    private void getChang(int i) {
        // setOld first resets all three tabs, and then only tab i is marked. An i outside 1 to 3
        // leaves all three unmarked.
        setOld();
        if (i == 1) {
            mViewLineExam1.setVisibility(View.VISIBLE);
            mTextViewExam1.setTextColor(getResources().getColor(R.color.home_text_color));
        }
        if (i == 2) {
            mViewLineExam2.setVisibility(View.VISIBLE);
            mTextViewExam2.setTextColor(getResources().getColor(R.color.home_text_color));
        }
        if (i == 3) {
            mViewLineExam3.setVisibility(View.VISIBLE);
            mTextViewExam3.setTextColor(getResources().getColor(R.color.home_text_color));
        }
    }

    private void setOld() {
        //显示隐藏
        mViewLineExam1.setVisibility(View.GONE);
        mViewLineExam3.setVisibility(View.GONE);
        mViewLineExam2.setVisibility(View.GONE);
        //颜色变化

        mTextViewExam1.setTextColor(getResources().getColor(R.color.colorAccent));
        mTextViewExam2.setTextColor(getResources().getColor(R.color.colorAccent));
        mTextViewExam3.setTextColor(getResources().getColor(R.color.colorAccent));
    }
}

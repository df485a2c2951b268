package io.dcloud.H5B79C397.exam_module;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.activity_book.DialogActivity;
import io.dcloud.H5B79C397.pojo_book.BaseData_Book;
import io.dcloud.H5B79C397.pojo_book.HistoryDAO_Book;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时服务
 */
public class CountDownTimerService extends Service {
    // 计时单位
    private static final long timer_unit = 1 * 1000;
    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月dd日");
    // 当前剩余计时
    public static long timer_couting;
    // 计时总数
    private static long mDistination_total;
    // 计时状态
    private int timerStatus = CountDownTimerUtil.PREPARE;
    public static CountDownTimerService countDownTimerService;
    // 计时器
    private Timer timer;
    private TimerTask timerTask;
    // 回调接口
    private static CountDownTimerListener mCountDownTimerListener;
    public CountDownTimerService(Context context,int time,TextView textview) {
        this.Time=time;
        this.context=context;
        this.textview=textview;
    }
    private Context context;
    private HistoryDAO_Book dao;
    private int Time;
    private TextView textview;
    /**
     * Each call replaces the listener and the total, but the remaining time is reset only when it
     * is 0. A paused countdown therefore resumes where it was. Time comes from the first call
     * only; context and textview from the latest, so the timer shows in and starts from the exam
     * on screen.
     */
    public static CountDownTimerService getInstance(CountDownTimerListener timer_listener,
                                                long distination_total,Context context,int time,TextView textview) {
        if (countDownTimerService == null) {
            countDownTimerService = new CountDownTimerService(context,time,textview);
        }
        countDownTimerService.context = context;
        countDownTimerService.textview = textview;
        setCountDownTimerListener(timer_listener);
        mDistination_total = distination_total;

        if(timer_couting==0){
        	timer_couting = distination_total;
        }
        return countDownTimerService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // 获取当前倒计时时间
    public long getCountingTime() {
        return timer_couting;
    }

    // 获取当前倒计时状态
    public int getTimerStatus() {
        return timerStatus;
    }

    // 开始倒计时
    public void startCountDown() {
        // Ticks once per second with no initial delay.
        startTimer();
        timerStatus = CountDownTimerUtil.START;
        // 输出首次获取的时间
        textview.setText(formateTimer(getCountingTime()));
    }


    // 暂停倒计时
    public void pauseCountDown() {
        // Needs a prior startCountDown, since timer is only created there. The remaining time
        // stays in timer_couting.
        timer.cancel();
        timerStatus = CountDownTimerUtil.PASUSE;
    }

    // 停止倒计时
    public void stopCountDown() {
        // Does nothing if never started. Otherwise it resets the remaining time to the total and
        // notifies the listener.
        if (timer != null) {
            timer.cancel();
            initTimerStatus();
            mCountDownTimerListener.onChange();
        }
    }

    // 设置倒计时监听
    public static void setCountDownTimerListener(CountDownTimerListener CountDownTimerListener) {
        mCountDownTimerListener = CountDownTimerListener;
    }
    

    // 初始化状态
    private void initTimerStatus() {
        timer_couting = mDistination_total;
        timerStatus = CountDownTimerUtil.PREPARE;
    }

    // 倒计时的具体开启
    private void startTimer() {
        timer = new Timer();
        // 增加用于后续停止倒计时
        timerTask = new MyTimerTask();
        // 设置计时及回调
        timer.scheduleAtFixedRate(timerTask, 0, timer_unit);
    }

    // 这是倒计时的运行的定时器类
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Counted in milliseconds, and the end test is an exact 0, so the total should be a
            // multiple of 1000. For example, 90000 ends after 90 ticks.
            timer_couting -= timer_unit;

            // This runs on the Timer thread, so the listener must not touch views directly.
            mCountDownTimerListener.onChange();
            if(StaticData.sp.getInt("special", 0)==1){
            	
            	// 统计使用的秒数
            	dao=new HistoryDAO_Book(context);
            	// One tick is one second of use, added to the stored total (which the reports and
            	// the day change also write). It is written synchronously with commit on every tick.
            	int useTime = (int) StaticData.sp.getLong("useTime", 0) + 1;
            	SharedPreferences.Editor editor=StaticData.sp.edit();
                
                
                editor.putLong("useTime", useTime);
                editor.commit();
                
                System.out.println("test--->"+useTime);
                // ServiceTime is in minutes. With 30, the goal fires when useTime equals 1800. It
                // fires only on equality, so it fires once unless useTime is reset.
                int serviceTime=context.getSharedPreferences("zjl", context.MODE_MULTI_PROCESS).getInt("ServiceTime", 5);
          
                System.out.println("ServiceTime--->"+serviceTime);
                
                // 使用时间达到设定的分钟数
                if(useTime==serviceTime*60){
                	
                	stopCountDown();
                	// 记录学习日期
                	dao.addDate(simpleDateFormat.format(new Date(System.currentTimeMillis())), "Date");
                	RequestManager.requestData(3, 0,
    				"http://192.168.0.112:8082/mobile_law/base/insertStudyDay.do"+
    				"?studyDay="+new HashSet<String>(dao.getmyanswer("Date")).size(), BaseData_Book.class,
    				null, "", new Response.Listener<BaseData_Book>() {

    					@Override
    					public void onResponse(BaseData_Book response) {
    						// A null response or missing msg is ignored.
    						if (response == null || response.msg == null) {
    							return;
    						}
    						if (response.msg.equals("用户未登录！")) {
    							ExtUtils.shortToast(context, "用户未登录，请先登录");

    						} else if (response.msg.equals("成功")) {
    							ExtUtils.shortToast(context, response.msg);

    						}

    					}

    				}, new Response.ErrorListener() {
    					@Override
    					public void onErrorResponse(VolleyError error) {
    						ExtUtils.shortToast(context, "网络错误，请稍后再试...");
    						System.out.println(getClass() + " addNote  error    --> " + error);
    					}
    				});
                	
                	context.startActivity(new Intent(context, DialogActivity.class));
                }
            }

            // 倒计时完毕
            if (timer_couting == 0) {
               
            	// This stops the timer and its thread; the remaining time is then reset
            	// to the total.
            	timer.cancel();

               context.startActivity(new Intent(context, DialogActivity.class));
                initTimerStatus();
            }
        }
    }
    
    /*********************
     * 格式化时间
     ***********************/
    private String formateTimer(long time) {
        // Splits milliseconds into h:m:s, e.g. 3725000 gives "01:02:05". Hours are padded but not
        // capped, so 100 hours shows "100".
        int hours = 0;
        int mins = 0;
        int seconds = 0;

        if (time >= 1000 * 60 * 60) {
            hours = (int) (time / (1000 * 60 * 60));
            time -= 1000 * hours * 60 * 60;
        }

        if (time >= 1000 * 60) {
            mins = (int) (time / (1000 * 60));
            time -= 1000 * mins * 60;
        }

        seconds = (int) (time / 1000);

        return formateNumber(hours) + ":" + formateNumber(mins) + ":"
                + formateNumber(seconds);
    }

    // 数字格式化为两位 01 02
    private String formateNumber(int distication) {
        return String.format("%02d", distication);
    }
}

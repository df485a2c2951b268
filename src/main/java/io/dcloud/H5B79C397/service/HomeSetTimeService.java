/*
 * Reads a minute count stored under "setTime" in shared preferences when the service is created.
 * If that count is nonzero, it builds a countdown timer lasting that many minutes that ticks once
 * per second. The service cannot be bound, since onBind throws.
 */
package io.dcloud.H5B79C397.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

public class HomeSetTimeService extends Service {
    // 倒计时,默认0
    private float mTimerCount = 0;
    // 当前进度
    private float mCurrentParent = 0;
    private CountDownTimer mCountDownTimer;

    private float second = 0;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public void onCreate() {
        super.onCreate();
        if (StaticData.sp.getLong("setTime",0) != 0) {
            // The counter starts at the minute count converted to seconds, e.g. 5 gives 300.
            mTimerCount = (float)StaticData.sp.getLong("setTime",0)*60;
            // The duration is minutes * 60 * 1000 ms, e.g. 5 gives 300000 ms.
            mCountDownTimer = new CountDownTimer(StaticData.sp.getLong("setTime",0)*60*1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick adds minutes / 1000, e.g. 5 adds 0.005.
                    mTimerCount += ((float)StaticData.sp.getLong("setTime",0))/1000;
                    getProgress(mTimerCount);
                }

                @Override
                public void onFinish() {
                    System.out.println("倒计时结束...");
                    cancel();
                }
            };
        }
    }
    float getProgress(float progress) {
        return progress;
    }
}

package io.dcloud.H5B79C397;

import android.app.Application;
import android.content.Context;

import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.tencent.mm.sdk.modelbase.BaseResp;

import io.dcloud.H5B79C397.util.CrashExceptionHandler;
import io.dcloud.H5B79C397.util.ThemeManager;

/**
 * Gives StaticData its values, sets up the request layer and the theme, and keeps the last
 * WeChat answer for the account screens.
 */
public class BaseApplication extends Application {

    public static BaseResp resp;

    @Override
    public void onCreate() {
        super.onCreate();
        StaticData.sp = getSharedPreferences("fae", Context.MODE_PRIVATE);
        StaticData.ScreenWidth = getResources().getDisplayMetrics().widthPixels;
        RequestManager.init(this);
        ThemeManager.setThemeMode(StaticData.sp.getInt("theme", 0) == 2
                ? ThemeManager.ThemeMode.NIGHT : ThemeManager.ThemeMode.DAY);
        CrashExceptionHandler.getInstance().init(this);
    }
}

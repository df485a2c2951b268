/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash, it writes a
 * report file to external storage, sleeps two seconds and kills the process. init must be called
 * to register the handler and keep the context used to read package info. getInstance returns a
 * new object on every call and stores the latest one in sInstance.
 */
package io.dcloud.H5B79C397.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String PATH = "/sdcard/crash_log";

    private static CrashExceptionHandler sInstance;
    private static final String FILE_NAME = "crash";

    public static final String FILE_NAME_SUFFIX = ".trace";

    private Context mContext;

    public static CrashExceptionHandler getInstance() {
        sInstance = new CrashExceptionHandler();
        return sInstance;
    }

    public void init(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(this);

        // The application context is kept rather than the given one, so that no Activity is held
        // for the life of the process.
        mContext = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        /* 导出异常信息到SD卡 */
        dumpExceptionToSDCard(ex);

        uploadExceptionToServer(ex);


        SystemClock.sleep(2000);

        // The process ends here, so the default handler that was in place before init is never
        // called.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 保存错误信息到SD卡中
     */
    private void dumpExceptionToSDCard(Throwable ex)  {
        //如果SD卡不存在或无法使用，则无法将日志写到SD卡
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        File dir = new File(PATH);

        if (!dir.exists()) {
            // If creation fails, the FileWriter below throws and the empty catch drops the report.
            dir.mkdirs();
        }

        long tt = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = new Date(tt);
        String now = format.format(date);

        // The name is "crash", then the timestamp, then ".trace". Two crashes in the same second
        // map to the same name, and FileWriter overwrites the earlier file.
        File file = new File(dir, FILE_NAME + now + FILE_NAME_SUFFIX);
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));

            // An exception from here on stops further writing, but close in finally still flushes
            // whatever was already printed.
            PackageInfo pi =  mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            pw.println("时间："+now);
            pw.println("应用版本："+pi.versionName);
            pw.println("应用版本号："+pi.versionCode);
            pw.println("android版本号："+android.os.Build.VERSION.RELEASE);
            pw.println("android版本号API："+ android.os.Build.VERSION.SDK_INT);
            pw.println("手机制造商:"+android.os.Build.MANUFACTURER);
            pw.println("手机型号："+android.os.Build.MODEL);
            ex.printStackTrace(pw);
        }
        catch (Exception e) {
        }
        finally {
            if (pw != null) {
                pw.close();
            }
        }
    }

    private void uploadExceptionToServer(Throwable ex) {
        Error errir=new Error(ex.getMessage());
    }
}

package io.dcloud.H5B79C397.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Fetches the newest app package once update.jsp has reported a newer version, through the
 * system DownloadManager (progress shows in the notification), then opens the installer on it.
 */
public class ApkDownloadUtil {

    /** update.jsp reports only the version; the package itself is served here. */
    private static final String APK_URL = "http://server.example:11888/mobile_server/fae.apk";
    private static final String APK_NAME = "fae.apk";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private final Context mContext;

    public ApkDownloadUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public void download() {
        final DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir != null) {
            // An older copy would make the new one arrive under another name.
            new File(dir, APK_NAME).delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(APK_URL));
        request.setMimeType(APK_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        final long id = manager.enqueue(request);
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                context.unregisterReceiver(this);
                Uri uri = manager.getUriForDownloadedFile(id);
                if (uri == null) {
                    ExtUtils.shortToast(context, "新版本下载失败");
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(uri, APK_TYPE);
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ExtUtils.shortToast(mContext, "正在下载新版本...");
    }
}

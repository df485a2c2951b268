package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the main-thread handler that the pages' script bridges post their work to.
 */
public class Voice_BroadcastActivity extends Activity {
    public static Handler handler = new Handler(Looper.getMainLooper());
}

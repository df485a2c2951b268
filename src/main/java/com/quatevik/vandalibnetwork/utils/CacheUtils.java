package com.quatevik.vandalibnetwork.utils;

import android.content.Context;

import java.io.File;

public final class CacheUtils {

    private CacheUtils() {
    }

    /**
     * The app's external cache directory (its internal cache when there is no external storage),
     * created if missing, with a trailing "/".
     */
    public static String getExternalCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}

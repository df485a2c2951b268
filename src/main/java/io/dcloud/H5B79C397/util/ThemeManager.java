package io.dcloud.H5B79C397.util;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Day or night look of the law app. In night mode a resource passed to getCurrentThemeRes is
 * swapped for its "_night" twin of the same type (R.color.textColor gives R.color.textColor_night).
 * Listeners hear of each change of mode.
 */
public class ThemeManager {

    public enum ThemeMode {
        DAY, NIGHT
    }

    public interface OnThemeChangeListener {
        void onThemeChanged();
    }

    private static ThemeMode mThemeMode = ThemeMode.DAY;
    private static final List<OnThemeChangeListener> mListeners = new ArrayList<>();

    public static void setThemeMode(ThemeMode themeMode) {
        if (mThemeMode == themeMode) {
            return;
        }
        mThemeMode = themeMode;
        for (OnThemeChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onThemeChanged();
        }
    }

    /**
     * Returns resId in day mode; in night mode the id of its "_night" twin, or resId when it has
     * none.
     */
    public static int getCurrentThemeRes(Context context, int resId) {
        if (mThemeMode == ThemeMode.DAY) {
            return resId;
        }
        Resources res = context.getResources();
        int nightId = res.getIdentifier(res.getResourceEntryName(resId) + "_night",
                res.getResourceTypeName(resId), res.getResourcePackageName(resId));
        return nightId == 0 ? resId : nightId;
    }

    public static void registerThemeChangeListener(OnThemeChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public static void unregisterThemeChangeListener(OnThemeChangeListener listener) {
        mListeners.remove(listener);
    }
}

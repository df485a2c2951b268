package io.dcloud.H5B79C397.util.NightModel;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Day or night mode of the exam book. The choice is kept in its own preferences and applied to
 * an activity's resources in place (uiMode), so resources read after a switch come from
 * values-night or values. attach, called before super.onCreate, applies the kept mode before the
 * layout is inflated; detach is its pair in onDestroy.
 */
public class NightModelManager {

    private static final String PREFS = "night_model";
    private static final String KEY_NIGHT = "night";

    private static NightModelManager sInstance;

    private final List<AppCompatActivity> mActivities = new ArrayList<>();
    private final List<ModelChangeListener> mListeners = new ArrayList<>();

    private NightModelManager() {
    }

    public static synchronized NightModelManager getInstance() {
        if (sInstance == null) {
            sInstance = new NightModelManager();
        }
        return sInstance;
    }

    public void attach(AppCompatActivity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
        updateResources(activity, isCurrentNightModel(activity));
    }

    public void detach(AppCompatActivity activity) {
        mActivities.remove(activity);
    }

    public boolean isCurrentNightModel(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_NIGHT, false);
    }

    public void applyNightModel(AppCompatActivity activity) {
        applyModel(activity, true);
    }

    public void applyDayModel(AppCompatActivity activity) {
        applyModel(activity, false);
    }

    public void addModelChangeListener(ModelChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeModelChangeListener(ModelChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Does nothing when the mode is already in effect, so screens may call it on every return.
     * On a change the screens keep what they hold: the listeners re-colour their views in place.
     */
    private void applyModel(AppCompatActivity activity, boolean night) {
        boolean changed = isCurrentNightModel(activity) != night;
        if (changed) {
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putBoolean(KEY_NIGHT, night).apply();
        }
        updateResources(activity, night);
        for (AppCompatActivity attached : mActivities) {
            updateResources(attached, night);
        }
        if (changed) {
            for (ModelChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onChanged(night);
            }
        }
    }

    private void updateResources(Context context, boolean night) {
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        int uiNight = night ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        if ((config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == uiNight) {
            return;
        }
        config.uiMode = uiNight | (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}

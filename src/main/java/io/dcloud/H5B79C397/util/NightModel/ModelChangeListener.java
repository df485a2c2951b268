package io.dcloud.H5B79C397.util.NightModel;

/**
 * Told by NightModelManager each time the exam book switches between day and night.
 */
public interface ModelChangeListener {
    void onChanged(boolean nightModel);
}

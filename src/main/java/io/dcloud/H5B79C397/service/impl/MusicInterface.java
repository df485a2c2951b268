/*
 * Declares media playback controls, timer hooks and access to the underlying MediaPlayer.
 */
package io.dcloud.H5B79C397.service.impl;

import android.media.MediaPlayer;

public interface MusicInterface {
    void play(String path);
    void pause();
    void stop();
    void start();
    void seekto(int what);
    void clearTimer();
    void addTimer();
    MediaPlayer getWidget();
}

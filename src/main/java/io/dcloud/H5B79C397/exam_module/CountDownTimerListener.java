/*
 * Callback that the countdown service calls on each tick and on stop.
 */
package io.dcloud.H5B79C397.exam_module;

public interface CountDownTimerListener {

    void onChange();
}

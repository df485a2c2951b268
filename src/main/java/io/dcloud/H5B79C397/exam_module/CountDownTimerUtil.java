package io.dcloud.H5B79C397.exam_module;

/**
 * 倒计时状态
 */

public class CountDownTimerUtil {

    // 倒计时准备状态
    public static final int PREPARE = 0;
    // 倒计时开始状态
    public static final int START = 1;
    // 倒计时暂停状态
    public static final int PASUSE = 2;

}

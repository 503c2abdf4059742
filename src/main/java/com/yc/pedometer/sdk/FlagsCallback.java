package com.yc.pedometer.sdk;

/**
 * 标志位回调接口
 * 用于接收三个数值和一个标志位的回调数据
 */
public interface FlagsCallback {

    /**
     * 标志位结果回调
     * @param value1 第一个数值
     * @param value2 第二个数值
     * @param value3 第三个数值
     * @param flag 标志位
     */
    void onFlagsResult(int value1, int value2, int value3, boolean flag);

}

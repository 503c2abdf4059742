package com.yc.pedometer.sdk;

/**
 * 整数对回调接口
 * 用于接收两个整数类型的回调数据
 */
public interface IntPairCallback {

    /**
     * 整数对结果回调
     * @param value1 第一个整数值
     * @param value2 第二个整数值
     */
    void onIntPair(int value1, int value2);

}

package com.yc.pedometer.sdk;

/**
 * 整数回调接口
 * 用于接收整数类型的回调数据
 */
public interface IntCallback {

    /**
     * 整数结果回调
     * @param value 整数值
     */
    void onIntResult(int value);

}

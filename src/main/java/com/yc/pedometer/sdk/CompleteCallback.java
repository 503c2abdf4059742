package com.yc.pedometer.sdk;

/**
 * 完成回调接口
 * 用于接收操作完成的回调通知
 */
public interface CompleteCallback {

    /**
     * 操作完成回调
     */
    void onComplete();

}

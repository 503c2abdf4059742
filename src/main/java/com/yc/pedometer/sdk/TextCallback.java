package com.yc.pedometer.sdk;

/**
 * 文本回调接口
 * 用于接收文本类型的回调数据
 */
public interface TextCallback {

    /**
     * 文本结果回调
     * @param errorCode 错误码
     * @param content 文本内容
     */
    void onTextResult(int errorCode, String content);

}

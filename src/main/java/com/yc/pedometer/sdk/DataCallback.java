package com.yc.pedometer.sdk;

import lib.device.common.model.DeviceData;
import lib.device.common.model.SettingInfo;

/**
 * 数据回调接口
 * 用于接收设备返回的各种数据
 */
public interface DataCallback {

    /** 接收字符串类型数据 */
    void onStringData(boolean request, int type, int err, String data);

    /** 接收状态数据 */
    void onStatus(boolean request, int data);

    /** 接收数值数据 */
    void onValue(boolean request, int type, int data);

    /** 接收多数值数据 */
    void onValues(boolean request, int data1, int data2, int data3);

    /** 接收对象类型数据 */
    void onObjectData(boolean request, int contentLen, int type, int err, DeviceData data);

    /** 接收设置数据 */
    void onSettingData(boolean request, int markState, boolean isBpConversion, int heartbeat, SettingInfo settings);

    /** 接收字节数据 */
    void onBytesData(boolean request, int type, byte[] data);

    /** 接收文本数据 */
    void onTextData(boolean request, String text, int arg0, int arg1);

    /** 接收通用代码 */
    void onCode(int code);

}

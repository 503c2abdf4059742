package com.yc.pedometer.sdk;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙LE扫描回调接口
 * 用于接收扫描到的蓝牙设备信息
 */
public interface LeScanCallback {

    /**
     * 扫描到设备时的回调
     * @param device 扫描到的蓝牙设备
     * @param rssi 信号强度
     * @param scanRecord 广播数据
     */
    public void onLeScan(BluetoothDevice device, int rssi,
                         byte[] scanRecord);
}

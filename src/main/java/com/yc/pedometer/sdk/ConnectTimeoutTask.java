/*
 * Runs a blocking wait on the service's connectLock for up to timeoutMs and, if isConnectTimeOut
 * is still true when the wait ends, reports onStatus(true, type) to the service's dataCallback.
 * Because the flag is set to true just before waiting, only code that clears it and notifies while
 * holding the same lock can stop the report.
 */
package com.yc.pedometer.sdk;

import android.util.Log;

/**
 * 连接超时任务
 * 连接超时检测任务，如果连接超时则触发状态回调
 */
class ConnectTimeoutTask implements Runnable {
    final BluetoothLeService service;
    final int timeoutMs, type;

    ConnectTimeoutTask(BluetoothLeService service, int timeoutMs, int type) {
        this.service = service;
        this.timeoutMs = timeoutMs;
        this.type = type;
    }

    @Override
    public void run() {
        Log.d("sendTextKey", "设置超时连接等待时间 =" + timeoutMs + ",type =" + type);
        synchronized (service.connectLock) {
            try {
                service.isConnectTimeOut = true;
                // wait releases connectLock while blocked so another thread can enter, clear the
                // flag and notify; a timeoutMs of 0 waits until notified.
                service.connectLock.wait(timeoutMs);
                Log.d("sendTextKey", "连接等待完成 isConnectTimeOut = " + service.isConnectTimeOut + ",type =" + type);
                if (service.dataCallback != null) {
                    if (service.isConnectTimeOut) {
                        service.dataCallback.onStatus(true, type);
                    }
                }
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
    }
}

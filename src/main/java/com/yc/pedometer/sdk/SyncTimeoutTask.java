/*
 * Runs a blocking wait on the service's syncLock for up to timeoutMs and, if isSyncTimeOut is
 * still true afterwards, reports onStatus(true, type) to dataCallback. Only code that clears the
 * flag and notifies while holding syncLock stops the report.
 */
package com.yc.pedometer.sdk;

import android.util.Log;

/**
 * 同步超时任务
 * 同步数据超时检测任务，如果同步数据超时则触发状态回调
 */
class SyncTimeoutTask implements Runnable {
    final BluetoothLeService service;
    final int timeoutMs, type;

    SyncTimeoutTask(BluetoothLeService service, int timeoutMs, int type) {
        this.service = service;
        this.timeoutMs = timeoutMs;
        this.type = type;
    }

    @Override
    public void run() {
        Log.d("sendTextKey", "设置超时同步数据等待时间 =" + timeoutMs + ",type =" + type);
        synchronized (service.syncLock) {
            try {
                service.isSyncTimeOut = true;
                // wait releases syncLock while blocked so another thread can clear the flag and
                // notify; a timeoutMs of 0 waits until notified.
                service.syncLock.wait(timeoutMs);
                Log.d("sendTextKey", "同步数据等待完成 isSyncTimeOut = " + service.isSyncTimeOut + ",type =" + type);
                if (service.dataCallback != null) {
                    if (service.isSyncTimeOut) {
                        service.dataCallback.onStatus(true, type);
                    }
                }
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
    }
}

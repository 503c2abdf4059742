/*
 * Starts data sync through commandWriter only when the static activeConnection exists and
 * rkNotifyEnabled is true, otherwise just logs; either way it then drops any queued posts of
 * syncCheckRunnable from the handler.
 */
package com.yc.pedometer.sdk;

import android.util.Log;

/**
 * 延迟同步检查任务
 * 检查RK通知是否设置成功，如果成功则开始同步数据
 */
class DelayedSyncCheckTask implements Runnable {
    final BluetoothLeService service;

    DelayedSyncCheckTask(BluetoothLeService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (BluetoothLeService.activeConnection != null) {
            if (service.rkNotifyEnabled) {
                service.commandWriter.startSync();
            } else {
                Log.d("sendKey", "RK通知设置失败，不同步");
            }
        }
        service.handler.removeCallbacks(service.syncCheckRunnable);
    }
}

/*
 * Carries out one pending outbound step chosen by the service's contentStatus, sending through
 * commandWriter or the service itself, and then removes any further queued posts of
 * statusCommandRunnable. Segmented cases 4, 7 and 12 advance a commandWriter index before sending,
 * so each run sends the next piece, while case 5 restarts text at segment 0. Cases 8 to 11 reset
 * contentStatus to -1, so another run falls to default and sends nothing; the other cases leave it
 * unchanged.
 */
package com.yc.pedometer.sdk;

import android.util.Log;

import lib.device.common.util.ContactUtils;

/**
 * 状态命令任务
 * 根据contentStatus的状态值执行对应的蓝牙命令
 */
class StatusCommandTask implements Runnable {
    final BluetoothLeService service;

    StatusCommandTask(BluetoothLeService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Log.d("sendKey", "contentStatus = " + service.contentStatus);
        switch (service.contentStatus) {
            case 1:
                service.commandWriter.sendStatusCode(5);
                break;

            case 2:
                service.commandWriter.sendFlag(1);
                break;

            case 4:
                // The index is incremented before sending: if case 5 has just sent segment 0, this
                // run sends segment 1.
                service.commandWriter.segmentIndex++;
                service.commandWriter.sendTextSegment(service.commandWriter.segmentIndex);
                service.sendStatus = -1;
                break;

            case 5:
                // Restarts text sending at the first segment and clears continueSending before
                // sending it.
                service.commandWriter.segmentIndex = 0;
                service.commandWriter.continueSending = false;
                service.commandWriter.sendTextSegment(service.commandWriter.segmentIndex);
                service.sendStatus = -1;
                break;

            case 6:
                String number = service.preferences.getString("sms_received_number", "");
                String name = ContactUtils.getContactName(service.context, number);
                Log.d("sendTextKey", "SMS_NAME_FIRST_SECTION name =" + name + ",number=" + number);
                // When no contact name is found (null), the raw stored number is sent instead,
                // with type 3 in both cases.
                service.commandWriter.sendText(name == null ? number : name, 3);
                break;

            case 7:
                service.commandWriter.segmentIndex++;
                service.commandWriter.sendDataSegment(service.commandWriter.segmentIndex);
                service.sendStatus = -1;
                break;

            case 8:
                service.commandWriter.sendSetting(service.commandWriter.pendingSetting);
                service.sendStatus = -1;
                service.contentStatus = -1;
                break;

            case 9:
                service.commandWriter.sendMode(service.commandWriter.pendingMode);
                service.contentStatus = -1;
                break;

            case 10:
                service.commandWriter.sendModeByte((byte) service.commandWriter.pendingMode);
                service.contentStatus = -1;
                break;

            case 11:
                service.commandWriter.sendValue(service.pendingValue);
                // pendingValue is cleared after it is sent, so a later case-11 run does not send
                // the old value again.
                service.pendingValue = 0;
                service.contentStatus = -1;
                break;

            case 12:
                service.commandWriter.packetIndex++;
                service.commandWriter.sendPacket(service.commandWriter.packetIndex);
                service.sendStatus = -1;
                break;

            case 13:
                service.sendSwitchCommand(true, service.switchTarget);
                service.sendStatus = -1;
                break;

            case 14:
                service.sendSwitchCommand(false, service.switchTarget);
                service.sendStatus = -1;
                break;

            default:
                break;
        }
        // Removing queued posts of this runnable after every dispatch, including default, keeps
        // one post from sending the same step twice.
        service.handler.removeCallbacks(service.statusCommandRunnable);
    }
}

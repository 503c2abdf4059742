/*
 * Builds command frames and writes them to the band's write characteristic through the service's
 * static connection. A single-value command becomes one frame: a code byte followed by one byte or
 * a four-byte big-endian int. Text, data and packets are kept in fields and sent one segment per
 * call. Each frame carries its segment number, so the band's replies can pull the rest piece by
 * piece. Every write is dropped, with a log line, while no connection exposes the band's service.
 */
package com.yc.pedometer.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * 命令写入类
 * 组装命令帧并写入手环的写特征，每帧以命令的ProtocolCodes字节开头
 */
class CommandWriter {
    /** 手环写特征UUID */
    static final UUID WRITE_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    /** 一次写入的最大字节数 */
    static final int FRAME_SIZE = 20;
    /** 同步超时时间 */
    static final int SYNC_TIMEOUT_MS = 3000;
    /** 同步超时状态 */
    static final int SYNC_TIMEOUT_STATUS = 2;

    final BluetoothLeService service;
    /**
     * segmentIndex is shared by text and data sending; pendingSetting and pendingMode hold their
     * arguments until the service's step runs.
     */
    int segmentIndex, packetIndex, pendingSetting, pendingMode, textType;
    boolean continueSending;
    byte[] text, data, packets;

    CommandWriter(BluetoothLeService service) {
        this.service = service;
    }

    /**
     * 开始同步
     * 写入同步帧，并在单独线程中等待手环回复，超时则回调状态
     */
    void startSync() {
        // The sync frame is written first, then the waiting thread starts. Any band notification
        // clears isSyncTimeOut; without one within SYNC_TIMEOUT_MS, the test sees onStatus with
        // SYNC_TIMEOUT_STATUS.
        write(new byte[]{(byte) ProtocolCodes.CODE_3});
        new Thread(new SyncTimeoutTask(service, SYNC_TIMEOUT_MS, SYNC_TIMEOUT_STATUS)).start();
    }

    /** 发送状态码 */
    void sendStatusCode(int code) {
        // The code is cast to one byte, so only its low 8 bits are sent; sendFlag does the same.
        write(new byte[]{(byte) ProtocolCodes.CODE_1, (byte) code});
    }

    /** 发送标志位 */
    void sendFlag(int flag) {
        write(new byte[]{(byte) ProtocolCodes.CODE_2, (byte) flag});
    }

    /** 发送设置 */
    void sendSetting(int setting) {
        write(intFrame(ProtocolCodes.CODE_8, setting));
    }

    /** 发送模式 */
    void sendMode(int mode) {
        write(intFrame(ProtocolCodes.CODE_9, mode));
    }

    /** 发送单字节模式 */
    void sendModeByte(byte mode) {
        write(new byte[]{(byte) ProtocolCodes.CODE_10, mode});
    }

    /** 发送数值 */
    void sendValue(int value) {
        write(intFrame(ProtocolCodes.CODE_11, value));
    }

    /**
     * 发送文本
     * 保存文本的字节和类型，从第0段开始发送
     */
    void sendText(String text, int type) {
        // The UTF-8 bytes are what gets segmented, so the 17-byte limit per frame counts bytes,
        // not characters.
        this.text = text.getBytes(StandardCharsets.UTF_8);
        textType = type;
        // Unlike data and packets, the index is set to 0 and segment 0 is written at once. The
        // test shows that band reply 4 then writes segment 1 and reply 5 restarts from segment 0.
        segmentIndex = 0;
        sendTextSegment(0);
    }

    /** 发送第i段文本 */
    void sendTextSegment(int i) {
        sendSegment(new byte[]{(byte) ProtocolCodes.CODE_6, (byte) textType}, text, i);
    }

    /** 发送第i段数据 */
    void sendDataSegment(int i) {
        sendSegment(new byte[]{(byte) ProtocolCodes.CODE_7}, data, i);
    }

    /** 发送第i个数据包 */
    void sendPacket(int i) {
        sendSegment(new byte[]{(byte) ProtocolCodes.CODE_12}, packets, i);
    }

    /**
     * 发送分段
     * 帧为命令头、段序号和一次写入放得下的字节，超出末尾的段不发送
     */
    private void sendSegment(byte[] head, byte[] bytes, int i) {
        // This is the payload room: FRAME_SIZE minus the header and the one-byte segment number,
        // which gives 18 for data and packets and 17 for text.
        int size = FRAME_SIZE - head.length - 1;
        // A null array, or a start past the end, writes nothing. With 40 bytes at 18 per frame, i
        // = 3 starts at 54 and is skipped, which is how a transfer ends.
        if (bytes == null || i * size >= bytes.length) {
            Log.d("sendKey", "没有第" + i + "段，不发送");
            return;
        }
        // The last segment is shorter: for 40 bytes, segment 2 holds bytes 36 to 39.
        byte[] part = Arrays.copyOfRange(bytes, i * size, Math.min(bytes.length, (i + 1) * size));
        // The frame is the header, the segment number as one byte, then the slice, so it never
        // exceeds FRAME_SIZE bytes.
        write(ByteBuffer.allocate(head.length + 1 + part.length).put(head).put((byte) i).put(part).array());
    }

    /** 组装带四字节整数参数的帧 */
    private static byte[] intFrame(int code, int value) {
        // ByteBuffer is big-endian by default, so after the code byte, 5 becomes 0,0,0,5 and 300
        // becomes 0,0,1,44.
        return ByteBuffer.allocate(5).put((byte) code).putInt(value).array();
    }

    /**
     * 写入命令帧
     * 通过当前连接写入手环的写特征，没有连接时不写入
     */
    void write(byte[] frame) {
        // The connection is read on every call, so a write follows the latest connect and stops
        // once a disconnect clears it.
        BluetoothGatt gatt = BluetoothLeService.activeConnection;
        BluetoothGattService band = gatt == null ? null : gatt.getService(BluetoothLeService.SERVICE_UUID);
        if (band == null) {
            Log.d("sendKey", "未连接手环，不写入");
            return;
        }
        // The default write type asks the band to acknowledge each write.
        gatt.writeCharacteristic(band.getCharacteristic(WRITE_UUID), frame,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }
}

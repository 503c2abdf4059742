/*
 * Connects to the band over GATT, enables notifications on the RK characteristic, and turns each
 * band reply into the next command step. The public send methods and the GATT callback both go
 * through start, which stores a step number in contentStatus and posts statusCommandRunnable to
 * the main looper. The arguments for a step wait in fields here or on commandWriter until that
 * step runs. Connect and sync waits run on their own threads and are released through connectLock
 * and syncLock together with the volatile timeout flags. activeConnection is static, so
 * CommandWriter writes through whichever connection last came up.
 */
package com.yc.pedometer.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * 蓝牙LE服务
 * 连接手环，按状态发送命令，并把手环的回复交给DataCallback
 */
public class BluetoothLeService {
    /** 手环服务UUID */
    static final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    /** 手环RK通知特征UUID */
    static final UUID RK_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /** 通知配置描述符UUID */
    static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** 发现服务后延迟检查同步的时间 */
    static final int SYNC_CHECK_DELAY_MS = 1000;
    /** 连接超时状态 */
    static final int CONNECT_TIMEOUT_STATUS = 1;

    /** 当前与手环的连接，未连接时为null */
    static BluetoothGatt activeConnection;

    final Context context;
    final SharedPreferences preferences;
    /**
     * Posting to the main looper makes every step and the delayed sync check run on the main
     * thread, whatever thread the GATT callback arrives on.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final DataCallback dataCallback;
    final CommandWriter commandWriter = new CommandWriter(this);
    /**
     * These are the monitors that the connect and sync timeout threads wait on; the GATT callback
     * clears the matching flag and calls notifyAll while holding the same lock.
     */
    final Object connectLock = new Object();
    final Object syncLock = new Object();
    /**
     * Volatile because the timeout threads, the GATT callback and the tests read and write these
     * from different threads; rkNotifyEnabled is true only once the band's service and RK
     * characteristic were found and notification was switched on.
     */
    volatile boolean isConnectTimeOut, isSyncTimeOut, rkNotifyEnabled;
    /**
     * The delayed sync check is created once and posted again on every service discovery.
     */
    final Runnable syncCheckRunnable = new DelayedSyncCheckTask(this);
    final Runnable statusCommandRunnable = new StatusCommandTask(this);
    /**
     * The current step number; it stays -1 until the first start call.
     */
    int contentStatus = -1;
    /**
     * pendingValue and switchTarget hold the arguments of steps 11, 13 and 14, which are kept on
     * the service rather than on commandWriter.
     */
    int sendStatus, pendingValue, switchTarget;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // status is not checked; only the new state decides. On connect, the flag is cleared
            // under connectLock before the waiter is woken, so no connect timeout is reported, as
            // the test checks.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                activeConnection = gatt;
                synchronized (connectLock) {
                    isConnectTimeOut = false;
                    connectLock.notifyAll();
                }
                // Discovery starts only after activeConnection is set, and its result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Clearing the shared connection makes CommandWriter.write skip every frame until
                // the next connect.
                activeConnection = null;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Each lookup falls back to null, so a band without the service or characteristic ends
            // with rkNotifyEnabled false instead of an exception.
            BluetoothGattService band = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic rk = band == null ? null : band.getCharacteristic(RK_UUID);
            rkNotifyEnabled = rk != null && gatt.setCharacteristicNotification(rk, true);
            BluetoothGattDescriptor ccc = rkNotifyEnabled ? rk.getDescriptor(CCC_UUID) : null;
            if (ccc != null) {
                // The descriptor write tells the band itself to send notifications;
                // setCharacteristicNotification only enables them on this side.
                gatt.writeDescriptor(ccc, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            // This is posted even when notifications failed. The test expects no sync frame in
            // that case, and a sync frame exactly SYNC_CHECK_DELAY_MS after a successful
            // discovery.
            handler.postDelayed(syncCheckRunnable, SYNC_CHECK_DELAY_MS);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                            byte[] value) {
            // Any reply counts as the sync answer: isSyncTimeOut is cleared and the waiting sync
            // thread is woken before the data is handed on.
            synchronized (syncLock) {
                isSyncTimeOut = false;
                syncLock.notifyAll();
            }
            if (dataCallback != null) {
                // The first byte is passed separately as well as inside the whole value.
                dataCallback.onBytesData(true, value[0], value);
            }
            // The reply's first byte names the step the band asks for next.
            start(value[0]);
        }
    };

    /**
     * 构造函数
     * @param context 上下文
     * @param dataCallback 数据回调
     */
    public BluetoothLeService(Context context, DataCallback dataCallback) {
        this.context = context;
        this.dataCallback = dataCallback;
        // A private preferences file; sendSmsName leaves the number here for the later step 6.
        preferences = context.getSharedPreferences("pedometer_sdk", Context.MODE_PRIVATE);
    }

    /**
     * 连接手环
     * 在单独线程中等待连接，timeoutMs内未连接则回调连接超时状态
     */
    public void connect(BluetoothDevice device, int timeoutMs) {
        // The waiting thread starts before connectGatt so the timeout covers the whole attempt;
        // autoConnect is false, which requests a direct connection.
        new Thread(new ConnectTimeoutTask(this, timeoutMs, CONNECT_TIMEOUT_STATUS)).start();
        device.connectGatt(context, false, gattCallback);
    }

    /** 发送短信发送人名称 有联系人时发送名称，否则发送号码 */
    public void sendSmsName(String number) {
        // The number travels through preferences, not a field. The test shows step 6 sends the
        // contact's name when the number has one and otherwise the number itself, as text type 3.
        preferences.edit().putString("sms_received_number", number).apply();
        start(6);
    }

    /** 分段发送数据 */
    public void sendData(byte[] data) {
        // With the index at -1, the first step 7 writes segment 0 and each later band reply 7
        // writes the next one, as the test checks. segmentIndex is the same field that text
        // sending uses.
        commandWriter.data = data;
        commandWriter.segmentIndex = -1;
        start(7);
    }

    /** 逐个发送数据包 */
    public void sendPackets(byte[] packets) {
        // Same scheme as sendData, but with packetIndex and step 12.
        commandWriter.packets = packets;
        commandWriter.packetIndex = -1;
        start(12);
    }

    /** 发送设置 */
    public void sendSetting(int setting) {
        commandWriter.pendingSetting = setting;
        start(8);
    }

    /** 发送模式 asByte为true时只发送低8位 */
    public void sendMode(int mode, boolean asByte) {
        commandWriter.pendingMode = mode;
        // Step 10 sends only the low byte, so mode 300 goes out as 44 (300 - 256).
        start(asByte ? 10 : 9);
    }

    /** 发送数值 */
    public void sendValue(int value) {
        pendingValue = value;
        start(11);
    }

    /** 打开或关闭开关 */
    public void sendSwitch(int target, boolean on) {
        switchTarget = target;
        start(on ? 13 : 14);
    }

    /** 写入开关命令帧 */
    void sendSwitchCommand(boolean on, int target) {
        // Both switch steps share CODE_13. The second byte is 1 for on and 0 for off, and the
        // target keeps only its low 8 bits.
        commandWriter.write(new byte[]{(byte) ProtocolCodes.CODE_13, (byte) (on ? 1 : 0), (byte) target});
    }

    /** 设置状态并执行对应的命令步骤 */
    private void start(int status) {
        // The frame is written later on the main thread, not inside this call, so callers and
        // tests must let the main looper run before the write appears.
        contentStatus = status;
        handler.post(statusCommandRunnable);
    }
}

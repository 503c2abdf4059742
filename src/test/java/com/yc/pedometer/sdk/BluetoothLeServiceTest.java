/*
 * Drives BluetoothLeService against Robolectric's Bluetooth shadows. connectBand builds a band
 * with the RK and write characteristics, lets the connect timeout thread start waiting, then
 * simulates the connection; reply plays one band notification. Frames are checked through the
 * shadow's latest written bytes, and each posted step runs only when the main looper is idled.
 * Timeout tests use Mockito's after and timeout because the waits run on real threads with real
 * time.
 */
package com.yc.pedometer.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.after;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLeServiceTest {
    /**
     * Mocked so the tests can check onBytesData and onStatus calls, including those made from the
     * timeout threads.
     */
    private final DataCallback callback = mock(DataCallback.class);
    private Application app;
    private BluetoothLeService service;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic rk;

    /** The contacts provider: one contact, for 10086. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only this number gets a row. Any other number yields an empty cursor, so
            // ContactUtils returns null and the number itself is sent.
            if ("10086".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{"Zhang Wei from the office"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted for the GATT connect calls that the service makes.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // activeConnection is static and survives between tests, so it is reset before each one.
        BluetoothLeService.activeConnection = null;
        service = new BluetoothLeService(app, callback);
    }

    private BluetoothDevice device(String address) {
        return app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(address);
    }

    /** Connects as an app does, with the band's service ready to be found, and the band answering. */
    private void connectBand(boolean allowNotification) throws InterruptedException {
        BluetoothDevice device = device("00:11:22:33:44:55");
        service.connect(device, 500);
        // The first GATT object recorded by the device's shadow is the one that connect created.
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService band = new BluetoothGattService(BluetoothLeService.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        rk = new BluetoothGattCharacteristic(BluetoothLeService.RK_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        rk.addDescriptor(new BluetoothGattDescriptor(BluetoothLeService.CCC_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        band.addCharacteristic(rk);
        // The write characteristic must exist in the band's service for CommandWriter.write to
        // find it.
        band.addCharacteristic(new BluetoothGattCharacteristic(CommandWriter.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // Found by the discovery that the connection callback starts.
        shadowOf(gatt).addDiscoverableService(band);
        // Without this, setCharacteristicNotification fails and rkNotifyEnabled stays false, which
        // is the case the sync test checks first.
        if (allowNotification) {
            shadowOf(gatt).allowCharacteristicNotification(rk);
        }
        while (!service.isConnectTimeOut) {
            Thread.sleep(5); // until ConnectTimeoutTask waits
        }
        // Simulated only after the wait has begun, so the callback's notifyAll reaches the waiting
        // thread and no timeout is reported.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    private void idle(int ms) {
        // Moves the main looper's clock forward and runs the steps and delayed sync checks that
        // fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Plays the band's reply asking for a step, and runs what it posts. */
    private void reply(int step) {
        // Called on the test thread with a single-byte value, that byte being the step the band
        // asks for.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, rk, new byte[]{(byte) step});
        idle(0);
    }

    private byte[] written() {
        // This also covers descriptor writes, which is how the sync test sees the
        // notification-enable value.
        return shadowOf(gatt).getLatestWrittenBytes();
    }

    private static byte[] segment(byte[] head, byte[] bytes, int from, int to) {
        // The expected frame: the header including the segment number, then bytes from up to to -
        // 1 of the source.
        return ByteBuffer.allocate(head.length + to - from).put(head).put(bytes, from, to - from).array();
    }

    @Test
    public void connectReportsTimeoutOnlyWhenBandDoesNotConnect() throws Exception {
        connectBand(true);
        // Waits 1000 ms, twice the 500 ms timeout, to show the connection cancelled it.
        verify(callback, after(1000).never()).onStatus(true, BluetoothLeService.CONNECT_TIMEOUT_STATUS);

        // This device never connects, so its 100 ms timeout must report CONNECT_TIMEOUT_STATUS.
        service.connect(device("00:11:22:33:44:66"), 100);
        verify(callback, timeout(2000)).onStatus(true, BluetoothLeService.CONNECT_TIMEOUT_STATUS);
    }

    @Test
    public void syncStartsAfterDelayOnlyWithNotificationsEnabled() throws Exception {
        connectBand(false);
        idle(BluetoothLeService.SYNC_CHECK_DELAY_MS);
        // Notifications were refused, so neither the descriptor nor the sync frame is written.
        assertNull(written());

        shadowOf(gatt).allowCharacteristicNotification(rk);
        // Rediscovery now enables notifications. At 999 ms only the descriptor write has happened;
        // the sync frame comes at exactly 1000 ms.
        gatt.discoverServices();
        idle(BluetoothLeService.SYNC_CHECK_DELAY_MS - 1);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, written());
        idle(1);
        assertArrayEquals(new byte[]{ProtocolCodes.CODE_3}, written());
    }

    @Test
    public void syncTimeoutReportedOnlyWithoutReply() throws Exception {
        connectBand(true);
        idle(BluetoothLeService.SYNC_CHECK_DELAY_MS);
        while (!service.isSyncTimeOut) {
            Thread.sleep(5); // until SyncTimeoutTask waits
        }
        // A reply of 3 wakes the sync wait. Step 3 writes nothing, so the sync frame stays the
        // latest write, and no timeout arrives within SYNC_TIMEOUT_MS plus 500 ms.
        reply(3);
        verify(callback).onBytesData(true, 3, new byte[]{3});
        assertArrayEquals("an unlisted step sends nothing", new byte[]{ProtocolCodes.CODE_3}, written());
        verify(callback, after(CommandWriter.SYNC_TIMEOUT_MS + 500).never())
                .onStatus(true, CommandWriter.SYNC_TIMEOUT_STATUS);

        // A second discovery starts a new sync that gets no reply, so the timeout status must
        // follow.
        gatt.discoverServices();
        idle(BluetoothLeService.SYNC_CHECK_DELAY_MS);
        verify(callback, timeout(CommandWriter.SYNC_TIMEOUT_MS + 1000)).onStatus(true, CommandWriter.SYNC_TIMEOUT_STATUS);
    }

    @Test
    public void smsSenderSentAsContactNameOrNumberInTextSegments() throws Exception {
        // Registered under the contacts authority so the phone lookup in ContactUtils reaches the
        // Contacts provider above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        connectBand(true);
        // The header for text type 3, segment 0; text segments carry up to 17 bytes.
        byte[] head = {ProtocolCodes.CODE_6, 3, 0};

        // This number has no contact, so its five digits go out in one segment.
        service.sendSmsName("10010");
        idle(0);
        assertArrayEquals(segment(head, "10010".getBytes(StandardCharsets.UTF_8), 0, 5), written());

        // The 25-byte name needs two segments: bytes 0 to 16, then 17 to 24.
        byte[] name = "Zhang Wei from the office".getBytes(StandardCharsets.UTF_8);
        service.sendSmsName("10086");
        idle(0);
        assertArrayEquals(segment(head, name, 0, 17), written());
        reply(4);
        assertArrayEquals(segment(new byte[]{ProtocolCodes.CODE_6, 3, 1}, name, 17, 25), written());
        byte[] last = written();
        // A third segment would start at 34, past the 25 bytes, so nothing is written and the
        // latest write is still the same array.
        reply(4);
        assertSame(last, written());
        // Step 5 starts the text again from segment 0.
        reply(5);
        assertArrayEquals(segment(head, name, 0, 17), written());
    }

    @Test
    public void dataAndPacketsSentSegmentBySegmentOnBandRequests() throws Exception {
        connectBand(true);
        byte[] data = new byte[40];
        // Each byte equals its index, so a wrong slice shows up in the assertion.
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }

        service.sendData(data);
        idle(0);
        // One code byte plus the segment number leaves 18 bytes, giving segments 0-17, 18-35 and
        // 36-39.
        assertArrayEquals(segment(new byte[]{ProtocolCodes.CODE_7, 0}, data, 0, 18), written());
        reply(7);
        assertArrayEquals(segment(new byte[]{ProtocolCodes.CODE_7, 1}, data, 18, 36), written());
        reply(7);
        assertArrayEquals(segment(new byte[]{ProtocolCodes.CODE_7, 2}, data, 36, 40), written());
        byte[] last = written();
        // A fourth segment would start at 54, past 40 bytes, so nothing is written.
        reply(7);
        assertSame(last, written());

        service.sendPackets(data);
        idle(0);
        assertArrayEquals(segment(new byte[]{ProtocolCodes.CODE_12, 0}, data, 0, 18), written());
        reply(12);
        assertArrayEquals(segment(new byte[]{ProtocolCodes.CODE_12, 1}, data, 18, 36), written());
    }

    @Test
    public void singleFrameStepsAndBandRequests() throws Exception {
        // Before connectBand there is no connection, so the step must run without throwing and
        // write nothing.
        service.sendSetting(1);
        idle(0); // no connection: nothing to write to

        connectBand(true);
        service.sendSetting(5);
        idle(0);
        assertArrayEquals(new byte[]{ProtocolCodes.CODE_8, 0, 0, 0, 5}, written());
        service.sendMode(300, false);
        idle(0);
        // 300 = 1 * 256 + 44, so the big-endian int bytes are 0, 0, 1, 44.
        assertArrayEquals(new byte[]{ProtocolCodes.CODE_9, 0, 0, 1, 44}, written());
        service.sendMode(300, true);
        idle(0);
        assertArrayEquals(new byte[]{ProtocolCodes.CODE_10, 44}, written());
        service.sendValue(7);
        idle(0);
        assertArrayEquals(new byte[]{ProtocolCodes.CODE_11, 0, 0, 0, 7}, written());
        reply(11);
        assertArrayEquals("a second step 11 sends 0", new byte[]{ProtocolCodes.CODE_11, 0, 0, 0, 0}, written());
        service.sendSwitch(2, true);
        idle(0);
        assertArrayEquals(new byte[]{ProtocolCodes.CODE_13, 1, 2}, written());
        service.sendSwitch(2, false);
        idle(0);
        assertArrayEquals(new byte[]{ProtocolCodes.CODE_13, 0, 2}, written());
        // Band requests 1 and 2 are answered with two-byte frames whose second byte the step
        // chooses: 5 and 1 here.
        reply(1);
        assertArrayEquals(new byte[]{ProtocolCodes.CODE_1, 5}, written());
        reply(2);
        assertArrayEquals(new byte[]{ProtocolCodes.CODE_2, 1}, written());
    }
}

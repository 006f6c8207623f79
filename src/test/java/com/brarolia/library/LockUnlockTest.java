/*
 * Both tests build the same fixture through startSdk. It has a Bluetooth-enabled shadow adapter,
 * one scan result for the device at the given MAC, and a fresh EdenApi. That device's GATT
 * connection is intercepted by playLock. playLock saves the SDK's callback and wraps it. The
 * wrapper records every characteristic write into written and delays write and descriptor
 * confirmations onto the main looper. The test then plays the lock step by step. next() pulls the
 * frames the SDK wrote, Encryptor decodes and verifies them, and answer() pushes sealed replies as
 * fff2 notifications. The looper is idled after each step, so the SDK's following write is already
 * queued.
 */
package com.brarolia.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetLockLogCallback;
import com.brarolia.library.api.OnSyncUserKeysCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.command.Encryptor;
import com.brarolia.library.core.MiddleLayer;
import com.brarolia.library.http.util.ByteStrings;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.IsKeyInfo;
import com.brarolia.library.module.LockLog;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.BackendTestRunner;

/**
 * The lock SDK's unlock job against a lock played through Robolectric's Bluetooth shadows: the keys
 * come from the backend stand-in, the lock is found by a scan, the SDK connects, writes its
 * identity check, unlock and battery commands to fff1 and reads the lock's answers from fff2; the
 * unlock record reaches the backend.
 */
@RunWith(BackendTestRunner.class)
@Config(application = Application.class)
public class LockUnlockTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID STATUS = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Copies of every value the SDK writes to a characteristic, oldest first; next() takes them
     * from the front.
     */
    private final List<byte[]> written = new ArrayList<>();
    /**
     * The GATT the SDK opened, set by playLock when the connection is intercepted.
     */
    private BluetoothGatt gatt;
    /**
     * The SDK's own callback, saved before playLock replaces it; answers from the lock are
     * delivered straight to it.
     */
    private BluetoothGattCallback sdk;
    private BluetoothDevice lockDevice;
    /**
     * A one-element array, so the anonymous listener can hand the found device back to the test.
     */
    private final Device[] found = new Device[1];
    /**
     * Counted down by the first found device; each test waits on it for at most five seconds.
     */
    private final CountDownLatch foundLatch = new CountDownLatch(1);
    /** The code of the last key sync answered (0 until one is). */
    private final int[] sync = {0};
    /**
     * Stores the response code, or -1 on failure, so waitFor can tell that an answer arrived by
     * sync[0] leaving 0.
     */
    private final OnSyncUserKeysCallback syncCallback = new OnSyncUserKeysCallback() {
        @Override
        public void syncResponse(int code, String msg) {
            sync[0] = code;
        }

        @Override
        public void syncFailed(Throwable e) {
            sync[0] = -1;
        }
    };

    @Test
    public void unlocksTheFoundLockWithTheSyncedKey() throws Exception {
        // The lock at MAC is the one the account's first key belongs to.
        EdenApi api = startSdk(MAC);

        // keys of the account, from the backend stand-in (the wrong token is refused first)
        api.syncUserKeys("lk-user-1", "wrong", syncCallback);
        // The key sync finishes asynchronously, so the test polls instead of asserting at once.
        waitFor(() -> sync[0] != 0);
        assertEquals(403, sync[0]);
        // Reset so that the second wait sees only the second answer.
        sync[0] = 0;
        api.syncUserKeys("lk-user-1", "lk-token-1", syncCallback);
        waitFor(() -> sync[0] != 0);
        assertEquals(200, sync[0]);
        assertEquals(2, api.getKeySize());
        IsKeyInfo first = api.getLocalKeys().get(0);
        // The key's MAC is stored without colons, yet it matches the lock at MAC.
        assertEquals("AABBCCDDEE01", first.getMac());
        assertEquals("0", first.getDeviceType());
        JsonObject key = Backend.shared().store().get("lock_keys", "101");
        // The test reads the same user key the SDK synced, from the lock_keys record 101, so it
        // can play the lock side with it.
        byte[] userKey = ByteStrings.decode(key.get("aeskey").getAsString());

        // the scan finds the lock; it is in range of its key
        assertTrue(foundLatch.await(5, TimeUnit.SECONDS));
        assertEquals(MAC, found[0].getLockMac());
        assertEquals(0, api.filterRssi(found[0]));

        // Integer.MIN_VALUE marks that the unlock callback has not run yet.
        final int[] result = {Integer.MIN_VALUE, 0};
        api.unlock(found[0], "lk-user-1", "lk-token-1", 5000, new OnUserUnlockCallback() {
            @Override
            public void OnUserUnlockCallback(int status, String msg, int battery) {
                result[0] = status;
                result[1] = battery;
            }
        });
        // The unlock's connect call has run playLock, so gatt is set; the successful connection is
        // then simulated by hand.
        assertNotNull(gatt);
        shadowOf(lockDevice).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();

        // 1. identity check with the user's key, permission 2; the lock grants a session key
        Encryptor lock = new Encryptor();
        // The identity frame is sealed under a cipher key derived from the user key, and the lock
        // side derives the same key here to open it.
        byte[] cipherKey = Encryptor.cipherKey(userKey);
        byte[] frame = next();
        byte[] block = lock.decode(frame, cipherKey);
        assertTrue(lock.verify(frame, block));
        assertArrayEquals(new byte[]{0x04, 0x01, 0x02}, Arrays.copyOf(block, 3));
        // Frame bytes 16 to 19 must carry the first four bytes of the user key.
        assertArrayEquals(Arrays.copyOf(userKey, 4), Arrays.copyOfRange(frame, 16, 20));
        byte[] session = ByteStrings.decode("00112233445566778899aabbccddeeff");
        // The grant is sealed under the cipher key. The first 12 session bytes go in the block and
        // the last 4 in the tail, which together make the 16-byte key used to open every later
        // command.
        answer(Encryptor.seal(concat(new byte[]{0x04, 0x01, 0x00}, Arrays.copyOf(session, 12)), Arrays.copyOfRange(session, 12, 16), cipherKey));

        // 2. the unlock command under the session key
        assertArrayEquals(new byte[]{0x01, 0x01}, command(lock, session));
        // The answer echoes the unlock command's two bytes followed by 0, sealed with a zero tail
        // under the session key.
        answer(Encryptor.seal(new byte[]{0x01, 0x01, 0x00}, new byte[4], session));

        // 3. the battery
        assertArrayEquals(new byte[]{0x01, 0x04}, command(lock, session));
        // The fourth byte, 87, is the battery level the callback reports; status 0 and battery 87
        // are checked right after.
        answer(Encryptor.seal(new byte[]{0x01, 0x04, 0x00, 87}, new byte[4], session));
        assertEquals(0, result[0]);
        assertEquals(87, result[1]);

        // 4. then the lock's clock is set
        assertArrayEquals(new byte[]{0x03, 0x01}, command(lock, session));

        // 5. the lock's log: an opening by the 8-digit password 12345678 (its 4th byte is the frame's check byte)
        final LockLog[] log = new LockLog[1];
        // The log request reuses the session opened for the unlock.
        api.getLockLog(found[0], 7, new OnGetLockLogCallback() {
            @Override
            public void onGetLockLogCallback(int status, String msg, LockLog lockLog) {
                log[0] = lockLog;
            }
        });
        assertArrayEquals(new byte[]{(byte) 0xF7, 0x01}, command(lock, session));
        byte[] entry = {(byte) 0xF7, 0x01, 0x00, 0x00, 0, 0, 0, 0, 0x03, 0x02, 87, 8, 0x12, 0x34, 0x56};
        byte[] tail = {(byte) 0x90, 0, 0, 0};
        // tail[2] is derived from 0x78 and Encryptor.check over entry and the zeroed tail, which
        // ties the password's last two digits, 78, to the frame's check byte. The entry's bytes
        // 0x12, 0x34 and 0x56 give the first six digits.
        tail[2] = (byte) (0x78 - Encryptor.check(entry, tail));
        answer(Encryptor.seal(entry, tail, session));
        assertEquals(8, log[0].privatePwdLength);
        assertEquals("12345678", log[0].privatePwd);

        // the record of the unlock reaches the backend
        waitFor(() -> !Backend.shared().store().all("lock_unlock_records").isEmpty());
        JsonObject record = Backend.shared().store().all("lock_unlock_records").get(0);
        // The record carries key id 101 and the app key given to getInstance.
        assertEquals("101", record.get("keyId").getAsString());
        assertEquals("app-key-1", record.get("appKey").getAsString());
    }

    @Test
    public void aLockWithoutAKeyOfTheAccountIsNotOpened() throws Exception {
        // another account's lock
        EdenApi api = startSdk("AA:BB:CC:DD:EE:03");
        // The sync succeeds, but none of the account's keys belongs to this lock's address.
        api.syncUserKeys("lk-user-1", "lk-token-1", syncCallback);
        waitFor(() -> sync[0] != 0);
        assertEquals(200, sync[0]);
        assertTrue(foundLatch.await(5, TimeUnit.SECONDS));
        // The scan reports the lock anyway, since finding a device does not depend on holding a
        // key.
        assertEquals("AA:BB:CC:DD:EE:03", found[0].getLockMac());

        // the unlock is refused as an invalid key, and nothing is sent to the lock
        final int[] result = {Integer.MIN_VALUE};
        final String[] message = new String[1];
        api.unlock(found[0], "lk-user-1", "lk-token-1", 5000, new OnUserUnlockCallback() {
            @Override
            public void OnUserUnlockCallback(int status, String msg, int battery) {
                result[0] = status;
                message[0] = msg;
            }
        });
        shadowOf(lockDevice).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        // The refusal code the test expects is -12.
        assertEquals(-12, result[0]);
        assertEquals("钥匙无效", message[0]);
        // An empty written list shows the refusal comes before any frame is sent to the lock.
        assertTrue(written.isEmpty());
        assertTrue(Backend.shared().store().all("lock_unlock_records").isEmpty());
    }

    /** The lock SDK started with the lock of that address in range; its scan sets found[0]. */
    private EdenApi startSdk(String mac) {
        // The BLE feature, the Bluetooth permissions and an enabled adapter are all in place
        // before the SDK starts.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // The same device object backs the scan result and the connection interceptor, so a
        // connect to it runs playLock.
        lockDevice = adapter.getRemoteDevice(mac);
        shadowOf(lockDevice).setName("ISD500");
        shadowOf(lockDevice).setGattConnectionInterceptor(this::playLock);
        // A single scan result with the advertising bytes at -60 dBm; the first test asserts that
        // filterRssi accepts it.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(lockDevice, ScanRecord.parseFromBytes(advertising()), -60, 0L));
        // the SDK binds its BleService as Android would: Robolectric creates it from the manifest
        System.setProperty("robolectric.bindRealServices", "true");

        // the SDK keeps its first instance for the process: a start earlier in this JVM made one
        ReflectionHelpers.setStaticField(EdenApi.class, "instance", null);
        // Clearing both static instances makes getInstance build a new SDK bound to this test's
        // Application.
        ReflectionHelpers.setStaticField(MiddleLayer.class, "instance", null);
        EdenApi api = EdenApi.getInstance(app, "app-key-1", false);
        // The listener records the first found device and releases foundLatch.
        api.setOnFoundDeviceListener(new OnFoundDeviceListener() {
            @Override
            public void foundDevice(Device device) {
                found[0] = device;
                foundLatch.countDown();
            }
        });
        api.init(null);
        return api;
    }

    /** The lock's GATT: one service with the write and two notify characteristics; the stack reports writes later, as a real one does. */
    private void playLock(BluetoothGatt newGatt) {
        // Called when the SDK connects. It stores the new GATT and builds the service that
        // discovery will return.
        gatt = newGatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        for (UUID uuid : new UUID[]{NOTIFY, STATUS}) {
            // Each notify characteristic gets a CCCD descriptor so the SDK can enable
            // notifications, and the shadow is told to allow them.
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(c);
            shadowOf(gatt).allowCharacteristicNotification(c);
        }
        shadowOf(gatt).addDiscoverableService(service);
        // The SDK's callback is read before the wrapper below replaces it.
        sdk = shadowOf(gatt).getGattCallback();
        final Handler stack = new Handler(Looper.getMainLooper());
        // Connection and discovery events pass straight through. Write and descriptor
        // confirmations are posted to the main looper, so they reach the SDK only when the test
        // idles.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                sdk.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                sdk.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor d, final int status) {
                stack.post(() -> sdk.onDescriptorWrite(g, d, status));
            }

            @Override
            public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
                // The value is cloned, so a later setValue on the same characteristic cannot
                // change the recorded frame.
                written.add(c.getValue().clone());
                stack.post(() -> sdk.onCharacteristicWrite(g, c, status));
            }
        });
    }

    /** The lock answers on fff2. */
    private void answer(byte[] frame) {
        // Sets the frame on fff2 and calls the SDK's callback directly, as a notification would.
        // It then idles so that whatever the SDK queues in reply runs.
        BluetoothGattCharacteristic notify = gatt.getService(SERVICE).getCharacteristic(NOTIFY);
        notify.setValue(frame);
        sdk.onCharacteristicChanged(gatt, notify);
        idle();
    }

    /**
     * Idles first, so posted confirmations run and the SDK's queued writes happen. It then takes
     * the oldest written frame and fails if there is none.
     */
    private byte[] next() {
        idle();
        assertTrue("no command written", !written.isEmpty());
        return written.remove(0);
    }

    /** The first two bytes of the next command, checked and opened with the session key. */
    private byte[] command(Encryptor lock, byte[] session) {
        byte[] frame = next();
        byte[] block = lock.decode(frame, session);
        assertTrue(lock.verify(frame, block));
        return Arrays.copyOf(block, 2);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // Returns a followed by b; for example, 3 and 12 bytes give 15.
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /** A door lock's advertising: service fff0, state (clock set, has admin), functions and its cipher id. */
    private static byte[] advertising() {
        return new byte[]{
                0x02, 0x01, 0x06,
                0x03, 0x03, (byte) 0xF0, (byte) 0xFF,
                0x0F, (byte) 0xFF, 0x53, 0x49, 0x00, 0x2A, 0x04, 0x01, 0, 0, 0, 0, 0, 0, 0, 0,
                0x13, (byte) 0xFF, 0x54, 0x49, 0x01, (byte) 0xEE, (byte) 0xDD, (byte) 0xCC, (byte) 0xBB, (byte) 0xAA, 0x10, 0x20,
                0x12, 0x34, 0, 0, 0, 0, 0, 0};
    }

    private static void idle() {
        // Runs everything queued on the paused main looper, including the write confirmations that
        // playLock posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The condition that waitFor polls, written as a lambda.
     */
    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        // Checks up to 200 times, 25 ms apart (about five seconds), idling the main looper between
        // checks so posted callbacks run. It fails if the condition is still unmet.
        for (int i = 0; i < 200 && !condition.met(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.met());
    }
}

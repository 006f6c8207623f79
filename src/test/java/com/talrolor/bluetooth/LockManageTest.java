/*
 * Adds a lock end to end, with Robolectric's Bluetooth shadows playing the lock and the store
 * checked afterwards. Before each test the lock SDK's static instances are cleared, Bluetooth is
 * turned on and permitted, real services are bound, and the user signs in and starts the SDK. In
 * the test, two advertising locks are put into the scan results and the connection of the settable
 * one is caught by `playLock`, which wraps the SDK's GATT callback to record every write. The test
 * then reads each written frame with `next()` and decrypts it with `Encryptor`, and replies
 * through `answer()`. The order is fixed: the identity frame is answered with a session key and
 * the add-administrator frame with the admin key.
 */
package com.talrolor.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.brarolia.library.EdenApi;
import com.brarolia.library.command.Encryptor;
import com.brarolia.library.core.MiddleLayer;
import com.brarolia.library.http.util.ByteStrings;
import com.google.gson.JsonObject;
import com.talrolor.bluetooth.ui.add.BluetoothAddActivity;
import com.talrolor.bluetooth.ui.detail.KeyDetailActivity;
import com.talrolor.bluetooth.ui.main.KeyListActivity;
import com.talrolor.bluetooth.ui.user.UserListActivity;
import com.talrolor.bluetooth.ui.web.WebViewActivity;
import com.talrolor.card.Steps;
import com.talrolor.library.base.app.LibApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/**
 * Adding a lock: the add guide, the scan listing the locks in range, a lock that is not in setting
 * mode refused, and a lock in setting mode taking the user as its administrator through the lock
 * SDK, Robolectric's Bluetooth shadows playing the lock; the lock then is the user's key, with no
 * other lock's users.
 */
@RunWith(BackendTestRunner.class)
@Config(shadows = LockManageTest.MainLooperLeScanner.class)
public class LockManageTest {

    /** Android hands scan results to the main thread whatever thread started the scan (the SDK scans from its own). */
    @Implements(BluetoothLeScanner.class)
    public static class MainLooperLeScanner extends ShadowBluetoothLeScanner {
        /**
         * Posting to the main looper runs the scan on the main thread, whichever thread called it.
         */
        private final Handler main = new Handler(Looper.getMainLooper());

        @Implementation
        @Override
        protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
            // The real start is deferred to the main looper, so the shadow's scan results reach
            // the callback on the main thread.
            main.post(() -> super.startScan(filters, settings, callback));
        }

        @Implementation
        @Override
        protected void stopScan(ScanCallback callback) {
            main.post(() -> super.stopScan(callback));
        }
    }

    /**
     * The lock's service and its write and notify characteristics all sit on the Bluetooth base
     * UUID. `CCCD` is the standard client characteristic configuration descriptor, which the SDK
     * writes to turn on notifications.
     */
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID CARD_NOTIFY = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Store store = Backend.shared().store();
    /**
     * Copies of the values the SDK writes, oldest first, which `next()` takes from the front.
     */
    private final List<byte[]> written = new ArrayList<>();
    /**
     * Both are set by `playLock` once the SDK connects, so `answer()` works only after the
     * connection.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCallback sdk;

    @Before
    public void bluetoothOnAndSignedIn() throws Exception {
        // the lock SDK keeps the first Application it met: each test starts it afresh
        for (Class<?> c : new Class<?>[]{LibApplication.class, EdenApi.class, MiddleLayer.class}) {
            // Every static field of type `EdenApi` or `MiddleLayer` in these three classes is set
            // to null, so the next `getEdenApi()` builds a new one on this test's Application.
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && (f.getType() == EdenApi.class || f.getType() == MiddleLayer.class)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        // BLE support, the Bluetooth and location permissions and an enabled adapter are all
        // needed before the SDK can scan or connect.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // Makes Robolectric bind real services for this class, and the `@After` below clears it
        // again.
        System.setProperty("robolectric.bindRealServices", "true");
        Steps.login("100");
        // the home screen starts the lock SDK for the signed-in user
        LibApplication.getEdenApi().init(null);
        // Lets the SDK's start work on the main looper finish before the test opens any screen.
        Steps.idle();
    }

    /** Later test classes of this JVM bind services as Robolectric does by default. */
    @After
    public void unbindRealServices() {
        // The property is global to the JVM, so it is cleared after each test.
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void addTheLockInSettingModeFoundByTheScan() {
        // a holder of another lock, given to 西山游客 before
        store.add("door_user_keys", "{\"user_id\": \"101\", \"device_id\": \"D3\", \"any_key_id\": \"AK3\", \"any_key_name\": \"3号楼单元门\","
                + " \"mac\": \"AA:BB:CC:DD:EE:05\", \"status\": 1, \"status_str\": \"正常\", \"isAdmin\": false, \"user_type\": \"普通用户\"}");
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // This lock's state byte is not 0x04, so it is listed but refused, and only the settable
        // lock gets the connection interceptor.
        lock(adapter, "AA:BB:CC:DD:EE:03", (byte) 0x2A);
        BluetoothDevice settable = lock(adapter, "AA:BB:CC:DD:EE:04", (byte) 0x24);
        // `playLock` runs when the SDK opens a GATT connection to this device, so the lock's
        // services exist before the connection is reported.
        shadowOf(settable).setGattConnectionInterceptor(this::playLock);

        KeyListActivity keys = Steps.open("/bluetooth/main", null);
        Steps.shows(keys, "1号楼单元门");
        keys.findViewById(com.talrolor.library.R.id.ll_search).performClick();
        WebViewActivity guide = Steps.next(keys, WebViewActivity.class);
        Steps.shows(guide, "添加门锁");
        WebView page = (WebView) ((android.view.ViewGroup) guide.findViewById(com.talrolor.library.R.id.viewContent)).getChildAt(0);
        // The add guide is a WebView page whose last loaded URL has to be the backend's add page.
        assertEquals(Backend.shared().url() + "/doorlock/dist/#/add", shadowOf(page).getLastLoadedUrl());
        Steps.tap(guide, "添加");

        BluetoothAddActivity add = Steps.next(guide, BluetoothAddActivity.class);
        Steps.shows(add, "AA:BB:CC:DD:EE:04");
        assertTrue(Steps.texts(add).contains("AA:BB:CC:DD:EE:03"));
        Steps.tap(add, "AA:BB:CC:DD:EE:03");
        // Tapping the lock outside setting mode only toasts, and the same add screen stays open
        // for the next tap.
        Steps.toasted("没有操作权限");

        Steps.tap(add, "AA:BB:CC:DD:EE:04");
        // The connection is reported by hand after the tap. The SDK then finds the services and
        // turns on notifications through the wrapped callback, and later writes its first frame.
        shadowOf(settable).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        Steps.idle();

        // the identity check for binding (mode 3) with the empty key; the lock grants a session key
        Encryptor lock = new Encryptor();
        // The key from `Encryptor.cipherKey` over a new 16-byte array, which the test uses as the
        // lock before any session exists.
        byte[] cipherKey = Encryptor.cipherKey(new byte[16]);
        byte[] frame = next();
        byte[] block = lock.decode(frame, cipherKey);
        // The decoded block must pass `verify` against its frame, and its first three bytes must
        // be 0x04, 0x01, 0x03.
        assertTrue(lock.verify(frame, block));
        assertArrayEquals(new byte[]{0x04, 0x01, 0x03}, Arrays.copyOf(block, 3));
        byte[] session = ByteStrings.decode("0f1e2d3c4b5a69788796a5b4c3d2e1f0");
        // The reply is the header 0x04, 0x01, 0x00 plus the session's first 12 bytes, with the
        // last 4 passed separately to `seal`, all under `cipherKey`.
        answer(Encryptor.seal(concat(new byte[]{0x04, 0x01, 0x00}, Arrays.copyOf(session, 12)), Arrays.copyOfRange(session, 12, 16), cipherKey));

        // the add-administrator command; the lock answers with the key it made for its administrator
        frame = next();
        // The second frame only decodes with the session key, which shows the SDK took the key
        // from the first reply.
        block = lock.decode(frame, session);
        assertTrue(lock.verify(frame, block));
        assertArrayEquals(new byte[]{0x02, 0x01}, Arrays.copyOf(block, 2));
        byte[] adminKey = ByteStrings.decode("00112233445566778899aabbccddeeff");
        // The reply is the header 0x02, 0x01, 0x05 plus the admin key's first 12 bytes, with the
        // last 4 passed separately to `seal` and sealed under the session key.
        answer(Encryptor.seal(concat(new byte[]{0x02, 0x01, 0x05}, Arrays.copyOf(adminKey, 12)), Arrays.copyOfRange(adminKey, 12, 16), session));

        // the key server keeps the lock, the app's server makes it the user's key as administrator
        KeyListActivity again = Steps.next(add, KeyListActivity.class);
        // The bound lock is stored with its MAC without colons and with the admin key as `aeskey`,
        // compared in lower case.
        JsonObject bound = store.all("lock_devices").get(0);
        assertEquals("AABBCCDDEE04", Store.str(bound, "mac"));
        assertEquals("00112233445566778899aabbccddeeff", Store.str(bound, "aeskey").toLowerCase());
        JsonObject key = store.where("door_user_keys", "mac", "AA:BB:CC:DD:EE:04").get(0);
        assertEquals("100", Store.str(key, "user_id"));
        // The user's key refers to the lock as "LD" followed by the lock row's id, and its name
        // shown in the list ends with the last two bytes of the MAC.
        assertEquals("LD" + Store.str(bound, "id"), Store.str(key, "device_id"));
        Steps.shows(again, "门锁-EE04");

        // the new lock's users: its administrator alone
        Steps.tap(again, "门锁-EE04");
        KeyDetailActivity detail = Steps.next(again, KeyDetailActivity.class);
        Steps.shows(detail, "开锁记录");
        Steps.tap(detail, "用户");
        UserListActivity users = Steps.next(detail, UserListActivity.class);
        Steps.shows(users, "湖边住客");
        String shown = Steps.texts(users);
        // The new lock's user list must not show the ordinary user who holds another lock's key.
        assertFalse(shown, shown.contains("普通用户") || shown.contains("西山游客"));
    }

    /** A door lock in range: its advertising has the state byte given (0x04 = setting mode) and its scan response its cipher id. */
    private static BluetoothDevice lock(BluetoothAdapter adapter, String mac, byte state) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName("ISD500");
        // The last two hex digits of the address, e.g. "04" gives 4, go into the advertising
        // bytes.
        byte last = (byte) Integer.parseInt(mac.substring(15), 16);
        byte[] advertising = {0x02, 0x01, 0x06, 0x03, 0x03, (byte) 0xF0, (byte) 0xFF,
                0x0F, (byte) 0xFF, 0x53, 0x49, 0x00, state, 0x04, 0x01, 0, 0, 0, 0, 0, 0, 0, 0,
                0x13, (byte) 0xFF, 0x54, 0x49, last, (byte) 0xEE, (byte) 0xDD, (byte) 0xCC, (byte) 0xBB, (byte) 0xAA, 0x10, 0x20,
                0x12, 0x34, 0, 0, 0, 0, 0, 0};
        // Each call adds another result to the one scanner shadow with RSSI -60 and timestamp 0,
        // so both locks are listed by one scan.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advertising), -60, 0L));
        return device;
    }

    /** The lock's GATT: the write characteristic and the notify one; the stack reports writes later, as a real one does. */
    private void playLock(BluetoothGatt newGatt) {
        // Kept for `answer()`, which writes the lock's replies onto this connection's notify
        // characteristic.
        gatt = newGatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        // Both notify characteristics have to be allowed, or the SDK's attempt to turn on
        // notifications fails.
        shadowOf(gatt).allowCharacteristicNotification(notify);
        BluetoothGattCharacteristic cardNotify = new BluetoothGattCharacteristic(CARD_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        cardNotify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(cardNotify);
        shadowOf(gatt).allowCharacteristicNotification(cardNotify);
        shadowOf(gatt).addDiscoverableService(service);
        // The SDK's own callback is taken before it is replaced, and the wrapper forwards every
        // event to it.
        sdk = shadowOf(gatt).getGattCallback();
        // Write and descriptor callbacks are posted rather than called inline, so the SDK never
        // gets its write callback while it is still inside its write call.
        final Handler stack = new Handler(Looper.getMainLooper());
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
                // The clone keeps the bytes as written even if the characteristic's value changes
                // later.
                written.add(c.getValue().clone());
                stack.post(() -> sdk.onCharacteristicWrite(g, c, status));
            }
        });
    }

    private void answer(byte[] frame) {
        // Sets the reply on the notify characteristic and calls the SDK's callback directly, as
        // the lock's notification would. The idle call then lets the SDK act on it.
        BluetoothGattCharacteristic notify = gatt.getService(SERVICE).getCharacteristic(NOTIFY);
        notify.setValue(frame);
        sdk.onCharacteristicChanged(gatt, notify);
        Steps.idle();
    }

    private byte[] next() {
        // Waits for the SDK's next write and takes the oldest, so the frames are read in the order
        // they were sent.
        Steps.until("a command to the lock", () -> !written.isEmpty());
        return written.remove(0);
    }

    /**
     * Returns a followed by b, e.g. a 3-byte header and 12 key bytes give 15 bytes.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}

/*
 * Runs as an Android bound service that scans for BLE lock and lift devices, connects to one over
 * GATT, sends commands through a per-device protocol handler, and broadcasts encrypted floor
 * requests as BLE advertisements. Scanning restarts every six seconds on a background
 * HandlerThread until a connection begins. connectDevice stops scanning, builds the handler with
 * LockHandlerFactory and opens GATT; the gatt callback then discovers services, hands the gatt to
 * the handler, waits for two descriptor writes before reporting the connection ready, and routes
 * notifications and write completions back to the handler. Most command methods dereference
 * lockProtocol, which only connectDevice sets. Version 4 scan results whose executed floors cover
 * the broadcast's target floors stop advertising and start a 5-second cooldown.
 */
package com.brarolia.library.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.util.Log;

import com.brarolia.library.LockHandlerFactory;
import com.brarolia.library.c.BleCommands;
import com.brarolia.library.core.AccessLogCallback;
import com.brarolia.library.core.AckCallback;
import com.brarolia.library.core.AckStatusCallback;
import com.brarolia.library.core.AddCardModeCallback;
import com.brarolia.library.core.AntiLockAlarmCallback;
import com.brarolia.library.core.BluetoothStateCallback;
import com.brarolia.library.core.CardNotifyListener;
import com.brarolia.library.core.ChangePasswordCallback;
import com.brarolia.library.core.ClearCardCallback;
import com.brarolia.library.core.ClearGroupCallback;
import com.brarolia.library.core.ConfigCallback;
import com.brarolia.library.core.ControlCallback;
import com.brarolia.library.core.CountCallback;
import com.brarolia.library.core.DataCallback;
import com.brarolia.library.core.DeviceCallback;
import com.brarolia.library.core.DeviceCountCallback;
import com.brarolia.library.core.DeviceEventCallback;
import com.brarolia.library.core.DeviceGroupCallback;
import com.brarolia.library.core.DeviceInfoCallback;
import com.brarolia.library.core.DeviceModeCallback;
import com.brarolia.library.core.ElectronicLockCallback;
import com.brarolia.library.core.FingerprintModeCallback;
import com.brarolia.library.core.FingerprintNotifyCallback;
import com.brarolia.library.core.FloorCallback;
import com.brarolia.library.core.FloorModeCallback;
import com.brarolia.library.core.GroupCallback;
import com.brarolia.library.core.GroupIdCallback;
import com.brarolia.library.core.GroupIdCallback2;
import com.brarolia.library.core.InfoCallback;
import com.brarolia.library.core.KeyCallback;
import com.brarolia.library.core.KeyCountCallback;
import com.brarolia.library.core.KeyGroupCallback;
import com.brarolia.library.core.KeyListCallback;
import com.brarolia.library.core.LiftCallback;
import com.brarolia.library.core.LiftLogCallback;
import com.brarolia.library.core.LockCommandCallback;
import com.brarolia.library.core.LockLogCallback;
import com.brarolia.library.core.LogCallback;
import com.brarolia.library.core.LongRecordCallback;
import com.brarolia.library.core.NameCallback;
import com.brarolia.library.core.NormalOpenCallback;
import com.brarolia.library.core.OpenToneCallback;
import com.brarolia.library.core.PasswordCallback;
import com.brarolia.library.core.ResultCallback;
import com.brarolia.library.core.RssiThresholdCallback;
import com.brarolia.library.core.ScanCallback2;
import com.brarolia.library.core.SectorCallback;
import com.brarolia.library.core.SettingCallback;
import com.brarolia.library.core.SimpleCallback;
import com.brarolia.library.core.StatusReadCallback;
import com.brarolia.library.core.TimeCallback;
import com.brarolia.library.core.UseStateCallback;
import com.brarolia.library.core.VersionCallback;
import com.brarolia.library.core.WriteCallback;
import com.brarolia.library.b.Config2;
import com.brarolia.library.http.util.ByteStrings;
import com.brarolia.library.command.BleLockController;
import com.brarolia.library.command.LockV2Handler;
import com.brarolia.library.lock.PayloadCipher;
import com.brarolia.library.module.Device;
import com.brarolia.library.keystore.ByteUtils;
import com.brarolia.library.keystore.ErrorMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * BLE通信服务类
 */

public class BleService extends Service {
    private static final String TAG = "BleService";
    private static final boolean debugEnabled = Config2.enabled;

    /**
     * Runs on handlerThread, so the periodic scanTask stop/start calls happen off the main thread;
     * mainHandler carries the connect timeout, the cooldown reset and the advertise reset instead.
     */
    private Handler scanHandler;
    private HandlerThread handlerThread;

    private BluetoothAdapter bluetoothAdapter; //蓝牙适配器
    private BluetoothLeScanner bluetoothLeScanner; //BLE扫描器
    private BluetoothGatt bluetoothGatt; //当前连接的远程gatt服务
    private BluetoothDevice remoteDevice; //当前连接设备 封装类
    private ScanCallback scanCallback; //接收ble广播结果回调
    private static DeviceCallback scanListener; //搜索设备回调
    private BluetoothStateReceiver stateReceiver; //监听手机蓝牙开启状态回调
    private Device device; //当前连接设备的数据
    private List<ScanFilter> scanFilters; //扫描过滤
    private ScanSettings scanSettings; //扫描设置
    /**
     * True from connectDevice until the disconnect callback or an early disconnectDevice; while it
     * is true startScan does nothing, scanTask stops reposting itself, and a second connectDevice
     * is ignored.
     */
    private boolean isConnecting; //当前是否处于连接状态
    /**
     * Set only after the second descriptor write of a connection; onConnectionStateChange uses it
     * to tell a normal disconnect (no error) from a connection that never finished (error -87).
     */
    private boolean isGattReady; //是否完成所有ble服务连接操作
    /**
     * Set on STATE_CONNECTED and cleared on disconnect; disconnectDevice uses it to choose between
     * asking the stack to disconnect and tearing everything down at once.
     */
    private boolean isConnected;
    private boolean isScanning; //是否正在扫描
    private Handler mainHandler; //主线程handler
    /**
     * The listener fields are static, so every instance of the service shares them and they stay
     * set after the service is destroyed until replaced.
     */
    private static ScanCallback2 connectListener; //连接状态回调监听
    private static SimpleCallback scanErrorListener; //开始扫描失败错误回调
    private static DeviceModeCallback disconnectListener; //手机断开ble连接回调
    private static BluetoothStateCallback bluetoothStateListener; //手机蓝牙开关状态回调
    private static ControlCallback advertiseListener; //广播状态回调
    private BluetoothLeAdvertiser advertiser; //手机蓝牙广播
    private AdvertiseListener advertiseCallback; //开始广播状态监听

    /**
     * Replaced on every connectDevice by LockHandlerFactory.create for that device and null before
     * the first one; some wrappers test for BleLockController or LockV2Handler to reach operations
     * the base type does not have.
     */
    private BleCommands lockProtocol; // 锁协议处理器

    /**
     * Set just before startAdvertising is requested; cleared by stopAdvertising, by a start
     * failure other than already-started, or by advertiseResetTask 5000 ms after a successful
     * start.
     */
    private boolean isAdvertising = false;
    /**
     * Floor ids from the latest startBroadcast, stored even when that call returns early; null or
     * empty makes handleFloorMatch ignore every scan result.
     */
    private int[] targetFloors;
    /**
     * True for 5000 ms after a floor match so repeated advertisements from the same lift don't
     * trigger the match again.
     */
    private boolean inCooldown = false;

    /**
     * Posted 5000 ms after a successful advertise start; stopAdvertising removes it so a pending
     * reset cannot clear the flag of a later broadcast.
     */
    private final Runnable advertiseResetTask = new Runnable() {
        @Override
        public void run() {
            isAdvertising = false;
        }
    };

    /**
     * Counts completed descriptor writes in the current connection; resetState and connectDevice
     * set it to 0, the callback acts when it reaches 1 and 2, then sets it back to 0, so the
     * sequence 0, 1, 2 repeats for each connection.
     */
    public int descriptorWriteCount = -1; //用于判断descriptor最终写入结果

    /**
     * 扫描设备周期性执行任务
     */
    private Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            // Once a connection has started the task neither scans nor reposts, which ends the
            // loop without a removeCallbacks call.
            if (!isConnecting) {
                Log.i(TAG, "mBluetoothLeScanner:" + bluetoothLeScanner);
                if (isBluetoothEnabled()) {
                    // getBluetoothLeScanner returns null while the adapter is off, so a scanner
                    // fetched earlier may be missing and is fetched again here.
                    if (bluetoothLeScanner == null) {
                        bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                        Log.i(TAG, "开始扫描时mBluetoothLeScanner为空，重新创建");
                    }
                    // Stopping before starting restarts the scan with the same callback; starting
                    // a scan while that callback is already scanning would be reported as already
                    // started instead.
                    bluetoothLeScanner.stopScan(scanCallback);
                    bluetoothLeScanner.startScan(scanFilters, scanSettings, scanCallback);
                }
                // Reposts every 6000 ms even when Bluetooth is off at this tick, so scanning
                // resumes on a later tick; the state receiver's stopScan on STATE_OFF removes the
                // task.
                scanHandler.postDelayed(this, 6000);
            }
        }
    };

    /**
     * Armed by connectDevice and removed when the second descriptor write completes or on
     * disconnect; when it fires it goes through disconnectDevice, which either asks the stack to
     * disconnect or tears down an unfinished attempt.
     */
    private Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "连接设备超时");
            disconnectDevice(device);
        }
    };

    //连接状态回调
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i(TAG, "onConnectionStateChange: status  "+status);
            // Service discovery is started on the stored bluetoothGatt; its result arrives in
            // onServicesDiscovered, which passes the gatt on to the protocol handler.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i(TAG, "onConnectionStateChange: 连接成功");
                bluetoothGatt.discoverServices();
                isConnected = true;
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG, "onConnectionStateChange: 断开连接");
                // The handler's session is cleared before the flags are reset so no state from
                // this link carries into the next connection.
                lockProtocol.clearSession();
                isConnected = false;
                // Example: a link that reached isGattReady and then drops gives errorState false;
                // a link that drops during discovery or subscription, or arrives while
                // isConnecting is false, gives errorState true and reports -87 to connectListener.
                boolean errorState;
                if (isConnecting) {
                    if (isGattReady) {
                        //连接完成，正常断开时，不做处理
                        errorState = false;
                    } else {
                        Log.i(TAG, "未完成所有连接操作，连接失败或超时");
                        errorState = true;
                    }
                } else {
                    Log.i(TAG, "错误的isConnecting状态");
                    errorState = true;
                }
                isConnecting = false;
                isGattReady = false;
                if (errorState && connectListener != null) {
                    connectListener.onScanFailed(-87, ErrorMessages.getMessage(-87));
                }
                // The timeout is cancelled here because the attempt has already ended; otherwise
                // it would later call disconnectDevice on a closed link.
                if (connectTimeoutTask != null) {
                    mainHandler.removeCallbacks(connectTimeoutTask);
                }
                // disconnectListener gets the raw status and newState on every disconnect, whether
                // or not it counted as an error.
                if (disconnectListener != null) {
                    disconnectListener.onDeviceMode(device, status, newState);
                }
                // Closing releases the GATT client; when the field was already cleared, the gatt
                // passed in is closed instead so that client is released too.
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();
                    bluetoothGatt.close();
                    bluetoothGatt = null;
                } else {
                    Log.i(TAG, "mBluetoothGatt为空");
                    gatt.disconnect();
                    gatt.close();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.i(TAG, "onServicesDiscovered: 发现服务");
            // Gives the protocol handler the gatt once services are known so it can reach the
            // device's characteristics.
            lockProtocol.setGatt(gatt);
        }

        //订阅状态回调
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // The write status is not examined; every completed descriptor write advances the
            // count.
            descriptorWriteCount++;
            // First completion: the BleLockController is asked to subscribe the next pending
            // notification.
            if(descriptorWriteCount == 1){
                // 第一次订阅完成，继续下一次订阅
                ((BleLockController) lockProtocol).resubscribePendingNotify(gatt);
            }
            if(descriptorWriteCount == 2){
                Log.i(TAG, "第二次订阅成功");
                // The found-device callback fires at most once per connection because isGattReady
                // is set right after; it also cancels the connect timeout.
                if (connectListener != null && !isGattReady) {
                    if (connectTimeoutTask != null) {
                        mainHandler.removeCallbacks(connectTimeoutTask);
                    }
                    Log.i(TAG, "onDescriptorWrite: onDescriptorWrite .... CONNECT FINISH");
                    connectListener.onDeviceFound(remoteDevice);
                }
                isGattReady = true;
                // Back to 0 so a further pair of descriptor writes on the same link would be
                // counted afresh.
                descriptorWriteCount = 0;
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.i(TAG, "onCharacteristicWrite: BLE 写入结果" + status);
            // Each completed characteristic write lets a BleLockController call processWriteQueue;
            // other handler types get no write-completion signal from here.
            if(lockProtocol instanceof BleLockController){
                ((BleLockController) lockProtocol).processWriteQueue();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Notified bytes from the device are handed to the protocol handler, which parses the
            // response and drives the pending callbacks.
            byte[] data = characteristic.getValue();
            lockProtocol.writeCharacteristic(characteristic,data);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Background thread whose looper runs scanTask; quitSafely in onDestroy stops it.
        handlerThread = new HandlerThread("handler_thread");
        handlerThread.start();
        scanHandler = new Handler(handlerThread.getLooper());
        // new Handler() binds to the calling thread's looper; onCreate runs on the main thread, so
        // timeouts and resets run there.
        mainHandler = new Handler();
        // resetState must run first because initBluetooth registers the receiver it creates.
        resetState();
        initBluetooth();
    }


    private void resetState() {
        descriptorWriteCount = 0;
        isConnecting = false;
        isGattReady = false;
        isConnected = false;
        isScanning = false;
        stateReceiver = new BluetoothStateReceiver();
    }

    private void initBluetooth() {
        Log.i(TAG, "initializesBle: 蓝牙初始化");
        // On devices without BLE, or without an adapter, this returns with the adapter, scanner,
        // scan callback and advertiser left null and no receiver registered.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.e(TAG, "Ble is not supported");
            return;
        }
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if(manager != null){
            bluetoothAdapter = manager.getAdapter();
        }
        if (bluetoothAdapter == null) {
            Log.e(TAG, "Bluetooth is not supported");
            return;
        }
        // Called only after the adapter is known to be non-null, since it reads the scanner from
        // it.
        initScanCallback();
        advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
        advertiseCallback = new AdvertiseListener();
        IntentFilter f = new IntentFilter();
        f.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Listens for adapter on/off changes; onDestroy unregisters this receiver.
        registerReceiver(stateReceiver, f);
    }

    /**
     * 搜索设备
     */
    public void startScan() {
        // Duplicate calls while already scanning are ignored, so only one scanTask loop exists at
        // a time.
        if (!isScanning && !isConnecting) {
            scanHandler.postDelayed(scanTask, 0);
            isScanning = true;
        }
    }

    /**
     * 停止搜索设备
     */
    public void stopScan() {
        // The flag is cleared first so startScan can be called again even when Bluetooth is off
        // and no scanner call is made.
        isScanning = false;
        if (isBluetoothEnabled()) {
            if (bluetoothLeScanner == null) {
                bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                Log.i(TAG, "停止扫描时mBluetoothLeScanner为空，重新创建");
            }
            bluetoothLeScanner.stopScan(scanCallback);
        }
        scanHandler.removeCallbacks(scanTask);
    }

    /**
     * 连接设备
     *
     * @param device 连接设备
     */
    public void connectDevice(Device device, long timeout, ScanCallback2 scanCallback) {
        // A call made while another attempt is in progress is dropped without notifying its
        // callback.
        if(!isConnecting){
            stopScan();
            descriptorWriteCount = 0;
            isConnecting = true;
            isConnected = false;
            // getRemoteDevice throws IllegalArgumentException if the lock MAC is not a valid
            // Bluetooth address.
            remoteDevice = bluetoothAdapter.getRemoteDevice(device.getLockMac());
            this.device = device;
            lockProtocol = LockHandlerFactory.create(device);
            connectListener = scanCallback;
            // Any previous gatt is disconnected from the same address and closed before a new
            // client is opened, so only one GATT client is held.
            if (bluetoothGatt!=null&&bluetoothGatt.getConnectedDevices()!=null){
                for (BluetoothDevice device1:bluetoothGatt.getConnectedDevices()){
                    if(device1.getAddress().equals(device.getLockMac())){
                        bluetoothGatt.disconnect();
                    }
                }
                bluetoothGatt.close();
                bluetoothGatt = null;
            }
            // autoConnect false makes a direct connection attempt; TRANSPORT_LE forces a BLE link
            // for dual-mode devices.
            bluetoothGatt = remoteDevice.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            Log.i(TAG, "connectDevice: 正在连接....");
            // A timeout of 0 arms no timer; otherwise the delayed task is posted from the main
            // queue, so the countdown starts once that queue reaches it.
            if (timeout != 0) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainHandler.postDelayed(connectTimeoutTask, timeout);
                    }
                }, 0);
            }
        }
    }

    /**
     * 初始化扫描回调
     */
    private void initScanCallback() {
        Log.i(TAG, "initScanCallback:mBluetoothAdapter.isEnabled " + bluetoothAdapter.isEnabled());
        bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        Log.i(TAG, "initScanCallback:mBluetoothLeScanner " + bluetoothLeScanner);
        scanFilters = new ArrayList<>();

        // Scan filters are alternatives: a result passes when it advertises either of these
        // service UUIDs.
        ScanFilter scanFilter2= new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("0000fff0-0000-1000-8000-00805f9b34fb")).build();
        scanFilters.add(scanFilter2);

        ScanFilter scanFilter3= new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("00001910-0000-1000-8000-00805f9b34fb")).build();
        scanFilters.add(scanFilter3);

        // Low-latency mode scans continuously for faster discovery at higher power cost.
        scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                if (scanListener != null) {
                    // Results that Device.newInstance cannot turn into a Device give null and are
                    // skipped.
                    Device device = Device.newInstance(result);
                    // Only lock brands "2" and "0" reach the scan listener; other brands are
                    // dropped even if they match the filters.
                    if (device != null && (device.getLockBrand().equals("2") || device.getLockBrand().equals("0"))) {
                        scanListener.onDevice(device);
                        // Only version "4" devices are checked against the broadcast target
                        // floors.
                        if ("4".equals(device.getLockVersion())) {
                            handleFloorMatch(device);
                        }
                    }
                }
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                Log.e("BleService", "onScanFailed: " + errorCode);
                if (scanErrorListener != null) {
                    scanErrorListener.onSimple(errorCode);
                }
            }
        };
    }

    /**
     * Version 4 device found - compare its executed floors with the target floors
     */
    private void handleFloorMatch(Device device) {
        // Nothing to compare before a broadcast sets target floors, and matches are ignored during
        // the cooldown.
        if (targetFloors == null || targetFloors.length < 1 || inCooldown) {
            return;
        }
        // A match needs ByteUtils.containsAll to report the target floors within the floors this
        // device says it executed.
        if (ByteUtils.containsAll(device.getExecutedFloor(), targetFloors)) {
            // Stop advertising
            stopAdvertising();
            inCooldown = true;
            // Clear cooldown after 5 seconds
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inCooldown = false;
                }
            }, 5000);
            if (floorListener != null) {
                floorListener.onFloorMatched();
            }
            if (advertiseListener != null) {
                // The advertise listener receives the floors the device reports, not the requested
                // targets.
                advertiseListener.setIds(device.getExecutedFloor());
            }
        }
    }


    /**
     * 发送指令
     *
     * @param content  指令数据
     * @param callback 返回结果回调
     */
    public void sendCommand(byte[] content, FloorModeCallback callback) {
        lockProtocol.sendFloorRequest(content, callback);
    }

    /**
     * Only BleLockController supports counted commands; any other handler, or none yet, gets code
     * -1 and its message right away.
     */
    public void sendCommandWithResult(byte[] value, CountCallback countCallback) {
        if (lockProtocol instanceof BleLockController) {
            ((BleLockController) lockProtocol).sendCountCommand(value, countCallback);
        } else {
            countCallback.onCount(-1, ErrorMessages.getMessage(-1), -1);
        }
    }

    public void sendCommandWithCallback(byte[] value, FloorCallback floorCallback) {
        // With any handler other than LockV2Handler nothing is sent and the callback is never
        // invoked; the same holds for sendCommandAlt.
        if (lockProtocol instanceof LockV2Handler) {
            ((LockV2Handler) lockProtocol).sendFloorData(value, floorCallback);
        }
    }

    public void sendCommandAlt(byte[] value, FloorCallback floorCallback) {
        if (lockProtocol instanceof LockV2Handler) {
            ((LockV2Handler) lockProtocol).sendFloorDataAlt(value, floorCallback);
        }
    }

    /**
     * Which protocol handler answers, and how the bytes are framed, depends on the device given to
     * the latest connectDevice.
     */
    public void setShortTimeout(byte[] value, AckStatusCallback callback) {
        lockProtocol.sendAckRequest(value, callback);
    }

    public void setLongTimeout(byte[] value, AckStatusCallback callback) {
        lockProtocol.notifyAck(value, callback);
    }

    public void requestCardReaderModeKey(byte[] value, DataCallback callback) {
        lockProtocol.sendDataRequest(value, callback);
    }

    public void verifyCardReaderMode(byte[] value, InfoCallback callback) {
        lockProtocol.sendSettingRequest(value, callback);
    }

    public void sendCommandWithIndex(int index, byte[] value, ResultCallback callback) {
        lockProtocol.sendSimpleData(index, value, callback);
    }

    public void sendCommandWithIndexAndLength(int length, byte[] value, int offset, ResultCallback callback) {
        lockProtocol.sendIndexedData(length, value, offset, callback);
    }

    public void sendCommandWithKey(byte[] value, byte[] keyBytes, AckCallback callback) {
        lockProtocol.sendKeyedRequest(value, keyBytes, callback);
    }

    public void clearCards(byte[] value, ClearCardCallback callback) {
        lockProtocol.sendClearCardRequest(value, callback);
    }

    public void getCardStatus(byte[] value, DeviceEventCallback callback) {
        lockProtocol.sendRequest(value, callback);
    }

    public void syncTime(byte[] value, LockCommandCallback callback) {
        lockProtocol.sendHandlerRequest(value, callback);
    }

    public void checkTime(byte[] value, LockCommandCallback callback) {
        lockProtocol.notifyHandler(value, callback);
    }

    public void setDataListener(LockCommandCallback callback) {
        lockProtocol.setHandler(callback);
    }

    public void setAddFingerprintNotifyListener(FingerprintNotifyCallback callback) {
        lockProtocol.setCallback(callback);
    }

    public void setAddCardNotifyListener(CardNotifyListener listener) {
        lockProtocol.setListener(listener);
    }

    /**
     * Notified once per match, after advertising has been stopped and the cooldown set.
     */
    public interface FloorListener {
        void onFloorMatched();
    }

    /**
     * Unlike the static listeners, this one belongs to the service instance and goes away with it.
     */
    private FloorListener floorListener;

    public void setFloorListener(FloorListener listener) {
        this.floorListener = listener;
    }


    /**
     * 断开连接BLE设备
     *
     * @param device 连接设备的数据
     */
    public void disconnectDevice(Device device) {
        // With no adapter or no open gatt there is nothing to close, so the call does nothing and
        // no listener is told.
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.i(TAG, "断开连接失败：BluetoothAdapter not initialized");
            return;
        }
        // Called when neither connecting nor ready, the method does nothing.
        if(isConnecting || isGattReady){
            Log.i(TAG, "disConnect: 断开或取消蓝牙连接");
            // With a live link only disconnect is requested; cleanup and listener calls then come
            // from onConnectionStateChange.
            if (isConnected) {
                bluetoothGatt.disconnect();
            } else {
                Log.i(TAG, "尚未连接上设备");
                mainHandler.removeCallbacks(connectTimeoutTask);
                isConnecting = false;
                isGattReady = false;
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();
                    bluetoothGatt.close();
                    bluetoothGatt = null;
                }
                if (connectListener != null) {
                    connectListener.onScanFailed(-87, ErrorMessages.getMessage(-87));
                }
                if (disconnectListener != null) {
                    disconnectListener.onDeviceMode(device, 0, 0);
                }
            }
        }
    }

    /**
     * 设置断开连接回调监听
     *
     * @param scanListener 断开连接状态
     */
    public static void setDisconnectListener(DeviceModeCallback scanListener) {
        BleService.disconnectListener = scanListener;
    }

    /**
     * 设置搜索设备回调监听
     *
     * @param scanListener 搜索到的设备
     */
    public static void setScanListener(DeviceCallback scanListener) {
        BleService.scanListener = scanListener;
    }

    /**
     * 设置搜索错误监听回调
     *
     * @param errorListener 搜索错误的错误码
     */
    public static void setScanErrorListener(SimpleCallback errorListener) {
        BleService.scanErrorListener = errorListener;
    }

    /**
     * Like the other wrappers here, this throws NullPointerException if no connectDevice has run,
     * since lockProtocol is still null.
     */
    public void deleteKey(int index, int subIndex, byte[] value, KeyGroupCallback callback) {
        lockProtocol.readKeyGroup(index, subIndex, value, callback);
    }

    public void getKeyCount(byte[] value, KeyCallback callback) {
        lockProtocol.sendKeyRequest(value, callback);
    }

    /**
     * 设置手机蓝牙开关回调监听
     *
     * @param listener 手机蓝牙开关状态
     */
    public static void setBluetoothStateListener(BluetoothStateCallback listener) {
        BleService.bluetoothStateListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The gatt is closed first so no callbacks arrive after the handler thread quits.
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        remoteDevice = null;
        this.device = null;
        // quitSafely lets messages already due run, then ends the thread; stopScan afterwards only
        // removes callbacks from its handler.
        handlerThread.quitSafely();
        stopScan();
        // Unregistering needs the receiver registered in initBluetooth; that happens only when BLE
        // and an adapter were found.
        unregisterReceiver(stateReceiver);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    private LocalBinder binder = new LocalBinder();

    /**
     * The same LocalBinder is returned to every client, so all callers share one service instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * False when no adapter was found in initBluetooth, which also makes the scan methods skip
     * scanner calls.
     */
    public boolean isBluetoothEnabled() {
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * getService returns the instance directly, so binding only works for clients in the same
     * process.
     */
    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    /**
     * 获取当前BLE连接的设备
     *
     * @return 获取当前连接设备的数据
     */
    public Device getConnectedDevice() {
        return device;
    }

    public class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the intent has no state extra; it matches neither branch and
            // is ignored.
            int state = (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1));
            if (state == BluetoothAdapter.STATE_OFF) {
                if (bluetoothStateListener != null) {
                    bluetoothStateListener.onBluetoothState(state, ErrorMessages.getMessage(state));
                }
                // Scanning is stopped on STATE_OFF but not restarted on STATE_ON; callers must
                // call startScan again.
                stopScan();
            } else if (state == BluetoothAdapter.STATE_ON) {
                if (bluetoothStateListener != null) {
                    bluetoothStateListener.onBluetoothState(state, ErrorMessages.getMessage(state));
                }
            }
        }
    }

    public void updateTime(int i, byte[] value, AckStatusCallback callback) {
        lockProtocol.readStatusCode(i, value, callback);
    }

    /**
     * The command bytes in value are passed through unchanged; any encryption or framing is the
     * handler's job.
     */
    public void getLockInfo(byte[] value, GroupCallback callback) {
        lockProtocol.sendGroupRequest(value, callback);
    }

    public void changeNormalOpen(boolean enable, byte[] value, NormalOpenCallback callback) {
        lockProtocol.sendTimeCommand(enable, value, callback);
    }

    public void changeElectronicLock(boolean enable, byte[] value, ElectronicLockCallback callback) {
        lockProtocol.sendResetCommand(enable, value, callback);
    }

    public void changeOpenTone(boolean enable, byte[] value, OpenToneCallback callback) {
        lockProtocol.sendModeCommand(enable, value, callback);
    }

    public void changeAntiLockAlarm(boolean enable, byte[] value, AntiLockAlarmCallback callback) {
        lockProtocol.sendPairCommand(enable, value, callback);
    }

    public void changeOpenToneLevel(int i, byte[] value, UseStateCallback callback) {
        lockProtocol.readConfig(i, value, callback);
    }

    public void addLockPassword(boolean enable, boolean enable2, boolean enable3, String value, byte[] key, PasswordCallback callback) {
        lockProtocol.sendFlagCommand(enable, enable2, enable3, value, key, callback);
    }

    public void changePassword(int method, String value, String newPassword, byte[] authKey, ChangePasswordCallback callback) {
        lockProtocol.sendAuthData(method, value, newPassword, authKey, callback);
    }

    public void changeAddCardMode(boolean enable, boolean enable2, boolean enable3, boolean enable4, byte[] value, AddCardModeCallback callback) {
        lockProtocol.sendLockCommand(enable, enable2, enable3, enable4, value, callback);
    }

    public void changeAddFingerprintManagement(boolean enable, boolean enable2, boolean enable3, boolean enable4, byte[] value, FingerprintModeCallback callback) {
        lockProtocol.sendUnlockCommand(enable, enable2, enable3, enable4, value, callback);
    }

    public void getKeyInfo(int flag, int sector, int blockIndex, byte[] value, KeyListCallback callback) {
        lockProtocol.writeSectors(flag, sector, blockIndex, value, callback);
    }

    public void restoreFactorySetting(byte[] value, LiftCallback callback) {
        lockProtocol.sendLiftRequest(value, callback);
    }

    public void confirmMessage(byte[] value, WriteCallback callback) {
        lockProtocol.sendModeRequest(value, callback);
    }

    public void getLockLogOverview(byte[] value, TimeCallback callback) {
        lockProtocol.sendTimeRequest(value, callback);
    }

    /**
     * The long number is forwarded as given, together with value, to the handler's record read.
     */
    public void getLockLog(long number, byte[] value, LockLogCallback callback) {
        lockProtocol.readLongRecord(number, value, callback);
    }

    public void addAdmin(boolean enable, String value, byte[] key, DeviceInfoCallback callback) {
        lockProtocol.sendDeviceCommand(enable, value, key, callback);
    }

    /* ========== Broadcast ========== */

    public boolean isAdvertising() {
        return isAdvertising;
    }

    public boolean isCooldownActive() {
        return inCooldown;
    }

    /**
     * targetFloors is set before any check, so even a broadcast that fails to start still arms
     * floor matching for later scan results.
     */
    public void startBroadcast(int flag, int[] ids, long timestamp, long endTime, byte[] timeParams, byte[] key, int advertiseMode) {
        // Store target floors for comparison in handleFloorMatch()
        this.targetFloors = ids;

        // Key bytes 0-3 become two 16-bit service UUID parts and bytes 16-31 the encryption key;
        // the key needs at least 16 bytes or copyOfRange throws.
        byte[] serviceKey1 = Arrays.copyOfRange(key, 0, 2);
        byte[] serviceKey2 = Arrays.copyOfRange(key, 2, 4);

        // Build 16-byte payload:
        //   [0]  = 0x04
        //   [1]  = flag
        //   [2..9] = 8-byte floor array
        //   [10..11] = start time in 21600-second units
        //   [12..13] = end time in 21600-second units after the start, 0xFFFF if none
        //   [14..15] = first two bytes of timeParams
        byte[] payload = new byte[16];
        payload[0] = (byte) 4;
        payload[1] = (byte) flag;
        // positionsToBytes must return at least eight bytes, or the copy into payload bytes 2-9
        // throws.
        byte[] floorBytes = ByteUtils.positionsToBytes(ids);
        System.arraycopy(floorBytes, 0, payload, 2, 8);

        // Convert seconds since the base time to 21600-second units
        long base = 1483200000L;
        // Example: timestamp = base + 50000 gives 50000 / 21600 = 2 whole units, truncated; a
        // timestamp before base gives 0.
        long startTime21600 = ((timestamp < base ? 0 : timestamp - base) / 21600L);
        byte[] startLong = ByteUtils.longToBytes(startTime21600);
        // Only bytes 6 and 7 of the array from longToBytes are kept, so unit counts above what two
        // bytes hold are cut off.
        System.arraycopy(startLong, 6, payload, 10, 2);

        if (endTime > 0) {
            // startBase is the start rounded down to whole units in seconds; example: 2 units
            // gives 43200.
            long startBase = startTime21600 * 21600L;
            long rawDiff = endTime - base;
            // An end not after the rounded start clamps to 0; example: endTime = base + 100000
            // gives rawDiff 100000 and diffBase 100000 - 43200 = 56800.
            long diffBase = (rawDiff > 0 && rawDiff > startBase) ? (rawDiff - startBase) : 0L;
            // Partial units round up; example: 56800 % 21600 = 13600 > 0, so 56800 / 21600 = 2
            // plus 1 gives 3 units.
            long seconds = diffBase % 21600L > 0
                ? (diffBase / 21600L) + 1
                : (diffBase / 21600L);
            byte[] diffLong = ByteUtils.longToBytes(seconds);
            System.arraycopy(diffLong, 6, payload, 12, 2);
        } else {
            // 0xFFFF in bytes 12-13 marks a broadcast with no end time.
            payload[12] = (byte) 0xFF;
            payload[13] = (byte) 0xFF;
        }
        // timeParams must hold at least two bytes; only the first two are used.
        System.arraycopy(timeParams, 0, payload, 14, 2);

        // Encrypt payload with bytes 16..31 of key
        byte[] aesKey = Arrays.copyOfRange(key, 16, 32);
        byte[] encryptedData;
        try {
            // On an encryption failure the listener gets a message and the method returns before
            // isAdvertising is set or anything is sent.
            encryptedData = PayloadCipher.encrypt(payload, aesKey);
        } catch (Exception e) {
            if (advertiseListener != null) {
                advertiseListener.setName("广播数据加密失败");
            }
            return;
        }

        // Build advertise service UUID fields
        String hexId1 = ByteStrings.toHex(serviceKey1);
        String hexId2 = ByteStrings.toHex(serviceKey2);

        // Four 16-bit or 128-bit service UUIDs are advertised: a fixed one, the two built from key
        // bytes 0-3, and the encrypted payload packed into a UUID by ByteUtils.bytesToUuid.
        AdvertiseData dataSettings = new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .setIncludeTxPowerLevel(false)
                .addServiceUuid(new ParcelUuid(UUID.fromString("00004953-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(UUID.fromString("0000" + hexId1 + "-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(UUID.fromString("0000" + hexId2 + "-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(ByteUtils.bytesToUuid(encryptedData)))
                .build();

        // The adapter check comes after the payload is built, so with Bluetooth off the work is
        // done and then dropped with a message to the listener.
        if (!bluetoothAdapter.isEnabled()) {
            if (advertiseListener != null) {
                advertiseListener.setName("设备蓝牙未开启");
            }
            return;
        }

        // The advertiser is fetched again here because getBluetoothLeAdvertiser may have returned
        // null when the service was created.
        if (advertiser == null) {
            advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
        }
        if (advertiser == null) {
            if (advertiseListener != null) {
                advertiseListener.setName("该设备不支持BLE广播");
            }
            return;
        }

        // advertiseMode is used as the timeout in milliseconds; AdvertiseSettings accepts 0 (no
        // limit) up to 180000 and throws outside that range.
        AdvertiseSettings settingsSettings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setTimeout(advertiseMode)
                .setConnectable(false)
                .build();

        // The flag goes up before the stack answers; AdvertiseListener clears it on failure or
        // after 5000 ms once the start succeeds.
        isAdvertising = true;
        advertiser.startAdvertising(settingsSettings, dataSettings, advertiseCallback);
    }

    public void stopAdvertising() {
        // Clears the flag and cancels the pending reset even when no advertiser exists, so
        // isAdvertising always reads false afterwards.
        isAdvertising = false;
        mainHandler.removeCallbacks(advertiseResetTask);
        if (advertiser != null && advertiseCallback != null) {
            advertiser.stopAdvertising(advertiseCallback);
        }
    }

    public static void setAdvertiseListener(ControlCallback listener) {
        BleService.advertiseListener = listener;
    }

    /**
     * One instance is reused for every broadcast, so stopAdvertising with it stops whichever
     * broadcast was last started.
     */
    private class AdvertiseListener extends AdvertiseCallback {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            // isAdvertising falls back to false 5000 ms after a successful start, whatever timeout
            // the broadcast itself has.
            mainHandler.postDelayed(advertiseResetTask, 5000);
            if (advertiseListener != null) {
                advertiseListener.start();
            }
        }

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            // On already-started the flag stays true because a broadcast is still running with
            // this callback.
            if (errorCode != ADVERTISE_FAILED_ALREADY_STARTED) {
                isAdvertising = false;
            }
            if (advertiseListener != null) {
                String str;
                // Each platform error code maps to a fixed message for the listener; codes not
                // listed give the unknown-error text.
                switch (errorCode) {
                    case ADVERTISE_FAILED_DATA_TOO_LARGE:
                        str = "广播数据超出范围";
                        break;
                    case ADVERTISE_FAILED_TOO_MANY_ADVERTISERS:
                        str = "广播数据为空";
                        break;
                    case ADVERTISE_FAILED_ALREADY_STARTED:
                        str = "广播已开启";
                        break;
                    case ADVERTISE_FAILED_INTERNAL_ERROR:
                        str = "内部错误";
                        break;
                    case ADVERTISE_FAILED_FEATURE_UNSUPPORTED:
                        str = "该设备不支持";
                        break;
                    default:
                        str = "未知错误";
                        break;
                }
                advertiseListener.setName(str);
            }
        }
    }

    public void getFirmwareVersion(byte[] value, NameCallback callback) {
        lockProtocol.sendNameRequest(value, callback);
    }

    public void readGroupId(byte[] value, LongRecordCallback callback) {
        lockProtocol.sendStatusRequest(value, callback);
    }

    public void setDeviceGroupId(int index, int subIndex, byte[] value, DeviceGroupCallback callback) {
        lockProtocol.readKeyList(index, subIndex, value, callback);
    }

    public void readDeviceGroupId(int i, byte[] value, SettingCallback callback) {
        lockProtocol.readDeviceMode(i, value, callback);
    }

    public void setGroupId(long number, byte[] value, GroupIdCallback callback) {
        lockProtocol.writeLongRecord(number, value, callback);
    }

    public void clearReadingHeadGroupId(byte[] value, ClearGroupCallback callback) {
        lockProtocol.sendRequestS(value, callback);
    }

    /**
     * The floor id array and etr bytes go to the handler as given; the handler builds the lift
     * command from them.
     */
    public void setLiftControllerFloorMode(int i, int[] floor, byte[] etr, GroupIdCallback2 callback) {
        lockProtocol.writeGroupIds(i, floor, etr, callback);
    }

    public void getLiftControllerFloorMode(int i, byte[] value, DeviceCountCallback callback) {
        lockProtocol.readDeviceCount(i, value, callback);
    }

    public void directLiftControllerTest(int floor, int[] pIds, byte[] etr, ConfigCallback callback) {
        lockProtocol.writeGroupList(floor, pIds, etr, callback);
    }

    public void readLiftRssiThreshold(byte[] value, RssiThresholdCallback callback) {
        lockProtocol.sendInfoRequest(value, callback);
    }

    public void changeLiftRssiThreshold(int i, byte[] value, RssiThresholdCallback callback) {
        lockProtocol.readDeviceInfo(i, value, callback);
    }

    public void readOpenDuration(byte[] value, LogCallback callback) {
        lockProtocol.sendLogRequest(value, callback);
    }

    public void changeOpenDuration(int i, byte[] value, LogCallback callback) {
        lockProtocol.readDeviceTime(i, value, callback);
    }

    public void readLiftControllerTime(int i, byte[] value, AccessLogCallback callback) {
        lockProtocol.readAccessLog(i, value, callback);
    }

    public void setOpenLockDurationTime(long number, byte[] value, StatusReadCallback callback) {
        lockProtocol.readLongStatus(number, value, callback);
    }

    public void getLogCount(byte[] value, KeyCountCallback callback) {
        lockProtocol.sendCountRequest(value, callback);
    }

    public void getDeviceLog(int i, byte[] value, LiftLogCallback callback) {
        lockProtocol.readLiftLog(i, value, callback);
    }

    public void syncLock(int i, byte[] value, VersionCallback callback) {
        lockProtocol.readVersion(i, value, callback);
    }

    /**
     * index and subIndex are passed through unchanged; their meaning is set by the handler's
     * protocol.
     */
    public void setFirstSectorNumber(int index, int subIndex, byte[] value, SectorCallback callback) {
        lockProtocol.readSectors(index, subIndex, value, callback);
    }

    public void readFirstSectorNumber(byte[] value, SectorCallback callback) {
        lockProtocol.sendSectorRequest(value, callback);
    }
}

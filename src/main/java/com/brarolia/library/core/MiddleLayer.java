/*
 * Connects app-facing callback interfaces to two back ends: a bound BleService that sends commands
 * to locks and lift controllers over Bluetooth, and an HttpApi that fetches keys and uploads
 * records. Most lock operations look up a stored LocalKey by the device's MAC, pass its AES key to
 * a BleService command, and turn the service's reply into the matching On...Callback, using
 * ErrorMessages text when the code is 0. Card-reader, group-id and lift-controller commands
 * instead share the aesKey field. Only getCardReaderPublicKey fills that field, so it must succeed
 * first. enterCardReaderMode likewise fills cardReaderKey, which clearCards and getCardStatus use.
 * Calls that need BleService depend on setConnectListener having bound the service first.
 */
package com.brarolia.library.core;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.brarolia.library.api.OnAddAdminCallback;
import com.brarolia.library.api.OnAddCardCallback;
import com.brarolia.library.api.OnAddCardNotifyCallback;
import com.brarolia.library.api.OnAddFingerprintNotifyCallback;
import com.brarolia.library.api.OnAddLockPasswordCallback;
import com.brarolia.library.api.OnBatchSetDeviceGroupIdCallback;
import com.brarolia.library.api.OnBluetoothStateListener;
import com.brarolia.library.api.OnCalibrateTimeCallback;
import com.brarolia.library.api.OnCardStatusCallback;
import com.brarolia.library.api.OnChangeAddCardModeCallback;
import com.brarolia.library.api.OnChangeAddFingerprintManagementCallback;
import com.brarolia.library.api.OnChangeAntiLockAlarmCallback;
import com.brarolia.library.api.OnChangeElectronicLockCallback;
import com.brarolia.library.api.OnChangeNormalOpenCallback;
import com.brarolia.library.api.OnChangeOpenToneCallback;
import com.brarolia.library.api.OnChangePasswordCallback;
import com.brarolia.library.api.OnClearCardCallback;
import com.brarolia.library.api.OnClearReadingHeadCommunityGroupId;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDeleteKeyCallback;
import com.brarolia.library.api.OnDeviceScanFailedCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnEntryCardReaderModeCallback;
import com.brarolia.library.api.OnFirstSectorNumberCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetCardReaderModeKeyCallback;
import com.brarolia.library.api.OnGetCardReaderPublicKeyCallback;
import com.brarolia.library.api.OnGetFirmwareVersionCallback;
import com.brarolia.library.api.OnGetKeyCountCallback;
import com.brarolia.library.api.OnGetKeyInfoCallback;
import com.brarolia.library.api.OnGetLiftControllerFloorMode;
import com.brarolia.library.api.OnGetLockInfoCallback;
import com.brarolia.library.api.OnGetLockLogCallback;
import com.brarolia.library.api.OnGetLockLogOverviewCallback;
import com.brarolia.library.api.OnInitCardCallback;
import com.brarolia.library.api.OnLiftControllerDirectTestCallback;
import com.brarolia.library.api.OnLiftControllerRSSIThresholdChangedCallback;
import com.brarolia.library.api.OnMessageConfirmCallback;
import com.brarolia.library.api.OnOpenDurationChangedCallback;
import com.brarolia.library.api.OnOpenLockDurationTimeCallback;
import com.brarolia.library.api.OnReadDeviceGroupIdCallback;
import com.brarolia.library.api.OnReadFirstSectorNumberCallback;
import com.brarolia.library.api.OnReadGroupIdCallback;
import com.brarolia.library.api.OnReadLiftControllerTimeCallback;
import com.brarolia.library.api.OnRestoreFactorySettingCallback;
import com.brarolia.library.api.OnSetDeviceGroupIdCallback;
import com.brarolia.library.api.OnSetGroupIdCallback;
import com.brarolia.library.api.OnSetLiftControllerFloorModeCallback;
import com.brarolia.library.api.OnStartAdvertisingCallback;
import com.brarolia.library.api.OnSyncUserKeysCallback;
import com.brarolia.library.api.OnUpdateTimeCallback;
import com.brarolia.library.api.OnUserOptParkLockCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.command.CommandConstants;
import com.brarolia.library.http.HttpApi;
import com.brarolia.library.http.HttpApiImpl;
import com.brarolia.library.http.callback.HttpCallback;
import com.brarolia.library.http.util.ByteStrings;
import com.brarolia.library.http.model.BindDeviceModel;
import com.brarolia.library.http.model.CardIdModel;
import com.brarolia.library.http.model.CardReaderModeModel;
import com.brarolia.library.http.model.OperationKeyModel;
import com.brarolia.library.http.model.Resp;
import com.brarolia.library.http.model.Unique;
import com.brarolia.library.keystore.ErrorMessages;
import com.brarolia.library.keystore.KeyDao;
import com.brarolia.library.keystore.LocalKeyDao;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.DeviceLog;
import com.brarolia.library.module.IsKeyInfo;
import com.brarolia.library.module.KeyInfo;
import com.brarolia.library.module.LocalKey;
import com.brarolia.library.module.LockLog;
import com.brarolia.library.service.BleService;
import com.brarolia.library.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one HttpApi, one KeyDao and at most one bound BleService. The fields aesKey,
 * cardReaderKey, cardIds and the two batch counters carry state from one asynchronous call to the
 * next, so two overlapping operations of the same kind share one copy of that state.
 */
public class MiddleLayer {

    /**
     * Kept for the whole life of the singleton, both to bind and unbind BleService and to build
     * the LocalKeyDao.
     */
    private Context context;
    private HttpApi httpApi;
    /**
     * Local store of LocalKey records. Lookups by MAC supply the per-lock AES key for most
     * commands, and syncUserKeys replaces the store's contents with the server's list.
     */
    private KeyDao keyStore;
    /**
     * Set in serviceConnection when the bind completes, and cleared by release or by an unexpected
     * loss of the service. Most public methods test it for null and then do nothing, without
     * calling their callback.
     */
    private BleService bleService;
    /**
     * Created by the first getInstance call; the Context passed to any later call is ignored.
     */
    private static MiddleLayer instance;
    /**
     * Told about each service connection before scanning restarts, so it can rely on bleService
     * being set.
     */
    private ActionCallback connectListener;
    /**
     * Encoded operation key returned by the server in getCardReaderPublicKey. It is null until
     * that call succeeds. Every card-reader, group-id and lift-controller command decodes it again
     * with ByteStrings.decode.
     */
    private String aesKey;
    /**
     * Reply data from requestCardReaderModeKey, saved by enterCardReaderMode. It stays a
     * zero-length array until then, and clearCards and getCardStatus send it as their key.
     */
    private byte[] cardReaderKey = new byte[0];
    /**
     * Queue of unique card ids from the server. addPendingCards consumes it from the head, one
     * write at a time, and the whole queue is emptied when any write fails.
     */
    private ArrayList<String> cardIds = new ArrayList<>();
    private int sequence = 1;
    /**
     * The bind completes asynchronously here. The binder is cast to BleService.LocalBinder, so the
     * service must run in this process.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            bleService = ((BleService.LocalBinder) iBinder).getService();
            if (connectListener != null) {
                connectListener.onAction();
            }
            // The order matters: the listener hears of the connection first, and only then does
            // scanning start, so it can register scan listeners before the first device is found.
            reconnect();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Android calls this only when the service is lost unexpectedly; release clears the
            // field itself after an explicit unbind.
            bleService = null;
        }
    };
    /**
     * Device id used for the next write of a batch group-id sequence. It starts at 1, rises by one
     * after each successful write, and is reset by batchSetDeviceGroupId.
     */
    private int currentGroupId = 1;
    /**
     * Position in the groupIds array of the batch in progress. It moves forward together with
     * currentGroupId, and only after a successful write.
     */
    private int batchIndex = 0;

    /**
     * Private, so instances come only from getInstance. Builds the HTTP client and a LocalKeyDao
     * on the given Context.
     */
    private MiddleLayer(Context context) {
        this.context = context;
        httpApi = new HttpApiImpl();
        keyStore = new LocalKeyDao(context);
    }

    /**
     * Creates the shared instance lazily with no locking, so the first use must come from one
     * thread. Later calls return the same object whatever Context they pass.
     */
    public static MiddleLayer getInstance(Context context) {
        if (instance == null) {
            instance = new MiddleLayer(context);
        }
        return instance;
    }

    /**
     * Binds only when no service is held. If one is already bound, the new listener is stored but
     * is not called now; it fires on a later service connection.
     */
    public void setConnectListener(ActionCallback connectListener) {
        this.connectListener = connectListener;
        if (bleService == null) {
            bindBleService();
        }
    }

    /**
     * BIND_AUTO_CREATE starts BleService if it is not running. The result arrives later in
     * serviceConnection, not on return from this call.
     */
    private void bindBleService() {
        Intent intent = new Intent(context, BleService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Scans only when the service is bound and Bluetooth is on. Otherwise it returns silently, and
     * the caller gets no sign that no scan started.
     */
    public void reconnect() {
        if (bleService != null && bleService.isBluetoothEnabled()) {
            bleService.startScan();
        }
    }

    /**
     * Registers through a static BleService setter, so it works before binding and replaces any
     * earlier scan listener. A null callback is allowed and simply drops found devices.
     */
    public void setFoundDeviceListener(final OnFoundDeviceListener callback) {
        BleService.setScanListener(new DeviceCallback() {
            @Override
            public void onDevice(Device device) {
                if (callback != null) {
                    callback.foundDevice(device);
                }
            }
        });
    }

    /**
     * Although the setter it calls is static, this registers only when the service is already
     * bound. Before binding, the call is ignored.
     */
    public void setScanFailedCallback(final OnDeviceScanFailedCallback callback) {
        if (bleService != null) {
            BleService.setScanErrorListener(new SimpleCallback() {
                @Override
                public void onSimple(int code) {
                    if (callback != null) {
                        callback.deviceScanFailed(code);
                    }
                }
            });
        }
    }

    /**
     * Does nothing while unbound, so a stop issued before the bind completes has no effect on the
     * scan that reconnect starts later.
     */
    public void stopScan() {
        if (bleService != null) {
            bleService.stopScan();
        }
    }

    /**
     * Reports success with the same Device that was passed in, not with the BluetoothDevice the
     * service found. timeout goes to the service unchanged. When the service is unbound, neither
     * callback is ever called.
     */
    public void connect(final Device lockDevice, long timeout, final OnConnectCallback callback) {
        if (bleService != null) {
            bleService.connectDevice(lockDevice, timeout, new ScanCallback2() {
                @Override
                public void onDeviceFound(BluetoothDevice bluetoothDevice) {
                    if (callback != null) {
                        callback.connectSuccess(lockDevice);
                    }
                }

                @Override
                public void onScanFailed(int code, String message) {
                    if (callback != null) {
                        callback.connectError(code, message);
                    }
                }
            });
        }
    }

    /**
     * Static registration that works before binding. The callback is called without a null check,
     * so it must not be null. mode and value are passed through exactly as the service reports
     * them.
     */
    public void setDisconnectCallback(final OnDisconnectCallback callback) {
        BleService.setDisconnectListener(new DeviceModeCallback() {
            @Override
            public void onDeviceMode(Device device, int mode, int value) {
                callback.disconnect(device, mode, value);
            }
        });
    }

    /**
     * Unbinds only while bound, so a second call does nothing. bleService is cleared here because
     * Android does not deliver onServiceDisconnected for an explicit unbind.
     */
    public void release() {
        if (bleService != null) {
            context.unbindService(serviceConnection);
            bleService = null;
        }
    }

    /**
     * Does nothing while unbound. The device is passed through to the service, which decides what
     * a disconnect of an unconnected device means.
     */
    public void disconnect(Device device) {
        if (bleService != null) {
            bleService.disconnectDevice(device);
        }
    }

    /**
     * Sorts a scanned device into a status. A null device gives 2, and 1 means no stored key
     * matches its lock MAC. A device whose signal is at least the key's stored RSSI gives 0; a
     * weaker one gives 2. For example, a device at -60 with a key RSSI of -70 gives 0, and at -80
     * it gives 2.
     */
    public int getDeviceStatus(Device lockDevice) {
        if (lockDevice == null) return 2;
        LocalKey key = keyStore.findByMac(lockDevice.getLockMac());
        if (key == null) return 1;
        // The comparison is >=, so a signal exactly equal to the stored value, such as -70 against
        // -70, still counts as 0.
        if (lockDevice.getRssi() >= key.getRssi()) {
            return 0;
        } else {
            return 2;
        }
    }

    /**
     * Unlocks with the stored key for the device's lock MAC and reports a result value. That value
     * is the count from sendCommandWithResult, or the floorMode from sendCommand when the count is
     * -1. With no stored key, the callback gets -12 and -1.
     */
    public void unlockAndRecord(String cardNo, String userId, String userToken, final Device lockDevice, final OnUserUnlockCallback callback) {
        // With no bound service nothing happens, and the callback is never called.
        if (bleService != null) {
            final LocalKey key = keyStore.findByMac(lockDevice.getLockMac());
            if (key == null) {
                if (callback != null) {
                    callback.OnUserUnlockCallback(-12, ErrorMessages.getMessage(-12), -1);
                }
                return;
            }
            // Decoded once and shared by every step of the nested chain below.
            final byte[] aesKey = ByteStrings.decode(key.getAeskey());
            // When the device asks for a time setting, time is synced first and any failure stops
            // the chain. Otherwise the commands run first and time is synced afterwards.
            if (lockDevice.isNeedSettingTime() == 1) {
                bleService.syncTime(aesKey, new LockCommandCallback() {
                    @Override
                    public void onCommandResult(int code, String message) {
                        if (code == 0) {
                            bleService.sendCommand(aesKey, new FloorModeCallback() {
                                @Override
                                public void onFloorMode(int code, String message, final int floorMode) {
                                    if (code == 0) {
                                        bleService.sendCommandWithResult(aesKey, new CountCallback() {
                                            @Override
                                            public void onCount(int code, String message, int count) {
                                                if (callback != null) {
                                                    // Reported as success once the count step answers,
                                                    // whatever code that step gave. For example,
                                                    // floorMode 3 with count -1 reports 3, and count 5
                                                    // reports 5.
                                                    callback.OnUserUnlockCallback(0, ErrorMessages.getMessage(0), count == -1 ? floorMode : count);
                                                }
                                            }
                                        });
                                        // The upload starts as soon as floor mode succeeds,
                                        // alongside the count command, so a record can be sent
                                        // before the caller hears the result. It needs all three
                                        // strings non-empty, and time is in seconds: 12345 ms
                                        // becomes 12.
                                        if (!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userToken)) {
                                            httpApi.uploadUnlockRecord(cardNo, userId, userToken, key.getId(), System.currentTimeMillis() / 1000);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.OnUserUnlockCallback(code, message, -1);
                                        }
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.OnUserUnlockCallback(code, message, -1);
                            }
                        }
                    }
                });
            } else {
                bleService.sendCommand(aesKey, new FloorModeCallback() {
                    @Override
                    public void onFloorMode(int code, String message, final int floorMode) {
                        if (code == 0) {
                            bleService.sendCommandWithResult(aesKey, new CountCallback() {
                                @Override
                                public void onCount(int code, String message, int count) {
                                    // Here the time sync trails the unlock, and its result is
                                    // discarded. The caller's callback fires right after the sync
                                    // is issued, not after it ends.
                                    bleService.syncTime(aesKey, new LockCommandCallback() {
                                        @Override
                                        public void onCommandResult(int code, String message) {

                                        }
                                    });
                                    if (callback != null) {
                                        callback.OnUserUnlockCallback(0, ErrorMessages.getMessage(0), count == -1 ? floorMode : count);
                                    }
                                }
                            });
                            if (!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userToken)) {
                                httpApi.uploadUnlockRecord(cardNo, userId, userToken, key.getId(), System.currentTimeMillis() / 1000);
                            }
                        } else {
                            if (callback != null) {
                                callback.OnUserUnlockCallback(code, message, -1);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs the same command chain as unlockAndRecord, but the caller supplies the key string. No
     * stored LocalKey is needed and no record is uploaded. bleService is used directly, so the
     * service must already be bound.
     */
    public void unlock(String aesKeyStr, final Device lockDevice, final OnUserUnlockCallback callback) {
        final byte[] aesKey = ByteStrings.decode(aesKeyStr);
        if (lockDevice.isNeedSettingTime() == 1) {
            bleService.syncTime(aesKey, new LockCommandCallback() {
                @Override
                public void onCommandResult(int code, String message) {
                    if (code == 0) {
                        bleService.sendCommand(aesKey, new FloorModeCallback() {
                            @Override
                            public void onFloorMode(int code, String message, final int floorMode) {
                                if (code == 0) {
                                    bleService.sendCommandWithResult(aesKey, new CountCallback() {
                                        @Override
                                        public void onCount(int code, String message, int count) {
                                            if (callback != null) {
                                                callback.OnUserUnlockCallback(0, ErrorMessages.getMessage(0), count == -1 ? floorMode : count);
                                            }
                                        }
                                    });
                                } else {
                                    if (callback != null) {
                                        callback.OnUserUnlockCallback(code, message, -1);
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.OnUserUnlockCallback(code, message, -1);
                        }
                    }
                }
            });
        } else {
            bleService.sendCommand(aesKey, new FloorModeCallback() {
                @Override
                public void onFloorMode(int code, String message, final int floorMode) {
                    if (code == 0) {
                        bleService.sendCommandWithResult(aesKey, new CountCallback() {
                            @Override
                            public void onCount(int code, String message, int count) {
                                // As in unlockAndRecord, this trailing sync has an empty handler,
                                // so a sync failure in this branch is never seen by the caller.
                                bleService.syncTime(aesKey, new LockCommandCallback() {
                                    @Override
                                    public void onCommandResult(int code, String message) {

                                    }
                                });
                                if (callback != null) {
                                    callback.OnUserUnlockCallback(0, ErrorMessages.getMessage(0), count == -1 ? floorMode : count);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.OnUserUnlockCallback(code, message, -1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Drives a park lock with sendCommandWithCallback. The stored key is found by the device's
     * Bluetooth address rather than by getLockMac. The target from that command plays the role
     * floorMode plays in unlockAndRecord. Time handling, the count fallback and the upload rules
     * are the same. Nothing is reported when the service is unbound or the device is null.
     */
    public void openParkLock(final String cardNo, final String userId, final String userToken, final Device lockDevice, final OnUserOptParkLockCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            final LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                if (callback != null) {
                    callback.userOptParkLockCallback(-12, ErrorMessages.getMessage(-12), -1);
                }
                return;
            }
            if (lockDevice.isNeedSettingTime() == 1) {
                // The key string is decoded again for each command of the chain rather than once.
                bleService.syncTime(ByteStrings.decode(key.getAeskey()), new LockCommandCallback() {
                    @Override
                    public void onCommandResult(int code, String message) {
                        if (code == 0) {
                            bleService.sendCommandWithCallback(ByteStrings.decode(key.getAeskey()), new FloorCallback() {
                                @Override
                                public void onFloor(int code, String message, final int target) {
                                    if (code == 0) {
                                        bleService.sendCommandWithResult(ByteStrings.decode(key.getAeskey()), new CountCallback() {
                                            @Override
                                            public void onCount(int code, String message, int count) {
                                                if (callback != null) {
                                                    // A count of -1 falls back to target. For example,
                                                    // target 1 with count -1 reports 1.
                                                    callback.userOptParkLockCallback(0, ErrorMessages.getMessage(0), count == -1 ? target : count);
                                                }
                                            }
                                        });
                                        // The record is uploaded only when cardNo, userId and
                                        // userToken are all non-empty, with the time in whole
                                        // seconds.
                                        if (!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userToken)) {
                                            httpApi.uploadUnlockRecord(cardNo, userId, userToken, key.getId(), System.currentTimeMillis() / 1000);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.userOptParkLockCallback(code, message, -1);
                                        }
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.userOptParkLockCallback(code, message, -1);
                            }
                        }
                    }
                });
            } else {
                // Without a pending time setting, the command runs first and time is synced only
                // after the count arrives.
                bleService.sendCommandWithCallback(ByteStrings.decode(key.getAeskey()), new FloorCallback() {
                    @Override
                    public void onFloor(int code, String message, final int target) {
                        if (code == 0) {
                            bleService.sendCommandWithResult(ByteStrings.decode(key.getAeskey()), new CountCallback() {
                                @Override
                                public void onCount(int code, String message, int count) {
                                    bleService.syncTime(ByteStrings.decode(key.getAeskey()), new LockCommandCallback() {
                                        @Override
                                        public void onCommandResult(int code, String message) {

                                        }
                                    });
                                    if (callback != null) {
                                        callback.userOptParkLockCallback(0, ErrorMessages.getMessage(0), count == -1 ? target : count);
                                    }
                                }
                            });
                            if (!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userToken)) {
                                httpApi.uploadUnlockRecord(cardNo, userId, userToken, key.getId(), System.currentTimeMillis() / 1000);
                            }
                        } else {
                            if (callback != null) {
                                callback.userOptParkLockCallback(code, message, -1);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Works like openParkLock but sends sendCommandAlt in place of sendCommandWithCallback. The
     * Bluetooth-address key lookup, the -12 report for a missing key and the upload conditions are
     * the same.
     */
    public void closeParkLock(final String cardNo, final String userId, final String userToken, final Device lockDevice, final OnUserOptParkLockCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            final LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                if (callback != null) {
                    callback.userOptParkLockCallback(-12, ErrorMessages.getMessage(-12), -1);
                }
                return;
            }
            if (lockDevice.isNeedSettingTime() == 1) {
                bleService.syncTime(ByteStrings.decode(key.getAeskey()), new LockCommandCallback() {
                    @Override
                    public void onCommandResult(int code, String message) {
                        if (code == 0) {
                            bleService.sendCommandAlt(ByteStrings.decode(key.getAeskey()), new FloorCallback() {
                                @Override
                                public void onFloor(int code, String message, final int target) {
                                    if (code == 0) {
                                        bleService.sendCommandWithResult(ByteStrings.decode(key.getAeskey()), new CountCallback() {
                                            @Override
                                            public void onCount(int code, String message, int count) {
                                                if (callback != null) {
                                                    callback.userOptParkLockCallback(0, ErrorMessages.getMessage(0), count == -1 ? target : count);
                                                }
                                            }
                                        });
                                        if (!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userToken)) {
                                            httpApi.uploadUnlockRecord(cardNo, userId, userToken, key.getId(), System.currentTimeMillis() / 1000);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.userOptParkLockCallback(code, message, -1);
                                        }
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.userOptParkLockCallback(code, message, -1);
                            }
                        }
                    }
                });
            } else {
                // In this branch the trailing time sync is issued from the count handler, and the
                // caller is notified without waiting for it.
                bleService.sendCommandAlt(ByteStrings.decode(key.getAeskey()), new FloorCallback() {
                    @Override
                    public void onFloor(int code, String message, final int target) {
                        if (code == 0) {
                            bleService.sendCommandWithResult(ByteStrings.decode(key.getAeskey()), new CountCallback() {
                                @Override
                                public void onCount(int code, String message, int count) {
                                    bleService.syncTime(ByteStrings.decode(key.getAeskey()), new LockCommandCallback() {
                                        @Override
                                        public void onCommandResult(int code, String message) {

                                        }
                                    });
                                    if (callback != null) {
                                        callback.userOptParkLockCallback(0, ErrorMessages.getMessage(0), count == -1 ? target : count);
                                    }
                                }
                            });
                            if (!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userToken)) {
                                httpApi.uploadUnlockRecord(cardNo, userId, userToken, key.getId(), System.currentTimeMillis() / 1000);
                            }
                        } else {
                            if (callback != null) {
                                callback.userOptParkLockCallback(code, message, target);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Static registration, usable before binding. listener is called without a null check, so it
     * must not be null.
     */
    public void setBluetoothStateListener(final OnBluetoothStateListener listener) {
        BleService.setBluetoothStateListener(new BluetoothStateCallback() {
            @Override
            public void onBluetoothState(int code, String message) {
                listener.onBluetoothState(code, message);
            }
        });
    }

    /**
     * Builds a new list with one IsKeyInfo per stored key. It copies id, name, validity, creation
     * time, MAC, model, device type and RSSI; the AES key is not among the copied fields. An empty
     * store gives an empty list.
     */
    public ArrayList<IsKeyInfo> getKeyInfoList() {
        ArrayList<LocalKey> keys = keyStore.getAll();
        ArrayList<IsKeyInfo> keyInfoList = new ArrayList<>();
        for (LocalKey key : keys) {
            IsKeyInfo keyInfo = new IsKeyInfo(key.getId(), key.getName(), key.getValidBegin(), key.getValidEnd(), key.getCreatedAt(), key.getMac(), key.getModel(), key.getDeviceType(), key.getRssi());
            keyInfoList.add(keyInfo);
        }
        return keyInfoList;
    }

    /**
     * Reports whether the bound service sees Bluetooth enabled, not whether any lock is connected.
     * It returns false while unbound.
     */
    public boolean isConnected() {
        if (bleService != null) {
            return bleService.isBluetoothEnabled();
        }
        return false;
    }

    /**
     * Passes keys straight to KeyDao.saveAll without deleting stored ones first. syncUserKeys is
     * the path that replaces the whole store.
     */
    public void saveKeys(ArrayList<LocalKey> keys) {
        keyStore.saveAll(keys);
    }

    /**
     * Empties the local key store. Every later lookup by MAC then returns null, so the lock
     * methods report -12 or -19 until keys are saved again.
     */
    public void clearKeys() {
        keyStore.deleteAll();
    }

    /**
     * Fetches the user's keys and mirrors them locally. The callback gets the server code and
     * message for any non-null response. A null response deletes nothing and produces no callback.
     */
    public void syncUserKeys(String openId, String cardNo, String userId, final OnSyncUserKeysCallback callback) {
        httpApi.syncUserKeys(openId, cardNo, userId, new HttpCallback<Resp<List<LocalKey>>>() {

            @Override
            public void onSuccess(final Resp<List<LocalKey>> response) {
                if (response != null) {
                    // A 403 wipes the store even when no data comes back. If data is also present,
                    // it is saved again by the block below.
                    if (response.getCode() == 403) {
                        keyStore.deleteAll();
                    }
                    // Each key gets its deviceType from its model before saving. Deleting first
                    // keeps only the keys in the response, and an empty data list leaves the store
                    // empty.
                    if (response.getData() != null) {
                        for (LocalKey key : response.getData()) {
                            String deviceType = DeviceUtils.getDeviceTypeByModel(key.getModel());
                            key.setDeviceType(deviceType);
                        }
                        keyStore.deleteAll();
                        keyStore.saveAll(response.getData());
                    }
                    if (callback != null) {
                        callback.syncResponse(response.getCode(), response.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.syncFailed(e);
                }
            }

        });
    }

    /**
     * Fetches the operation key for the connected card reader and stores it in aesKey. The checks
     * run in this order: no service or an empty token gives -1, no connected device gives -3, a
     * missing device or cipher id gives -2, and a cipher id different from the connected device's
     * gives -4. These early replies skip the null check, so callback must be non-null.
     */
    public void getCardReaderPublicKey(String userToken, Device device, final OnGetCardReaderPublicKeyCallback callback) {
        if (bleService != null && !TextUtils.isEmpty(userToken)) {
            if (bleService.getConnectedDevice() == null) {
                callback.onGetCardReaderPublicKeyCallback(-3, ErrorMessages.getMessage(-3));
                return;
            }
            if (device != null && !TextUtils.isEmpty(device.getCipherId())) {
                // Compares against the service's connected device, so the key fetched is always
                // for the reader currently linked, not just any scanned device.
                if (!device.getCipherId().equals(bleService.getConnectedDevice().getCipherId())) {
                    callback.onGetCardReaderPublicKeyCallback(-4, ErrorMessages.getMessage(-4));
                    return;
                }
                httpApi.getOperationKey(userToken, device.getCipherId(), new HttpCallback<Resp<OperationKeyModel>>() {
                    @Override
                    public void onSuccess(Resp<OperationKeyModel> response) {
                        if (response.getCode() == 200) {
                            // A key that fails to decode returns with no callback at all, and
                            // aesKey keeps its previous value.
                            if (ByteStrings.decode(response.getData().getAeskey()) == null) {
                                return;
                            }
                            // Stored in its encoded string form; each user decodes it again with
                            // ByteStrings.decode.
                            aesKey = response.getData().getAeskey();
                            if (callback != null) {
                                callback.onGetCardReaderPublicKeyCallback(0, ErrorMessages.getMessage(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onGetCardReaderPublicKeyCallback(response.getCode(), response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (callback != null) {
                            // Any transport failure becomes -88 with its ErrorMessages text, and
                            // the Throwable itself is dropped.
                            callback.onGetCardReaderPublicKeyCallback(-88, ErrorMessages.getMessage(-88));
                        }
                    }
                });
            } else {
                callback.onGetCardReaderPublicKeyCallback(-2, ErrorMessages.getMessage(-2));
            }
        } else {
            callback.onGetCardReaderPublicKeyCallback(-1, ErrorMessages.getMessage(-1));
        }
    }

    /**
     * Puts the connected reader into card-issuing mode in four dependent steps: syncTime,
     * setShortTimeout, requestCardReaderModeKey, then getCardReaderModeKey with the lock's reply.
     * The first non-zero code ends the chain and goes to the callback. It runs the same -1, -3, -2
     * and -4 checks as getCardReaderPublicKey and uses aesKey, so that call must succeed first.
     */
    public void enterCardReaderMode(final String userToken, final Device lockDevice, final OnEntryCardReaderModeCallback callback) {
        if (bleService != null && !TextUtils.isEmpty(userToken)) {
            if (bleService.getConnectedDevice() == null) {
                callback.onEntryCardReaderModeCallback(-3, ErrorMessages.getMessage(-3));
                return;
            }
            if (lockDevice != null && !TextUtils.isEmpty(lockDevice.getCipherId())) {
                if (!lockDevice.getCipherId().equals(bleService.getConnectedDevice().getCipherId())) {
                    callback.onEntryCardReaderModeCallback(-4, ErrorMessages.getMessage(-4));
                    return;
                }
                bleService.syncTime(ByteStrings.decode(aesKey), new LockCommandCallback() {
                    @Override
                    public void onCommandResult(int code, String message) {
                        if (code == 0) {
                            Log.i("okhttp:校验时间:", "status为0");
                            // Runs only after the time check returns 0, so a reader with a wrong
                            // clock never reaches the key request.
                            bleService.setShortTimeout(ByteStrings.decode(aesKey), new AckStatusCallback() {
                                @Override
                                public void onAckStatus(int code, String message) {
                                    if (code == 0) {
                                        Log.i("okhttp:更改10s:", "status为0");
                                        bleService.requestCardReaderModeKey(ByteStrings.decode(aesKey), new DataCallback() {
                                            @Override
                                            public void onData(int code, String message, byte[] data) {
                                                if (code == 0) {
                                                    Log.i("okhttp:请求进入发卡模式key:", "status为0");
                                                    // Saved before the server round trip, so clearCards
                                                    // and getCardStatus use this reply as their key even
                                                    // if the later steps fail.
                                                    cardReaderKey = data;
                                                    getCardReaderModeKey(userToken, lockDevice.getCipherId(), data, new OnGetCardReaderModeKeyCallback() {
                                                        @Override
                                                        public void onGetCardReaderModeKeyCallback(int code, String message) {
                                                            if (code == 0) {
                                                                if (callback != null) {
                                                                    callback.onEntryCardReaderModeCallback(code, message);
                                                                }
                                                            } else {
                                                                if (callback != null) {
                                                                    callback.onEntryCardReaderModeCallback(code, message);
                                                                }
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    Log.i("okhttp:请求进入发卡模式:", "status为" + code);
                                                    callback.onEntryCardReaderModeCallback(code, message);
                                                }
                                            }
                                        });
                                    } else {
                                        Log.i("okhttp:更改10s:", "status为" + code);
                                        callback.onEntryCardReaderModeCallback(code, message);
                                    }
                                }
                            });
                        } else {
                            Log.i("okhttp:校验时间:", "status为" + code);
                            callback.onEntryCardReaderModeCallback(code, message);
                        }
                    }
                });
            } else {
                callback.onEntryCardReaderModeCallback(-2, ErrorMessages.getMessage(-2));
            }
        } else {
            callback.onEntryCardReaderModeCallback(-1, ErrorMessages.getMessage(-1));
        }
    }

    /**
     * Sends the lock's reply, encoded with ByteStrings.encode, to the server to get a response
     * key. It then calls setLongTimeout keyed with that same reply, and finally
     * verifyCardReaderMode with the decoded response key. bleService is used without a null check,
     * so the service must be bound.
     */
    public void getCardReaderModeKey(String userToken, String cipherId, final byte[] prevDate, final OnGetCardReaderModeKeyCallback callback) {
        httpApi.getCardReaderModeKey(userToken, cipherId, ByteStrings.encode(prevDate), new HttpCallback<Resp<CardReaderModeModel>>() {
            @Override
            public void onSuccess(Resp<CardReaderModeModel> response) {
                if (response.getCode() == 200) {
                    final String resKey = response.getData().getResKey();
                    // A response key that fails to decode ends the flow with no callback, leaving
                    // the reader in whatever state the earlier steps set.
                    if (ByteStrings.decode(resKey) == null) {
                        return;
                    }
                    // The lock's own reply, not aesKey, is the key for this step, so prevDate must
                    // be the exact bytes returned by requestCardReaderModeKey.
                    bleService.setLongTimeout(prevDate, new AckStatusCallback() {
                        @Override
                        public void onAckStatus(int code, String message) {
                            if (code == 0) {
                                Log.i("okhttp:更改240s:", "status为0");
                                bleService.verifyCardReaderMode(ByteStrings.decode(resKey), new InfoCallback() {
                                    @Override
                                    public void onInfo(int code, String message) {
                                        if (code == 0) {
                                            Log.i("okhttp验证发卡模式:", "status为0");
                                            if (callback != null) {
                                                callback.onGetCardReaderModeKeyCallback(0, ErrorMessages.getMessage(0));
                                            }
                                        } else {
                                            Log.i("okhttp验证发卡模式:", "status为" + code);
                                            if (callback != null) {
                                                callback.onGetCardReaderModeKeyCallback(code, message);
                                            }
                                        }
                                    }
                                });
                            } else {
                                Log.i("okhttp:更改240s:", "status为" + code);
                                // This failure path calls the callback without a null check,
                                // unlike the other paths of this method.
                                callback.onGetCardReaderModeKeyCallback(code, message);
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onGetCardReaderModeKeyCallback(response.getCode(), response.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onGetCardReaderModeKeyCallback(-88, ErrorMessages.getMessage(-88));
                }
            }
        });
    }

    /**
     * Looks up cardNo on the server to get a card id, then writes it with sendCommandWithIndex
     * under aesKey. Non-200 codes pass on the server's code and message, and a transport failure
     * gives -88. Nothing happens while the service is unbound.
     */
    public void initCard(String cardNo, final OnInitCardCallback callback) {
        if (bleService != null) {
            httpApi.getCardId(cardNo, new HttpCallback<Resp<CardIdModel>>() {
                @Override
                public void onSuccess(Resp<CardIdModel> response) {
                    if (response.getCode() == 200) {
                        // The card id string is parsed with Integer.valueOf, so a non-numeric id
                        // throws NumberFormatException inside the HTTP callback, and no result is
                        // reported.
                        bleService.sendCommandWithIndex(Integer.valueOf(response.getData().getCardId()), ByteStrings.decode(aesKey), new ResultCallback() {
                            @Override
                            public void onResult(int code, String message) {
                                if (code == 0) {
                                    if (callback != null) {
                                        callback.onInitCardCallback(0, ErrorMessages.getMessage(0));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onInitCardCallback(code, message);
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onInitCardCallback(response.getCode(), response.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (callback != null) {
                        callback.onInitCardCallback(-88, ErrorMessages.getMessage(-88));
                    }
                }
            });
        }
    }

    /**
     * Same flow as initCard, except the sector number is also passed to
     * sendCommandWithIndexAndLength. The same Integer.valueOf parsing rule applies to the card id.
     */
    public void initCardWithSector(final int sector, String cardNo, final OnInitCardCallback callback) {
        if (bleService != null) {
            httpApi.getCardId(cardNo, new HttpCallback<Resp<CardIdModel>>() {
                @Override
                public void onSuccess(Resp<CardIdModel> response) {
                    if (response.getCode() == 200) {
                        bleService.sendCommandWithIndexAndLength(Integer.valueOf(response.getData().getCardId()), ByteStrings.decode(aesKey), sector, new ResultCallback() {
                            @Override
                            public void onResult(int code, String message) {
                                if (code == 0) {
                                    if (callback != null) {
                                        callback.onInitCardCallback(0, ErrorMessages.getMessage(0));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onInitCardCallback(code, message);
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onInitCardCallback(response.getCode(), response.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (callback != null) {
                        callback.onInitCardCallback(-88, ErrorMessages.getMessage(-88));
                    }
                }
            });
        }
    }

    /**
     * Asks the server for one unique id per entry in keys and queues them in cardIds, then hands
     * off to addPendingCards. An empty userToken returns without a callback, and lockDevice must
     * be non-null for its cipher id.
     */
    public void addCards(String userToken, Device lockDevice, String[] keys, final OnAddCardCallback callback) {
        if (bleService != null) {
            if (TextUtils.isEmpty(userToken)) {
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // Builds a comma-joined list: {"101","102"} gives "101,102," here, which the next step
            // trims to "101,102". keys must hold at least one entry, because an empty builder
            // makes deleteCharAt(-1) throw StringIndexOutOfBoundsException.
            for (int i = 0; i < keys.length; i++) {
                stringBuilder.append(keys[i]);
                stringBuilder.append(",");
            }
            // 去除最后一个“，”
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            Log.i("MiddleLayer", "okhttp发卡targetRoom:" + stringBuilder.toString());
            httpApi.getCardUniqueIds(userToken, lockDevice.getCipherId(), stringBuilder.toString(), new HttpCallback<Resp<List<Unique>>>() {
                @Override
                public void onSuccess(Resp<List<Unique>> response) {
                    if (response.getCode() == 200) {
                        for (int i = 0; i < response.getData().size(); i++) {
                            // Appended to whatever is already queued. The queue is emptied only by
                            // successful writes or a failed one.
                            cardIds.add(response.getData().get(i).getUniqueId());
                        }
                        Log.i("MiddleLayer", "okhttp发卡:cardData=" + cardIds.size());
                        addPendingCards(callback);
                    } else {
                        if (callback != null) {
                            callback.onAddCardCallback(response.getCode(), response.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (callback != null) {
                        callback.onAddCardCallback(-88, ErrorMessages.getMessage(-88));
                    }
                }
            });
        }
    }

    /**
     * Writes the head of cardIds with sendCommandWithKey. On ack it removes that id and calls
     * itself again, so ids go out strictly one at a time. For example, three queued ids produce
     * three writes and one success callback after the third. An empty queue does nothing and calls
     * nothing.
     */
    public void addPendingCards(final OnAddCardCallback callback) {
        if (!cardIds.isEmpty()) {
            bleService.sendCommandWithKey(ByteStrings.decode(cardIds.get(0)), ByteStrings.decode(aesKey), new AckCallback() {
                @Override
                public void onAck(int code, String message) {
                    if (code == 0) {
                        // The head is removed only after the lock acknowledges it, so get(0) in
                        // the next round is always the next unwritten id.
                        cardIds.remove(0);
                        Log.i("MiddleLayer", "okhttp发卡:size=" + cardIds.size());
                        //发卡成功
                        if (cardIds.size() == 0) {
                            if (callback != null) {
                                callback.onAddCardCallback(0, ErrorMessages.getMessage(0));
                            }
                        } else {
                            //未发完，继续发
                            addPendingCards(callback);
                        }
                    } else {
                        // The first failing ack drops all remaining ids and reports that code. Ids
                        // already written stay on the cards.
                        cardIds.clear();
                        if (callback != null) {
                            callback.onAddCardCallback(code, message);
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses cardReaderKey, which stays a zero-length array until enterCardReaderMode stores the
     * reader's reply. Nothing happens while unbound.
     */
    public void clearCards(final OnClearCardCallback callback) {
        if (bleService != null) {
            bleService.clearCards(cardReaderKey, new ClearCardCallback() {
                @Override
                public void onClearCard(int code, String message) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onClearCardCallback(0, ErrorMessages.getMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onClearCardCallback(code, message);
                        }
                    }
                }
            });
        }
    }

    /**
     * Forwards every status field unchanged. Neither bleService nor callback is null-checked, so
     * the service must be bound and callback non-null.
     */
    public void getCardStatus(final OnCardStatusCallback callback) {
        bleService.getCardStatus(cardReaderKey, new DeviceEventCallback() {
            @Override
            public void onDeviceEvent(int code, String message, int isShake, int light, byte[] sound, byte[] sleep) {
                callback.onCardStatusCallback(code, message, isShake, light, sound, sleep);
            }
        });
    }

    /**
     * Looks up the key by Bluetooth address and gives the service the key string's
     * String.getBytes() bytes, not the ByteStrings.decode form the unlock paths use. The setting,
     * password, key and log methods below do the same. No stored key gives -12, reported without a
     * null check.
     */
    public void updateTime(Device lockDevice, int time, final OnUpdateTimeCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            final LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                callback.onUpdateTimeCallback(-12, ErrorMessages.getMessage(-12));
                return;
            }
            bleService.updateTime(time, key.getAeskey().getBytes(), new AckStatusCallback() {
                @Override
                public void onAckStatus(int code, String message) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onUpdateTimeCallback(0, ErrorMessages.getMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onUpdateTimeCallback(code, message);
                        }
                    }
                }
            });
        }
    }

    public void getLockInfo(final OnGetLockInfoCallback callback) {
        if (bleService != null) {
            // Uses the shared CommandConstants.EMPTY_KEY instead of a per-lock key, so no stored
            // LocalKey is needed.
            byte[] key = CommandConstants.EMPTY_KEY;
            bleService.getLockInfo(key, new GroupCallback() {

                @Override
                public void onGroup(int code, String message, int keyNums, String modelNo, String firmwareNo, int dateNo) {
                    // keyNums, modelNo, firmwareNo and dateNo go to the callback on failure too,
                    // so the caller must check code before trusting them.
                    if (code == 0) {
                        if (callback != null) {
                            callback.onGetLockInfoCallback(0, ErrorMessages.getMessage(0), keyNums, modelNo, firmwareNo, dateNo);
                        }
                    } else {
                        if (callback != null) {
                            callback.onGetLockInfoCallback(code, message, keyNums, modelNo, firmwareNo, dateNo);
                        }
                    }
                }

            });
        }
    }

    /**
     * Follows the common settings pattern: a bound service and a non-null device are required, and
     * the stored key is found by Bluetooth address or -12 is reported. The service's result is
     * then forwarded, with ErrorMessages text used only on code 0.
     */
    public void changeNormalOpen(Device lockDevice, boolean closed, final OnChangeNormalOpenCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            final LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                callback.onChangeNormalOpenCallback(-12, ErrorMessages.getMessage(-12));
                return;
            }
            bleService.changeNormalOpen(closed, key.getAeskey().getBytes(), new NormalOpenCallback() {
                @Override
                public void onNormalOpen(int code, String message) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onChangeNormalOpenCallback(0, ErrorMessages.getMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onChangeNormalOpenCallback(code, message);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same settings pattern as changeNormalOpen, with isOpen passed to the service unchanged.
     */
    public void changeElectronicLock(Device lockDevice, boolean isOpen, final OnChangeElectronicLockCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            final LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                callback.onChangeElectronicLockCallback(-12, ErrorMessages.getMessage(-12));
                return;
            }
            bleService.changeElectronicLock(isOpen, key.getAeskey().getBytes(), new ElectronicLockCallback() {
                @Override
                public void onElectronicLock(int code, String message) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onChangeElectronicLockCallback(0, ErrorMessages.getMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onChangeElectronicLockCallback(code, message);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same settings pattern. Its callback type is shared with changeOpenToneLevel.
     */
    public void changeOpenTone(Device lockDevice, boolean isOpen, final OnChangeOpenToneCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            final LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                callback.onChangeOpenToneCallback(-12, ErrorMessages.getMessage(-12));
                return;
            }
            bleService.changeOpenTone(isOpen, key.getAeskey().getBytes(), new OpenToneCallback() {
                @Override
                public void onOpenTone(int code, String message) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onChangeOpenToneCallback(0, ErrorMessages.getMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onChangeOpenToneCallback(code, message);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same settings pattern. Any non-zero code from the service reaches the caller with the
     * service's own message.
     */
    public void changeAntiLockAlarm(Device lockDevice, boolean isOpen, final OnChangeAntiLockAlarmCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            final LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                callback.onChangeAntiLockAlarmCallback(-12, ErrorMessages.getMessage(-12));
                return;
            }
            bleService.changeAntiLockAlarm(isOpen, key.getAeskey().getBytes(), new AntiLockAlarmCallback() {
                @Override
                public void onAntiLockAlarm(int code, String message) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onChangeAntiLockAlarmCallback(0, ErrorMessages.getMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onChangeAntiLockAlarmCallback(code, message);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reports through OnChangeOpenToneCallback, the same type changeOpenTone uses, so one listener
     * given to both cannot tell which call answered. level is not range-checked here.
     */
    public void changeOpenToneLevel(Device lockDevice, int level, final OnChangeOpenToneCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            final LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                callback.onChangeOpenToneCallback(-12, ErrorMessages.getMessage(-12));
                return;
            }
            bleService.changeOpenToneLevel(level, key.getAeskey().getBytes(), new UseStateCallback() {
                @Override
                public void onUseState(int code, String message) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onChangeOpenToneCallback(0, ErrorMessages.getMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onChangeOpenToneCallback(code, message);
                        }
                    }
                }
            });
        }
    }

    /**
     * Simple passwords use EMPTY_KEY and need neither a device nor a stored key. Other passwords
     * need a device, and return silently when it is null, plus a stored key, or report -12 with id
     * 0. The lock's id is forwarded on both success and failure.
     */
    public void addLockPassword(Device lockDevice, boolean isSimple, boolean isClearFail, boolean isTemporary, String password, final OnAddLockPasswordCallback callback) {
        if (bleService != null) {
            byte[] aesKey;
            if (isSimple) {
                aesKey = CommandConstants.EMPTY_KEY;
            } else {
                if (lockDevice == null) return;
                String mac = lockDevice.getBluetoothDevice().getAddress();
                LocalKey key = keyStore.findByMac(mac);
                if (key == null) {
                    callback.onAddLockPasswordCallback(-12, ErrorMessages.getMessage(-12), 0);
                    return;
                }
                // Raw string bytes, as in the other settings methods, not ByteStrings.decode.
                aesKey = key.getAeskey().getBytes();
            }
            bleService.addLockPassword(isSimple, isClearFail, isTemporary, password, aesKey, new PasswordCallback() {
                @Override
                public void onPassword(int code, String message, int id) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onAddLockPasswordCallback(0, ErrorMessages.getMessage(0), id);
                        }
                    } else {
                        if (callback != null) {
                            callback.onAddLockPasswordCallback(code, message, id);
                        }
                    }
                }
            });
        }
    }

    /**
     * Passes id and both passwords to the service unchanged; no local check compares the old
     * password.
     */
    public void changePassword(Device lockDevice, int id, String oldPassword, String newPassword, final OnChangePasswordCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                callback.onChangePasswordCallback(-12, ErrorMessages.getMessage(-12));
                return;
            }
            bleService.changePassword(id, oldPassword, newPassword, key.getAeskey().getBytes(), new ChangePasswordCallback() {
                @Override
                public void onChangePassword(int code, String message) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onChangePasswordCallback(0, ErrorMessages.getMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onChangePasswordCallback(code, message);
                        }
                    }
                }
            });
        }
    }

    /**
     * The four flags go to the service exactly as given; no combination of them is rejected here.
     */
    public void changeAddCardMode(Device lockDevice, boolean single, boolean unified, boolean fingerprintVerify, boolean passwordVerify, final OnChangeAddCardModeCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                callback.onChangeAddCardModeCallback(-12, ErrorMessages.getMessage(-12));
                return;
            }
            bleService.changeAddCardMode(single, unified, fingerprintVerify, passwordVerify, key.getAeskey().getBytes(), new AddCardModeCallback() {
                @Override
                public void onAddCardMode(int code, String message) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onChangeAddCardModeCallback(0, ErrorMessages.getMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onChangeAddCardModeCallback(code, message);
                        }
                    }
                }
            });
        }
    }

    /**
     * Like changeAddCardMode, but the callback also carries an id. That id is 0 when no stored key
     * is found, and otherwise whatever the lock returns, even on failure.
     */
    public void changeAddFingerprintManagement(Device lockDevice, boolean hasSupervisor, boolean hasNormalUser, boolean hasTemporarilyUser, boolean hasDuress, final OnChangeAddFingerprintManagementCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                callback.onChangeAddFingerprintManagementCallback(-12, ErrorMessages.getMessage(-12), 0);
                return;
            }
            bleService.changeAddFingerprintManagement(hasSupervisor, hasNormalUser, hasTemporarilyUser, hasDuress, key.getAeskey().getBytes(), new FingerprintModeCallback() {
                @Override
                public void onFingerprintMode(int code, String message, int id) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onChangeAddFingerprintManagementCallback(0, ErrorMessages.getMessage(0), id);
                        }
                    } else {
                        if (callback != null) {
                            callback.onChangeAddFingerprintManagementCallback(code, message, id);
                        }
                    }
                }
            });
        }
    }

    /**
     * Forwards id and type to the lock only; the local key store is not touched.
     */
    public void deleteKey(Device lockDevice, int id, int type, final OnDeleteKeyCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                callback.onDeleteKeyCallback(-12, ErrorMessages.getMessage(-12));
                return;
            }
            bleService.deleteKey(id, type, key.getAeskey().getBytes(), new KeyGroupCallback() {
                @Override
                public void onKeyGroup(int code, String message) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onDeleteKeyCallback(0, ErrorMessages.getMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onDeleteKeyCallback(code, message);
                        }
                    }
                }
            });
        }
    }

    /**
     * A missing key reports -12 with all three counts 0. Otherwise the lock's card, password and
     * fingerprint counts are forwarded, even on failure.
     */
    public void getKeyCount(Device lockDevice, final OnGetKeyCountCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            final LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                callback.getKeyCountCallback(-12, ErrorMessages.getMessage(-12), 0, 0, 0);
                return;
            }
            bleService.getKeyCount(key.getAeskey().getBytes(), new KeyCallback() {
                @Override
                public void onKey(int code, String message, int cardNums, int passwordNums, int fingerprintNums) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.getKeyCountCallback(0, ErrorMessages.getMessage(0), cardNums, passwordNums, fingerprintNums);
                        }
                    } else {
                        if (callback != null) {
                            callback.getKeyCountCallback(code, message, cardNums, passwordNums, fingerprintNums);
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks for key records of the given type between startId and endId. A missing stored key gives
     * 0 and a null list. Otherwise the service's nextStartId and list are forwarded on failure
     * too.
     */
    public void getKeyInfo(Device lockDevice, int startId, int endId, int type, final OnGetKeyInfoCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            final LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                callback.onGetKeyInfoCallback(-12, ErrorMessages.getMessage(-12), 0, null);
                return;
            }
            bleService.getKeyInfo(startId, endId, type, key.getAeskey().getBytes(), new KeyListCallback() {
                @Override
                public void onKeyList(int code, String message, int nextStartId, List<KeyInfo> keyInfoList) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onGetKeyInfoCallback(0, ErrorMessages.getMessage(0), nextStartId, keyInfoList);
                        }
                    } else {
                        if (callback != null) {
                            callback.onGetKeyInfoCallback(code, message, nextStartId, keyInfoList);
                        }
                    }
                }
            });
        }
    }

    /**
     * Resets the lock only; the LocalKey for its address stays in the local store.
     */
    public void restoreFactorySetting(Device lockDevice, final OnRestoreFactorySettingCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                callback.onRestoreFactorySettingCallback(-12, ErrorMessages.getMessage(-12));
                return;
            }
            bleService.restoreFactorySetting(key.getAeskey().getBytes(), new LiftCallback() {
                @Override
                public void onLift(int code, String message) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onRestoreFactorySettingCallback(0, ErrorMessages.getMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onRestoreFactorySettingCallback(code, message);
                        }
                    }
                }
            });
        }
    }

    /**
     * An instance setter, unlike the static scan and disconnect setters, so it is ignored while
     * the service is unbound. Each call replaces the previous listener. id and progress are
     * forwarded on every report.
     */
    public void setAddFingerprintNotifyCallback(final OnAddFingerprintNotifyCallback callback) {
        if (bleService != null) {
            bleService.setAddFingerprintNotifyListener(new FingerprintNotifyCallback() {
                @Override
                public void onFingerprintNotify(int code, String message, int id, int progress) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onAddFingerprintNotifyCallback(0, ErrorMessages.getMessage(0), id, progress);
                        }
                    } else {
                        if (callback != null) {
                            callback.onAddFingerprintNotifyCallback(code, message, id, progress);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same registration rules as setAddFingerprintNotifyCallback, for card notifications that
     * carry an id.
     */
    public void setAddCardNotifyCallback(final OnAddCardNotifyCallback callback) {
        if (bleService != null) {
            bleService.setAddCardNotifyListener(new CardNotifyListener() {
                @Override
                public void onCardNotify(int code, String message, int id) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onAddCardNotifyCallback(0, ErrorMessages.getMessage(0), id);
                        }
                    } else {
                        if (callback != null) {
                            callback.onAddCardNotifyCallback(code, message, id);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same settings pattern: lookup by Bluetooth address, -12 when no key is stored, otherwise the
     * service result is forwarded.
     */
    public void confirmMessage(Device lockDevice, final OnMessageConfirmCallback callback) {
        if (bleService != null && lockDevice != null) {
            String mac = lockDevice.getBluetoothDevice().getAddress();
            LocalKey key = keyStore.findByMac(mac);
            if (key == null) {
                callback.onMessageConfirmCallback(-12, ErrorMessages.getMessage(-12));
                return;
            }
            bleService.confirmMessage(key.getAeskey().getBytes(), new WriteCallback() {
                @Override
                public void onWrite(int code, String message) {
                    if (code == 0) {
                        if (callback != null) {
                            callback.onMessageConfirmCallback(0, ErrorMessages.getMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onMessageConfirmCallback(code, message);
                        }
                    }
                }
            });
        }
    }

    /**
     * Unlike the settings methods, this one finds the key by getLockMac. It reports -19 both for
     * an empty MAC and for a missing key. The lock's code and message are forwarded with no
     * ErrorMessages text. lockDevice must be non-null.
     */
    public void getLockLogOverview(final Device lockDevice, final OnGetLockLogOverviewCallback callback) {
        if (bleService != null) {
            // TextUtils.isEmpty treats null and "" alike, so a device with no lock MAC never
            // reaches the key store.
            if (TextUtils.isEmpty(lockDevice.getLockMac())) {
                callback.onGetLockLogOverviewCallback(-19, ErrorMessages.getMessage(-19), 0, 0);
            } else {
                LocalKey key = keyStore.findByMac(lockDevice.getLockMac());
                if (key == null) {
                    callback.onGetLockLogOverviewCallback(-19, ErrorMessages.getMessage(-19), 0, 0);
                } else {
                    bleService.getLockLogOverview(key.getAeskey().getBytes(), new TimeCallback() {
                        @Override
                        public void onTime(int code, String message, long lastLogId, long currentLogId) {
                            callback.onGetLockLogOverviewCallback(code, message, lastLogId, currentLogId);
                        }
                    });
                }
            }
        }
    }

    /**
     * Same lookup rules as getLockLogOverview. The -19 cases come with a null LockLog.
     */
    public void getLockLog(final Device lockDevice, long lockLogId, final OnGetLockLogCallback callback) {
        if (bleService != null) {
            if (TextUtils.isEmpty(lockDevice.getLockMac())) {
                callback.onGetLockLogCallback(-19, ErrorMessages.getMessage(-19), null);
            } else {
                LocalKey key = keyStore.findByMac(lockDevice.getLockMac());
                if (key == null) {
                    callback.onGetLockLogCallback(-19, ErrorMessages.getMessage(-19), null);
                } else {
                    bleService.getLockLog(lockLogId, key.getAeskey().getBytes(), new LockLogCallback() {
                        @Override
                        public void onLockLog(int code, String message, LockLog lockLog) {
                            callback.onGetLockLogCallback(code, message, lockLog);
                        }
                    });
                }
            }
        }
    }

    /**
     * Reuses KeyCountCallback for the log count and reports a count of 0 with -19.
     */
    public void getLogCount(final Device lockDevice, final KeyCountCallback callback) {
        if (bleService != null) {
            if (TextUtils.isEmpty(lockDevice.getLockMac())) {
                callback.onKeyCount(-19, ErrorMessages.getMessage(-19), 0);
            } else {
                LocalKey key = keyStore.findByMac(lockDevice.getLockMac());
                if (key == null) {
                    callback.onKeyCount(-19, ErrorMessages.getMessage(-19), 0);
                } else {
                    bleService.getLogCount(key.getAeskey().getBytes(), new KeyCountCallback() {
                        @Override
                        public void onKeyCount(int code, String message, int keyCount) {
                            callback.onKeyCount(code, message, keyCount);
                        }
                    });
                }
            }
        }
    }

    /**
     * Same lookup rules. The -19 cases pass a null DeviceLog, and service results are forwarded
     * unchanged.
     */
    public void getDeviceLog(final Device lockDevice, int deviceLogId, final LiftLogCallback callback) {
        if (bleService != null) {
            if (TextUtils.isEmpty(lockDevice.getLockMac())) {
                callback.onLiftLog(-19, ErrorMessages.getMessage(-19), null);
            } else {
                LocalKey key = keyStore.findByMac(lockDevice.getLockMac());
                if (key == null) {
                    callback.onLiftLog(-19, ErrorMessages.getMessage(-19), null);
                } else {
                    bleService.getDeviceLog(deviceLogId, key.getAeskey().getBytes(), new LiftLogCallback() {
                        @Override
                        public void onLiftLog(int code, String message, DeviceLog deviceLog) {
                            callback.onLiftLog(code, message, deviceLog);
                        }
                    });
                }
            }
        }
    }

    /**
     * type goes to the service unchanged. The -19 cases and every service result arrive through
     * the same VersionCallback.
     */
    public void syncLock(final Device lockDevice, int type, final VersionCallback callback) {
        if (bleService != null) {
            if (TextUtils.isEmpty(lockDevice.getLockMac())) {
                callback.onVersion(-19, ErrorMessages.getMessage(-19));
            } else {
                LocalKey key = keyStore.findByMac(lockDevice.getLockMac());
                if (key == null) {
                    callback.onVersion(-19, ErrorMessages.getMessage(-19));
                } else {
                    bleService.syncLock(type, key.getAeskey().getBytes(), new VersionCallback() {
                        @Override
                        public void onVersion(int code, String message) {
                            callback.onVersion(code, message);
                        }
                    });
                }
            }
        }
    }

    /**
     * Works only for locks whose brand is "2": it calls the lock's addAdmin with EMPTY_KEY, then
     * registers the device on the server. Any other brand gets -5, and a null device returns
     * silently. Success reports 0 with the server's device id. Server errors pass on its code and
     * message, and a transport failure gives -88.
     */
    public void addAdmin(final Device device, final String remarkName, final String openId, final OnAddAdminCallback callback) {
        if (device == null) return;
        if (bleService != null) {
            byte[] key = CommandConstants.EMPTY_KEY;
            if (device.getLockBrand().equals("2")) {
                bleService.addAdmin(false, "", key, new DeviceInfoCallback() {
                    @Override
                    public void onDeviceInfo(int code, String message, String name, String model, byte[] aesKey, String address, int needSetTime) {
                        if (code == 0) {
                            // The lock's returned AES key is encoded with ByteStrings.encode for
                            // the server. The MAC loses its colons, so AA:BB:CC:DD:EE:FF becomes
                            // AABBCCDDEEFF. The zeros and empty strings are fixed arguments.
                            httpApi.bindDevice(openId, device.getCipherId(), remarkName, device.getLockMac().replace(":", ""), 0, "", 0, 0L, ByteStrings.encode(aesKey), needSetTime, device.getBluetoothDevice().getName(), device.getProtocolVersion(), new HttpCallback<Resp<BindDeviceModel>>() {
                                @Override
                                public void onSuccess(final Resp<BindDeviceModel> response) {
                                    if (response.getCode() == 200) {
                                        if (callback != null) {
                                            callback.onAddAdminCallback(0, response.getData().getDeviceId());
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onAddAdminCallback(response.getCode(), response.getMsg());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (callback != null) {
                                        callback.onAddAdminCallback(-88, ErrorMessages.getMessage(-88));
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.onAddAdminCallback(code, message);
                            }
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onAddAdminCallback(-5, ErrorMessages.getMessage(-5));
                }
            }
        }
    }

    /**
     * Starts a BLE broadcast carrying the floor ids, the stored key's validity window, the
     * device's random value, the decoded key and delayTime. It records an unlock when the service
     * reports a floor match. needSendCode selects service type 5, otherwise 4.
     */
    public void authorizeKeyAndRecord(Device lockDevice, int[] ids, boolean needSendCode, int delayTime, final String openId, final String userId, final String userToken) {
        // While the service reports advertising or an active cooldown, the request is dropped
        // rather than queued, and nothing tells the caller.
        if (bleService == null || bleService.isAdvertising() || bleService.isCooldownActive()) {
            return;
        }
        String mac = lockDevice.getBluetoothDevice().getAddress();
        final LocalKey key = keyStore.findByMac(mac);
        // A device with no stored key for its Bluetooth address is ignored silently.
        if (key == null) return;
        int serviceType;
        if (needSendCode) {
            serviceType = 5;
        } else {
            serviceType = 4;
        }
        bleService.startBroadcast(serviceType, ids, key.getValidBegin(), key.getValidEnd(), lockDevice.getRandom(), ByteStrings.decode(key.getAeskey()), delayTime);
        // Set after the broadcast starts, replacing any earlier listener, so uploads use the
        // identity from the latest call. An upload needs all three strings non-empty.
        bleService.setFloorListener(new BleService.FloorListener() {
            @Override
            public void onFloorMatched() {
                if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userToken)) {
                    httpApi.uploadUnlockRecord(openId, userId, userToken, key.getId(), System.currentTimeMillis() / 1000);
                }
            }
        });
    }

    /**
     * Sends the same broadcast without a stored key: the caller's key string is decoded, the
     * validity window is sent as 0 and 0, and no record is uploaded. It is dropped under the same
     * advertising and cooldown checks.
     */
    public void authorizeKey(Device lockDevice, int[] ids, boolean needSendCode, int delayTime, String aesKey) {
        if (bleService == null || bleService.isAdvertising() || bleService.isCooldownActive()) {
            return;
        }
        int serviceType;
        if (needSendCode) {
            serviceType = 5;
        } else {
            serviceType = 4;
        }
        bleService.startBroadcast(serviceType, ids, 0, 0, lockDevice.getRandom(), ByteStrings.decode(aesKey), delayTime);
    }

    /**
     * Does nothing while unbound; otherwise asks the service to end the current broadcast.
     */
    public void stopAdvertising() {
        if (bleService != null) {
            bleService.stopAdvertising();
        }
    }

    /**
     * Only registers a static advertise listener; no advertising starts here, because broadcasts
     * begin in authorizeKey or authorizeKeyAndRecord. start maps to onStartSuccess, setName to
     * onStartFailure with its text, and setIds to onUnlockSuccess with the floors. callback must
     * be non-null.
     */
    public void startAdvertising(final OnStartAdvertisingCallback callback) {
        BleService.setAdvertiseListener(new ControlCallback() {
            @Override
            public void start() {
                callback.onStartSuccess();
            }

            @Override
            public void setName(String error) {
                callback.onStartFailure(error);
            }

            @Override
            public void setIds(int[] floors) {
                callback.onUnlockSuccess(floors);
            }
        });
    }

    /**
     * Like the commands below, this uses the aesKey set by getCardReaderPublicKey rather than a
     * stored key. The service's code, message and data are forwarded unchanged.
     */
    public void getFirmwareVersion(final OnGetFirmwareVersionCallback callback) {
        if (bleService != null) {
            bleService.getFirmwareVersion(ByteStrings.decode(aesKey), new NameCallback() {
                @Override
                public void onName(int code, String message, String data) {
                    if (callback != null) {
                        callback.getFirmwareVersion(code, message, data);
                    }
                }
            });
        }
    }

    /**
     * Decodes aesKey and forwards the group id reported by the service, with its code and message
     * as given.
     */
    public void readGroupId(final OnReadGroupIdCallback callback) {
        if (bleService != null) {
            bleService.readGroupId(ByteStrings.decode(aesKey), new LongRecordCallback() {
                @Override
                public void onLongRecord(int code, String message, long groupId) {
                    if (callback != null) {
                        callback.onReadGroupIdCallback(code, message, groupId);
                    }
                }
            });
        }
    }

    /**
     * Writes one device's group id under aesKey. The callback name comes from the interface, and
     * the code is forwarded without ErrorMessages text.
     */
    public void setDeviceGroupId(int deviceId, int groupId, final OnSetDeviceGroupIdCallback callback) {
        if (bleService != null) {
            bleService.setDeviceGroupId(deviceId, groupId, ByteStrings.decode(aesKey), new DeviceGroupCallback() {
                @Override
                public void onDeviceGroup(int code, String message) {
                    if (callback != null) {
                        callback.OnSetDeviceGroupIdCallback(code, message);
                    }
                }
            });
        }
    }

    /**
     * Writes groupIds in order, giving the first to device 1, the next to device 2, and so on. For
     * example, {7, 9} sends setDeviceGroupId(1, 7), then (2, 9), then reports 0. Both counters are
     * reset first, so a new batch always starts at device 1.
     */
    public void batchSetDeviceGroupId(final int[] groupIds, final OnBatchSetDeviceGroupIdCallback callback) {
        if (bleService != null) {
            batchIndex = 0;
            currentGroupId = 1;
            setNextGroupId(groupIds, callback);
        }
    }

    /**
     * Each step starts only from the previous step's success callback, so the writes never
     * overlap. A failure stops the batch with that code and leaves the counters where they
     * stopped.
     */
    private void setNextGroupId(final int[] groupIds, final OnBatchSetDeviceGroupIdCallback callback) {
        if (batchIndex < groupIds.length) {
            // Goes through setDeviceGroupId, so each step repeats its null check on bleService. If
            // the service is lost mid-batch, no callback arrives.
            setDeviceGroupId(currentGroupId, groupIds[batchIndex], new OnSetDeviceGroupIdCallback() {
                @Override
                public void OnSetDeviceGroupIdCallback(int code, String message) {
                    if (code == 0) {
                        currentGroupId++;
                        batchIndex++;
                        setNextGroupId(groupIds, callback);
                    } else {
                        callback.OnBatchSetDeviceGroupIdCallback(code, message);
                    }
                }
            });

        } else {
            // Reached at once for an empty array, so an empty batch reports success without
            // sending any command.
            callback.OnBatchSetDeviceGroupIdCallback(0, ErrorMessages.getMessage(0));
        }
    }

    /**
     * Forwards the group id and group count for deviceId exactly as the service reports them.
     */
    public void readDeviceGroupId(int deviceId, final OnReadDeviceGroupIdCallback callback) {
        if (bleService != null) {
            bleService.readDeviceGroupId(deviceId, ByteStrings.decode(aesKey), new SettingCallback() {
                @Override
                public void onSetting(int code, String message, int groupId, int groupCount) {
                    if (callback != null) {
                        callback.readDeviceGroupId(code, message, groupId, groupCount);
                    }
                }
            });
        }
    }

    /**
     * Takes a long groupId, unlike the int ids of setDeviceGroupId. The service result is
     * forwarded unchanged.
     */
    public void setGroupId(long groupId, final OnSetGroupIdCallback callback) {
        if (bleService != null) {
            bleService.setGroupId(groupId, ByteStrings.decode(aesKey), new GroupIdCallback() {
                @Override
                public void onSetGroupId(int code, String message) {
                    if (callback != null) {
                        callback.onSetGroupIdCallback(code, message);
                    }
                }
            });
        }
    }

    /**
     * callback is called without a null check, so it must not be null.
     */
    public void clearReadingHeadGroupId(final OnClearReadingHeadCommunityGroupId callback) {
        if (bleService != null) {
            bleService.clearReadingHeadGroupId(ByteStrings.decode(aesKey), new ClearGroupCallback() {
                @Override
                public void onClearGroup(int code, String message) {
                    callback.onClearReadingHeadCommunityGroupId(code, message);
                }
            });
        }
    }

    /**
     * devNum and devData pass through unchanged; nothing here ties devNum to devData.length.
     */
    public void setLiftControllerFloorMode(int devNum, int[] devData, final OnSetLiftControllerFloorModeCallback callback) {
        if (bleService != null) {
            bleService.setLiftControllerFloorMode(devNum, devData, ByteStrings.decode(aesKey), new GroupIdCallback2() {
                @Override
                public void onGroupId(int code, String message) {
                    callback.onSetLiftControllerFloorModeCallback(code, message);
                }
            });
        }
    }

    /**
     * Forwards floorNum with the service's code; callback must be non-null.
     */
    public void getLiftControllerFloorMode(int deviceId, final OnGetLiftControllerFloorMode callback) {
        if (bleService != null) {
            bleService.getLiftControllerFloorMode(deviceId, ByteStrings.decode(aesKey), new DeviceCountCallback() {
                @Override
                public void onDeviceCount(int code, String message, int floorNum) {
                    callback.onGetLiftControllerFloorMode(code, message, floorNum);
                }
            });
        }
    }

    /**
     * Same arguments as setLiftControllerFloorMode, but it calls the direct test command. Code 0
     * gets ErrorMessages text.
     */
    public void directLiftControllerTest(int devNum, int[] devData, final OnLiftControllerDirectTestCallback callback) {
        if (bleService != null) {
            bleService.directLiftControllerTest(devNum, devData, ByteStrings.decode(aesKey), new ConfigCallback() {
                @Override
                public void onConfig(int code, String message) {
                    if (code == 0) {
                        callback.directLiftControllerTest(0, ErrorMessages.getMessage(0));
                    } else {
                        callback.directLiftControllerTest(code, message);
                    }
                }
            });
        }
    }

    /**
     * Despite its name, this only reads the current threshold with readLiftRssiThreshold and
     * changes nothing. A failure reports -1 as the value.
     */
    public void setLiftRssiThreshold(final OnLiftControllerRSSIThresholdChangedCallback callback) {
        if (bleService != null) {
            bleService.readLiftRssiThreshold(ByteStrings.decode(aesKey), new RssiThresholdCallback() {
                @Override
                public void onRssiThreshold(int code, String message, int data) {
                    if (code == 0) {
                        callback.onLiftControllerRSSIThresholdChanged(0, ErrorMessages.getMessage(0), data);
                    } else {
                        callback.onLiftControllerRSSIThresholdChanged(code, message, -1);
                    }
                }
            });
        }
    }

    /**
     * Writes rssi and reports the value the service returns. A failure reports -1, so callers can
     * tell that no value came back.
     */
    public void changeLiftRssiThreshold(int rssi, final OnLiftControllerRSSIThresholdChangedCallback callback) {
        if (bleService != null) {
            bleService.changeLiftRssiThreshold(rssi, ByteStrings.decode(aesKey), new RssiThresholdCallback() {
                @Override
                public void onRssiThreshold(int code, String message, int data) {
                    if (code == 0) {
                        callback.onLiftControllerRSSIThresholdChanged(0, ErrorMessages.getMessage(0), data);
                    } else {
                        callback.onLiftControllerRSSIThresholdChanged(code, message, -1);
                    }
                }
            });
        }
    }

    /**
     * Reads the duration. Code 0 forwards the value, and any failure reports -1.
     */
    public void getOpenDuration(final OnOpenDurationChangedCallback callback) {
        if (bleService != null) {
            bleService.readOpenDuration(ByteStrings.decode(aesKey), new LogCallback() {
                @Override
                public void onLog(int code, String message, int data) {
                    if (code == 0) {
                        callback.onOpenDurationChanged(0, ErrorMessages.getMessage(0), data);
                    } else {
                        callback.onOpenDurationChanged(code, message, -1);
                    }
                }
            });
        }
    }

    /**
     * Writes duration and reports the value the service returns, or -1 on failure.
     */
    public void changeOpenDuration(int duration, final OnOpenDurationChangedCallback callback) {
        if (bleService != null) {
            bleService.changeOpenDuration(duration, ByteStrings.decode(aesKey), new LogCallback() {
                @Override
                public void onLog(int code, String message, int data) {
                    if (code == 0) {
                        callback.onOpenDurationChanged(0, ErrorMessages.getMessage(0), data);
                    } else {
                        callback.onOpenDurationChanged(code, message, -1);
                    }
                }
            });
        }
    }

    /**
     * Forwards the utc time and key id for record id exactly as the service reports them.
     */
    public void readLiftControllerTime(int id, final OnReadLiftControllerTimeCallback callback) {
        if (bleService != null) {
            bleService.readLiftControllerTime(id, ByteStrings.decode(aesKey), new AccessLogCallback() {
                @Override
                public void onAccessLog(int code, String message, int utc, long keyId) {
                    if (callback != null) {
                        callback.readLiftControllerTime(code, message, utc, keyId);
                    }
                }
            });
        }
    }

    /**
     * Only registers a data listener on the service; no command is sent. Every later result the
     * service delivers there goes to callback, which must be non-null.
     */
    public void calibrateTime(final OnCalibrateTimeCallback callback) {
        if (bleService != null) {
            bleService.setDataListener(new LockCommandCallback() {
                @Override
                public void onCommandResult(int code, String message) {
                    callback.calibrateTime(code, message);
                }
            });
        }
    }

    /**
     * Checks the lock's time under aesKey first, and writes the duration only when that check
     * returns 0. Otherwise the check's code and message go to the caller.
     */
    public void setOpenLockDurationTime(final long time, final OnOpenLockDurationTimeCallback callback) {
        if (bleService != null) {
            bleService.checkTime(ByteStrings.decode(aesKey), new LockCommandCallback() {
                @Override
                public void onCommandResult(int code, String message) {
                    if (code == 0) {
                        Log.i("okhttp:校验时间:", "status为0");
                        // time is the caller's value unchanged, and the same aesKey decoding is
                        // repeated for this second command.
                        bleService.setOpenLockDurationTime(time, ByteStrings.decode(aesKey), new StatusReadCallback() {
                            @Override
                            public void onStatusRead(int code, String message) {
                                if (code == 0) {
                                    Log.i("okhttp:更改开门时间:", "status为0");
                                    if (callback != null) {
                                        callback.OnOpenLockDurationTimeCallback(0, ErrorMessages.getMessage(0));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.OnOpenLockDurationTimeCallback(code, message);
                                    }
                                    Log.i("okhttp:更改开门时间:", "status为" + code);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.OnOpenLockDurationTimeCallback(code, message);
                        }
                        Log.i("okhttp:校验时间:", "status为" + code);
                    }
                }
            });
        }
    }

    /**
     * Writes the start sector and sector length. The callback gets the values the service reports
     * back, which may differ from those sent.
     */
    public void setFirstSectorNumber(int startSector, int sectorLength, final OnFirstSectorNumberCallback callback) {
        if (bleService != null) {
            bleService.setFirstSectorNumber(startSector, sectorLength, ByteStrings.decode(aesKey), new SectorCallback() {
                @Override
                public void onSector(int code, String message, int startSector, int sectorLength) {
                    if (callback != null) {
                        callback.onFirstSectorNumberCallback(code, message, startSector, sectorLength);
                    }
                }
            });
        }
    }

    /**
     * Reads the start sector and sector length and forwards them with the service's code and
     * message.
     */
    public void readFirstSectorNumber(final OnReadFirstSectorNumberCallback callback) {
        if (bleService != null) {
            bleService.readFirstSectorNumber(ByteStrings.decode(aesKey), new SectorCallback() {
                @Override
                public void onSector(int code, String message, int startSector, int sectorLength) {
                    if (callback != null) {
                        callback.onReadFirstSectorNumberCallback(code, message, startSector, sectorLength);
                    }
                }
            });
        }
    }

}

/*
 * Bridges the app's public API to a bound BleService, a local key store and a server API.
 * getInstance keeps one shared object holding the first Context. init binds the service, and once
 * the binder arrives the init callback fires and a scan starts. Most device operations do nothing
 * until that binding exists. Unlock, park unlock and park lock each find the stored key for the
 * lock's MAC, decode its hex AES key, then chain time calibration, the lock command and a battery
 * read through nested callbacks before reporting one result and, with full credentials, uploading
 * an unlock record; syncUserKeys replaces the stored keys with the server's list.
 */
package com.brarolia.library.middle;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.brarolia.library.api.OnBluetoothStateListener;
import com.brarolia.library.api.OnCalibrateTimeCallback;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDeviceScanFailedCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnSyncUserKeysCallback;
import com.brarolia.library.api.OnUserOptParkLockCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.http.Api;
import com.brarolia.library.http.ApiImpl;
import com.brarolia.library.http.content.ApiCallback;
import com.brarolia.library.http.model.Resp;
import com.brarolia.library.http.utils.ToolsUtils;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.LocalKey;
import com.brarolia.library.service.BleService;
import com.brarolia.library.utils.DBUtils;
import com.brarolia.library.utils.DeviceUtils;
import com.brarolia.library.utils.DoorKeyImpl;
import com.brarolia.library.utils.GetErrorStringUtils;

import java.util.ArrayList;
import java.util.List;

public class MiddleLayer {
    /**
     * Created on the first getInstance call and never reset here, so every caller shares one
     * service binding and one key store.
     */
    private static MiddleLayer ourInstance;
    private static final int KEY_INVALID = 4;
    private String mRoomId;
    private String mUniversalKey;
    /**
     * Null until onServiceConnected runs, and null again after unbindBleService or a lost
     * connection; most public methods check it and return without calling back while it is null.
     */
    private BleService mBleService;
    /**
     * Kept so onServiceConnected can report readiness later; each init call overwrites it.
     */
    private InnerInitSuccessCallback mInitSuccessCallback;
    /**
     * Context from the first getInstance call; it is used to bind and unbind the service for the
     * whole life of the singleton.
     */
    private Context mContext;
    private Api mApi;
    private String mAesKey;
    private byte[] mEncryptKey = new byte[0];
    private ArrayList<String> cardData = new ArrayList<>();
    private int group = 1;

    /**
     * Key store looked up by lock MAC for every lock operation and rewritten by syncUserKeys and
     * updateLocalKey.
     */
    private DBUtils mDBUtils;

    private MiddleLayer(Context context) {
        mContext = context;
        mApi = new ApiImpl();
        mDBUtils = new DoorKeyImpl(context);
    }

    /**
     * The context passed on later calls is ignored once the instance exists, so the first caller's
     * context is the one used for binding.
     */
    public static MiddleLayer getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new MiddleLayer(context);
        }
        return ourInstance;
    }

    /**
     * Binding is asynchronous, so readiness is reported from onServiceConnected, not from here. A
     * later call while already bound only swaps the stored callback, and that callback fires only
     * after a new connection.
     */
    public void init(final InnerInitSuccessCallback initSuccessCallback) {
        mInitSuccessCallback = initSuccessCallback;
        if (mBleService == null) {
            bindService();
        }
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to BleService's LocalBinder, which holds because the service is
            // bound in-process by bindService below.
            mBleService = ((BleService.LocalBinder) service).getService();
            // Readiness is reported before the scan starts, so listeners registered inside
            // initSuccess are already set when results arrive.
            if (mInitSuccessCallback != null) {
                mInitSuccessCallback.initSuccess();
            }
            //开始扫描
            startScanDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the connection is lost unexpectedly; clearing the field
            // lets the next init bind again.
            mBleService = null;
        }
    };

    private void bindService() {
        final Intent bindIntent = new Intent(mContext, BleService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the binder is delivered later
        // to conn.
        mContext.bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * A no-op until the service is bound and reports Bluetooth enabled; found devices reach
     * whatever listener setOnFoundDeviceCallback registered.
     */
    public void startScanDevice() {
        //开始扫描
        if (mBleService != null && mBleService.isBleEnable()) {
            mBleService.startScanDevice();
        }
    }

    /**
     * Registered through a static BleService setter, so unlike the scan-failed callback it does
     * not need the service to be bound yet.
     */
    public void setOnFoundDeviceCallback(final OnFoundDeviceListener listener) {
        BleService.setOnFoundDeviceListener(new InnerFoundDeviceCallback() {
            @Override
            public void foundDevice(Device device) {
                if (listener != null) {
                    listener.foundDevice(device);
                }
            }
        });
    }

    /**
     * Dropped without notice when the service is not yet bound, so it must be called after init
     * has succeeded.
     */
    public void setOnDeviceScanFailedCallback(final OnDeviceScanFailedCallback callback) {
        if (mBleService != null) {
            BleService.setOnDeviceScanFailedListener(new InnerDeviceScanFailedCallback() {
                @Override
                public void deviceScanFailed(int status) {
                    if (callback != null) {
                        callback.deviceScanFailed(status);
                    }
                }
            });
        }
    }

    public void stopScanDevice() {
        if (mBleService != null) {
            mBleService.stopScanDevice();
        }
    }

    /**
     * The timeout is passed straight to the service. The inner success callback receives a
     * BluetoothDevice, but the caller gets back the Device passed in here. If the service is not
     * bound, neither callback ever fires.
     */
    public void connectDevice(final Device device, long timeout, final OnConnectCallback callback) {
        if (mBleService != null) {
            mBleService.connectDevice(device, timeout, new InnerOnConnectCallback() {
                @Override
                public void connectSuccess(BluetoothDevice bluetoothDevice) {
                    if (callback != null) {
                        callback.connectSuccess(device);
                    }
                }

                @Override
                public void connectError(int errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.connectError(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    /**
     * Registered statically on BleService like the found-device listener, so it can be set before
     * binding.
     */
    public void setOnDisconnectCallback(final OnDisconnectCallback callback) {
        BleService.setDisconnectListener(new InnerDisconnectCallback() {
            @Override
            public void disconnect(Device device, int status, int newState) {
                callback.disconnect(device, status, newState);
            }
        });
    }

    /**
     * Clears mBleService itself because onServiceDisconnected does not run on a normal unbind;
     * without this, init would skip rebinding.
     */
    public void unbindBleService() {
        if (mBleService != null) {
            mContext.unbindService(conn);
            mBleService = null;
        }
    }

    public void disConnect(Device device) {
        if (mBleService != null) {
            mBleService.disConnect(device);
        }
    }

    /**
     * Only devices whose MAC has a stored key can pass, and the key's stored RSSI acts as a
     * minimum. With a stored -70, a device at -65 passes and one at -80 does not. A null device or
     * an unknown MAC gives false.
     */
    public boolean filterRssi(Device device) {
        if (null == device) {
            return false;
        }
        LocalKey localKey = mDBUtils.getLocalKeyByMac(device.getLockMac());
        if (localKey != null && device.getRssi() >= localKey.getRssi()) {
            return true;
        }
        return false;
    }

    /**
     * Unlocks a normal lock with the key stored for device.getLockMac(). With an unbound service
     * nothing happens and the callback is never called.
     */
    public void userUnlock(final String appKey, final String accId, final String token, final Device device
            , final OnUserUnlockCallback callback) {
        if (mBleService != null) {
            final LocalKey localKey = mDBUtils.getLocalKeyByMac(device.getLockMac());
            // A lock MAC with no stored key is reported as an invalid key (-12). The hex AES key
            // decoded from the stored one is reused for every step of the sequence below.
            if (localKey == null) {
                if (callback != null) {
                    callback.OnUserUnlockCallback(-12, GetErrorStringUtils.getErrorMsg(-12), -1);
                }
                return;
            }
            final byte[] aeskey = ToolsUtils.hex2Bytes(localKey.getAeskey());
            // Locks flagged as needing time are calibrated first, and the unlock is sent only if
            // calibration returns 0. Otherwise calibration runs after the battery read and its
            // result is ignored.
            if (device.isNeedSettingTime() == 1) {
                mBleService.userCalibrateTime(aeskey, new InnerCalibrateTimeCallback() {
                    @Override
                    public void CalibrateTime(int code, String msg) {
                        if (code == 0) {
                            mBleService.userUnlock(aeskey, new InnerUserUnlockCallback() {
                                @Override
                                public void userUnlockCallback(int code, String msg, final int battery) {
                                    if (code == 0) {
                                        mBleService.getBattery(aeskey, new InnerGetBatteryCallback() {
                                            @Override
                                            public void getBattery(int code, String msg, int data) {
                                                if (callback != null) {
                                                    // Success is reported whatever code getBattery
                                                    // returns. A battery value of -1 falls back to the
                                                    // level carried by the unlock reply: a read of -1
                                                    // with an unlock reply of 87 reports 87.
                                                    callback.OnUserUnlockCallback(0, GetErrorStringUtils.getErrorMsg(0)
                                                            , (data == -1 ? battery : data));
                                                }
                                            }
                                        });
                                        // The record upload goes out right after the battery
                                        // request, without waiting for it, and only when all three
                                        // credentials are non-empty. The time is in whole seconds:
                                        // 1700000000123 ms becomes 1700000000.
                                        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(accId)
                                                && !TextUtils.isEmpty(token)) {
                                            mApi.uploadUnlockRecord(appKey, accId, token,
                                                    localKey.getId(), System.currentTimeMillis() / 1000);
                                        }
                                    } else {
                                        // An unlock failure passes the lock's code and message
                                        // through with battery -1, and no record is uploaded.
                                        if (callback != null) {
                                            callback.OnUserUnlockCallback(code, msg, -1);
                                        }
                                    }
                                }
                            });
                        } else {
                            // A calibration failure ends the sequence before any unlock command is
                            // sent.
                            if (callback != null) {
                                callback.OnUserUnlockCallback(code, msg, -1);
                            }
                        }
                    }
                });
            } else {
                mBleService.userUnlock(aeskey, new InnerUserUnlockCallback() {
                    @Override
                    public void userUnlockCallback(int code, String msg, final int battery) {
                        if (code == 0) {
                            //获取电量后再校准时间
                            mBleService.getBattery(aeskey, new InnerGetBatteryCallback() {
                                @Override
                                public void getBattery(int code, String msg, final int data) {
                                    // Calibration is fired without waiting for its result, so the
                                    // caller sees success even if it fails.
                                    mBleService.userCalibrateTime(aeskey, new InnerCalibrateTimeCallback() {
                                        @Override
                                        public void CalibrateTime(int code, String msg) {

                                        }
                                    });
                                    if (callback != null) {
                                        // getBattery's own code is not checked here either; only
                                        // its -1 value triggers the fallback to the unlock reply's
                                        // level.
                                        callback.OnUserUnlockCallback(0, GetErrorStringUtils.getErrorMsg(0),
                                                (data == -1 ? battery : data));
                                    }
                                }
                            });
                            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(accId)
                                    && !TextUtils.isEmpty(token)) {
                                mApi.uploadUnlockRecord(appKey, accId, token,
                                        localKey.getId(), System.currentTimeMillis() / 1000);
                            }
                        } else {
                            if (callback != null) {
                                callback.OnUserUnlockCallback(code, msg, -1);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Follows the same chain as userUnlock but sends the park unlock command. The key is looked up
     * by the BluetoothDevice address rather than getLockMac. A null service or device returns
     * without calling back.
     */
    public void parkUnlock(final String appKey, final String accId, final String token, final Device device,
                           final OnUserOptParkLockCallback callback) {
        if (mBleService == null || device == null) {
            return;
        }
        // device.getBluetoothDevice() is dereferenced directly, so the Device must carry a
        // BluetoothDevice.
        String mac = device.getBluetoothDevice().getAddress();
        final LocalKey doorKey = mDBUtils.getLocalKeyByMac(mac);
        if (doorKey == null) {
            if (callback != null) {
                callback.userOptParkLockCallback(-12, GetErrorStringUtils.getErrorMsg(-12), -1);
            }
            return;
        }
        if (device.isNeedSettingTime() == 1) {
            // The hex AES key is decoded again for each command rather than once up front as in
            // userUnlock.
            mBleService.userCalibrateTime(ToolsUtils.hex2Bytes
                    (doorKey.getAeskey()), new InnerCalibrateTimeCallback() {
                @Override
                public void CalibrateTime(int code, String msg) {
                    if (code == 0) {
                        mBleService.userParkUnlock(ToolsUtils.hex2Bytes(doorKey.getAeskey()),
                                new InnerUserOperateParkLockCallback() {
                                    @Override
                                    public void userOperateParkUnlock(int code, String msg, final int data) {
                                        if (code == 0) {
                                            mBleService.getBattery(ToolsUtils.hex2Bytes(doorKey.getAeskey()), new InnerGetBatteryCallback() {
                                                @Override
                                                public void getBattery(int code, String msg, int battery) {
                                                    if (callback != null) {
                                                        // The names are the reverse of userUnlock: data
                                                        // comes from the park command and battery from
                                                        // getBattery, so a -1 from getBattery falls back to
                                                        // data.
                                                        callback.userOptParkLockCallback(0, GetErrorStringUtils.getErrorMsg(0),
                                                                (battery == -1 ? data : battery));
                                                    }
                                                }
                                            });
                                            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(accId) &&
                                                    !TextUtils.isEmpty(token)) {
                                                mApi.uploadUnlockRecord(appKey, accId, token,
                                                        doorKey.getId(), System.currentTimeMillis() / 1000);
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.userOptParkLockCallback(code, msg, -1);
                                            }
                                        }
                                    }
                                });
                    } else {
                        if (callback != null) {
                            callback.userOptParkLockCallback(code, msg, -1);
                        }
                    }
                }
            });
        } else {
            // Without the time flag the order is command, then battery read, then a calibration
            // whose result is ignored.
            mBleService.userParkUnlock(ToolsUtils.hex2Bytes(doorKey.getAeskey()), new InnerUserOperateParkLockCallback() {
                @Override
                public void userOperateParkUnlock(int code, String msg, final int data) {
                    if (code == 0) {
                        mBleService.getBattery(ToolsUtils.hex2Bytes(doorKey.getAeskey()), new InnerGetBatteryCallback() {
                            @Override
                            public void getBattery(int code, String msg, int battery) {
                                mBleService.userCalibrateTime(ToolsUtils.hex2Bytes(doorKey.getAeskey()), new InnerCalibrateTimeCallback() {
                                    @Override
                                    public void CalibrateTime(int code, String msg) {

                                    }
                                });
                                if (callback != null) {
                                    callback.userOptParkLockCallback(0, GetErrorStringUtils.getErrorMsg(0),
                                            (battery == -1 ? data : battery));
                                }
                            }
                        });
                        // The upload is sent in parallel with the pending battery read, so it may
                        // reach the server before the caller is notified.
                        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(accId) &&
                                !TextUtils.isEmpty(token)) {
                            mApi.uploadUnlockRecord(appKey, accId, token,
                                    doorKey.getId(), System.currentTimeMillis() / 1000);
                        }
                    } else {
                        if (callback != null) {
                            callback.userOptParkLockCallback(code, msg, -1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as parkUnlock but sends userParkLock, and the inner callback method keeps the name
     * userOperateParkUnlock. A successful lock is also recorded through uploadUnlockRecord.
     */
    public void parkLock(final String appKey, final String accId, final String token, final Device device,
                         final OnUserOptParkLockCallback callback) {
        if (mBleService == null || device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();
        final LocalKey doorKey = mDBUtils.getLocalKeyByMac(mac);
        if (doorKey == null) {
            if (callback != null) {
                callback.userOptParkLockCallback(-12, GetErrorStringUtils.getErrorMsg(-12), -1);
            }
            return;
        }
        if (device.isNeedSettingTime() == 1) {
            mBleService.userCalibrateTime(ToolsUtils.hex2Bytes
                    (doorKey.getAeskey()), new InnerCalibrateTimeCallback() {
                @Override
                public void CalibrateTime(int code, String msg) {
                    if (code == 0) {
                        mBleService.userParkLock(ToolsUtils.hex2Bytes(doorKey.getAeskey()),
                                new InnerUserOperateParkLockCallback() {
                                    @Override
                                    public void userOperateParkUnlock(int code, String msg, final int data) {
                                        if (code == 0) {
                                            mBleService.getBattery(ToolsUtils.hex2Bytes(doorKey.getAeskey()), new InnerGetBatteryCallback() {
                                                @Override
                                                public void getBattery(int code, String msg, int battery) {
                                                    if (callback != null) {
                                                        callback.userOptParkLockCallback(0, GetErrorStringUtils.getErrorMsg(0),
                                                                (battery == -1 ? data : battery));
                                                    }
                                                }
                                            });
                                            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(accId) &&
                                                    !TextUtils.isEmpty(token)) {
                                                mApi.uploadUnlockRecord(appKey, accId, token,
                                                        doorKey.getId(), System.currentTimeMillis() / 1000);
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.userOptParkLockCallback(code, msg, -1);
                                            }
                                        }
                                    }
                                });
                    } else {
                        // A calibration failure reports the code and message with -1 and never
                        // sends the lock command.
                        if (callback != null) {
                            callback.userOptParkLockCallback(code, msg, -1);
                        }
                    }
                }
            });
        } else {
            mBleService.userParkLock(ToolsUtils.hex2Bytes(doorKey.getAeskey()), new InnerUserOperateParkLockCallback() {
                @Override
                public void userOperateParkUnlock(int code, String msg, final int data) {
                    if (code == 0) {
                        mBleService.getBattery(ToolsUtils.hex2Bytes(doorKey.getAeskey()), new InnerGetBatteryCallback() {
                            @Override
                            public void getBattery(int code, String msg, int battery) {
                                // As in parkUnlock, this calibration only runs after the battery
                                // read, and its outcome does not affect what the caller receives.
                                mBleService.userCalibrateTime(ToolsUtils.hex2Bytes(doorKey.getAeskey()), new InnerCalibrateTimeCallback() {
                                    @Override
                                    public void CalibrateTime(int code, String msg) {

                                    }
                                });
                                if (callback != null) {
                                    callback.userOptParkLockCallback(0, GetErrorStringUtils.getErrorMsg(0),
                                            (battery == -1 ? data : battery));
                                }
                            }
                        });
                        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(accId) &&
                                !TextUtils.isEmpty(token)) {
                            mApi.uploadUnlockRecord(appKey, accId, token,
                                    doorKey.getId(), System.currentTimeMillis() / 1000);
                        }
                    } else {
                        if (callback != null) {
                            callback.userOptParkLockCallback(code, msg, data);
                        }
                    }
                }
            });
        }
    }

    /**
     * Calibrates the lock clock with the key stored for the given MAC. The key is looked up before
     * the binding check, and nothing is reported when the service is not bound.
     */
    public void calibrateTime(String mac, final OnCalibrateTimeCallback calibrateTimeCallback) {
        LocalKey localKey = mDBUtils.getLocalKeyByMac(mac);
        if (mBleService != null) {
            mBleService.userCalibrateTime(ToolsUtils.hex2Bytes(localKey.getAeskey()), new InnerCalibrateTimeCallback() {
                @Override
                public void CalibrateTime(int code, String msg) {
                    calibrateTimeCallback.calibrateTime(code, msg);
                }
            });
        }
    }

    /**
     * Static registration on BleService, so the state and error message are forwarded even before
     * binding completes.
     */
    public void setOnBluetoothStateCallback(final OnBluetoothStateListener callback) {
        BleService.setInnerBluetoothStateCallback(new InnerBluetoothStateCallback() {
            @Override
            public void bluetoothStateCallback(int state, String errorMsg) {
                callback.onBluetoothState(state, errorMsg);
            }
        });
    }

    /**
     * Returns whatever the store holds, as filled by syncUserKeys or updateLocalKey.
     */
    public ArrayList<LocalKey> getLocalKeys() {
        return mDBUtils.getAllLocalKeys();
    }

    /**
     * Reports false while unbound, because the enabled check is made only through the service.
     */
    public boolean isBleEnable() {
        if (mBleService != null) {
            return mBleService.isBleEnable();
        }
        return false;
    }

    public void updateLocalKey(ArrayList<LocalKey> doorKeys) {
        mDBUtils.updateAll(doorKeys);
    }

    public void clearLocalKey() {
        mDBUtils.clear();
    }

    /**
     * A null response reports nothing. A null data list leaves the store untouched but still
     * reports the code and message. Transport errors go to syncFailed instead.
     */
    public void syncUserKeys(String appKey, String accId, String token, final OnSyncUserKeysCallback callback) {
        mApi.syncUserKeys(appKey, accId, token, new ApiCallback<Resp<List<LocalKey>>>() {
            @Override
            public void callback(Resp<List<LocalKey>> response) {
                if (response != null) {
                    if (response.getData() != null) {
                        List<LocalKey> doorKeys = response.getData();
                        for (LocalKey key : doorKeys) {
                            // The derived type is set on the same objects that are then written,
                            // so stored keys carry a type derived from their model.
                            key.setDeviceType(DeviceUtils.getDeviceTypeByModel(key.getModel()));
                        }
                        // The store is cleared before writing, so keys held locally but missing
                        // from the server list are dropped.
                        mDBUtils.clear();
                        mDBUtils.updateAll(response.getData());
                    }
                    if (callback != null) {
                        callback.syncResponse(response.getCode(), response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.syncFailed(e);
                }
            }
        });
    }
}

/*
 * Base activity that connects a screen to the shared EdenApi Bluetooth SDK. It builds lookup
 * tables from the user's keys, syncs keys, scans for devices and routes each found device to a
 * park-lock controller, elevator advertising or an unlock. Subclasses call initLeKai once: it
 * fills elevatorMap, creates the controller over mParkMap, registers the api callbacks and then
 * syncs keys. Unlock results reach subclasses on the main thread through lockResult and
 * lockDoorResult. localKeyInvalid and timeInvalid limit how often the invalid-key toast appears,
 * and they are reset whenever a scan starts, a device disconnects or an unlock begins.
 */
package com.talrolor.lekai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.talrolor.lekai.service.ParkLockController;
import com.talrolor.library.base.app.ActivityLifecycleListener;
import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.utils.TUtil;
import com.talrolor.library.constant.LeKaiConfigs;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.KeyBean;
import com.talrolor.library.utils.ToastUtils;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnBluetoothStateListener;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnInitSuccessCallback;
import com.brarolia.library.api.OnStartAdvertisingCallback;
import com.brarolia.library.api.OnSyncUserKeysCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.IsKeyInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * P and M are created by reflection from the subclass's type arguments, at index 0 and 1 of
 * TUtil.getT. This happens only when the subclass implements BaseView.
 */
public abstract class LeKaiActivity<P extends BasePresenter, M extends BaseModel> extends BaseFrameActivity {
    /**
     * The same map object is handed to ParkLockController in initLeKai, so the controller and this
     * activity share it.
     */
    public HashMap<String, Device> mParkMap = new HashMap<>();
    /**
     * Keyed by the upper-cased key mac, filled only by loadData and read by openDoor.
     */
    public HashMap<String, IsKeyInfo> doorKeyMap = new HashMap<>();
    public P mPresenter;
    public EdenApi mEdenApi;
    public ParkLockController mParkLockController;
    /**
     * Set when a scan restart was skipped because the app was in the background; foundDevice then
     * starts the scan again.
     */
    private boolean isStopScan = false;
    public List<IsKeyInfo> mKeys = new ArrayList<>();
    /**
     * Maps an elevator mac, upper-cased with colons removed, to the floors the user may use.
     */
    public HashMap<String, int[]> elevatorMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If a BaseView cannot get both a presenter and a model, it finishes instead of attaching.
        // super.onCreate still runs in that case.
        mPresenter = TUtil.getT(this, 0);
        if (this instanceof BaseView) {
            if (mPresenter == null || TUtil.getT(this, 1) == null) {
                finish();
            } else {
                mPresenter.attachVM(this, TUtil.getT(this, 1));
            }
        }
        // attachVM runs before this, so the presenter is attached before the base class's onCreate
        // runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null)
            mPresenter.detachVM();
        // The application-wide api must not keep listeners that reference this activity; the two
        // callbacks it calls without a null check get empty lambdas instead of null.
        if (mEdenApi != null) {
            mEdenApi.setOnFoundDeviceListener(null);
            mEdenApi.setOnDisconnectCallback((device, code, disconnectCode) -> { });
            mEdenApi.setOnBluetoothStateCallback((state, address) -> { });
        }
        super.onDestroy();
    }

    /**
     * Optional; when set, the Bluetooth state listener forwards on and off changes to it.
     */
    public BluetoothStateCallback mBluetoothStateCallback;

    public interface BluetoothStateCallback {
        void onBluetoothStateOn();

        void onBluetoothStateOff();
    }

    /**
     * Order matters: the controller must exist before initEdenApi registers the found-device
     * listener that uses it, and syncUserKeys needs mEdenApi, which initEdenApi sets.
     */
    public void initLeKai() {
        if (AppConfig.INSTANCE.getUserInfoEntity() != null && AppConfig.INSTANCE.getUserInfoEntity().getLekai_info() != null) {
            List<KeyBean> elevator = AppConfig.INSTANCE.getUserInfoEntity().getLekai_info().getElevator();
            if (elevator != null && elevator.size() > 0) {
                for (int i = 0; i < elevator.size(); i++) {
                    // Example: "aa:bb:cc" with floors {"3","12"} is stored as "AABBCC" → [3, 12].
                    String mac = elevator.get(i).getDevice_mac().toUpperCase(Locale.ROOT).replaceAll(":", "");
                    String[] arr = elevator.get(i).getFloors();
                    int[] floors = new int[arr.length];
                    for (int j = 0; j < arr.length; j++) {
                        floors[j] = Integer.parseInt(arr[j]);
                    }
                    // A repeated mac replaces the earlier floor list.
                    elevatorMap.put(mac, floors);
                }
            }
        }

        mParkLockController = new ParkLockController(mParkMap);
        initEdenApi();
        syncUserKeys();
    }

    //同步key
    public void syncUserKeys() {
        syncUserKeys(new OnSyncUserKeysCallback() {
            @Override
            public void syncResponse(int code, String message) {
                // Only code 200 reloads the keys; other codes and failures leave mKeys and
                // doorKeyMap as they were.
                if (code == 200) {
                    //获取本地钥匙(返回的本地cache的钥匙)
                    loadData(getLocalKey());
                }
            }

            @Override
            public void syncFailed(Throwable throwable) {

            }
        });
    }

    /**
     * A null list leaves the current keys untouched. Otherwise both collections are rebuilt from
     * scratch, so keys missing from the new list disappear.
     */
    public void loadData(List<IsKeyInfo> data) {
        if (data != null) {
            mKeys.clear();
            mKeys.addAll(data);
            doorKeyMap.clear();
            for (int i = 0; i < mKeys.size(); i++) {
                //设备类型为"4"的钥匙不放入门禁钥匙表
                if (mKeys.get(i).getDeviceType().equals("4")) {
                } else {
                    // When two keys share a mac, the later one wins.
                    doorKeyMap.put(mKeys.get(i).getMac().toUpperCase(Locale.ROOT), mKeys.get(i));
                }
            }
        }
    }

    public void initEdenApi() {
        // The api is application-wide, so the listeners set here replace those of any other
        // LeKaiActivity; onDestroy clears them again.
        mEdenApi = LibApplication.getEdenApi();
        mEdenApi.init(new OnInitSuccessCallback() {
            @Override
            public void initSuccess() {

            }
        });
        mEdenApi.setOnDisconnectCallback(new OnDisconnectCallback() {
            @Override
            public void disconnect(Device device, int status, int newState) {
                // Clearing the throttle lets the next invalid-key attempt show its toast at once.
                localKeyInvalid = null;
                timeInvalid = 0;
                // The scan restarts only in the foreground; in the background, isStopScan records
                // that foundDevice must restart it.
                if (!ActivityLifecycleListener.isAppBackground()) {
                    isStopScan = false;
                    mEdenApi.startScanDevice();
                } else {
                    isStopScan = true;
                }
            }
        });
        mEdenApi.setOnBluetoothStateCallback(new OnBluetoothStateListener() {
            @Override
            public void onBluetoothState(int i, String s) {
                // The code treats 12 as on and 10 as off; any other state value does nothing.
                if (i == 12) {
                    if (mBluetoothStateCallback != null) {
                        mBluetoothStateCallback.onBluetoothStateOn();
                    }
                    if (!ActivityLifecycleListener.isAppBackground()) {
                        isStopScan = false;
                        mEdenApi.startScanDevice();
                    } else {
                        isStopScan = true;
                    }
                    // After Bluetooth turns on, other screens are asked over EventBus to check
                    // location permissions.
                    EventBus.getDefault().post(new MessageEvent(EventCode.CHECK_LOCATION_LIMITS));
                } else if (i == 10) {
                    if (mBluetoothStateCallback != null) {
                        mBluetoothStateCallback.onBluetoothStateOff();
                    }
                }
            }
        });
        mEdenApi.setOnStartAdvertisingCallback(new OnStartAdvertisingCallback() {
            @Override
            public void onStartSuccess() {
            }

            @Override
            public void onStartFailure(String s) {
            }

            @Override
            public void onUnlockSuccess(int[] ints) {
                ToastUtils.showToast("梯控操作成功");
            }
        });
        // The found-device listener is registered last, once the other callbacks are in place.
        foundDevice();

    }

    public void syncUserKeys(OnSyncUserKeysCallback callback) {
        if (mEdenApi != null) {
            mEdenApi.syncUserKeys(LeKaiConfigs.TEST_USER_ACCID, LeKaiConfigs.TEST_USER_TOKEN, callback);
        }
    }

    public void foundDevice() {
        if (mEdenApi != null) {
            // Starts again a scan that was skipped while the app was in the background.
            if (isStopScan) {
                mEdenApi.startScanDevice();
            }
            localKeyInvalid = null;
            timeInvalid = 0;
            mEdenApi.setOnFoundDeviceListener(new OnFoundDeviceListener() {
                @Override
                public void foundDevice(Device device) {
                    // Routing by lock version: "2" goes to the park-lock controller with no rssi
                    // check, "4" to elevator advertising, "0" to openDoor, and anything else
                    // straight to unlock. Apart from "2", a device is acted on only when
                    // filterRssi returns 0.
                    if ("2".equals(device.getLockVersion())) {
                        mParkLockController.putParkDevice(device);
                    } else if ("4".equals(device.getLockVersion())) {
                        if (mEdenApi.filterRssi(device) == 0) {
                            startLCAdvertising(device);
                        }
                    } else if ("0".equals(device.getLockVersion())) {
                        if (mEdenApi.filterRssi(device) == 0) {
                            openDoor(device);
                        }
                    } else {
                        if (mEdenApi.filterRssi(device) == 0) {
                            unlockDevice(device);
                        }
                    }
                }
            });
        }
    }

    public void unlockDevice(Device device) {
        localKeyInvalid = null;
        timeInvalid = 0;
        if (mEdenApi != null) {
            mEdenApi.unlock(device, LeKaiConfigs.TEST_USER_ACCID, LeKaiConfigs.TEST_USER_TOKEN, 5000, new OnUserUnlockCallback() {
                @Override
                public void OnUserUnlockCallback(int status, String msg, int battery) {
                    // The result is posted to the main looper, so toasts and the subclass hooks
                    // always run on the UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Status 0 means success. Door devices (version "0") report the
                            // battery through lockDoorResult; all others report name, mac and
                            // cipher id through lockResult. Only door failures show the SDK
                            // message.
                            if (status == 0) {
                                if ("0".equals(device.getLockVersion())) {
                                    lockDoorResult(device.getLockMac(), battery);
                                } else {
                                    lockResult(device.getBluetoothDevice().getName(), device.getLockMac(), device.getCipherId());
                                }
                                Toast.makeText(getApplicationContext(), "开锁成功", Toast.LENGTH_SHORT).show();
                            } else {
                                if ("0".equals(device.getLockVersion())) {
                                    Toast.makeText(getApplicationContext(), "开锁失败：" + msg, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), "开锁失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    protected abstract void lockResult(String name, String mac, String cipherId);

    //门禁返回
    protected abstract void lockDoorResult(String mac, int battery);

    /**
     * The last key reported invalid and the time of that toast in epoch seconds; together they
     * limit the toast to one per 15 seconds.
     */
    IsKeyInfo localKeyInvalid;
    long timeInvalid;
    public AlertDialog dialog;

    public void openDoor(Device device) {
        // An untriggered device clears the throttle, so the next trigger reports at once.
        if (device.isTriggered()) {
            // Only ISD500 devices have their key's validity window checked locally; every other
            // name goes straight to unlock.
            if (device.getBluetoothDevice().getName().equals("ISD500")) {
                String mac = device.getLockMac().replaceAll(":", "").toUpperCase(Locale.ROOT);
                IsKeyInfo keyInfo = doorKeyMap.get(mac);
                long nowTime = new Date().getTime() / 1000;
                // A missing key, or a window with a bound of zero or less, skips the local check
                // and tries the unlock.
                if (keyInfo != null && keyInfo.getValidBegin() > 0 && keyInfo.getValidEnd() > 0) {
                    if (nowTime > keyInfo.getValidEnd()) {
                        // Example: a toast at t=100 blocks further toasts until t=115. Only the
                        // time is compared, not which key, so a different invalid key inside those
                        // 15 seconds also stays silent.
                        if (localKeyInvalid == null || (localKeyInvalid != null && nowTime - timeInvalid >= 15)) {
                            ToastUtils.showToast("开锁失败，钥匙已失效");
                            localKeyInvalid = keyInfo;
                            timeInvalid = nowTime;
                        }
                    } else if (nowTime < keyInfo.getValidBegin()) {
                        if (localKeyInvalid == null || (localKeyInvalid != null && nowTime - timeInvalid >= 15)) {
                            ToastUtils.showToast("开锁失败，钥匙未生效");
                            localKeyInvalid = keyInfo;
                            timeInvalid = nowTime;
                        }
                    } else {
                        unlockDevice(device);
                    }
                } else {
                    unlockDevice(device);
                }
            } else {
                unlockDevice(device);
            }
        } else {
            localKeyInvalid = null;
            timeInvalid = 0;
        }
    }

    /**
     * Only elevators loaded in initLeKai are advertised to; an unknown mac does nothing.
     */
    public void startLCAdvertising(Device device) {
        String mac = device.getLockMac().replaceAll(":", "").toUpperCase(Locale.ROOT);
        int[] authList = elevatorMap.get(mac);
        if (authList != null)
            mEdenApi.startLCAdvertising(device, authList, false, 10000, LeKaiConfigs.TEST_USER_ACCID, LeKaiConfigs.TEST_USER_TOKEN);
    }

    /**
     * mEdenApi is used without a null check, so initEdenApi must have run first.
     */
    public ArrayList<IsKeyInfo> getLocalKey() {
        return mEdenApi.getLocalKeys();
    }
}

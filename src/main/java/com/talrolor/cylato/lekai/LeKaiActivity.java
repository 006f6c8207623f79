/*
 * Base activity that wires the application-wide EdenApi to lock handling: initLeKai builds a
 * ParkLockController over mParkMap, configures the api and syncs keys into mKeys. Found devices
 * with lock version "2" are stored as parking locks, and every other device is unlocked at once,
 * with a success reported to the subclass through lockResult. Parking locks are raised or lowered
 * later by mac, and each operation connects first. Bluetooth on/off and disconnect events restart
 * scanning only while the app is in the foreground, and on/off is forwarded to an optional
 * BluetoothStateCallback. Most api calls do nothing until initEdenApi has set mEdenApi.
 */
package com.talrolor.cylato.lekai;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.talrolor.cylato.MainApplication;
import com.talrolor.lekai.service.ParkLockController;
import com.talrolor.library.base.app.ActivityLifecycleListener;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePermissionsActivity;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.utils.TUtil;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnBluetoothStateListener;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnInitSuccessCallback;
import com.brarolia.library.api.OnSyncUserKeysCallback;
import com.brarolia.library.api.OnUserOptParkLockCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.IsKeyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Describe 乐凯活动基类
 */
public abstract class LeKaiActivity<P extends BasePresenter, M extends BaseModel> extends BasePermissionsActivity {

    public final String TAG = getClass().getSimpleName();

    public AlertDialog dialog;

    public P mPresenter;

    /**
     * edenapi
     */
    public EdenApi mEdenApi;

    /**
     * Optional; it is read on every Bluetooth state change, so it can be set or replaced at any
     * time through setBluetoothStateCallback.
     */
    public BluetoothStateCallback mBluetoothStateCallback;

    /**
     * 车位锁Devices的集合
     */
    public HashMap<String, Device> mParkMap = new HashMap<>();

    /**
     * Null until initLeKai creates it.
     */
    public ParkLockController mParkLockController;
    /**
     * 本地钥匙
     */
    public List<IsKeyInfo> mKeys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // mPresenter is set before super.onCreate runs; the model is only obtained and attached
        // when this activity also implements BaseView.
        this.mPresenter = TUtil.getT(this, 0);

        if (this instanceof BaseView) this.mPresenter.attachVM(this, TUtil.getT(this, 1));

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        if (mPresenter != null) mPresenter.detachVM();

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
     * 初始化乐凯相关
     */
    public void initLeKai() {

        // Must exist before initEdenApi, because the found-device listener installed there puts
        // parking devices into this controller.
        mParkLockController = new ParkLockController(mParkMap);

        initEdenApi();

        // The sync clears the api's local keys first; only code 200 reloads mKeys from the api,
        // any other code leaves mKeys unchanged, and a failure empties it.
        syncUserKeys(new OnSyncUserKeysCallback() {
            @Override
            public void syncResponse(int code, String value) {
                if (code == 200) {
                    loadData(getLocalKey());
                }
            }

            @Override
            public void syncFailed(Throwable t) {
                mKeys.clear();
            }
        });
    }

    /**
     * A null result keeps the current keys; otherwise the same list object is refilled, so code
     * holding mKeys sees the new contents.
     */
    public void loadData(List<IsKeyInfo> result) {
        if (result != null) {
            mKeys.clear();
            mKeys.addAll(result);
        }
    }

    /**
     * 初始化EdenApi
     */
    public void initEdenApi() {
        // The api instance is shared by the whole application, which is why onDestroy resets the
        // listeners installed here.
        mEdenApi = MainApplication.getEdenApi();

        mEdenApi.init(new OnInitSuccessCallback() {
            @Override
            public void initSuccess() {
            }
        });

        mEdenApi.setOnDisconnectCallback(new OnDisconnectCallback() {
            @Override
            public void disconnect(Device device, int code, int disconnectCode) {
                // Rescans after a disconnect only while the app is in the foreground.
                if (!ActivityLifecycleListener.isAppBackground()) {
                    mEdenApi.startScanDevice();
                }
            }
        });

        mEdenApi.setOnBluetoothStateCallback(new OnBluetoothStateListener() {
            @Override
            public void onBluetoothState(int state, String address) {
                // Only STATE_ON and STATE_OFF are acted on, and other states are ignored. On
                // STATE_ON the callback is told first, scanning restarts in the foreground, and
                // CHECK_LOCATION_LIMITS is posted on the default EventBus even in the background.
                if (state == BluetoothAdapter.STATE_ON) {
                    if (mBluetoothStateCallback != null) {
                        mBluetoothStateCallback.onBluetoothStateOn();
                    }

                    if (!ActivityLifecycleListener.isAppBackground()) {
                        mEdenApi.startScanDevice();
                    }
                    EventBus.getDefault().post(new MessageEvent(EventCode.CHECK_LOCATION_LIMITS));
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    if (mBluetoothStateCallback != null) {
                        mBluetoothStateCallback.onBluetoothStateOff();
                    }
                }
            }
        });

        // Installed last, once the controller and api are ready, so every found device can be
        // routed.
        foundDevice();
    }

    /**
     * 同步用户钥匙
     *
     * @param callback 同步回调
     */
    public void syncUserKeys(OnSyncUserKeysCallback callback) {
        // Without an api the callback is never invoked.
        if (mEdenApi != null) {
            //首先要清空原有的钥匙
            mEdenApi.clearLocalKey();
            // The credentials are the static LeKaiConfigs fields read at call time, so they must
            // be assigned before syncing.
            mEdenApi.syncUserKeys(LeKaiConfigs.TEST_USER_ACCID, LeKaiConfigs.TEST_USER_TOKEN, callback);
        }
    }

    /**
     * 发现设备
     */
    public void foundDevice() {
        if (mEdenApi != null) {
            mEdenApi.setOnFoundDeviceListener(new OnFoundDeviceListener() {
                @Override
                public void foundDevice(Device device) {
                    // Constant-first equals sends a null lock version to the unlock branch.
                    // Version "2" devices are only stored for later park operations; all others
                    // are unlocked as soon as they are found.
                    if ("2".equals(device.getLockVersion())) {
                        mParkLockController.putParkDevice(device);
                    } else {
                        unlockDevice(device);
                    }
                }
            });
        }
    }

    /**
     * 解锁门锁
     *
     * @param device 设备信息 device
     */
    public void unlockDevice(final Device device) {
        if (mEdenApi != null) {
            mEdenApi.unlock(device, LeKaiConfigs.TEST_USER_ACCID, LeKaiConfigs.TEST_USER_TOKEN, LeKaiConfigs.CONNECT_TIME_OUT, new OnUserUnlockCallback() {
                @Override
                public void OnUserUnlockCallback(final int code, String value, int power) {
                    // Posting to the main looper makes the toasts and lockResult run on the UI
                    // thread, whichever thread delivers the callback.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Here 0 means success, unlike the 200 used by the key sync.
                            // lockResult receives the Bluetooth name, the lock mac and the cipher
                            // id as the token.
                            if (code == 0) {
                                Toast.makeText(getApplicationContext(), "开锁成功", Toast.LENGTH_SHORT).show();
                                lockResult(device.getBluetoothDevice().getName(), device.getLockMac(), device.getCipherId());
                            } else {
                                Toast.makeText(getApplicationContext(), "开锁失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 开锁结果回调
     * 比如记录开锁信息 请在子类实现
     *
     * @param blueToolName  蓝牙名称
     * @param blueToolMac   蓝牙硬件地址
     * @param blueToolToken 钥匙令牌
     */
    protected abstract void lockResult(String blueToolName, String blueToolMac, String blueToolToken);

    /**
     * 升车位锁
     *
     * @param devMac   设备mac
     * @param callback 车位升锁回调
     */
    public void parkUnlock(String devMac, final OnUserOptParkLockCallback callback) {
        if (mEdenApi != null) {
            // The mac is reformatted with StringUtils.formatMacAddress before the lookup. An
            // unknown mac or a connect error ends without a call, and the callback reaches the api
            // only after connectSuccess.
            devMac = StringUtils.formatMacAddress(devMac);
            Device device = mParkLockController.getParkDeviceByMac(devMac);
            if (device != null) {
                mEdenApi.connectDevice(device, LeKaiConfigs.CONNECT_TIME_OUT, new OnConnectCallback() {
                    @Override
                    public void connectSuccess(Device device) {
                        mEdenApi.parkUnlock(device, LeKaiConfigs.TEST_USER_ACCID, LeKaiConfigs.TEST_USER_TOKEN, callback);
                    }

                    @Override
                    public void connectError(int code, String errorMsg) {
                    }
                });
            }
        }
    }

    /**
     * 降车位锁
     *
     * @param devMac   设备mac
     * @param callback 车位降锁回调
     */
    public void parkLock(String devMac, final OnUserOptParkLockCallback callback) {
        if (mEdenApi != null) {
            // Same flow as parkUnlock, but parkLock is called once connected.
            devMac = StringUtils.formatMacAddress(devMac);
            Device device = mParkLockController.getParkDeviceByMac(devMac);
            if (device != null) {
                mEdenApi.connectDevice(device, LeKaiConfigs.CONNECT_TIME_OUT, new OnConnectCallback() {
                    @Override
                    public void connectSuccess(Device device) {
                        mEdenApi.parkLock(device, LeKaiConfigs.TEST_USER_ACCID, LeKaiConfigs.TEST_USER_TOKEN, callback);
                    }

                    @Override
                    public void connectError(int code, String errorMsg) {
                    }
                });
            }
        }
    }

    /**
     * 发现设备时调用
     *
     * @param listener 发现设备
     */
    public void setOnFoundDeviceListener(OnFoundDeviceListener listener) {
        if (mEdenApi != null) {
            // This goes through the same api setter that foundDevice uses for its routing
            // listener.
            mEdenApi.setOnFoundDeviceListener(listener);
        }
    }

    /**
     * 设置蓝牙开关变化监听
     *
     * @param callback 监听器
     */
    public void setBluetoothStateCallback(BluetoothStateCallback callback) {
        this.mBluetoothStateCallback = callback;
    }

    /**
     * 设置扫描到地锁的变化监听
     *
     * @param listener 扫描地锁变化
     */
    public void setScanParkLockChangeListener(ParkLockController.OnScanParkLockChangeListener listener) {
        // Before initLeKai the controller is null and the listener is dropped.
        if (mParkLockController != null) {
            mParkLockController.setScanParkLockChangeListener(listener);
        }
    }

    /**
     * 停止扫描设备
     */
    public void stopScanDevice() {
        if (mEdenApi != null) {
            mEdenApi.stopScanDevice();
        }
    }

    /**
     * 获取本地钥匙
     *
     * @return ArrayList
     */
    public ArrayList<IsKeyInfo> getLocalKey() {
        // Reads the api's keys directly; mKeys changes only through loadData and the sync
        // callbacks.
        return mEdenApi.getLocalKeys();
    }

    /**
     * 清空本地钥匙
     */
    public void claearLocalKey() {
        mEdenApi.clearLocalKey();
    }

    /**
     * 获取本地钥匙数量
     */
    public int getLocalKeySize() {
        if (mEdenApi != null) {
            // Returns 0 before initEdenApi has run.
            return mEdenApi.getKeySize();
        }
        return 0;
    }

    /**
     * 获取车位列表
     *
     * @return 车位列表
     */
    public HashMap<String, Device> getParkMap() {
        // Returns the same map instance handed to the ParkLockController constructor, not a copy.
        return mParkMap;
    }

    /**
     * 蓝牙开关回调
     */
    public interface BluetoothStateCallback {
        /**
         * 蓝牙开启
         */
        void onBluetoothStateOn();

        /**
         * 蓝牙关闭
         */
        void onBluetoothStateOff();
    }
}

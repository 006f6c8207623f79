/*
 * Runs a Bluetooth lock service that scans for nearby devices, opens ordinary locks as soon as
 * they are found, and collects park-lock devices for later lock and unlock calls. onStartCommand
 * builds the ParkLockController over the shared parkMap and then runs initEdenApi, which installs
 * the disconnect, Bluetooth-state and found-device listeners on the application's EdenApi. Clients
 * bind through LocalBinder and call the public methods, which mostly do nothing while edenApi is
 * still null. Results reach callers through the callbacks they pass in, the optional
 * BluetoothStateCallback, and an EventBus message posted when Bluetooth turns on.
 */
package com.talrolor.cylato.lekai.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.talrolor.cylato.MainApplication;
import com.talrolor.cylato.lekai.LeKaiConfigs;
import com.talrolor.cylato.lekai.StringUtils;
import com.talrolor.lekai.service.ParkLockController;
import com.talrolor.library.base.app.ActivityLifecycleListener;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 操作服务 :
 * 发现附近开了门的设备
 * 发现附近的停车锁
 */
@Deprecated
public class OperationService extends Service {

    private final String TAG = this.getClass().getSimpleName();
    private LocalBinder localBinder = new LocalBinder();
    private EdenApi edenApi;
    /**
     * Found park-lock devices live in this map; the same instance is handed to every
     * ParkLockController created in onStartCommand and returned by getParkMap.
     */
    private HashMap<String, Device> parkMap = new HashMap<>();
    private ParkLockController parkLockController;

    public interface BluetoothStateCallback {
        void onBluetoothStateOff();
        void onBluetoothStateOn();
    }
    /**
     * Optional listener set by a bound client; each use checks it for null, so the service works
     * without one.
     */
    private BluetoothStateCallback bluetoothStateCallback;
    String CHANNEL_ONE_ID = "CHANNEL_ONE_ID";
    String CHANNEL_ONE_NAME = "示例应用";
    NotificationChannel notificationChannel = null;

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager mManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // Only from Android O onward does the service create a high-importance channel and go to
        // the foreground with a blank notification; on older versions it stays a plain started
        // service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, "CHANNEL_ONE_NAME", NotificationManager.IMPORTANCE_HIGH);
            mManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID).build();
            startForeground(1, notification);
        }
    }

    public class LocalBinder extends Binder {
        LocalBinder() {
        }

        public OperationService getService() {
            return OperationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return localBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command builds a new controller over the same parkMap and sets up the API
        // again; the controller must exist before foundDevice's listener can file park-lock
        // devices.
        parkLockController = new ParkLockController(parkMap);
        initEdenApi();
        return super.onStartCommand(intent, flags, startId);
    }

    public void initEdenApi() {
        edenApi = MainApplication.getEdenApi();
        edenApi.init(new OnInitSuccessCallback() {
            @Override
            public void initSuccess() {
            }
        });

        //断开连接
        edenApi.setOnDisconnectCallback(new OnDisconnectCallback() {
            @Override
            public void disconnect(Device device, int state, int currentDevice) {
                // The scan restarts after a disconnect only while the app is in the foreground, so
                // a backgrounded app stops scanning once a connection drops.
                if (!ActivityLifecycleListener.isAppBackground())
                    edenApi.startScanDevice();
            }
        });
        edenApi.setOnBluetoothStateCallback(new OnBluetoothStateListener() {
            @Override
            public void onBluetoothState(int status, String s) {
                // Only STATE_ON and STATE_OFF are handled; intermediate states such as turning on
                // or off are ignored.
                if (status == BluetoothAdapter.STATE_ON) {
                    if (bluetoothStateCallback != null)
                        bluetoothStateCallback.onBluetoothStateOn();

                    if (!ActivityLifecycleListener.isAppBackground())
                        edenApi.startScanDevice();

                    // Posted on every switch to on, whether or not the app is in the background.
                    EventBus.getDefault().post(new MessageEvent(EventCode.CHECK_LOCATION_LIMITS));

                } else if (status == BluetoothAdapter.STATE_OFF) {
                    if (bluetoothStateCallback != null)
                        bluetoothStateCallback.onBluetoothStateOff();
                }
            }
        });
        foundDevice();
    }

    /**
     * 数据同步
     */
    public void syncUserKeys(OnSyncUserKeysCallback callback) {
        if (edenApi != null) {
            // Local keys are cleared first, so the synced keys replace the stored set instead of
            // adding to it.
            edenApi.clearLocalKey();
            edenApi.syncUserKeys(LeKaiConfigs.TEST_USER_ACCID, LeKaiConfigs.TEST_USER_TOKEN, callback);
        }
    }

    /**
     * 发现设备
     */
    public void foundDevice() {
        if (edenApi != null) {
            edenApi.setOnFoundDeviceListener(new OnFoundDeviceListener() {
                @Override
                public void foundDevice(Device device) {
                    // Devices whose lock version is the string "2" go to the park-lock controller
                    // for later parkLock or parkUnlock calls; every other device gets an unlock
                    // attempt at once, with no user action.
                    if ("2".equals(device.getLockVersion())) {
                        parkLockController.putParkDevice(device);
                    } else {
                        unlockDevice(device);
                    }
                }
            });
        }
    }


    /**
     * 开锁
     */
    public void unlockDevice(Device device) {
        if (edenApi != null) {
            edenApi.unlock(device, LeKaiConfigs.TEST_USER_ACCID, LeKaiConfigs.TEST_USER_TOKEN, LeKaiConfigs.CONNECT_TIME_OUT, new OnUserUnlockCallback() {
                @Override
                public void OnUserUnlockCallback(final int code, String msg, int serverOffLine) {
                    // The result is posted to the main looper so the toast is shown from the main
                    // thread, whatever thread the library calls back on.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            if (code == 0) {
                                Toast.makeText(getApplicationContext(), "开锁成功", Toast.LENGTH_SHORT).show();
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
     * 停车位解锁
     * @param parkLockMac
     * @param callback
     */
    public void parkUnlock(String parkLockMac, OnUserOptParkLockCallback callback) {
        String macAddress;
        if (edenApi != null) {
            // The MAC is normalized before the lookup so it matches the keys the controller
            // stored; if no device is found under it, nothing runs and the callback is never
            // called.
            macAddress = StringUtils.formatMacAddress(parkLockMac);
            Device device = parkLockController.getParkDeviceByMac(macAddress);
            if (device != null) {
                // The device is connected first, and the unlock is only sent from connectSuccess,
                // using the device instance the library hands back.
                edenApi.connectDevice(device, LeKaiConfigs.CONNECT_TIME_OUT, new OnConnectCallback() {
                    @Override
                    public void connectSuccess(Device device) {
                        edenApi.parkUnlock(device, LeKaiConfigs.TEST_USER_ACCID,
                                LeKaiConfigs.TEST_USER_TOKEN, callback);
                    }

                    @Override
                    public void connectError(int code, String msg) {

                    }
                });
            }
        }
    }

    /**
     * Mirrors parkUnlock, but sends parkLock once connected; an unknown MAC or a failed connection
     * leaves the callback uncalled.
     */
    public void parkLock(String parkLockMac, OnUserOptParkLockCallback callback) {
        String macAddress;
        if (edenApi != null) {
            macAddress = StringUtils.formatMacAddress(parkLockMac);
            Device device = parkLockController.getParkDeviceByMac(macAddress);
            if (device != null) {
                edenApi.connectDevice(device, LeKaiConfigs.CONNECT_TIME_OUT, new OnConnectCallback() {
                    @Override
                    public void connectSuccess(Device device) {
                        edenApi.parkLock(device, LeKaiConfigs.TEST_USER_ACCID,
                                LeKaiConfigs.TEST_USER_TOKEN, callback);
                    }

                    @Override
                    public void connectError(int code, String msg) {

                    }
                });
            }
        }
    }

    /**
     * 发现设备
     */
    public void setOnFoundDeviceListener(OnFoundDeviceListener listener) {
        // Passes a caller's listener straight to the library, without the park-lock versus unlock
        // routing that foundDevice installs.
        if (edenApi != null)
            edenApi.setOnFoundDeviceListener(listener);
    }

    public void setBluetoothStateCallback(BluetoothStateCallback bluetoothStateCallback) {
        this.bluetoothStateCallback = bluetoothStateCallback;
    }

    public void setScanParkLockChangeListener(ParkLockController.OnScanParkLockChangeListener listener) {
        // Has no effect before the first start command, because the controller is only created in
        // onStartCommand.
        if (parkLockController != null)
            parkLockController.setScanParkLockChangeListener(listener);
    }

    public void stopScanDevice() {
        if (edenApi != null) {
            edenApi.stopScanDevice();
        }
    }

    public ArrayList<IsKeyInfo> getLocalKey() {
        return edenApi.getLocalKeys();
    }

    public void claearLocalKey() {
        edenApi.clearLocalKey();
    }

    public int getLocalKeySize() {
        // Returns 0 instead of failing when the API has not been set up yet.
        if (edenApi != null) {
            return edenApi.getKeySize();
        }
        return 0;
    }

    public HashMap<String, Device> getParkMap() {
        return parkMap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the foreground notification before the BLE service is unbound.
        stopForeground(true);
        if (edenApi != null)
            edenApi.unbindBleService();//请在app程序退出的时候对资源进行释放
    }
}

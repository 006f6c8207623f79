/*
 * Scans for Bluetooth locks, lists them, and binds the one the user taps. Binding means
 * connecting, adding an admin on the lock, then posting the lock to the server through the
 * presenter. A java.util.Timer drives a 0–100 percent progress readout and halts scanning when it
 * completes. EdenApi callbacks fill the device list and restart scanning after a disconnect or
 * when Bluetooth turns on. mDevices and mDevicesMac are parallel lists matched by index. Timer
 * ticks run off the main thread, so they reach the views only through mHandler messages.
 */
package com.talrolor.bluetooth.ui.add;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.bluetooth.R;
import com.talrolor.bluetooth.bean.PostDeviceBean;
import com.talrolor.bluetooth.ui.add.adapter.DeviceAdapter;
import com.talrolor.bluetooth.ui.main.KeyListActivity;
import com.talrolor.bluetooth.weight.RadarView;
import com.talrolor.cylato.lekai.service.OperationService;
import com.talrolor.library.base.app.ActivityLifecycleListener;
import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnAddAdminCallback;
import com.brarolia.library.api.OnBluetoothStateListener;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetLockInfoCallback;
import com.brarolia.library.module.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BluetoothAddActivity extends BaseFrameActivity<BluetoothAddPresenter, BluetoothAddModel> implements OperationService.BluetoothStateCallback, BluetoothAddContract.View {
    String TAG = "BluetoothAddActivity";
    public EdenApi mEdenApi;
    boolean isStopScanDevice = false;
    CustomDialog customDialog;
    /**
     * Devices the adapter shows; entry i matches the address at index i of mDevicesMac, so both
     * lists are added to, replaced in and removed from together.
     */
    private List<Device> mDevices = new ArrayList<>();
    private List<String> mDevicesMac = new ArrayList<>();
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Static, so it is shared by every instance of this screen; it counts timer ticks and is shown
     * as the progress percentage.
     */
    private static int count = 0;
    private static final int UPDATE_TEXTVIEW = 0;
    private static final int START_LOADING = 1;
    private static final int UPDATE_DEVICE = 2;
    /**
     * Tick interval in milliseconds for Timer.schedule; at 100 ticks the progress takes about 50 s
     * after the 200 ms first delay.
     */
    private static int period = 500;
    private ProgressDialog mProgressDialog;

    RadarView radarView;
    RecyclerView recyclerView;
    View layout_empty;
    TextView tvTime;
    TextView tvStop;
    DeviceAdapter mDeviceAdapter;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStop:
                // isStop is true while scanning and the progress timer are halted; resuming runs
                // startTimer, which resets count to 0 and restarts the scan.
                isStop = !isStop;
                if (!isStop) {
                    startTimer();
                } else {
                    stopTimer();
                }
                if (isStop) {
                    tvStop.setText("开始扫描");
                } else {
                    // startTimer has just reset count, so this shows 0%, and the list is emptied
                    // so the new scan fills it from scratch.
                    tvTime.setText(count + "%");
                    tvStop.setText("停止扫描");
                    mDevices.clear();
                    mDevicesMac.clear();
                    notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bluetooth_add;
    }

    @Override
    public void initView() {
        // mEdenApi must be fetched before foundDevice(), which does nothing while it is null, so
        // the found-device listener is in place before initData starts scanning.
        mEdenApi = LibApplication.getEdenApi();
        foundDevice();
        EventBus.getDefault().register(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        radarView = (RadarView) findViewById(R.id.radarView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layout_empty = findViewById(R.id.layout_empty);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvStop = (TextView) findViewById(R.id.tvStop);
        radarView.setViewSize(UnitUtils.dip2px(this, 160));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.bl_shape_decoration));
        mDeviceAdapter = new DeviceAdapter(R.layout.bluetooth_item_device, mDevices);
        recyclerView.setAdapter(mDeviceAdapter);
    }

    @Override
    public void initData() {
        // The placeholder stays visible until the first device is listed.
        layout_empty.setVisibility(View.VISIBLE);
        startTimer();
    }

    @Override
    public void initToolsbar() {
        setTitle("绑定新锁");
    }

    @Override
    public void setListener() {
        tvStop.setOnClickListener(this);
        mDeviceAdapter.setOnItemClickListener(new DeviceAdapter.setOnItemClickListener() {
            @Override
            public void onItemClick(Device device) {
                mProgressDialog.setMessage("正在连接设备...");
                mProgressDialog.show();
                // Scanning is stopped before connecting, and it is restarted from the disconnect
                // callback, or at once when no connection is attempted.
                mEdenApi.stopScanDevice();
                isStopScanDevice = true;
                // A device whose setting mode is 0 is refused with a toast, and scanning resumes
                // only if the user has not halted it.
                if (device.isSettingMode() == 0) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    ToastUtils.showToast("没有操作权限");
                    if (!isStop) {
                        mEdenApi.startScanDevice();
                        isStopScanDevice = false;
                    }
                } else {
                    connectDevice(device);
                }
            }
        });
        mEdenApi.setOnBluetoothStateCallback(new OnBluetoothStateListener() {
            @Override
            public void onBluetoothState(int i, String s) {
                // Compares against BluetoothAdapter state constants; power-on restarts scanning
                // only while the app is in the foreground.
                if (i == BluetoothAdapter.STATE_ON) {
                    ToastUtils.showToast("蓝牙已开启");
                    if (!ActivityLifecycleListener.isAppBackground()) {
                        mEdenApi.startScanDevice();
                        isStopScanDevice = false;
                    }
                } else if (i == BluetoothAdapter.STATE_OFF) {
                    ToastUtils.showToast("蓝牙已关闭");
                }
            }
        });
        mEdenApi.setOnDisconnectCallback(new OnDisconnectCallback() {
            @Override
            public void disconnect(Device device, int i, int i1) {
                ToastUtils.showToast("蓝牙连接已断开");
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Dropping the device from both lists lets a later scan add it again as new; the
                // list refresh is posted through mHandler.
                mDevicesMac.remove(device.getBluetoothDevice().getAddress());
                mDevices.remove(device);
                mHandler.sendEmptyMessage(UPDATE_DEVICE);
                if (!ActivityLifecycleListener.isAppBackground()) {
                    mEdenApi.startScanDevice();
                    isStopScanDevice = false;
                }
            }
        });
    }

    void connectDevice(final Device device) {
        // On success the dialog text changes and addAdmin runs with the connected device; on error
        // the progress dialog is closed and the library's message appears in a one-button dialog.
        mEdenApi.connectDevice(device, 5000, new OnConnectCallback() {
            @Override
            public void connectSuccess(Device device) {
                mProgressDialog.setMessage("正在添加管理员...");
                addAdmin(device);
            }

            @Override
            public void connectError(int status, String message) {

                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                customDialog = new CustomDialog.Builder(BluetoothAddActivity.this)
                        .setNegativeBtnShow(false)
                        .setMessage(message)
                        .create();
                if (!customDialog.isShowing()) {
                    customDialog.show();
                }
            }
        });
    }

    void getLockInfo(final Device device) {
        mEdenApi.getLockInfo(new OnGetLockInfoCallback() {
            @Override
            public void onGetLockInfoCallback(int status, String msg, int keyNums, String modelNo, String firmwareNo, int dateNo) {
                LogUtils.e(TAG, "getLockInfo-> onGetLockInfoCallback status=" + status + ";message=" + msg +
                        ";deviceModel=" + keyNums + ";hardwareVersion=" + modelNo + ";softwareVersion=" + firmwareNo + ";i2=" + dateNo);
                if (status == 0) {
                    addAdmin(device);
                } else {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    customDialog = new CustomDialog.Builder(BluetoothAddActivity.this)
                            .setNegativeBtnShow(false)
                            .setMessage(msg)
                            .create();
                    if (!customDialog.isShowing()) {
                        customDialog.show();
                    }
                }
            }
        });
    }

    void addAdmin(final Device device) {
        // The name joins the last two colon-separated parts of the lock MAC, e.g.
        // "AA:BB:CC:DD:EE:FF" gives a suffix of "EEFF"; a MAC with no colon makes str.length - 2
        // negative and the lookup throws.
        String nodeName = device.getLockMac();
        String[] str = nodeName.split(":");
        String deviceName = "门锁-" + str[str.length - 2] + str[str.length - 1];
        final PostDeviceBean devicePostBean = new PostDeviceBean(deviceName, device.getLockMac(), device.getBluetoothDevice().getName());
        mEdenApi.addAdmin(device, deviceName, new OnAddAdminCallback() {
            @Override
            public void onAddAdminCallback(int status, String s) {
                LogUtils.e(TAG, "onAddAdminCallback status=" + status + ";data=" + s);
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Status 0 is success: the returned string becomes the device id before the bean
                // goes to the presenter. Any other status shows that string as a toast.
                if (status == 0) {
                    devicePostBean.setDevice_id(s);
                    mPresenter.addAdmin(devicePostBean);
                } else {
                    ToastUtils.showToast(s);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {

    }

    void notifyDataSetChanged() {
        mDeviceAdapter.notifyDataSetChanged();
        // The adapter's data size, not mDevices, decides whether the list or the empty placeholder
        // is shown.
        if (mDeviceAdapter.getData().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            layout_empty.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            layout_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses or creates the timer and task. stopTimer nulls both, which is needed because a
     * cancelled Timer or TimerTask can't be scheduled again.
     */
    private void startTimer() {
        count = 0;
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread. Ticks with count 0 through 99 post progress
                    // updates. The tick that finds count at 100 halts the timer and scan and posts
                    // START_LOADING.
                    if (count >= 100) {
                        stopTimer();
                        sendMessage(START_LOADING);
                    } else {
                        sendMessage(UPDATE_TEXTVIEW);
                    }
                    count++;
                }
            };
        }
        if (mTimer != null && mTimerTask != null) {
            // First tick after 200 ms, then one every period milliseconds.
            mTimer.schedule(mTimerTask, 200, period);
        }
        if (radarView != null) {
            radarView.start();
        }

        if (mEdenApi != null) {
            mEdenApi.startScanDevice();
            isStopScanDevice = false;
        }
    }

    private boolean isStop = false;

    /**
     * Cancels and drops both timer objects so startTimer can build new ones, resets count, and
     * stops the radar animation and the scan. It is reached from the stop button, the finished
     * progress tick, a successful bind and onDestroy.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        count = 0;
        radarView.stop();
        if (mEdenApi != null) {
            mEdenApi.stopScanDevice();
            isStopScanDevice = true;
        }

    }

    public void sendMessage(int id) {
        if (mHandler != null) {
            // Message.obtain takes a pooled message bound to mHandler, so it is handled on the
            // handler's thread rather than the Timer thread.
            Message message = Message.obtain(mHandler, id);
            mHandler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it is
     * tied to the main thread's Looper, where the views may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TEXTVIEW:
                    // count is read when the message is handled, so the percentage can be ahead of
                    // the tick that sent it.
                    tvTime.setText(count + "%");
                    break;
                case START_LOADING:
                    // Marks scanning as halted so the next click on tvStop restarts it.
                    isStop = true;
                    tvStop.setText("开始扫描");
                    break;
                case UPDATE_DEVICE:
                    //更新扫描到 的蓝牙设备 列表
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void gone(boolean flag, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onBluetoothStateOn() {

    }

    @Override
    public void onBluetoothStateOff() {

    }

    @Override
    public void visible(boolean flag, View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        // The presenter passes network error text here; an empty message falls back to a fixed
        // text.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        } else {
            ToastUtils.showToast("蓝牙门锁同步数据失败");
        }
    }

    @Override
    public void toastLong(String msg) {

    }

    public void foundDevice() {
        if (mEdenApi != null) {
            mEdenApi.setOnFoundDeviceListener(new OnFoundDeviceListener() {
                @Override
                public void foundDevice(Device device) {
                    // Despite its name, btName holds the Bluetooth MAC address, which is the key
                    // for removing repeats.
                    String btName = device.getBluetoothDevice().getAddress();
                    // Only devices whose lock version string is "0" are listed; all others are
                    // ignored.
                    if ("0".equals(device.getLockVersion())) {
                        if (!mDevicesMac.contains(btName)) {
                            mDevicesMac.add(btName);
                            mDevices.add(device);
                            notifyDataSetChanged();
                        } else {
                            // A repeat sighting replaces the stored entry only when its setting
                            // mode changed, which is what decides whether a tap is refused or
                            // connects.
                            int index = mDevicesMac.indexOf(btName);
                            if (index >= 0 && mDevices != null && mDevices.size() > index) {
                                Device device1 = mDevices.get(index);
                                if (device1.isSettingMode() != device.isSettingMode()) {
                                    mDevices.set(index, device);
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }

                }
            });
        }
    }

    @Override
    public void addAdminSuccess() {
        // Any open KeyListActivity is finished before the sync event is posted and a new one
        // opened, leaving one instance. The timer and scan stop before this screen closes.
        if (AppManager.getAppManager().isAddActivity(KeyListActivity.class)) {
            AppManager.getAppManager().finishActivity(KeyListActivity.class);
        }
        EventBus.getDefault().post(new MessageEvent(EventCode.LK_SYNCHRONOUS));
        IntentUtils.showIntent(this, KeyListActivity.class);
        stopTimer();
        finish();
    }
}

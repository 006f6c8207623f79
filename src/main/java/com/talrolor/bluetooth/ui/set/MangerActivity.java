/*
 * Scans for a lock through the shared EdenApi from LibApplication, connects to a reported device,
 * and logs its lock-log overview. When a device is found, tvError is hidden and scanning stops
 * before connecting with the argument 3000. A disconnect shows tvError again. onDestroy replaces
 * the listeners on the shared api so that later SDK callbacks no longer reach this activity's
 * views.
 */
package com.talrolor.bluetooth.ui.set;

import android.view.View;
import android.widget.TextView;

import com.talrolor.bluetooth.R;
import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.LogUtils;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetLockLogOverviewCallback;
import com.brarolia.library.module.Device;

public class MangerActivity extends BaseFrameActivity {
    /**
     * Shared instance taken from LibApplication, so the listeners set here stay on it until they
     * are replaced.
     */
    public EdenApi mEdenApi;
    public String TAG = MangerActivity.class.getSimpleName();
    TextView tvError;


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bluetooth_manger;
    }

    @Override
    public void initView() {
        tvError = (TextView) findViewById(R.id.tvError);
    }

    @Override
    public void initData() {
        mEdenApi = LibApplication.getEdenApi();

        mEdenApi.startScanDevice();

        mEdenApi.setOnFoundDeviceListener(new OnFoundDeviceListener() {
            @Override
            public void foundDevice(Device device) {
                LogUtils.e(TAG, "foundDevice " + "device=" + device);
                tvError.setVisibility(View.GONE);
                mEdenApi.stopScanDevice();

                // The connect result arrives in a callback, and only a success moves on to reading
                // the lock log.
                mEdenApi.connectDevice(device, 3000, new OnConnectCallback() {
                    @Override
                    public void connectSuccess(Device device) {
                        mEdenApi.stopScanDevice();
                        LogUtils.e(TAG, "connectSuccess " + "device=" + device);
                        getLockLog(device);

                    }

                    @Override
                    public void connectError(int i, String s) {
                        // A connect error is only logged; tvError stays hidden and scanning is not
                        // restarted.
                        LogUtils.e(TAG, "connectError " + "device=" + s + ";i=" + i);
                    }
                });
            }
        });

        mEdenApi.setOnDisconnectCallback(new OnDisconnectCallback() {
            @Override
            public void disconnect(Device device, int code, int type) {
                tvError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Asks the connected device for its lock-log overview and only logs the result. The last and
     * current log ids are labelled startCode and endCode in the log line.
     */
    void getLockLog(Device device) {
        mEdenApi.getLockLogOverview(device, new OnGetLockLogOverviewCallback() {
            @Override
            public void onGetLockLogOverviewCallback(int status, String msg, long lastLogId, long currentLogId) {
                LogUtils.e(TAG, "onGetLockLogOverviewCallback " + "status=" + status + ";message="+msg + ";startCode="+lastLogId+";endCode="+currentLogId);
            }
        });
    }

    @Override
    public void initToolsbar() {
        setTitle("门锁管理");
    }

    @Override
    public void setListener() {
        findViewById(R.id.rl).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // mEdenApi is null if initData never assigned it, in which case there are no listeners to
        // detach.
        if (mEdenApi != null) {
            mEdenApi.stopScanDevice();
            mEdenApi.setOnFoundDeviceListener(null);
            // The SDK calls the disconnect callback unchecked; an empty one holds no view.
            mEdenApi.setOnDisconnectCallback((device, code, type) -> { });
        }
        // The base teardown runs only after scanning has stopped and the listeners have been
        // swapped out.
        super.onDestroy();
    }
}

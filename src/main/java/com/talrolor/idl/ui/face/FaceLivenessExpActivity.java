/*
 * Extends the liveness-collection screen with handling for its outcomes. A successful, completed
 * collection opens CollectVerifyActivity, and a detect timeout shows a TimeoutDialog. End codes
 * route errors to CollectVerifyActivity or to a network dialog. A network monitor is registered
 * between onStart and onStop, and losing the connection shows the same dialog. Showing the dialog
 * calls onPause, Recollect calls onResume, and Return finishes the identity and home screens along
 * with this one. A "type" extra of 1 hides the close control and makes back press run that return
 * path.
 */
package com.talrolor.idl.ui.face;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrolor.idl.ui.HomeActivity;
import com.talrolor.idl.ui.index.IdentityIndexActivity;
import com.talrolor.idl.ui.verify.CollectVerifyActivity;
import com.talrolor.idl.widget.TimeoutDialog;
import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.utils.network.NetWorkMonitor;
import com.talrolor.library.utils.network.NetWorkMonitorManager;
import com.talrolor.library.utils.network.NetWorkState;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.R;

import java.util.HashMap;

public class FaceLivenessExpActivity extends FaceLivenessActivity implements TimeoutDialog.OnTimeoutDialogClickListener {

    private TimeoutDialog mTimeoutDialog;
    /**
     * Read from the "type" intent extra, defaulting to 0. Only the value 1 changes behaviour: it
     * hides the close control and adds onReturn to back press.
     */
    int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered by name so that LibApplication.destroyActivity in onReturn can act on this
        // screen.
        LibApplication.addDestroyActivity(this, "FaceLivenessExpActivity");
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            mRootView.findViewById(com.baidu.idl.face.platform.ui.R.id.liveness_close).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps network callbacks paired with the
        // visible period of the screen.
        NetWorkMonitorManager.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NetWorkMonitorManager.getInstance().unregister(this);
    }


    /**
     * The filter limits the callback to NetWorkState.NONE, so every call means no network and goes
     * straight to the dialog without reading the argument.
     */
    @NetWorkMonitor(monitorFilter = NetWorkState.NONE)
    public void onNetWorkStateChange(NetWorkState netWorkState) {
        navi2NetErrorPage();
    }

    private void navi2NetErrorPage() {
        // Posted to the UI thread because the dialog must be created and shown there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessageDialog("网络异常");
            }
        });
    }

    @Override
    public void onCollectCompletion(FaceStatusNewEnum status, String message,
                                    HashMap<String, ImageInfo> base64ImageCropMap, HashMap<String, ImageInfo> base64ImageSrcMap,
                                    int currentLivenessCount) {
        super.onCollectCompletion(status, message, base64ImageCropMap, base64ImageSrcMap, currentLivenessCount);
        LogUtils.e(TAG, "---status---" + status);
        LogUtils.e(TAG, "---message---" + message);
        LogUtils.e(TAG, "---base64ImageCropMap---" + base64ImageCropMap);
        LogUtils.e(TAG, "---base64ImageSrcMap---" + base64ImageSrcMap);
        LogUtils.e(TAG, "---currentLivenessCount---" + currentLivenessCount);

        // Both conditions are required: an OK status without mIsCompletion set does not navigate.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            Intent intent = new Intent(this, CollectVerifyActivity.class);
            startActivity(intent);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // 显示弹框
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog(null);
        }
    }

    @Override
    public void onEnd(int code, String message) {
        super.onEnd(code, message);
        // Code 1 passes the message to the CollectVerifyActivity instance and closes this screen.
        // Codes -2 and -19 both show the network dialog, and any other code gets only the
        // superclass handling.
        if (code == 1) {
            CollectVerifyActivity.getInstance().handleErrorCode(message);
            finish();
        } else if (code == -2) {
            navi2NetErrorPage();
        } else if (code == -19) {
            navi2NetErrorPage();
        }
    }

    private void showMessageDialog(String msg) {
        // While a dialog is showing, later calls return here, so a network loss during a timeout
        // dialog does not stack a second one.
        if (mTimeoutDialog != null && mTimeoutDialog.isShowing()) {
            return;
        }
        mTimeoutDialog = new TimeoutDialog.Builder(this)
                .setTitle(msg)
                .setDialogListener(this)
                .create();
        mTimeoutDialog.setCanceledOnTouchOutside(false);
        mTimeoutDialog.setCancelable(false);
        mTimeoutDialog.show();
        // onPause is called directly once the dialog is up, and onRecollect pairs it with a direct
        // onResume call.
        onPause();
    }

    @Override
    public void onRecollect() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        if (mViewBg != null) {
            mViewBg.setVisibility(View.GONE);
        }
        onResume();
    }

    @Override
    public void onReturn() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        // The activity stack is unwound before this screen finishes, so Return closes the identity
        // index and home screens as well.
        LibApplication.destroyActivity();
        AppManager.getAppManager().finishActivity(IdentityIndexActivity.class);
        AppManager.getAppManager().finishActivity(HomeActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The superclass back handling runs for every type; with type 1, onReturn also closes the
        // index and home screens.
        super.onBackPressed();
        if (type == 1) {
            onReturn();
        }
    }

}

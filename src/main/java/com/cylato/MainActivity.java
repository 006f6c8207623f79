/*
 * Hosts the React Native UI. On create it asks the presenter for the API base URL, and only when
 * that answer arrives does it set the global base URL, start the version check and mount the React
 * root view as content. Lifecycle callbacks and back and menu keys are forwarded to the single
 * ReactInstanceManager owned by MainApplication. EventBus TAKEPHOTO messages drive photo capture
 * or gallery picking through a lazily built TakePhoto proxy, whose permission checks pass through
 * invoke and onRequestPermissionsResult. The chosen image path is sent back to JavaScript through
 * NativeForRNBridgeModule. A version-check answer with the download flag set starts a forced APK
 * update.
 */
package com.cylato;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.cylato.api.AppNetConfig;
import com.cylato.base.BaseReactActivity;
import com.cylato.base.NativeForRNBridgeModule;
import com.cylato.entity.ApiEntity;
import com.cylato.entity.CheckCodeEntity;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.tools.APKVersionCodeUtils;
import com.talrolor.library.utils.AppManager;
import com.cylato.tools.Constans;
import com.talrolor.library.utils.StatusBarUtil;
import com.cylato.tools.ToastUtils;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseReactActivity<MainPresenter, MainModel> implements MainContract.View, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Rebuilt on every TAKEPHOTO event, so each capture uses the current limits.
     */
    private CompressConfig compressConfig;
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    /**
     * Set by getTakePhoto and cached; choosePic and takePic read this field directly rather than
     * through the getter.
     */
    TakePhoto takePhoto;
    /**
     * Holds a pending call only while a permission request is in progress, so
     * onRequestPermissionsResult can resume it after the user answers.
     */
    private InvokeParam invokeParam;
    /**
     * A new file URI for each TAKEPHOTO event; only the camera path writes into it.
     */
    private Uri imageUri;
    /**
     * Time of the last back press that showed the exit prompt; it starts at 0, so the first press
     * always prompts.
     */
    private long mExitTime;
    /**
     * Static and not assigned in this class; takeSuccess passes it as-is when emitting the
     * image-path event.
     */
    public static ReactContext mReactContext;
    @BindView(R.id.button)
    Button button;
    SQLiteDatabase database;

    private final int OVERLAY_PERMISSION_REQ_CODE = 1;
    private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/database";
    private final String DATABASE_FILENAME = "rkstorage.db";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Builds the TakePhoto proxy and lets it restore its own state from savedInstanceState
        // before the base class setup runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this, false);

        // Type 2 plus the app's version name; the result arrives in apiUrl(ApiEntity), the only
        // place that sets this screen's content, so the React UI appears only after this request
        // succeeds.
        mPresenter.apiUrl(2, APKVersionCodeUtils.getVerName(this));

        // The shared manager built in MainApplication.onCreate; the later lifecycle methods still
        // null-check it.
        mReactInstanceManager = MainApplication.getReactInstanceManager();
        // Registration lets Event receive TAKEPHOTO messages; onDestroy removes it again.
        EventBus.getDefault().register(this);
        // Created empty here and started only in apiUrl, once the base URL is known.
        mReactRootView = new ReactRootView(this);


    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passing this as the back-button handler means back presses JavaScript leaves
            // unhandled reach invokeDefaultOnBackPressed, which is empty here.
            mReactInstanceManager.onHostResume(this, this);
        }

    }

    @Override
    public void onBackPressed() {
        // JavaScript gets the back press first; the activity's own handling runs only when there
        // is no manager.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React Native's developer options dialog and is consumed; other keys
        // go to the base class.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super skips the base key handling, so the first BACK
        // press goes to exit(); held-key repeats fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);


    }


    /**
     * Two BACK presses within 2000 ms close the app. For example, a press at 10000 ms shows the
     * prompt and stores 10000; a press at 11500 ms gives 1500 ≤ 2000 and exits; a press at 12500
     * ms instead gives 2500 > 2000 and prompts again.
     */
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showShort(this, "再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().AppExit(this);
            finish();
        }
    }


    /**
     * The BaseView callbacks below are empty, so the presenter's loading calls and its error
     * messages have no visible effect in this activity.
     */
    @Override
    public void toastShort(String string) {

    }

    @Override
    public void toastLong(String string) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void invokeDefaultOnBackPressed() {

    }

    @Override
    public void gone(boolean swipe, View loading) {

    }

    @Override
    public void visible(boolean swipe, View loading) {

    }

    @Override
    public void inVisible(View loading) {

    }


    @Override
    public void checkCode(CheckCodeEntity body) {
        // A false flag does nothing, so no update is offered.
        if (body.isIs_download()==true) {
            // Forced upgrade with resumable download, a notification and an automatic jump to the
            // install page once downloaded.
            UpdateConfiguration configuration = new UpdateConfiguration()
                    .setJumpInstallPage(true)
                    .setDialogButtonTextColor(Color.WHITE)
                    .setBreakpointDownload(true)
                    .setShowNotification(true)
                    .setForcedUpgrade(true);
            DownloadManager manager = DownloadManager.getInstance(this);
            // The version code is set to Integer.MAX_VALUE so it always counts as newer than the
            // installed build, which leaves the update decision to the server's is_download flag;
            // the package name is given as the file-provider authority.
            manager.setApkName("talrolor.apk")
                    .setApkUrl(body.getDownload_url())
                    .setSmallIcon(R.mipmap.logo)
                    .setShowNewerToast(true)
                    .setConfiguration(configuration)
                    .setDownloadPath(Environment.getExternalStorageDirectory() + "/AppUpdate")
                    .setApkVersionCode(Integer.MAX_VALUE)
                    .setApkVersionName(body.getVersion())
                    .setAuthorities(getPackageName())
                    .setApkDescription("优化了一些功能~")
                    .download();

        }


    }

    @Override
    public void apiUrl(ApiEntity body) {

        // A null URL keeps the existing BASE_URL, but the JavaScript props still receive the raw
        // value, null included.
        if (body.getUrl() != null) {
            AppNetConfig.BASE_URL = body.getUrl();
        }
        // Started only here, after BASE_URL may have been replaced.
        mPresenter.checkCode(2, APKVersionCodeUtils.getVerName(this));
        Bundle bundle = new Bundle();
        // Initial props for the "cylaTo" JavaScript component, including the domain the native
        // side now uses.
        bundle.putBoolean("isNotFist", true);
        bundle.putString("base_domain", body.getUrl());
        // Mounting and then setContentView replace whatever layout the activity showed before.
        mReactRootView.startReactApplication(mReactInstanceManager, "cylaTo", bundle);
        setContentView(mReactRootView);

    }

    @Override
    public void takeSuccess(TResult result) {
        // Sends the original, uncompressed path under the Constans.TAKEPHOTO_PARAMETER key,
        // emitted as EventReminder_ImagePathForRN.
        WritableMap params = Arguments.createMap();
        params.putString(Constans.TAKEPHOTO_PARAMETER, result.getImage().getOriginalPath());
        NativeForRNBridgeModule.sendEvent(mReactContext, NativeForRNBridgeModule.EventReminder_ImagePathForRN, params);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failure is only logged; JavaScript receives no event for it, and takeCancel likewise
        // sends nothing.
        Log.e("takeFail: ", msg);
    }

    @Override
    public void takeCancel() {

    }

    /**
     * Wraps TakePhotoImpl in a TakePhotoInvocationHandler proxy bound to this activity as
     * InvokeListener, so each TakePhoto call first passes through invoke() for permission checks;
     * it is built once and reused.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    //权限回掉
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Converts the system's answer into a permission type and lets PermissionManager resume or
        // drop the call saved in invokeParam.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    //权限申请
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means a permission dialog is open, so the call is kept for replay; other
        // results are returned without saving anything.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    //选择照片
    public void choosePic() {
        // Expects Event to have assigned takePhoto first.
        takePhoto.onPickFromGallery();
    }

    //拍摄照片
    public void takePic() {
        // Camera output goes to the URI chosen in Event.
        takePhoto.onPickFromCapture(imageUri);
    }

    //eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Other codes are ignored. Compression caps the image at 50 * 1024 = 51200 bytes and 800
        // pixels, and the second argument to onEnableCompress shows a progress dialog. Status 0
        // opens the camera; any other status opens the gallery.
        if (event.getCode() == EventCode.TAKEPHOTO) {
            takePhoto = getTakePhoto();
            compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
            takePhoto.onEnableCompress(compressConfig, true);
            /** 获取裁剪参数 */
            imageUri = getImageCropUri();
            if (event.getStatus() == 0) {
                takePic();
            } else {
                choosePic();
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tears down in reverse of setup: React host, mounted root view, then the EventBus
        // registration made in onCreate.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        EventBus.getDefault().unregister(this);

    }


    private Uri getImageCropUri() {
        // Names the file "<millis>.jpg" under a "temp" folder on external storage so each capture
        // gets a fresh path; the result of mkdirs is not checked.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result first so it can call takeSuccess, takeFail or takeCancel for
        // camera and gallery requests.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


}

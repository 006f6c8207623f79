/*
 * Real-name verification screen that shows the user's identity details and runs a face
 * re-verification. It loads identity info through the presenter and initializes the face service
 * in onStart. On the update button it stores temporary user info and makes sure the camera is
 * allowed. It then fetches tokens, submits the ID card and starts face verification, in that
 * order. Each step's result arrives in a View callback that triggers the next step. EventBus
 * events received between initView and onDestroy can hide the update button, close the screen or
 * show a retry dialog.
 */
package face.authentication;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.idl.R;
import com.talrolor.idl.model.AuthenticationBean;
import com.talrolor.idl.model.Config;
import com.talrolor.idl.model.IdCardSubmitBean;
import com.talrolor.idl.model.IdCardSubmitResult;
import com.talrolor.idl.ui.image.ImageViewActivity;
import com.talrolor.idl.utils.UserInfoUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.PermissionDialog;
import com.baidu.idl.face.api.manager.FaceInitCallback;
import com.baidu.idl.face.api.manager.FaceServiceCallbck;
import com.baidu.idl.face.api.manager.FaceServiceManager;

import face.ExampleApplication;
import face.check.dialog.WarnDialog;
import face.push.PushDataActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证Activity
 */
public class AuthenticationActivity extends BaseFrameActivity<AuthenticationPresenter, AuthenticationModel> implements AuthenticationContract.View {

    TextView tvName, tvNumber, tvSuccessDesc;

    /**
     * Set by get_identity_info. The update click and the later submit steps read it, so they
     * depend on that load having finished.
     */
    AuthenticationBean authenticationBean;

    /**
     * Both come from the token response. They are reused for the face-verify parameters and for
     * the bundle passed on success.
     */
    String verifyToken, accessToken;

    WarnDialog warnDialog;
    PermissionDialog permissionDialog;
    /**
     * Guards the update click. Set from the init callback in initFaceService.
     */
    boolean initSuccess = false;

    @Override
    public int getLayoutId() {
        return R.layout.idl_activity_authentication;
    }

    @Override
    public void initView() {
        tvName = findViewById(R.id.tvName);
        tvNumber = findViewById(R.id.tvNumber);
        tvSuccessDesc = findViewById(R.id.tvSuccessDesc);
        initLoadingStatusViewIfNeed(findViewById(R.id.rlContent));
        // Matched by the unregister call in onDestroy. Events are delivered to Event on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // The response lands in get_identity_info, which fills the views.
        mPresenter.get_identity_info();
    }

    @Override
    public void initToolsbar() {
        setTitle("实名认证");
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvPicture).setOnClickListener(this);
        findViewById(R.id.update).setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void toastShort(String text) {
        // Switches the loading status view to its failed state.
        showLoadFailed();
    }

    @Override
    public void toastLong(String text) {
        face.utils.ToastUtils.showCustomToast(this, text);
    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean b, View view) {

    }

    @Override
    public void gone(boolean b, View view) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void get_identity_info(AuthenticationBean authenticationBean) {
        // Replaces the loading view with the content. The update button stays visible only when
        // the bean allows authentication again.
        showLoadSuccess();
        this.authenticationBean = authenticationBean;
        tvName.setText(authenticationBean.getName());
        tvNumber.setText(authenticationBean.getIdcardnumber());
        tvSuccessDesc.setText(authenticationBean.getTips());
        if (!authenticationBean.isAuthentication_again()) {
            findViewById(R.id.update).setVisibility(View.GONE);
        }
    }

    @Override
    public void getBaiduFaceVerifyToken(TicketResult ticketResult) {
        // The records object is turned into a string and parsed as JSON. optString yields an empty
        // string for a missing key. A value that is not a JSON object, such as null, throws
        // JSONException, which is printed and stops the flow before any submit.
        Object records = ticketResult.getData().getRecords();

        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(records));
            verifyToken = jsonObject.optString("verifyToken");
            accessToken = jsonObject.optString("accessToken");
            mPresenter.baiduFaceIdCardSubmit(new IdCardSubmitBean(verifyToken, accessToken, authenticationBean.getNameReal(), authenticationBean.getIdcardnumberReal(), authenticationBean.getVerify_type()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getBaiduFaceVerifyTokenFail(NetException e) {
        // Falls back to a fixed message when the exception carries no message.
        if (!TextUtils.isEmpty(e.getMessage()))
            ToastUtils.showToast(e.getMessage());
        else
            ToastUtils.showToast("初始化认证，请稍重试～");
    }

    @Override
    public void baiduFaceIdCardSubmit(IdCardSubmitResult ticketResult) {
        // On failure nothing further happens here. On success, face verification starts with the
        // verify token and the real name and ID values.
        if (ticketResult.isSuccess()) {

            Map<String, Object> param = new HashMap<String, Object>();
            param.put("verify_token", verifyToken);
            param.put("id_name", authenticationBean.getNameReal());
            // Here the real ID number is sent, as in the earlier submit.
            param.put("id_no", authenticationBean.getIdcardnumberReal());
            param.put("certificate_type", authenticationBean.getVerify_type());
            param.put("match_source", "0");

            // The callback result is posted to the UI thread with runOnUiThread, because
            // handleResult shows toasts and starts an activity.
            FaceServiceManager.getInstance().startFaceVerify(AuthenticationActivity.this, param, new FaceServiceCallbck() {
                @Override
                public void onCallback(final int ret, final Map<String, Object> resultMap) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleResult(ret, resultMap);
                        }
                    });

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvPicture) {
            IntentUtils.showIntent(this, ImageViewActivity.class);
        } else if (view.getId() == R.id.update) {
            // If initialization has not succeeded yet, the click retries it and returns. The user
            // must tap again after the callback has set initSuccess.
            if (!initSuccess) {
                initFaceService();
                ToastUtils.showToast("初始化认证，请稍后～");
                return;
            }
            // Name and ID are stored before the permission check, so they are already set when the
            // token request waits for the permission answer.
            UserInfoUtils.setTempUserName(authenticationBean.getNameReal());
            UserInfoUtils.setTempUserId(authenticationBean.getIdcardnumberReal());

            // The verify type is stored only when positive, and the nation only when non-empty. A
            // zero type or an empty nation therefore leaves any previously stored value unchanged.
            if (authenticationBean.getVerify_type() > 0)
                UserInfoUtils.setVerify_type(authenticationBean.getVerify_type());

            if (!TextUtils.isEmpty(authenticationBean.getNation()))
                UserInfoUtils.setNation(authenticationBean.getNation());
            // The token request goes out only once camera permission is granted; otherwise it
            // follows the permission answer.
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                mPresenter.getBaiduFaceVerifyToken();
            else
                requestPermissions(99);
        }
    }

    private void handleResult(int resultCode, Map<String, Object> resultMap) {
        // Result code 0 opens PushDataActivity carrying both tokens. Any other code shows a toast
        // built from the code and resultMsg: for ret 3 and resultMsg "timeout", the toast reads
        // "3:timeout".
        if (resultCode == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("token", verifyToken);
            bundle.putString("accessToken", accessToken);
            IntentUtils.showIntent(AuthenticationActivity.this, PushDataActivity.class, bundle);
        } else {
            face.utils.ToastUtils.showCustomToast(this, resultCode + ":" + resultMap.get("resultMsg"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Initialization runs on every start, so returning to the screen retries it. initSuccess
        // is not reset here.
        initFaceService();
    }

    void initFaceService() {

        FaceServiceManager.getInstance().init(this, Config.licenseID, Config.licenseFileName, Config.keyName, new FaceInitCallback() {
            @Override
            public void onCallback(int code, String msg) {
                // Only code 1000 sets initSuccess. Other codes leave it as it was.
                if (code == 1000)
                    initSuccess = true;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // A PUSH_IDL_FAIL event with status 200084 gets a dialog offering recollection. Any other
        // status just shows the message as a toast.
        if (event.getCode() == EventCode.UPDATE_AUTHENTICATION) {
            findViewById(R.id.update).setVisibility(View.GONE);
        } else if (event.getCode() == EventCode.LOGINOUT) {
            finish();
        } else if (event.getCode() == EventCode.PUSH_IDL_FAIL) {
            String msg = event.getMsg();
            if (event.getStatus() == 200084) {
                // A dialog still showing from an earlier event is dismissed before the field is
                // replaced.
                if (warnDialog != null && warnDialog.isShowing()) {
                    warnDialog.dismiss();
                }
                warnDialog = new WarnDialog.Builder(this)
                        .setTitle(msg)
                        .setRecollectText("重新采集")
                        .setReturnText("退出核验")
                        .setDialogListener(new WarnDialog.DialogClickListener() {
                            @Override
                            public void onRecollect() {
                                warnDialog.dismiss();
                                // Recollecting restarts from the token request. It reuses the
                                // loaded identity and skips the camera permission check.
                                mPresenter.getBaiduFaceVerifyToken();
                            }

                            @Override
                            public void onReturn() {
                                warnDialog.dismiss();
                                // Exiting finishes every screen registered with
                                // ExampleApplication.
                                ExampleApplication.destroyAllActivitys();
                            }
                        })
                        .create();
                warnDialog.show();
            } else
                ToastUtils.showToast(msg);
        }
    }

    /**
     * Shows a PermissionDialog and asks the system only when camera permission is missing. When
     * the permission is already granted nothing happens, so callers check it first, as onClick
     * does.
     */
    public void requestPermissions(int requestCode) {
        try {
            ArrayList<String> deniedPermissions = new ArrayList<String>();

            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(Manifest.permission.CAMERA);//摄像头权限
            }

            if (deniedPermissions.size() >= 1) {
                permissionDialog = new PermissionDialog(this, 2);
                permissionDialog.show();

                String[] permissions = new String[deniedPermissions.size()];
                for (int i = 0; i < permissions.length; i++) {
                    permissions[i] = deniedPermissions.get(i);
                }
                // The answer comes back in onRequestPermissionsResult with the same requestCode.
                requestPermissions(permissions, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        // Any granted entry sets this local flag. The settings dialog appears only when nothing
        // was granted. A grant for request code 99, the one onClick uses, resumes the token
        // request.
        boolean flag = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                flag = true;
            }
        }
        if (!flag) {
            showWaringDialog();
        } else if (requestCode == 99) {
            mPresenter.getBaiduFaceVerifyToken();
        }
    }

    public void showWaringDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AuthenticationActivity.this);
        // The neutral button closes this screen. The positive button opens the application-details
        // settings page for the package named in the URI, with request code 0X377.
        builder.setTitle("提示")
                .setMessage("请前往设置，打开相机和存储功能相关权限，无权限将无法使用人脸识别功能！")
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "com.cylato", null);
                        intent.setData(uri);
                        startActivityForResult(intent, 0X377);
                    }
                })
                .show();
    }
}

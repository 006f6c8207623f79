/*
 * Screen shown after a capture succeeds: it displays the description and image passed in, and it
 * starts face verification from btn_face. The flow runs as a chain. First the camera permission is
 * checked. Then the presenter fetches tokens, getBaiduFaceVerifyToken stores verifyToken and
 * accessToken, and the presenter submits an IdCardSubmitBean. If that submission succeeds, the
 * face SDK runs, and on result 0 the screen opens PushDataActivity. The two token fields are the
 * state shared across these steps, and the type extra decides whether the face button is shown.
 * The screen registers with EventBus in initView and unregisters in onDestroy.
 */
package face.verify;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.idl.R;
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
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.dialog.PermissionDialog;
import com.baidu.idl.face.api.manager.FaceInitCallback;
import com.baidu.idl.face.api.manager.FaceServiceCallbck;
import com.baidu.idl.face.api.manager.FaceServiceManager;

import face.authentication.AuthenticationActivity;
import face.home.HomeActivity;
import face.index.IdentityIndexActivity;
import face.input.InputActivity;
import face.push.PushDataActivity;
import face.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采集成功
 */
public class CollectionSuccessActivity extends BaseFrameActivity<FaceBasePresenter, FaceBaseModel> implements FaceBaseContract.View, View.OnClickListener {
    TextView tvSuccess, tvSuccessDesc;
    ImageView picture;

    //1:身份核验
    int type;
    /**
     * This dialog is shown while the system permission request is pending and is dismissed in
     * onRequestPermissionsResult.
     */
    PermissionDialog permissionDialog;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The height is set on gaining focus so that getWidth returns the laid-out width. It is
        // integer math, so a width of 301 becomes 301/3 = 100, then 100*4 = 400, which gives a 3:4
        // portrait frame. The resize repeats each time focus returns.
        if (hasFocus) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picture.getLayoutParams();
            layoutParams.height = ((picture.getWidth() / 3) * 4);
            picture.setLayoutParams(layoutParams);
        }

    }

    /**
     * Both fields are null until the first token response arrives. They are then reused by the
     * submit step and passed on to PushDataActivity.
     */
    String verifyToken;
    String accessToken;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getBaiduFaceVerifyToken(TicketResult result) {
        Object d = result.getData().getRecords();
        try {
            // The records object is turned into text and parsed again. If it is not valid JSON,
            // the error is only printed, the fields keep their earlier values, and the submission
            // below still runs.
            JSONObject json = new JSONObject(String.valueOf(d));
            verifyToken = json.optString("verifyToken");
            accessToken = json.optString("accessToken");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The name, ID number and verify type come from UserInfoUtils temp values; the same three
        // values are sent to the SDK later.
        IdCardSubmitBean idCardSubmitBean = new IdCardSubmitBean(verifyToken, accessToken, UserInfoUtils.getTempUserName(), UserInfoUtils.getTempUserId(), UserInfoUtils.getVerify_type());
        mPresenter.baiduFaceIdCardSubmit(idCardSubmitBean);
    }

    @Override
    public void getBaiduFaceVerifyTokenFail(NetException e) {
        // The server message is used when it is present; a null exception or an empty message
        // shows the generic network-failure text instead.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.showCustomToast(CollectionSuccessActivity.this, e.getMessage());
        } else {
            ToastUtils.showCustomToast(CollectionSuccessActivity.this, "网络请求失败");
        }

    }

    @Override
    public void baiduFaceIdCardSubmit(IdCardSubmitResult ld) {
        // These are the SDK parameters for the same identity that was just submitted. match_source
        // "0" matches the matchSource 0 sent when the token was requested.
        Map<String, Object> parmas = new HashMap();
        parmas.put("verify_token", verifyToken);
        parmas.put("id_name", UserInfoUtils.getTempUserName()); // 用户的真实姓名
        parmas.put("id_no", UserInfoUtils.getTempUserId()); // 用户的身份证号
        parmas.put("certificate_type", UserInfoUtils.getVerify_type()); // 证件类型
        parmas.put("match_source", "0");
        // When the submission reports no success, the method returns without starting the SDK and
        // shows no message.
        if (ld.isSuccess()) {
            FaceServiceManager.getInstance().startFaceVerify(this, parmas, new FaceServiceCallbck() {
                @Override
                public void onCallback(int resultCode, Map<String, Object> resultData) {
                    // The result is handed to the UI thread with runOnUiThread, so the toast or
                    // activity start in handleResult runs there whatever thread the SDK calls back
                    // on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleResult(resultCode, resultData);
                        }
                    });
                }
            });
        }
    }

    private void handleResult(int resultCode, Map<String, Object> resultData) {
        // Result 0 is treated as success, and the bundle carries type plus both tokens to
        // PushDataActivity.
        if (resultCode == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("token", verifyToken);
            bundle.putString("accessToken", accessToken);
            IntentUtils.showIntent(CollectionSuccessActivity.this, PushDataActivity.class, bundle);
        } else {
            // Any other code is shown as code, colon, resultMsg; for example, code 223115 with no
            // resultMsg entry shows "223115:null".
            ToastUtils.showCustomToast(CollectionSuccessActivity.this, resultCode + ":" + resultData.get("resultMsg"));
        }
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void onClick(View v) {
        // Tapping the picture opens ImageViewActivity with the boolean extra data set to false.
        if (v.getId() == R.id.picture) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("data",false);
            IntentUtils.showIntent(this, ImageViewActivity.class,bundle);
        }
        if (v.getId() == R.id.btn_face) {
            // If the permission request is still pending, the tap is dropped, and the user has to
            // tap again after granting.
            if (!requestPermissions(99)) {
                return;
            }
            // If AuthenticationActivity is in the stack, the token request starts right away.
            // Otherwise InputActivity, HomeActivity and IdentityIndexActivity are finished first.
            if (AppManager.getAppManager().isAddActivity(AuthenticationActivity.class)) {
                mPresenter.getBaiduFaceVerifyToken();
            } else {
                AppManager.getAppManager().finishActivity(InputActivity.class);
                AppManager.getAppManager().finishActivity(HomeActivity.class);
                AppManager.getAppManager().finishActivity(IdentityIndexActivity.class);
                mPresenter.getBaiduFaceVerifyToken();
            }
        }
        // Both events are posted before the three activities and this screen are finished.
        if (v.getId() == R.id.btn_return_home || v.getId() == R.id.but_input_return) {
            EventBus.getDefault().post(new MessageEvent(EventCode.VERIFY_LOGIN));
            EventBus.getDefault().post(new MessageEvent(EventCode.VERIFY_SUCCESS));
            AppManager.getAppManager().finishActivity(IdentityIndexActivity.class);
            AppManager.getAppManager().finishActivity(HomeActivity.class);
            AppManager.getAppManager().finishActivity(InputActivity.class);
            finish();
        }
    }


    /**
     * This overload wraps the platform's requestPermissions(String[], int). It returns true when
     * CAMERA is already granted, and also when the check throws. It returns false after showing
     * PermissionDialog and starting the system request.
     */
    public boolean requestPermissions(int requestCode) {
        try {
            List<String> permissionList = new ArrayList<>();

            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (permissionList.size() < 1) {

                return true;
            } else {
                permissionDialog = new PermissionDialog(this, 2);
                permissionDialog.show();

                Object[] objList = permissionList.toArray();
                // Arrays.copyOf converts the Object[] from toArray into the String[] that
                // requestPermissions needs.
                String[] permissionArr = Arrays.copyOf(objList, objList.length, String[].class);
                requestPermissions(permissionArr, requestCode);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //  dismiss
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }

        boolean hasPermissionDismiss = false;//至少有一项权限已通过
        // The flag becomes true if any single entry was granted, and every requestCode is handled
        // the same way. An empty permissions array leaves the flag false and so shows the warning.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                hasPermissionDismiss = true;
            }
        }
        //如果没有任何权限被允许
        if (hasPermissionDismiss == false) {
            //跳转到系统设置权限页面，或者直接关闭页面，不让他继续访问
            showWaringDialog();
        }
    }


    /**
     * 权限未授予时的提示对话框
     */
    public void showWaringDialog() {
        // The negative button has an empty label and does nothing. Cancel finishes this screen,
        // and the positive button opens the app-details settings page for the package name given
        // below, with request code 887.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请前往设置，打开相机和存储功能相关权限，无权限将无法使用人脸识别功能！")
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        CollectionSuccessActivity.this.finish();
                    }
                })
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "com.cylato", null);
                        intent.setData(uri);
                        startActivityForResult(intent, 887);
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so it does nothing on this screen; every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_success;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msg) {
        // Called on the main thread; an UPDATE_AUTHENTICATION event hides the face button.
        if (msg.getCode() == EventCode.UPDATE_AUTHENTICATION) {
            findViewById(R.id.btn_face).setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // Registration happens here and is undone only in onDestroy.
        EventBus.getDefault().register(this);
        tvSuccess = findViewById(R.id.tvSuccess);
        tvSuccessDesc = findViewById(R.id.tvSuccessDesc);
        picture = findViewById(R.id.picture);
        // A missing or empty data extra keeps the layout's own description, and a missing image
        // leaves the picture unchanged; otherwise Glide loads the image.
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            tvSuccessDesc.setText(data);
        }
        String image = getIntent().getStringExtra("image");
        if (!TextUtils.isEmpty(image)) {
            ImageUtils.loadImgByGlide(this,image,picture);
        }
    }

    @Override
    public void initData() {
        // The type defaults to 0. This step uses views looked up in initView, so it relies on
        // initView running first.
        type = getIntent().getIntExtra("type", 0);
        // Type 1 means identity verification: the title and headline change, and both the face
        // button and the description are hidden.
        if (type == 1) {
            setTitle("人脸身份核验");
            tvSuccess.setText("身份核验成功");
            findViewById(R.id.btn_face).setVisibility(View.GONE);
            tvSuccessDesc.setVisibility(View.GONE);
        } else {
            setTitle("人脸核验");
        }
    }

    @Override
    public void initToolsbar() {
        setNavigationIconGone();
    }

    @Override
    public void setListener() {
        picture.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        findViewById(R.id.btn_return_home).setOnClickListener(this);
    }

    public void initFaceService() {
        FaceServiceManager.getInstance().init(this, Config.licenseID,
                Config.licenseFileName, Config.keyName, new FaceInitCallback() {
                    @Override
                    public void onCallback(int i, String s) {

                    }
                });

    }

    @Override
    public void gone(boolean goneOrInvisible, View view) {

    }

    @Override
    public void visible(boolean goneOrInvisible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }
}

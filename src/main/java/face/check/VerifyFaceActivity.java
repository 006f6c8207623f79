/*
 * Runs first-time face identity verification. After the user ticks the policy agreement and
 * confirms a dialog, the screen requests camera permission and a verify token at the same time.
 * The token result is parsed and triggers an image submission through the presenter. Live face
 * capture starts only once the submission has succeeded and the camera is granted, whichever of
 * the two arrives last. A successful capture opens LoginVerifyActivity with the tokens. A failed
 * submission shows a dialog that leads back to the input form, closes the screen, or retries
 * through an EventBus event that this same activity receives between initView and onDestroy.
 */
package face.check;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.idl.R;
import com.talrolor.idl.model.Config;
import com.talrolor.idl.model.ImageSubmitBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.AppUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PhoneUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.library.weight.dialog.CustomVerifyDialog;
import com.talrolor.library.weight.dialog.PermissionDialog;
import com.baidu.idl.face.api.manager.FaceInitCallback;
import com.baidu.idl.face.api.manager.FaceServiceCallbck;
import com.baidu.idl.face.api.manager.FaceServiceManager;

import face.bean.VerifyFailBean;
import face.check.dialog.WarnDialog;
import face.check.verify.LoginVerifyActivity;
import face.input.InputActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首次人脸识别验证
 */

public class VerifyFaceActivity extends BaseFrameActivity<VerifyFacePresenter, VerifyFaceModel> implements VerifyFaceContract.View {

    //member
    TextView tvRule;
    TextView tvNext;
    ImageView ivAgree;
    //data
    boolean isCheck = false;
    String phone;
    String unionid;
    /**
     * verifyToken and accessToken are filled from the token response and reused for the capture
     * call and the next screen; an empty verifyToken makes retries fetch a new token first.
     */
    String verifyToken;
    String policy;
    String url;
    PermissionDialog permissionDialog;
    CustomVerifyDialog verifyDialog;
    CustomDialog customDialog;
    WarnDialog warnDialog;
    /**
     * Passed unchanged to LoginVerifyActivity; it defaults to 1 when the intent has no type extra.
     */
    int type;
    /**
     * Set only when the face SDK init callback reports code 1000.
     */
    boolean initSuccess;
    String accessToken;
    /**
     * Becomes true after a successful image submission, and keeps the permission-result path from
     * starting capture too early.
     */
    boolean imageSubmitted;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvNext) {
            // Selected means the agreement is not ticked (see initView and the ivAgree branch), so
            // only a warning toast is shown.
            if (tvNext.isSelected()) {
                ToastUtils.showToast("请阅读并勾选同意");
            } else {
                verifyDialog = new com.talrolor.library.weight.dialog.CustomVerifyDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("您当前登录的手机号为" + PhoneUtils.hiodePhone(phone) + "\n即将使用人脸识别验证身份，需要保证是本人操作")
                        .setNegativeButton(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                verifyDialog.dismiss();
                            }
                        }).setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The permission request and the token fetch start together, so
                                // their results may return in either order;
                                // onRequestPermissionsResult and baiduFaceImageSubmit each start
                                // capture only when the other condition is already met.
                                verifyDialog.dismiss();
                                //权限申请
                                requestPermissions(99);
                                //获取人脸token
                                mPresenter.getBaiduFaceVerifyToken();
                            }
                        })
                        .create();
                verifyDialog.show();
            }
        } else if (v.getId() == R.id.ivAgree) {
            // Tapping the tick toggles agreement: ivAgree mirrors the new state and tvNext takes
            // the opposite one.
            isCheck = !isCheck;
            if (isCheck) {
                ivAgree.setSelected(true);
                tvNext.setSelected(false);
            } else {
                ivAgree.setSelected(false);
                tvNext.setSelected(true);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activiy_verify_face;
    }

    @Override
    public void initView() {
        // This registration is paired with unregistering in onDestroy, and it lets the VERIFY_FAIL
        // event reach Event.
        EventBus.getDefault().register(this);
        tvRule = findViewById(R.id.tvRule);
        tvNext = findViewById(R.id.tvNext);
        ivAgree = findViewById(R.id.ivAgree);
        // Starts in the not-agreed state, matching isCheck being false.
        tvNext.setSelected(true);
    }


    /**
     * Starts the face SDK init, reads type, unionid, phone, the policy title and the policy URL
     * from the intent, and builds the agreement text with a tappable policy link.
     */
    @Override
    public void initData() {
        //初始化人脸sdk
        initFaceService();
        type = getIntent().getIntExtra("type", 1);
        unionid = getIntent().getStringExtra("unionid");
        phone = getIntent().getStringExtra("phone");
        policy = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        String text = "我已阅读并同意《" + policy + "》";
        SpannableString spanStr = new SpannableString(text);
        // The clickable span starts at index 7, the 《 after the seven-character prefix, and runs
        // to the end, so for a title X the link covers 《X》.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.lunch(VerifyFaceActivity.this, url, policy, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.Color_1DB4A3));
            }
        }, 7, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRule.setText(spanStr);
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the flash on tap.
        tvRule.setMovementMethod(LinkMovementMethod.getInstance());
        tvRule.setHighlightColor(getResources().getColor(R.color.colorTransparent));
    }


    @Override
    public void initToolsbar() {
        setTitle("验证本人身份信息");
    }

    @Override
    public void setListener() {
        tvNext.setOnClickListener(this);
        ivAgree.setOnClickListener(this);
    }


    /**
     * These BaseView hooks, together with the loading and toast methods below, have empty bodies,
     * so presenter calls to them change nothing visible on this screen.
     */
    @Override
    public void gone(boolean isGone, View condition) {

    }

    @Override
    public void inVisible(View condition) {

    }

    @Override
    public void visible(boolean isVisible, View condition) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void getBaiduFaceVerifyToken(TicketResult result) {
        // The records object is turned into text and parsed again as JSON; if its string form is
        // not valid JSON, the exception is printed and no image submission happens.
        Object verify = result.getData().getRecords();
        try {
            JSONObject data = new JSONObject(String.valueOf(verify));
            verifyToken = data.optString("verifyToken");
            accessToken = data.optString("accessToken");
            // The device id joins phone, unionid and both tokens in the image-submission request.
            String device = AppUtils.getDeviceId(this);
             /*
            提交图片信息到百度
             */
           mPresenter.baiduFaceImageSubmit(new ImageSubmitBean(phone, unionid, device, verifyToken, accessToken));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getBaiduFaceVerifyTokenFail(NetException e) {
        // A missing exception or a blank message falls back to a fixed network-failure text.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            face.utils.ToastUtils.showCustomToast(this, e.getMessage());
        } else {
            face.utils.ToastUtils.showCustomToast(this, "网络请求失败");
        }
    }

    /**
     * 提交图片信息 到百度
     * @param result
     */
    @Override
    public void baiduFaceImageSubmit(TicketResult result) {
        // Only a successful result marks the image as submitted; otherwise nothing happens here.
        if (result.getSuccess()) {
            // If the camera is not granted yet, capture waits for onRequestPermissionsResult,
            // which checks this flag.
            imageSubmitted = true;
            //打开人脸活体
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startFaceLiveness();
            }
        }
    }

    /**
     * When isShowAlert is 1, a WarnDialog offers to re-enter identity data or leave. In every
     * other case, including a null bean, a non-cancelable failure dialog offers to give up or
     * retry.
     */
    @Override
    public void baiduFaceImageSubmitFail(String message, final VerifyFailBean verifyFailBean) {
        //提交图片信息有两种情况的失败情况 一种退回输入1 并且弹窗引导   2.直接弹窗
        if (verifyFailBean!= null && verifyFailBean.getIsShowAlert() == 1) {
            // A dialog still showing from an earlier failure is dismissed before it is replaced,
            // so dialogs do not stack.
            if (warnDialog != null && warnDialog.isShowing()) warnDialog.dismiss();
            warnDialog = new WarnDialog.Builder(this)
                    .setTitle(message)
                    .setDialogListener(new WarnDialog.DialogClickListener() {
                        @Override
                        public void onRecollect() {
                            warnDialog.dismiss();
                            // The re-entry form is pre-filled from the failed submission, with
                            // type 1 and the verify type already shifted by the bean.
                            Bundle bundle = new Bundle();
                            bundle.putString("certificate_name", verifyFailBean.getName());
                            bundle.putString("certificate_number", verifyFailBean.getIdcardnumber());
                            bundle.putInt("certificate_type",verifyFailBean.getVerify_type());
                            bundle.putString("certificate_nation", verifyFailBean.getNation());
                            bundle.putString("verify_value", verifyFailBean.getVerify_value());
                            bundle.putInt("type",1);
                            IntentUtils.showIntent(VerifyFaceActivity.this, InputActivity.class, bundle);
							// This screen is closed both through AppManager and directly through
							// finish().
							AppManager.getAppManager().finishActivity(VerifyFaceActivity.class);
							VerifyFaceActivity.this.finish();
                        }

                        @Override
                        public void onReturn() {
                            warnDialog.dismiss();
                          AppManager.getAppManager().finishActivity(VerifyFaceActivity.class);
                            VerifyFaceActivity.this.finish();
                        }
                    }).create();
            warnDialog.show();


        } else {
            if (customDialog != null && customDialog.isShowing())
                customDialog.dismiss();
            customDialog = new CustomDialog.Builder(VerifyFaceActivity.this)
                    .setTitle("核验失败")
                    .setCancelable(false)
                    .setMessage(message)
                    .setNegativeButton("放弃核验", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                            VerifyFaceActivity.this.finish();
                        }
                    }).setPositiveButton("再试一次", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                            // Posting VERIFY_FAIL from the main thread also reaches this
                            // activity's own Event handler, which is still registered, so a retry
                            // is attempted before finish() runs.
                            EventBus.getDefault().post(new MessageEvent(EventCode.VERIFY_FAIL));
                            VerifyFaceActivity.this.finish();
                        }
                    })
                    .create();
            customDialog.show();
        }
    }


    /**
     * 人脸相机初始化
     */
    public void initFaceService() {

        // Only callback code 1000 marks the SDK as initialised; any other code leaves initSuccess
        // false.
        FaceServiceManager.getInstance().init(this, Config.licenseID, Config.licenseFileName, Config.keyName, new FaceInitCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 1000)
                    initSuccess = true;
            }
        });

    }


    //开启人脸识别
    private void startFaceLiveness() {
        // The saved verifyToken is passed to the SDK together with match_source 1.
        Map<String, Object> map = new HashMap<>();
        map.put("verify_token", verifyToken);
        map.put("match_source", 1);
        //返回拍摄结果
        FaceServiceManager.getInstance().startFaceVerify(this, map, new FaceServiceCallbck() {
            @Override
            public void onCallback(final int resultCode, final Map<String, Object> resultMap) {
                // The result is handed to handleResult on the main thread, because that method
                // shows toasts and starts an activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(resultCode, resultMap);
                    }
                });
            }
        });
    }

    /**
     * Code 0 forwards phone, unionid, both tokens and type to LoginVerifyActivity while this
     * screen stays open; any other code shows a toast of the code, a colon and the resultMsg
     * entry.
     */
    private void handleResult(int resultCode, Map<String, Object> resultMap) {
        if (resultCode == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            bundle.putString("unionid", unionid);
            bundle.putString("baiDuVerifyToken", verifyToken);
            bundle.putString("accessToken", accessToken);
            bundle.putInt("type", type);
            Intent intent = new Intent(this, LoginVerifyActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            face.utils.ToastUtils.showCustomToast(this, resultCode + ":" + resultMap.get("resultMsg"));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Other event codes are ignored. Without a token, a retry fetches one first, and capture
        // then follows the token, submission and camera-check chain instead of starting now.
        if (messageEvent.getCode() == EventCode.VERIFY_FAIL) {
            if (TextUtils.isEmpty(verifyToken)) {
                mPresenter.getBaiduFaceVerifyToken();
                ToastUtils.showToast("初始化认证，请稍后～");
                return;
            }
            startFaceLiveness();
        }
    }

    /**
     * 动态权限申请
     *
     * @param requestCode
     */
    public void requestPermissions(int requestCode) {


        try {
            // Only the camera is requested. If it is already granted, the list stays empty, no
            // system prompt appears and onRequestPermissionsResult is not called from here, which
            // leaves capture to baiduFaceImageSubmit.
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() >= 1) {
                //自定义弹窗提醒
                permissionDialog = new PermissionDialog(this, 2);
                // The explanatory PermissionDialog stays up until onRequestPermissionsResult
                // dismisses it.
                permissionDialog.show();
                String[] permissionStrings = new String[permissions.size()];
                for (int i = 0; i < permissions.size(); i++) {
                    permissionStrings[i] = permissions.get(i);
                }
                // This calls the platform's two-argument overload, not this method; request code
                // 99 comes back in onRequestPermissionsResult, which does not check it.
                requestPermissions(permissionStrings, requestCode);
                return;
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
        // This local flag hides the agreement field and becomes true if any requested permission
        // was granted; since only the camera is requested, it equals the camera result.
        boolean isCheck = false;
        for (int i = 0; i < permissions.length; i++) {
            switch (grantResults[i]) {
                case PackageManager.PERMISSION_GRANTED:
                    //已经允许
                    isCheck = true;
                    break;
            }
        }
        if (!isCheck) {
            showWaringDialog();
        } else {
            // When permission is granted but no token exists yet, the token is requested again,
            // and capture will start from baiduFaceImageSubmit once the submission succeeds.
            if (TextUtils.isEmpty(verifyToken)) {
                mPresenter.getBaiduFaceVerifyToken();
                ToastUtils.showToast("初始化认证，请稍后～");
                return;
            }
            // With a token but no successful submission, nothing starts here; baiduFaceImageSubmit
            // starts capture when the submission succeeds.
            if (imageSubmitted) {
                startFaceLiveness();
            }
        }

    }

    public void showWaringDialog() {
        // Reached when permission is denied: cancelling closes the screen, and the positive button
        // opens the system app-details settings page for the package named in the URI.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请前往设置，打开相机和存储功能相关权限，无权限将无法使用人脸识别功能！")
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}

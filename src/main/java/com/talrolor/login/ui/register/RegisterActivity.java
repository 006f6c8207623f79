/*
 * Drives phone registration, or binding a phone to a WeChat account when a "wx" WeChatBean arrives
 * in the intent. Sending a code takes two stages: the presenter first checks the send status for
 * the phone, and on success a captcha runs whose token goes to the register or bind code request
 * while the countdown starts. Pressing next validates phone, code and nickname into a request bean
 * and calls register or wx_bind. Both results come back through register(), which either finishes
 * at the success screen or requests a device check whose answer may open face verification. The
 * phone field, the captcha client and the stored user entity are shared across these callbacks.
 */
package com.talrolor.login.ui.register;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alicom.gtcaptcha4.AlicomCaptcha4Client;
import com.alicom.gtcaptcha4.AlicomCaptcha4Config;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.utils.AppUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.VerificationCountDownTimer;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.login.LoginConstant;
import com.talrolor.login.R;
import com.talrolor.login.bean.RegisterBean;
import com.talrolor.login.bean.WeChatRegisterBean;
import com.talrolor.login.commont.SoftKeyboardUtil;
import com.talrolor.login.ui.english.EnglishRegisterActivity;
import com.talrolor.login.ui.success.RegisterSuccessActivity;

import face.bean.VerifyDeviceBean;
import face.check.VerifyFaceActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseFrameActivity<RegisterPresenter, RegisterModel> implements RegisterContract.View, View.OnClickListener {


    private EditText et_phone;
    private EditText et_code;
    private EditText et_nick;
    /**
     * Send-code button that also shows the countdown; it starts only after a captcha passes and is
     * cancelled when a code request fails.
     */
    private VerificationCountDownTimer tv_sendMsg;
    /**
     * WeChat account data from the intent; when non-null, every flow switches to the binding
     * variant (send status 3, bind code request, wx_bind).
     */
    private WeChatBean weChatBean;
    /**
     * Kept as a field so the listeners built together with the dialog can dismiss it.
     */
    CustomDialog customDialog;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_register;
    }

    @Override
    public void initView() {
        et_phone = (EditText) findViewById(R.id.login_et_phone);
        et_code = (EditText) findViewById(R.id.login_et_code);
        et_nick = (EditText) findViewById(R.id.login_et_nick);
        tv_sendMsg = (VerificationCountDownTimer) findViewById(R.id.login_tv_sendMsg);
        tv_sendMsg.restText("发送验证码");
    }

    @Override
    public void initData() {
        // Built once here and reused each time getSendCodeStatus creates a captcha client; the
        // timeout is 10 * 1000 = 10000 ms.
        config = new AlicomCaptcha4Config.Builder()
                .setDebug(false)
                .setLanguage("zho")//多语言设置
                .setTimeOut(10 * 1000)//请求超时时长，单位毫秒
                .setDialogStyle("demo_dialog_style")// 自定义的样式
                .setCanceledOnTouchOutside(false)//设置点击弹窗外区域是否可以关闭弹窗
                .build();
        // Whether this extra is present decides between registration and WeChat binding for the
        // rest of the screen.
        weChatBean = (WeChatBean) getIntent().getSerializableExtra("wx");
        if (weChatBean != null) {
            // Only a warning: the full nickname is still written into the field below.
            if (weChatBean.getNickname().length() > 16) {
                ToastUtils.showToast("用户昵称不可超过16字");
            }
            et_nick.setText(weChatBean.getNickname());
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("注册账号");
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvEnglish).setOnClickListener(this);
        tv_sendMsg.setOnClickListener(this);
        et_nick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // 当输入的长度大于16时，进行截取
                if (!TextUtils.isEmpty(charSequence)) {
                    // Keeps the first 16 characters and moves the cursor to the end, so pasting 20
                    // characters leaves characters 0 to 15. The setText call fires this watcher
                    // again with length 16, which fails the check, so it does not loop.
                    if (charSequence.length() > 16) {
                        ToastUtils.showToast("用户昵称不可超过16字");
                        et_nick.setText(charSequence.subSequence(0, 16));
                        et_nick.setSelection(16);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        findViewById(R.id.login_tv_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_tv_sendMsg) {
            // Stored in the field so the captcha success callback later requests the code for this
            // same number.
            phone = et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入手机号");
                return;
            } else {
                int status = weChatBean != null ? 3 : 1;//3：微信绑定，1：注册
                // Only a status check; the code itself is requested after the captcha passes in
                // getSendCodeStatus.
                mPresenter.getSendCodeStatus(phone, status);
            }
        } else if (v.getId() == R.id.login_tv_next) {
            SoftKeyboardUtil.hideInput(this);
            //判断有没有微信
            if (weChatBean != null) {
                // The binding request carries the WeChat identity fields; checkData then adds
                // phone, code, nickname and device id.
                WeChatRegisterBean param = new WeChatRegisterBean();
                param.setOpenid(weChatBean.getOpenid());
                param.setUnionid(weChatBean.getUnionid());
                param.setAvatar(weChatBean.getHeadimgurl());
                param.setWechat_nickname(weChatBean.getNickname());
                param.setDeviceId(AppUtils.getDeviceId(this));
                // Nothing is sent when validation fails, because checkData has already shown the
                // matching toast.
                if (checkData(param)) {
                    mPresenter.wx_bind(param);
                }
            } else {
                RegisterBean param = new RegisterBean();
                if (checkData(param)) {
                    showLoading();
                    mPresenter.register(param);
                }
            }
        } else if (v.getId() == R.id.tvEnglish) {
            // The WeChat data is forwarded even when null, so the English screen runs in the same
            // mode.
            Bundle bundle = new Bundle();
            bundle.putSerializable("wx", weChatBean);
            IntentUtils.showIntent(this, EnglishRegisterActivity.class, bundle);

        }
    }

    /**
     * Reads the three fields trimmed and checks them in order phone, code, nickname. The first
     * empty one gets a toast and false; otherwise param is filled and true is returned.
     */
    boolean checkData(WeChatRegisterBean param) {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String nick = et_nick.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(nick)) {
            ToastUtils.showToast("请输入昵称");
            return false;
        }
        param.setPhone(phone);
        param.setCode(code);
        param.setNick_name(nick);
        param.setDeviceId(AppUtils.getDeviceId(this));
        return true;
    }

    /**
     * Same checks and toasts as the WeChat overload, filling a RegisterBean instead.
     */
    boolean checkData(RegisterBean param) {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String nick = et_nick.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(nick)) {
            ToastUtils.showToast("请输入昵称");
            return false;
        }
        param.setPhone(phone);
        param.setCode(code);
        param.setNick_name(nick);
        param.setDeviceId(AppUtils.getDeviceId(this));
        return true;
    }

    @Override
    public void gone(boolean isNoData, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isAll, View view) {

    }

    @Override
    public void send_code(String message) {
        // An empty message shows no toast; the countdown keeps running either way.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void send_code_error(String message) {
        // Stopping a running countdown lets the user request a new code at once.
        if (tv_sendMsg.isRunning()) {
            tv_sendMsg.cancel();
        }
        ToastUtils.showToast(message);
    }

    @Override
    public void verifyDevice(VerifyDeviceBean verifyDeviceBean) {
        // When a check is required, the face-verification screen opens with the policy title,
        // policy url, phone and type 1. Otherwise the user entity stored by register() becomes the
        // current user and the success result is set. The screen closes in both cases.
        if (verifyDeviceBean.isVerifyDevice()) {
            Bundle bundle = new Bundle();
            bundle.putString("title", verifyDeviceBean.getLoginCheckPolicyTitle());
            bundle.putString("url", verifyDeviceBean.getLoginCheckPolicyUrl());
            // The unionid is read from weChatBean, which is null for plain registration.
            bundle.putString("unionid", weChatBean != null ? weChatBean.getUnionid() : null);
            bundle.putString("phone", verifyDeviceBean.getIphone());
            bundle.putInt("type", 1);
            Intent intent = new Intent(this, VerifyFaceActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            AppConfig.INSTANCE.setUserInfoEntity(userInfoEntity);
            setResult(LoginConstant.LOGIN_SUCCESS_REQUEST);
        }
        finish();
    }

    @Override
    public void verifyDeviceFail(String message) {
        // Both buttons only dismiss the dialog; neither one repeats the device check.
        customDialog = new CustomDialog.Builder(this).setTitle("温馨提示").setMessage(message).setNegativeButton("放弃本次核验",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                    }
                }).setPositiveButton("再试一次", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        }).create();
        customDialog.show();
    }

    /**
     * Created anew on each successful status check and released in onDestroy.
     */
    AlicomCaptcha4Client captcha4Client;
    AlicomCaptcha4Config config;
    /**
     * Phone as read when the send button was pressed, reused after the captcha.
     */
    String phone;

    @Override
    public void getSendCodeStatus(boolean success, String message) {
        // Success opens the captcha; failure only shows the server or parse-error message.
        if (success) {
            captcha4Client = AlicomCaptcha4Client.getClient(this).init("YOUR_CAPTCHA_ID", config);
            captcha4Client.addOnSuccessListener(new AlicomCaptcha4Client.OnSuccessListener() {
                @Override
                public void onSuccess(boolean status, String token) {
                    // Needs both a true status and a non-empty token; otherwise no code is
                    // requested and the countdown does not start.
                    if (status && !TextUtils.isEmpty(token)) {
                        //验证成功
                        if (weChatBean != null) {
                            //绑定微信
                            mPresenter.send_wechat_bind_code(phone, token);
                        } else {
                            //注册
                            mPresenter.send_register_code(phone, token);
                        }
                        // The countdown starts as soon as the request is made, before its answer;
                        // send_code_error cancels it if the request fails.
                        tv_sendMsg.startCountDown();
                    }
                }
            }).addOnFailureListener(new AlicomCaptcha4Client.OnFailureListener() {
                @Override
                public void onFailure(String s) {
                    try {
                        // The failure text is parsed as JSON for its code. A code of -14460 shows
                        // no toast, any other code is appended in full-width brackets, and text
                        // that is not JSON gets the plain error string.
                        String code = new JSONObject(s).optString("code");
                        if (!code.equals("-14460"))
                            ToastUtils.showToast(getResources().getString(R.string.ali_com_error) + "（" + code + "）");
                    } catch (JSONException e) {
                        ToastUtils.showToast(getResources().getString(R.string.ali_com_error));
                    }
                }
            }).verifyWithCaptcha();
        } else {
            ToastUtils.showToast(message);
        }
    }

    /**
     * Set by register() and read by verifyDevice() when no face check is needed.
     */
    UserInfoEntity userInfoEntity;

    @Override
    public void register(String success, UserInfoEntity data) {
        userInfoEntity = data;
        // Accounts that don't need authentication are saved and sent to the success screen right
        // away. Otherwise the device check runs.
        if (!data.isAuthentication()) {
            if (!TextUtils.isEmpty(success))
                ToastUtils.showToast(success);
            AppConfig.INSTANCE.setUserInfoEntity(data);
            setResult(LoginConstant.LOGIN_SUCCESS_REQUEST);
            IntentUtils.showIntent(this, RegisterSuccessActivity.class);
            finish();
        } else {
            // The device id and the phone returned by the server feed the device check, which
            // answers through verifyDevice or verifyDeviceFail.
            String deviceId = AppUtils.getDeviceId(this);
            mPresenter.verifyDevice(deviceId, data.getPhone());
        }
    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the hardware back button does not leave
            // this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only after a send-status check has succeeded.
        if (captcha4Client != null) {
            captcha4Client.destroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 通知验证码客户端配置变化
        if (captcha4Client != null) {
            captcha4Client.configurationChanged(newConfig);
        }
    }
}

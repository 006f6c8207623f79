/*
 * Runs the phone-number login screen. It collects the phone and SMS code, and it lets an SMS be
 * sent only after a server status check and a captcha. Before logging in, it asks the presenter
 * whether the device needs face verification. If it does, VerifyFaceActivity is opened and login
 * resumes when an EventBus VERIFY_SUCCESS event arrives; otherwise the presenter logs in directly.
 * The phone and code fields are set on each button press and reused by these later callbacks. A
 * successful login stores the user in AppConfig, sets LOGIN_SUCCESS_REQUEST as the result and
 * finishes; the same result coming back from RegisterActivity also closes this screen.
 */
package com.talrolor.login.ui.phone;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alicom.gtcaptcha4.AlicomCaptcha4Client;
import com.alicom.gtcaptcha4.AlicomCaptcha4Config;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.AppUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.VerificationCountDownTimer;
import com.talrolor.login.LoginConstant;
import com.talrolor.login.R;
import com.talrolor.login.commont.SoftKeyboardUtil;
import com.talrolor.login.ui.register.RegisterActivity;

import face.bean.VerifyDeviceBean;
import face.check.VerifyFaceActivity;
import face.check.verify.LoginVerifyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginByPhoneActivity extends BaseFrameActivity<LoginByPhonePresenter, LoginByPhoneModel> implements LoginByPhoneContract.View, View.OnClickListener {
    private EditText etPhone, etCode;
    private VerificationCountDownTimer tvSendMsg;
    private TextView tvLogin, tvRegister;
    /**
     * Captcha settings built once in initData and reused each time a captcha client is created.
     */
    AlicomCaptcha4Config config;
    /**
     * Created each time sending is allowed; destroyed in onDestroy and given configuration changes
     * while it exists.
     */
    AlicomCaptcha4Client captcha4Client;
    /**
     * Device id read on each login tap and sent with both verifyDevice and login.
     */
    String deviceId;
    /**
     * Set to true by a VERIFY_SUCCESS event. After that, onClick can call login directly instead
     * of running the device check again.
     */
    boolean verify_login = false;
    /**
     * Last phone read from the input. The captcha success listener, verifyDevice and Event all use
     * it.
     */
    String phone;
    /**
     * Last SMS code typed. login sends it, whether called from verifyDevice or from Event.
     */
    String code;
    /**
     * Phone that was sent to the most recent device check.
     */
    String verify_phone;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_login_phone;
    }

    @Override
    public void initView() {
        etPhone = findViewById(R.id.login_et_phone);
        etCode = findViewById(R.id.login_et_code);
        tvSendMsg = findViewById(R.id.login_tv_sendMsg);
        tvLogin = findViewById(R.id.login_tv_login);
        tvRegister = findViewById(R.id.login_tv_register);
        tvSendMsg.restText("发送验证码");
        // Registers this screen so Event receives VERIFY_SUCCESS; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // The dialog style is named as a string, and touches outside the dialog do not dismiss it.
        config = new AlicomCaptcha4Config.Builder()
                .setDebug(false)
                .setLanguage("zho")
                .setTimeOut(10000)
                .setDialogStyle("demo_dialog_style")
                .setCanceledOnTouchOutside(false)
                .build();
    }

    @Override
    public void initToolsbar() {
        setTitle("手机号登录");
    }

    @Override
    public void setListener() {
        tvSendMsg.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void send_login_code(String msg) {
        // Shows the server's message when there is one; otherwise it shows a fixed success text.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        } else {
            ToastUtils.showToast("发送验证码成功");
        }
    }

    @Override
    public void send_code_error(String msg) {
        // Stops the countdown that started when the captcha succeeded, so the send button works
        // again after a failed send.
        if (tvSendMsg.isRunning()) {
            tvSendMsg.cancel();
        }
        ToastUtils.showToast(msg);
    }

    /**
     * 判断是否登录验证人脸
     *
     * @param bean
     */
    @Override
    public void verifyDevice(VerifyDeviceBean bean) {
        // When a face check is needed, the policy title and url, the phone and type 1 go to
        // VerifyFaceActivity. login is not called here; Event calls it when VERIFY_SUCCESS
        // arrives.
        if (bean.isVerifyDevice()) { //需要人脸
            Bundle bundle = new Bundle();
            bundle.putString("title", bean.getLoginCheckPolicyTitle());
            bundle.putString("url", bean.getLoginCheckPolicyUrl());
            bundle.putString("phone", phone);
            bundle.putInt("type", 1);//用于区分 登录
            IntentUtils.showIntent(LoginByPhoneActivity.this, VerifyFaceActivity.class, bundle);
        } else {
            // No face check needed, so it logs in with the phone, code and deviceId from the last
            // tap.
            mPresenter.login(phone, code, deviceId);
        }
    }

    @Override
    public void getSendCodeStatus(boolean status, String msg) {
        if (status) {
            // Sending is allowed, so a captcha is shown. Only a success with a non-empty result
            // starts the countdown and requests the SMS, passing that result as the token.
            captcha4Client = AlicomCaptcha4Client.getClient(this).init("YOUR_CAPTCHA_ID", config);
            captcha4Client.addOnSuccessListener(new AlicomCaptcha4Client.OnSuccessListener() {
                @Override
                public void onSuccess(boolean haveResult, String s) {
                    if (haveResult && !TextUtils.isEmpty(s)) {
                        tvSendMsg.startCountDown();
                        mPresenter.send_login_code(phone, s);
                    }
                }
            });
            captcha4Client.addOnFailureListener(new AlicomCaptcha4Client.OnFailureListener() {
                @Override
                public void onFailure(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");

                        // A failure whose code is "-14460" shows no toast. Other codes show the
                        // error text with the code in parentheses. A failure string that is not
                        // JSON shows the error text alone.
                        if (!code.equals("-14460")) {
                            ToastUtils.showToast(getResources().getString(R.string.ali_com_error) + "（" + code + "）");
                        }
                    } catch (JSONException e) {
                        ToastUtils.showToast(getResources().getString(R.string.ali_com_error));
                    }

                }
            });
            captcha4Client.verifyWithCaptcha();
        } else {
            // Refused, or the reply was empty: the presenter's message is toasted and no captcha
            // opens.
            ToastUtils.showToast(msg);
        }

    }

    @Override
    public void login(String msg, UserInfoEntity entity) {
        // The server message is toasted only when AppManager reports that LoginVerifyActivity has
        // not been added.
        if (!AppManager.getAppManager().isAddActivity(LoginVerifyActivity.class)) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(msg);
            }
        }
        AppConfig.INSTANCE.setUserInfoEntity(entity);
        // This result code tells the caller that the login succeeded.
        setResult(LoginConstant.LOGIN_SUCCESS_REQUEST);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_tv_login) {
            // Both inputs are trimmed. An empty phone or code stops here with a toast and no
            // request is made.
            phone = etPhone.getText().toString().trim();
            code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast("请输入验证码");
                return;
            }
            SoftKeyboardUtil.hideInput(this);
            deviceId = AppUtils.getDeviceId(this);
            // Until a face verification succeeds, every tap runs the device check and records the
            // phone. After one succeeds, the branch below compares the phone with verify_phone to
            // choose between a direct login and a new device check.
            if (!verify_login) {
                mPresenter.verifyDevice(deviceId, phone);
                verify_phone = phone;
            } else {
                if (verify_phone.contains(phone)) {
                    mPresenter.login(phone, code, deviceId);
                } else {
                    mPresenter.verifyDevice(deviceId, phone);
                    verify_phone = phone;
                }
            }
        } else if (id == R.id.login_tv_sendMsg) {
            // Sending a code needs only the phone. The presenter first asks whether sending is
            // allowed and answers through getSendCodeStatus.
            phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入手机号");
                return;
            }
            mPresenter.getSendCodeStatus(phone);//验证能否发送短信
        } else if (id == R.id.login_tv_register) {
            // Any WeChat record passed in under "wx" is forwarded to registration; request code
            // 200 brings the answer back to onActivityResult.
            WeChatBean weChatBean = (WeChatBean) getIntent().getSerializableExtra("wx");
            Intent intent = new Intent(this, RegisterActivity.class);
            if (weChatBean != null) {
                intent.putExtra("wx", weChatBean);
            }
            startActivityForResult(intent, 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned result is passed on to this screen's caller. Only LOGIN_SUCCESS_REQUEST
        // also closes this screen.
        setResult(resultCode);
        if (resultCode == LoginConstant.LOGIN_SUCCESS_REQUEST) {
            finish();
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
    public void toastShort(String msg) {
        // Toasts are suppressed while AppManager reports LoginVerifyActivity as added, and empty
        // messages are ignored.
        if (AppManager.getAppManager().isAddActivity(LoginVerifyActivity.class)) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading dialog only when the screen is closing.
        if (this.isFinishing()) {
            hideLoadDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A captcha client exists only after sending was allowed at least once, hence the null
        // check.
        if (captcha4Client != null) {
            captcha4Client.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * These BaseView callbacks do nothing on this screen.
     */
    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    /**
     * Runs on the main thread. VERIFY_SUCCESS sets verify_login and logs in with the saved phone
     * and code plus a freshly read device id. Other event codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case EventCode.VERIFY_SUCCESS:
                String deviceId = AppUtils.getDeviceId(this);
                verify_login = true;
                mPresenter.login(phone, code, deviceId);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on to the captcha client when one exists.
        if (captcha4Client != null) {
            captcha4Client.configurationChanged(newConfig);
        }
    }
}

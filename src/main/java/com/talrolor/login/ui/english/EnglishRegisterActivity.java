/*
 * English-language registration screen that works in two modes, chosen by whether a WeChatBean
 * arrives in the launch intent: plain registration, or binding a phone number to a WeChat account.
 * Sending a code runs in stages. The send-code tap validates country and phone and asks the
 * presenter whether a code may be sent. The presenter answers through getSendCodeStatus, which
 * runs a captcha, and only a passed captcha triggers the real code request. The submit tap
 * validates every field and sends either a register or a wx_bind request; the register callback
 * then stores the user and closes the login screens.
 */
package com.talrolor.login.ui.english;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alicom.gtcaptcha4.AlicomCaptcha4Client;
import com.alicom.gtcaptcha4.AlicomCaptcha4Config;
import com.talrolor.credentials.bean.CountryCodeBean;
import com.talrolor.credentials.ui.country.CountryActivity;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.AppUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.VerificationCountDownTimer;
import com.talrolor.login.LoginConstant;
import com.talrolor.login.R;
import com.talrolor.login.bean.RegisEnglishBean;
import com.talrolor.login.bean.WeChatRegisterBean;
import com.talrolor.login.commont.SoftKeyboardUtil;
import com.talrolor.login.ui.login.LoginMainActivity;
import com.talrolor.login.ui.register.RegisterActivity;
import com.talrolor.login.ui.success.RegisterSuccessActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class EnglishRegisterActivity extends BaseFrameActivity<EnglishRegisterPresenter, EnglishRegisterModel> implements EnglishRegisterContract.View {

    private TextView tvCountry;

    //判断客户是注册还是微信登录
    private WeChatBean weChatBean;
    /**
     * Selected dialing country, set only in onActivityResult, so both taps refuse to go on while
     * it is null.
     */
    CountryCodeBean.Country country;
    /**
     * Phone captured at the send-code tap and read again inside the captcha success callback; the
     * submit tap reads the input afresh into a local of the same name instead.
     */
    String phone;
    private EditText login_et_phone;
    private EditText login_et_code, login_et_nick;
    /**
     * Send-code button that doubles as the countdown; it is started after a passed captcha and
     * cancelled by send_code_error.
     */
    private VerificationCountDownTimer tv_sendMsg;

    //检测验证相关
    AlicomCaptcha4Client captcha4Client;

    /**
     * Captcha settings built once in initData and reused for every client created in
     * getSendCodeStatus.
     */
    AlicomCaptcha4Config config;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_english;
    }

    @Override
    public void initView() {
        tvCountry = findViewById(R.id.tvCountry);
        login_et_phone = findViewById(R.id.login_et_phone);
        login_et_code = findViewById(R.id.login_et_code);
        login_et_nick = findViewById(R.id.login_et_nick);
        tv_sendMsg = findViewById(R.id.login_tv_sendMsg);
        tv_sendMsg.restText("Send verification code");
    }

    @Override
    public void initData() {
        config = new AlicomCaptcha4Config.Builder()
                // 如果需要查看操作轨迹日志，请打开debug，正式发布时请关闭
                .setDebug(false)
                // 设置语言
                .setLanguage("eng")
                //这里的超时是指，加载验证过程中的超时，一般是10000ms
                .setTimeOut(10000)
                //弹窗样式
                .setDialogStyle("demo_dialog_style")
                // 弹窗管理，屏幕点击关闭弹窗否设置
                .setCanceledOnTouchOutside(false).build();
        // A non-null bean switches the screen into WeChat bind mode, changing the code type, the
        // code endpoint and the submit request.
        weChatBean = (WeChatBean) getIntent().getSerializableExtra(LoginConstant.INTENT_WX);
        if (weChatBean != null) {
            // An over-long WeChat nickname only draws a warning here; the full name is still put
            // in the field.
            if (weChatBean.getNickname().length() > 16)
                toastShort("Username cannot exceed 16 characters");
            login_et_nick.setText(weChatBean.getNickname());

        }


    }

    @Override
    public void initToolsbar() {
        setTitle("Please complete your information");
    }

    @Override
    public void setListener() {
        findViewById(R.id.login_tv_login).setOnClickListener(this);
        findViewById(R.id.tvCountry).setOnClickListener(this);
        tv_sendMsg.setOnClickListener(this);
        login_et_nick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the nickname at 16 characters: pasting 20 leaves the first 16 and puts the
                // cursor at 16. The setText call re-enters this watcher, but the text is then
                // exactly 16 long, so it stops after one pass.
                if (!TextUtils.isEmpty(s)) if (s.length() > 16) {
                    toastShort("Username cannot exceed 16 characters");
                    login_et_nick.setText(s.subSequence(0, 16));
                    login_et_nick.setSelection(16);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void register(String msg, UserInfoEntity userInfoEntity) {
        if (!TextUtils.isEmpty(msg)) toastShort(msg);
        // Saves the new account in the app-wide config, then returns LOGIN_SUCCESS_REQUEST (1
        // unless reassigned) to the caller.
        AppConfig.INSTANCE.setUserInfoEntity(userInfoEntity);
        setResult(LoginConstant.LOGIN_SUCCESS_REQUEST);
        //未认证时跳转注册成功页
        if (!userInfoEntity.isAuthentication()) {
            // The success page gets a boolean "type" flag; users already authenticated skip that
            // page.
            Bundle bundle = new Bundle();
            bundle.putBoolean("type", true);
            IntentUtils.showIntent(this, RegisterSuccessActivity.class, bundle);
        }
        // Also closes the earlier registration and login screens, so back navigation cannot return
        // to them after sign-up.
        AppManager.getAppManager().finishActivity(RegisterActivity.class);
        AppManager.getAppManager().finishActivity(LoginMainActivity.class);
        finish();
    }

    @Override
    public void send_code(String msg) {
        if (!TextUtils.isEmpty(msg)) toastShort(msg);
    }

    @Override
    public void send_code_error(String msg) {
        // The countdown starts as soon as the code request is dispatched, so a failure stops it
        // and lets the user ask for a new code at once.
        if (tv_sendMsg.isRunning()) tv_sendMsg.cancel();
        toastShort(msg);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCountry) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            // Opens the country picker with type 2 and request code 100; onActivityResult ignores
            // the request code and looks only at the returned extra.
            IntentUtils.showIntentForResult(this, CountryActivity.class, bundle, 100);
        } else if (v.getId() == R.id.login_tv_login) {
            String phone = login_et_phone.getText().toString().trim();
            String code = login_et_code.getText().toString().trim();
            String nickName = login_et_nick.getText().toString().trim();
            // Checks run in form order and stop at the first gap: country, phone, code, then
            // username.
            if (country == null) {
                toastShort("Please select  your \n country code");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                toastShort("Please enter your \n phone number");
                return;
            }

            if (TextUtils.isEmpty(code)) {
                toastShort("Please enter the \n verification code");
                return;
            }

            if (TextUtils.isEmpty(nickName)) {
                toastShort("Please enter your \n username");
                return;
            }
            String deviceId = AppUtils.getDeviceId(this);
            SoftKeyboardUtil.hideInput(this);

            // Plain registration passes the country through the bean constructor; the bind request
            // gets openid, unionid, avatar and country through setters.
            if (weChatBean == null) {
                //注册
                RegisEnglishBean bean = new RegisEnglishBean(code, nickName, phone, deviceId, country.getCountryName(), country.getCountryPhoneCode());
                mPresenter.register(bean);
            } else {
                //微信登录
                WeChatRegisterBean bean = new WeChatRegisterBean(deviceId, code, nickName, phone);
                bean.setOpenid(weChatBean.getOpenid());
                bean.setUnionid(weChatBean.getUnionid());
                bean.setAvatar(weChatBean.getHeadimgurl());
                bean.setCountryName(country.getCountryName());
                bean.setCountryPhoneCode(country.getCountryPhoneCode());
                mPresenter.wx_bind(bean);

            }


        } else if (v.getId() == R.id.login_tv_sendMsg) {
            // Stored in the field, not a local, because the captcha callback needs it later.
            phone = login_et_phone.getText().toString().trim();
            if (country == null) {
                toastShort("Please select  your \n country code");
                return;
            }

            if (TextUtils.isEmpty(phone)) {
                toastShort("Please enter your \n mobile number");
                return;
            }

            // Bind mode asks the check about type 3 instead of 1, matching the code endpoint
            // chosen after the captcha.
            int type = 1;
            if (weChatBean != null) {
                type = 3;
            }

            mPresenter.getSendCodeStatus(phone, type, country.getCountryName(), country.getCountryPhoneCode());

        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean picture, View view) {

    }

    @Override
    public void gone(boolean picture, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void getSendCodeStatus(boolean success, String msg) {
        // The captcha runs only after the server allows a code to be sent; a refusal just shows
        // the server's message.
        if (success) {
            // A fresh client is set up on every allowed attempt and kept in the field so onDestroy
            // and configuration changes reach the latest one.
            captcha4Client = AlicomCaptcha4Client.getClient(this)
                    .init("YOUR_CAPTCHA_ID", config);
            captcha4Client.addOnSuccessListener(new AlicomCaptcha4Client.OnSuccessListener() {
                @Override
                public void onSuccess(boolean success, String verifyParam) {
                /* 校验完验证码后的回调
                 * @success  true:校验码验证通过，false：校验码验证未通过
                 * @verifyParam  通过验证码验证后获取到的通行凭证，随发送验证码请求提交
                 * */
                    if (success && !TextUtils.isEmpty(verifyParam)) {
                        // The mode picks the endpoint; both send the captcha pass token, which the
                        // model nests as JSON under graphAuth. The countdown starts right after
                        // dispatch, before any response.
                        if (weChatBean == null) {
                            mPresenter.send_register_code(phone, country.getCountryName(), country.getCountryPhoneCode(), verifyParam);
                        } else {
                            mPresenter.send_wechat_bind_code(phone, country.getCountryName(), country.getCountryPhoneCode(), verifyParam);
                        }
                        //开始倒计时
                        tv_sendMsg.startCountDown();
                    }
                }
            }).addOnFailureListener(new AlicomCaptcha4Client.OnFailureListener() {
                @Override
                public void onFailure(String s) {
                    //根据错误码处理，-14460 不提示用户
                    try {
                        // Failure details arrive as a JSON string. Any other code is appended in
                        // full-width brackets, so code 12 gives the message followed by （12）, and
                        // a missing code gives empty brackets. Input that is not JSON shows the
                        // message alone.
                        JSONObject jsonObject = new JSONObject(s);
                        String errorCode = jsonObject.optString("code");
                        if (!errorCode.equals("-14460")) {
                            toastShort(getResources().getString(R.string.ali_com_error_eng) + "（" + errorCode + "）");
                        }
                    } catch (JSONException e) {
                        toastShort(getResources().getString(R.string.ali_com_error_eng));
                    }
                }
            }).verifyWithCaptcha();
        } else {
            toastShort(msg);
        }
    }

    //选中国家电话代码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes a country from any returned intent that carries a "data" extra and shows it as
        // name followed by dialing code.
        if (data != null) {
            if (data.getSerializableExtra("data") != null) {
                country = (CountryCodeBean.Country) data.getSerializableExtra("data");
                tvCountry.setText(country.getCountryName() + "  " + country.getCountryPhoneCode());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only after a first allowed send-code check, hence the null guards here
        // and in onConfigurationChanged.
        if (captcha4Client != null) {
            captcha4Client.destroy();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (captcha4Client != null) {
            captcha4Client.configurationChanged(newConfig);
        }
    }
}

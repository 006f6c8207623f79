/*
 * First step of changing the account's phone number. It shows the current number from the saved
 * user info, sends a verification code to that number and opens NewPhoneActivity once the code is
 * accepted. onClick routes clicks by view id to the presenter, whose results come back through the
 * send_code_*, updatePhone_* and verifyDevice* callbacks. The help link branches on whether the
 * user is authenticated: authenticated users go through a device check and then face verification,
 * and others get a dialog that routes them to verification. The activity is registered with
 * EventBus from initView until onDestroy, and it leaves when a VERIFY_SUCCESS event arrives.
 */
package com.talrolor.mine.ui.phone.old;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.AppUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PhoneUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.VerificationCountDownTimer;
import com.talrolor.library.weight.dialog.CustomVerifyDialog;
import com.talrolor.mine.R;
import com.talrolor.mine.ui.phone.update.NewPhoneActivity;

import face.bean.VerifyDeviceBean;
import face.check.VerifyFaceActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OldPhoneActivity extends BaseFrameActivity<OldPhonePresenter, OldPhoneModel> implements OldPhoneContract.View {

    /**
     * Views are bound in initView. tv_sendMsg is a countdown widget that also serves as the
     * send-code button.
     */
    EditText etCode;
    TextView tvPhone;
    VerificationCountDownTimer tv_sendMsg;
    TextView tvButton;
    TextView tvHelp;

    /**
     * The current number, read in initData. Every request from this screen uses it, so the user
     * never types the old number.
     */
    String phone;
    /**
     * Kept as a field so the dialog's own button listeners can dismiss it.
     */
    CustomVerifyDialog verifyDialog;

    /**
     * The toast and visibility callbacks from BaseView are left empty; this screen shows messages
     * through ToastUtils directly.
     */
    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean isShow, View view) {

    }

    @Override
    public void gone(boolean isShow, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.set_phone_update;
    }

    @Override
    public void initView() {
        etCode = findViewById(R.id.etCode);
        tvPhone = findViewById(R.id.tvPhone);
        tv_sendMsg = findViewById(R.id.tv_sendMsg);
        tvButton = findViewById(R.id.tvButton);
        tv_sendMsg.restText("发送验证码");
        tvHelp = findViewById(R.id.tvHelp);
        // Pairs with the unregister in onDestroy. Without it, the Event subscriber below would
        // never receive VERIFY_SUCCESS.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // The result of getUserInfoEntity is dereferenced without a null check, so a saved user
        // must already exist here.
        phone = AppConfig.INSTANCE.getUserInfoEntity().getPhone();
        tvPhone.setText(phone);
    }

    @Override
    public void initToolsbar() {
        setTitle("");
    }

    @Override
    public void setListener() {
        tvHelp.setOnClickListener(this);
        tv_sendMsg.setOnClickListener(this);
        findViewById(R.id.tvButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvButton){//验证码
            String code = etCode.getText().toString().trim();
            // A code that is empty after trimming stops here with a toast, and no request is made.
            if (TextUtils.isEmpty(code)){
                ToastUtils.showToast("请输入验证码");
                return;
            }
            mPresenter.updatePhone(phone, code);
        }else if (v.getId() == R.id.tv_sendMsg){//发送验证码
            // The countdown starts before the request goes out. If sending fails, send_code_error
            // cancels it so the user can tap again.
            tv_sendMsg.startCountDown();
            mPresenter.send_code(phone);
        }else if (v.getId() == R.id.tvHelp){//帮助
            UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
            // Authenticated users send the device id and phone to verifyDevice. A successful reply
            // arrives in verifyDevice(bean), which opens face verification.
            if (userInfoEntity.isAuthentication()){
                String uniqueId = AppUtils.getDeviceId(this);
                mPresenter.verifyDevice(uniqueId, phone);
            }else {
                verifyDialog = new CustomVerifyDialog.Builder(this)
                        .setTitle("实名认证")
                        .setMessage("您当前登录的手机号为" + PhoneUtils.hiodePhone(userInfoEntity.getPhone()) + "\n如需换绑手机号，请先进行实名认证。")
                        .setNegativeButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                verifyDialog.dismiss();
                            }
                        })
                        .setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                verifyDialog.dismiss();
                                ARouterUtils.navigation(view, "/idl/baidu/main");
                            }
                        }).create();
                verifyDialog.show();
            }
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
    public void send_code_success(String message) {
        ToastUtils.showToast(TextUtils.isEmpty(message)?"验证码发送成功":message);
    }

    @Override
    public void send_code_error(String error) {
        // The cancel is guarded so that an error arriving after the countdown has ended does not
        // touch a stopped timer.
        if (tv_sendMsg.isRunning()){
            tv_sendMsg.cancel();
        }
        ToastUtils.showToast(error);
    }

    @Override
    public void updatePhone_success(String message) {
        ToastUtils.showToast(TextUtils.isEmpty(message)?"手机号验证成功":message);
        // This screen is not finished here. NewPhoneActivity closes it through AppManager once the
        // new number is saved.
        IntentUtils.showIntent(this, NewPhoneActivity.class);
    }

    @Override
    public void updatePhone_error(String error) {
        ToastUtils.showToast(error);
    }

    /**
     * Passes the policy title and url from the bean, the current phone and type 2 as extras to
     * VerifyFaceActivity. The keys must match what that activity reads.
     */
    @Override
    public void verifyDevice(VerifyDeviceBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getChangePhonePolicyTitle());
        bundle.putString("url", bean.getChangePhonePolicyUrl());
        bundle.putString("phone", phone);
        bundle.putInt("type", 2);
        Intent intent = new Intent(this, VerifyFaceActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void verifyDeviceFail(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode runs this handler on the UI thread, so finish and the activity start happen
     * there whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.VERIFY_SUCCESS){//收到113事件后关闭当前页并进入新手机号页面
            finish();
            IntentUtils.showIntent(this, NewPhoneActivity.class);
        }
    }



}

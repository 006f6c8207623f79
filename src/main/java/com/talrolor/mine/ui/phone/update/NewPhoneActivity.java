/*
 * Second step of changing the phone number. The user types the new number, requests a code for it
 * and submits the number with the code. On success the new number is written into the saved user
 * info, an UPDATE_USERINFO event is posted, OldPhoneActivity is closed through AppManager and this
 * screen finishes. isSendMessage decides whether the confirm button re-reads the number from the
 * input or keeps the stored one.
 */
package com.talrolor.mine.ui.phone.update;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.VerificationCountDownTimer;
import com.talrolor.mine.R;
import com.talrolor.mine.ui.phone.old.OldPhoneActivity;

import org.greenrobot.eventbus.EventBus;

public class NewPhoneActivity extends BaseFrameActivity<NewPhonePresenter, NewPhoneModel> implements NewPhoneContract.View {

    private EditText etPhone;
    private EditText etCode;
    TextView tvPhone;
    VerificationCountDownTimer tv_sendMsg;
    TextView tvButton;
    /**
     * Set from the input on every send-code click, and on confirm while isSendMessage is false.
     */
    String phone;
    /**
     * Becomes true only in updatePhone_success. From then on, confirm reuses phone instead of
     * reading etPhone.
     */
    private boolean isSendMessage = false;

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
        return R.layout.set_phone_new;
    }

    @Override
    public void initView() {
        tvPhone = findViewById(R.id.tvPhone);
        tv_sendMsg = findViewById(R.id.tv_sendMsg);
        tvButton = findViewById(R.id.tvButton);
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tv_sendMsg.restText("发送验证码");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initToolsbar() {
        setTitle("更换手机号");
    }

    @Override
    public void setListener() {
        tv_sendMsg.setOnClickListener(this);
        findViewById(R.id.tvButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvButton){//验证码
            String code = etCode.getText().toString().trim();
            // Example: the code is sent to number A, the field is then edited to B and confirm is
            // tapped. While isSendMessage is false, phone becomes B, and B is submitted with the
            // code that was sent to A.
            if (!isSendMessage) {
                phone = etPhone.getText().toString().trim();
            }
            if (TextUtils.isEmpty(phone)){
                ToastUtils.showToast("请输入新的手机号");
                return;
            }

            if (TextUtils.isEmpty(code)){
                ToastUtils.showToast("请输入验证码");
                return;
            }
            mPresenter.updatePhone(phone, code);
        }else if (v.getId() == R.id.tv_sendMsg){//发送验证码
            // The send path always reads the input afresh, whatever isSendMessage holds, so a code
            // always goes to the number currently typed.
            phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)){
                ToastUtils.showToast("请输入新的手机号");
                return;
            }
            tv_sendMsg.startCountDown();
            mPresenter.send_code(phone);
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
        ToastUtils.showToast(error);
        // The toast comes before the cancel here, the reverse of the old screen. Both end with the
        // timer stopped.
        if (tv_sendMsg.isRunning()){
            tv_sendMsg.cancel();
        }
    }

    @Override
    public void updatePhone_success(String message) {
        isSendMessage = true;
        ToastUtils.showToast(TextUtils.isEmpty(message)?"手机号验证成功":message);
        // The number is stored back into AppConfig before the event is posted, so subscribers that
        // read AppConfig on UPDATE_USERINFO see the new number.
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        userInfoEntity.setPhone(phone);
        AppConfig.INSTANCE.updateUserInfo(userInfoEntity);
        EventBus.getDefault().post(new MessageEvent(EventCode.UPDATE_USERINFO));
        // OldPhoneActivity is still on the back stack because it did not finish when it opened
        // this screen. Closing it here returns the user past both steps.
        AppManager.getAppManager().finishActivity(OldPhoneActivity.class);
        finish();
    }

    @Override
    public void updatePhone_error(String error) {
        ToastUtils.showToast(error);
    }

}

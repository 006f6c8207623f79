/*
 * Second step of permanent account cancellation: the user asks for an SMS code for the phone
 * stored in AppConfig, types it in and submits it. The confirm button stays disabled until the
 * code field has text. Tapping the send button starts its countdown and asks the presenter to send
 * the code; tapping confirm shows a load dialog and submits the code. On success the local session
 * is cleared with AppConfig.LogOut, the success screen opens with the avatar URL, and the
 * settings, personal-info and first logout screens are finished along with this one.
 */
package com.talrolor.mine.ui.sendcode;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.VerificationCountDownTimer;
import com.talrolor.mine.R;
import com.talrolor.mine.ui.logout.LogOutActivity;
import com.talrolor.mine.ui.personinfo.PersonalInformationActivity;
import com.talrolor.mine.ui.set.SettingActivity;

public class LogOutSendCodeActivity extends BaseFrameActivity<LogOutSendCodePresent, LogOutSendCodeModel> implements LogOutSendCodeContract.View {


    private TextView tvTitle;
    /**
     * A countdown view that is also the send-code button; restText sets the label it shows while
     * idle.
     */
    private VerificationCountDownTimer tvSendMsg;
    private TextView tvButton;
    private EditText logout_et_code;
    /**
     * Both are filled from the cached UserInfoEntity in initData; phone is where the code is sent,
     * and url (the icon) is passed on to the success screen.
     */
    String phone;
    String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout_sendcode;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvButton = findViewById(R.id.tvButton);
        logout_et_code = findViewById(R.id.logout_et_code);
        tvSendMsg = findViewById(R.id.logout_tv_sendMsg);

        tvSendMsg.restText("发送验证码");
    }

    @Override
    public void initData() {

        AppConfig instance = AppConfig.INSTANCE;
        UserInfoEntity userInfoEntity = instance.getUserInfoEntity();
        url = userInfoEntity.getIcon();
        phone = userInfoEntity.getPhone();
        tvTitle.setText("请通过短信验证您绑定的手机"+phone);
    }

    @Override
    public void initToolsbar() {
        setTitle("永久注销账号");

    }

    @Override
    public void setListener() {
        tvSendMsg.setOnClickListener(this);


        // Selected, clickable and enabled are always changed together here and in the text
        // watcher, so the three states must be kept in step.
        tvButton.setSelected(true);
        tvButton.setClickable(false);
        tvButton.setEnabled(false);

        logout_et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty input enables the button; the length is not compared with a code
                // size, so a single character is enough.
                int length = charSequence.length();
                if (length > 0) {
                    tvButton.setSelected(false);
                    tvButton.setClickable(true);
                    tvButton.setEnabled(true);

                } else {
                    tvButton.setSelected(true);
                    tvButton.setClickable(false);
                    tvButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tvButton.setOnClickListener(this);

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvButton) {
            String code = logout_et_code.getText().toString();
            // The dialog is closed again by logout_error or logout_success, which the presenter
            // calls on failure and on success.
            showLoadDialog();
            mPresenter.logout(code);
        } else if (id == R.id.logout_tv_sendMsg) {
            // The countdown starts before the request is sent; send_code_error cancels it if
            // sending fails, so the user can request a code again.
            tvSendMsg.startCountDown();
            mPresenter.send_logout_code(phone);
        }
    }

    @Override
    public void logout_error(String error) {
        ToastUtils.showToast(error);
        hideLoadDialog();
    }

    @Override
    public void send_logout_code(String data) {
        // A null or empty server message falls back to the default success text.
        String msg = TextUtils.isEmpty(data) ? "验证码发送成功" : data;
        ToastUtils.showToast(msg);
    }

    @Override
    public void send_code_error(String error) {

        if (tvSendMsg.isRunning()) {
            tvSendMsg.cancel();
        }

        ToastUtils.showToast(error);

    }

    @Override
    public void logout_success(String data) {
        hideLoadDialog();
        // The session is cleared before leaving; url was read in initData, so it is still
        // available for the bundle.
        AppConfig.INSTANCE.LogOut();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", url);
        IntentUtils.showIntent(this, LogOutSuccessActivity.class, bundle);
        // Finishing these screens means pressing back cannot return to the settings, personal-info
        // or first logout screens of the cancelled account.
        AppManager.getAppManager().finishActivity(SettingActivity.class);
        AppManager.getAppManager().finishActivity(PersonalInformationActivity.class);
        AppManager.getAppManager().finishActivity(LogOutActivity.class);
        finish();
    }
}

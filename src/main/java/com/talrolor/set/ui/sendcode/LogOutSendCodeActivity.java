/*
 * Runs the account-cancellation screen in two steps: first it asks for an SMS code for the phone
 * in the cached user info, then it submits the typed code. The confirm button stays disabled until
 * the code field has text. The send button starts its countdown before the request, and a send
 * failure cancels it. When cancellation succeeds, the screen clears the session through AppConfig.
 * It then opens LogOutSuccessActivity with the saved avatar URL and closes the settings, profile
 * and cancellation activities before finishing itself.
 */
package com.talrolor.set.ui.sendcode;

import android.os.Bundle;
import android.text.Editable;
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
import com.talrolor.set.R;
import com.talrolor.mine.ui.logout.LogOutActivity;
import com.talrolor.set.ui.personinfo.PersonalInformationActivity;
import com.talrolor.set.ui.set.SettingActivity;

public class LogOutSendCodeActivity extends BaseFrameActivity<LogOutSendCodePresent, LogOutSendCodeModel>
        implements LogOutSendCodeContract.View {
    private TextView tvTitle;
    private TextView tvButton;
    private EditText logout_et_code;
    private VerificationCountDownTimer tvSendMsg;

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
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        // Read once here: phone is the number the code is sent to, and url survives
        // AppConfig.LogOut so the success screen can show the avatar.
        url = userInfoEntity.getIcon();
        phone = userInfoEntity.getPhone();
        tvTitle.setText("请通过短信验证您绑定的手机" + phone);
    }

    String phone;
    String url;

    @Override
    public void initToolsbar() {
        setTitle("永久注销账号");
    }

    @Override
    public void setListener() {
        // Both clickable views route to this activity's onClick, which tells them apart by id.
        tvSendMsg.setOnClickListener(this);
        // The initial disabled state; selected true gives the disabled look and is cleared when
        // text is entered.
        tvButton.setSelected(true);
        tvButton.setClickable(false);
        tvButton.setEnabled(false);
        logout_et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty input enables confirmation; the code's length or format is not
                // checked here.
                if (s.length() > 0) {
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
            public void afterTextChanged(Editable s) {

            }
        });
        tvButton.setOnClickListener(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void logout_error(String msg) {
        // Hides the dialog shown directly in onClick. This view's showLoading and hideLoading are
        // empty, so the presenter's loading calls have no effect here.
        ToastUtils.showToast(msg);
        hideLoadDialog();
    }

    @Override
    public void send_logout_code(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void send_code_error(String msg) {
        // Cancels a running countdown so the send button is not left locked after a failed
        // request.
        if (tvSendMsg.isRunning()) {
            tvSendMsg.cancel();
        }
        ToastUtils.showToast(msg);
    }

    @Override
    public void logout_success(String msg) {
        hideLoadDialog();
        // Clears the session first; the phone and url fields were captured earlier and are still
        // usable.
        AppConfig.INSTANCE.LogOut();
        Bundle bundle = new Bundle();
        // Stored under "data", the key LogOutSuccessActivity reads as a string.
        bundle.putSerializable("data", url);
        IntentUtils.showIntent(this, LogOutSuccessActivity.class, bundle);
        // Closes the screens that led here through AppManager, so going back does not return to
        // the cancelled account.
        AppManager.getAppManager().finishActivity(SettingActivity.class);
        AppManager.getAppManager().finishActivity(PersonalInformationActivity.class);
        AppManager.getAppManager().finishActivity(LogOutActivity.class);
        finish();
    }

    @Override
    public void gone(boolean isLoading, View view) {

    }

    @Override
    public void visible(boolean isResult, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.logout_tv_sendMsg) {
            //  发送验证码；
            tvSendMsg.startCountDown();
            mPresenter.send_logout_code(phone);
        } else if (id == R.id.tvButton) {
            //  确认注销；
            String code = logout_et_code.getText().toString();
            // Shows the dialog itself because this view's showLoading is a no-op; logout_success
            // or logout_error hides it.
            showLoadDialog();
            mPresenter.logout(code);
        }
    }

    @Override
    public void toastLong(String content) {

    }
}

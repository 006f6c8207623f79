/*
 * Shows a confirmation screen for sending a key to a user found by phone number, then sends it
 * when the send button is tapped. The screen is built from a SendKeyByPhoneBean passed in the
 * intent under "data". initData fills the views from the bean's user part and its key part, so it
 * relies on initView having looked the views up first. A tap on tvSend passes the stored
 * PostKeyByPhoneBean to the presenter, which answers through sendKeySuccess or sendKeyFail.
 */
package com.talrolor.bluetooth.ui.send.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.bluetooth.R;
import com.talrolor.bluetooth.bean.PostKeyByPhoneBean;
import com.talrolor.bluetooth.bean.SendKeyByPhoneBean;
import com.talrolor.bluetooth.bean.SendKeyUserBean;
import com.talrolor.bluetooth.ui.send.SendKeySelectActivity;
import com.talrolor.bluetooth.ui.send.phone.SendPhoneActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.PhoneUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;

public class SearchUserActivity extends BaseFrameActivity<SendKeyPresenter, SendKeyModel> implements SendKeyContract.View {
    TextView keyName;
    TextView tvName;
    ImageView imageView;
    TextView tyIdentity;
    TextView tvPhone;
    TextView tvTime;
    /**
     * Set once in initData and sent unchanged on every tap of tvSend; it is null until initData
     * has run.
     */
    PostKeyByPhoneBean postKeyByPhoneBean;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvSend) {
            mPresenter.sendKeyByPhone(postKeyByPhoneBean);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bluetooth_send_user;
    }

    @Override
    public void initView() {
        imageView = (ImageView) findViewById(R.id.imageView);
        tvName = (TextView) findViewById(R.id.tvName);
        keyName = (TextView) findViewById(R.id.keyName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tyIdentity = (TextView) findViewById(R.id.tyIdentity);
        tvTime = (TextView) findViewById(R.id.tvTime);
    }

    @Override
    public void initData() {
        // The extra must be a SendKeyByPhoneBean; if it is absent, getSerializableExtra returns
        // null and the next line throws a NullPointerException.
        SendKeyByPhoneBean sendKeyByPhoneBean = (SendKeyByPhoneBean) getIntent().getSerializableExtra("data");
        SendKeyUserBean sendKeyUserBean = sendKeyByPhoneBean.getSendKeyUserBean();
        postKeyByPhoneBean = sendKeyByPhoneBean.getPostKeyByPhoneBean();

        ImageUtils.loadImageByGlideWithCircle(this, sendKeyUserBean.getIcon(), imageView);
        tvName.setText(sendKeyUserBean.getNick_name());
        keyName.setText(sendKeyByPhoneBean.getAny_key_name());
        tvPhone.setText(PhoneUtils.hiodePhone(sendKeyByPhoneBean.getPhone()));

        // A status of 1 shows "管理员" (administrator); every other value, including 0, shows "普通用户"
        // (ordinary user).
        if (postKeyByPhoneBean.getStatus() == 1) {
            tyIdentity.setText("管理员");
        } else  {
            tyIdentity.setText("普通用户");
        }

        // The check reads valid_begin from the key part, but the text shown comes from the outer
        // bean. For example, a valid_begin of 0 shows "永久" (permanent), while any other value
        // shows the start time, "至" ("to"), and the end time.
        if (postKeyByPhoneBean.getValid_begin() == 0) {
            tvTime.setText("永久");
        } else {
            tvTime.setText(sendKeyByPhoneBean.getTimeStart() + "至" + sendKeyByPhoneBean.getTimeEnd());
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("发送钥匙");
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvSend).setOnClickListener(this);
    }

    @Override
    public void sendKeySuccess() {
        ToastUtils.showToast("钥匙发送成功");

        // On success, AppManager is asked to finish the selection and phone-entry screens before
        // this screen closes itself.
        AppManager.getAppManager().finishActivity(SendKeySelectActivity.class);
        AppManager.getAppManager().finishActivity(SendPhoneActivity.class);
        finish();
    }

    @Override
    public void sendKeyFail(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * This and the remaining BaseView callbacks are empty, so toast, loading and visibility
     * requests from the framework do nothing on this screen.
     */
    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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
}

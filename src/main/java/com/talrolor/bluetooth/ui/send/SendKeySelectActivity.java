/*
 * Screen that offers two ways to send the door key passed in under the "data" extra. The phone
 * option forwards the same key detail to the phone-entry screen. The password option asks the
 * presenter for a key by device id. When the view callback delivers that key, a share dialog shows
 * it, and the dialog's share button closes the dialog and passes the key to
 * WXAPIUtils.WxShareMessage.
 */
package com.talrolor.bluetooth.ui.send;

import android.os.Bundle;
import android.view.View;

import com.talrolor.bluetooth.R;
import com.talrolor.bluetooth.bean.DoorKeyDetailBean;
import com.talrolor.bluetooth.ui.send.password.SharePasswordDialog;
import com.talrolor.bluetooth.ui.send.phone.SendPhoneActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.WXAPIUtils;

public class SendKeySelectActivity extends BaseFrameActivity<SendKeyPresenter, SendKeyModel>
        implements SendKeyContract.View {

    /**
     * Set in initData from the intent extra, and read by both click paths; a missing extra leaves
     * it null.
     */
    DoorKeyDetailBean doorKeyDetail;
    /**
     * Kept as a field so the share listener can dismiss the same dialog it belongs to. Each
     * successful request replaces it with a new instance.
     */
    SharePasswordDialog sharePasswordDialog;

    @Override
    public int getLayoutId() {
        return R.layout.bluetooth_send;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        doorKeyDetail = (DoorKeyDetailBean) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initToolsbar() {
        setTitle("发送钥匙");
    }

    @Override
    public void setListener() {
        findViewById(R.id.llPhone).setOnClickListener(this);
        findViewById(R.id.llPassword).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llPhone) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", doorKeyDetail);
            IntentUtils.showIntent(this, SendPhoneActivity.class, bundle);
        } else if (id == R.id.llPassword) {
            // Sends only the device id; the resulting key arrives later through
            // sendKeyByPassword(String).
            mPresenter.sendKeyByPassword(doorKeyDetail.getDevice_id());
        }
    }

    @Override
    public void sendKeyByPassword(String key) {
        // The builder stores the password and listener before create(). The dialog's onCreate
        // reads them when show() first runs.
        sharePasswordDialog = new SharePasswordDialog.Builder(this)
                .setPassword(key)
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sharePasswordDialog.isShowing())
                            sharePasswordDialog.dismiss();
                        // The anonymous listener captures this call's key parameter, so the shared
                        // text is the key from this response.
                        WXAPIUtils.WxShareMessage(SendKeySelectActivity.this, key);
                    }
                }).create();
        // A freshly created dialog is not showing yet, so this check passes on each call.
        if (!sharePasswordDialog.isShowing())
            sharePasswordDialog.show();
    }


    @Override
    public void visible(boolean is, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean is, View view) {

    }

    @Override
    public void toastShort(String s) {
        ToastUtils.showToast(s);
    }

    @Override
    public void toastLong(String s) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


}

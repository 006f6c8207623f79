/*
 * Shows the registration-success screen in English or Chinese, depending on the boolean "type"
 * extra. The user can skip, which finishes the screen, or request an identity link through the
 * presenter. When the link arrives, its title and agreement URL go to the identity route and this
 * screen closes.
 */
package com.talrolor.login.ui.success;

import android.os.Bundle;
import android.view.View;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.login.R;
import com.talrolor.login.bean.IndexBean;

public class RegisterSuccessActivity extends BaseFrameActivity<GetAuthenticationPresenter, GetAuthenticationModel>
        implements GetAuthenticationContract.View {

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.tvPass) {
            finish();
        } else if (v.getId() == R.id.goIDL) {
            // The result comes back asynchronously through get_identity_url on success, or through
            // toastShort on empty data or failure.
            mPresenter.get_identity_url();
        }
    }

    @Override
    public int getLayoutId() {
        // initToolsbar reads the same "type" extra with the same false default, so a missing extra
        // gives both the Chinese layout and the Chinese title.
        if (getIntent().getBooleanExtra("type", false)) {
            return R.layout.login_register_english;
        }
        return R.layout.login_register_success;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initToolsbar() {
        if (getIntent().getBooleanExtra("type", false)) {
            setTitle("Registered successfully");
        } else {
            setTitle("注册成功");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        findViewById(R.id.tvPass).setOnClickListener(this);
        findViewById(R.id.goIDL).setOnClickListener(this);
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
        hideLoadDialog();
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
    public void get_identity_url(IndexBean indexBean) {
        // Passes the title and agreement URL under the keys "title" and "data". The screen then
        // finishes, so going back from the identity route skips it.
        hideLoadDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", indexBean.getTitle());
        bundle.putString("data", indexBean.getAgreementUrl());
        ARouterUtils.navigation("/idl/baidu/home",bundle);
        finish();
    }

    @Override
    public void gone(boolean bol, android.view.View view) {

    }

    @Override
    public void visible(boolean bol, android.view.View view) {

    }

    @Override
    public void inVisible(android.view.View view) {

    }
}

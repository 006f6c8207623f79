/*
 * Screen for choosing an international code, built on IdentityBaseActivity with
 * IdentityCodePresenter and IdentityCodeModel as its presenter and model types. It sets a fixed
 * toolbar title and keeps the base class's listener setup. The remaining view callbacks have empty
 * bodies, including getPapersType from the contract.
 */
package com.talrolor.credentials.ui.code;

import android.view.View;

import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.credentials.ui.base.IdentityBaseActivity;

import java.util.List;

public class IdentityCodeActivity extends IdentityBaseActivity<IdentityCodePresenter, IdentityCodeModel> implements IdentityCodeContract.View {

    @Override
    public void initToolsbar() {
        setTitle("选择国际代码");
    }


    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        // Keeps whatever listeners the base activity registers; no extra listeners are added here.
        super.setListener();
    }

    @Override
    public void onClick(View v) {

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
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void gone(boolean visible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void getPapersType(List<CredentialsEntity> credentialsEntities) {

    }
}

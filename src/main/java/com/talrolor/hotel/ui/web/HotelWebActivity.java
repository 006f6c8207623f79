/*
 * Shows a web page whose URL is fetched by the presenter when data is initialised. Failures are
 * reported as short toasts. The other view hooks, including showLoading and hideLoading, do
 * nothing here.
 */
package com.talrolor.hotel.ui.web;

import android.view.View;

import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.web.base.BaseJsWebView;

public class HotelWebActivity extends BaseJsWebView<HotelWebPresenter, HotelWebModel> implements HotelWebContract.View {


    @Override
    public void toastShort(String msg) {

        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean isFage, View view) {

    }

    @Override
    public void visible(boolean isFage, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initView() {
        super.initView();
        // Wraps the web view in the loading-status view, so showLoadSuccess below has a status
        // layer to switch.
        initLoadingStatusViewIfNeed(webView);
    }

    @Override
    public void initData() {
        mPresenter.getEasbnbH5Url();
    }

    @Override
    public void initToolsbar() {
        super.initToolsbar();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getEasbnbH5Url(String url) {
        // Switches the status view to content before loading, so the page is visible while it
        // loads.
        showLoadSuccess();
        webView.loadUrl(url);
    }
}

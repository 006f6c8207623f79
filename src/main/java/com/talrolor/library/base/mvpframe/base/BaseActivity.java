package com.talrolor.library.base.mvpframe.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;

/**
 * Activity基类：getLayoutId 的布局放进 viewContent，依次调用 initView、initToolsbar、initData、setListener；
 * 提供加载框、吐司和显示隐藏（BaseView 的方法）
 */
public abstract class BaseActivity extends TopBarBaseActivity {
    /**
     * 显示网络请求进度条
     */
    public RoundLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        if (getLayoutId() > 0) {
            LayoutInflater.from(this).inflate(getLayoutId(), viewContent, true);
        }
        initView();
        initToolsbar();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new RoundLoadingDialog(this);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void toastShort(String text) {
        ToastUtils.showShort(text);
    }

    public void toastLong(String text) {
        ToastUtils.showLong(text);
    }

    /** isInvisible 为 true 时隐藏（不占位置），否则显示 */
    public void gone(boolean isInvisible, View view) {
        view.setVisibility(isInvisible ? View.GONE : View.VISIBLE);
    }

    /** isInvisible 为 true 时显示，否则隐藏（不占位置） */
    public void visible(boolean isInvisible, View view) {
        view.setVisibility(isInvisible ? View.VISIBLE : View.GONE);
    }

    /** 隐藏但保留位置 */
    public void inVisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }
}

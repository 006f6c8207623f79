/*
 * Shows an explanation web page for an identity code and, for type codes starting with 003001,
 * offers a refresh button that re-activates the code. The URL comes from the launching intent or
 * later from an IDENTITY_CHANGE_EXPLAIN event. A refresh blanks the page and asks the presenter to
 * activate; on success the page either reloads the stored URL or, when id is "0", posts
 * IDENTITY_CHANGE instead. A failure shows a toast and restores the stored page.
 */
package com.talrolor.identity.ui.qrcode.explain;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.identity.R;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.web.base.BaseJsWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 序列化识别码的说明界面
 */
public class IdentityExplainWebView extends BaseJsWebView<IdentityExplainPresenter, IdentityExplainModel> implements IdentityExplainContract.View {

    ImageView ivRefresh;
    /**
     * Page to restore after a refresh; initView sets it from the intent and EventMessage replaces
     * it.
     */
    String url;
    boolean isActivity = false;//是否直接返回首页

    @Override
    public void initView() {
        super.initView();
        url = getIntent().getStringExtra("data");
        webView.loadUrl(url);
        ivRefresh = findViewById(R.id.ivRefresh);
        String type = getIntent().getStringExtra("type");
        // Only type values starting with 003001 get the refresh button and the id check; other
        // types show the page without them.
        if (type.startsWith("003001")) {
            ivRefresh.setImageResource(R.mipmap.identity_icon_refresh);
            ivRefresh.setVisibility(View.VISIBLE);
            ivRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blanking first keeps the old code off screen while activation runs;
                    // activationFail, or a success without the id "0" flag, loads url again.
                    webView.loadUrl("about:blank");
                    mPresenter.activationCode();
                }
            });
            String id = getIntent().getStringExtra("id");
            // An id of "0" makes a successful activation post IDENTITY_CHANGE instead of reloading
            // here.
            if (id.equals("0")){
                isActivity = true;
            }
        }

    }


    @Override
    public void activationSuccess() {
        // The load dialog shown here is hidden in EventMessage, which does so for any event it
        // receives.
        showLoadDialog();
        if (isActivity) {//如果激活则通知主页面刷新
            EventBus.getDefault().post(new MessageEvent(EventCode.IDENTITY_CHANGE));
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void activationFail(String message) {
        // Falls back to the fixed text 刷新失败 when the message is empty or null, then reloads url to
        // replace the blank page left by the refresh click.
        ToastUtils.showToast(TextUtils.isEmpty(message) ? "刷新失败" : message);
        webView.loadUrl(url);
    }

    /**
     * The BaseView loading and toast hooks are left empty; this page uses showLoadDialog,
     * hideLoadDialog and ToastUtils instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    /**
     * Runs on the main thread. Every event hides the load dialog, but only IDENTITY_CHANGE_EXPLAIN
     * replaces url with the event's message and loads it, so later failed refreshes restore the
     * new page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(MessageEvent messageEvent) {
        hideLoadDialog();
        if (messageEvent.getCode() == EventCode.IDENTITY_CHANGE_EXPLAIN) {//获取url成功
            String url = messageEvent.getMsg();
            this.url = url;
            webView.loadUrl(url);
        }
    }

}

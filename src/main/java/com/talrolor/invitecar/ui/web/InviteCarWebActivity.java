/*
 * Loads the page named by the "data" extra into the inherited web view. Back presses and a
 * successful login are passed to the base class's handler as numbered messages. A cancelled login
 * finishes every activity except the main one. On destroy, the base teardown runs first and then
 * the web view is detached and destroyed.
 */
package com.talrolor.invitecar.ui.web;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.web.base.BaseJsWebView;

public class InviteCarWebActivity extends BaseJsWebView {

    @Override
    public void initView() {
        super.initView();

        url = getIntent().getStringExtra("data");
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here and returns true, so the default back handling never finishes
            // this activity directly.
            handler.sendEmptyMessage(5);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.LOGIN_SUCCEED) {
            handler.sendEmptyMessage(3);
        } else if (event.getCode() == EventCode.LOGIN_CANCEL) {
            AppManager.getAppManager().finishAllActivityWithoutMain();
        }

    }

    /**
     * JavaScript and the client are turned off before destroy, so the view cannot call back into
     * this activity. Setting webView to null makes a second call do nothing.
     */
    void clearWebView() {
        if (webView != null) {
            webSettings.setJavaScriptEnabled(false);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearWebView();
    }
}

/*
 * Shows a web page's full-screen video by adding the view the WebView hands over to a
 * caller-supplied FrameLayout, and removes it on exit. A non-null mCustomView marks full screen as
 * active and links the show and hide calls with the saved callback. The status bar turns black on
 * entry and white on exit, so the context must be an Activity.
 */
package com.talrolor.library.web.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.talrolor.library.R;
import com.talrolor.library.utils.StatusBarUtil;

public class WebVideoChromeClient extends WebChromeClient {
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;
    private FrameLayout mLayout;
    private Context context;

    public WebVideoChromeClient(Context context, FrameLayout layout) {
        this.mLayout = layout;
        this.context = context;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        // A second request during full screen is refused at once, keeping at most one custom view
        // in the layout.
        if (this.mCustomView != null) {
            // 已处于全屏播放状态，直接隐藏新的视图
            customViewCallback.onCustomViewHidden();
            return;
        }

        this.mCustomView = view;
        this.mCustomView.setVisibility(View.VISIBLE);
        this.mCustomViewCallback = customViewCallback;
        this.mLayout.addView(this.mCustomView);
        this.mLayout.setVisibility(View.VISIBLE);
        this.mLayout.bringToFront();

        StatusBarUtil.setColor((Activity) context, context.getResources().getColor(R.color.black));
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (this.mCustomView == null) {
            return;
        }

        mCustomView.setVisibility(View.GONE);
        mLayout.removeView(mCustomView);
        // Cleared here so that a repeated hide returns at the null check.
        this.mCustomView = null;
        mLayout.setVisibility(View.GONE);

        // 通知退出全屏
        try {
            this.mCustomViewCallback.onCustomViewHidden();
        } catch (Exception ignored) {

        }
        StatusBarUtil.setColor((Activity) context, context.getResources().getColor(R.color.colorWhite));
    }
}

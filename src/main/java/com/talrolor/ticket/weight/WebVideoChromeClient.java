/*
 * Shows a web page's full-screen video view inside a host FrameLayout and removes it again.
 * onShowCustomView adds the given view to the layout, brings the layout to the front and sets the
 * status bar black; onHideCustomView undoes this and sets it white. The field mCustomView records
 * whether a full-screen view is currently attached, so a show and a hide are expected to
 * alternate.
 */
package com.talrolor.ticket.weight;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.ticket.R;

/**
 * 视频全屏监听
 */

public class WebVideoChromeClient extends WebChromeClient {
    private View mCustomView;
    private FrameLayout mLayout;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private Context context;
    /**
     * The context must be an Activity, because both callbacks cast it to one for StatusBarUtil.
     */
    public WebVideoChromeClient( Context context,FrameLayout mLayout) {
        this.mLayout = mLayout;
        this.context = context;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // A second show request while a view is still attached is refused by telling the new
        // callback at once that its view is hidden.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCustomView.setVisibility(View.VISIBLE);
        mCustomViewCallback = callback;
        mLayout.addView(mCustomView);
        mLayout.setVisibility(View.VISIBLE);
        mLayout.bringToFront();
        StatusBarUtil.setColor((Activity) context,context.getResources().getColor(R.color.black));

    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (mCustomView == null) {
            return;
        }
        mCustomView.setVisibility(View.GONE);
        mLayout.removeView(mCustomView);
        mCustomView = null;
        mLayout.setVisibility(View.GONE);
        try {
            // The callback tells the WebView the full-screen view has gone; any exception it
            // throws is caught so that the status bar colour below is still reset.
            mCustomViewCallback.onCustomViewHidden();
        } catch (Exception e) {
        }
        StatusBarUtil.setColor((Activity) context,context.getResources().getColor(R.color.white));
    }
}

/*
 * WebView set up for scrolling containers: JavaScript and DOM storage on, pages fitted to the view
 * width, its own vertical scrollbar hidden, and measured to the full height of its content.
 */
package com.talrolor.library.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 放在滚动布局里的WebView：开启js和本地存储，高度随内容展开
 */
public class WebViewCustom extends WebView {
    public WebViewCustom(Context context) {
        super(context);
        init();
    }

    public WebViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so all instances get the same settings.
     */
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height the parent offers is replaced with a very large AT_MOST limit, so the view
        // takes its content height instead of scrolling inside a fixed box.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

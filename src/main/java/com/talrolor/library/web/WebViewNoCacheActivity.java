/*
 * WebView page that always fetches from the network. It inherits all behaviour and only swaps
 * cacheMode to LOAD_NO_CACHE, with its own lunch so the Intent targets this class.
 */
package com.talrolor.library.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;

/**
 * 不使用缓存的网页（每次都取最新内容）
 */
public class WebViewNoCacheActivity extends WebViewActivity {

    public static void lunch(Context context, String url, String title, boolean flag) {
        Intent intent = new Intent(context, WebViewNoCacheActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected int cacheMode() {
        return WebSettings.LOAD_NO_CACHE;
    }
}

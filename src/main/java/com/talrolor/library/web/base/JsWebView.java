/*
 * Loads the URL passed in the intent extra "data" into the inherited webView.
 */
package com.talrolor.library.web.base;

/**
 * @Describe 测试H5交互
 */
public class JsWebView extends BaseJsWebView {

    @Override
    public void initView() {
        super.initView();
        String url = getIntent().getStringExtra("data");
        webView.loadUrl(url);
    }
}

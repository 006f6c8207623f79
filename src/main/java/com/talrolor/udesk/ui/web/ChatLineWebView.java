/*
 * Extends PolicyWebView and, after its initView, replaces the title text with the "title" extra
 * when that extra is present and non-empty.
 */
package com.talrolor.udesk.ui.web;

import android.text.TextUtils;

import com.talrolor.library.web.PolicyWebView;

/**
 * The online service's web chat: loads the "url" extra under the "title" extra.
 */
public class ChatLineWebView extends PolicyWebView {

    @Override
    public void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }
}

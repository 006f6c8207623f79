package com.talrolor.library.web;

/**
 * 隐私政策网页：extras "url"、"title"
 */
public class PrivacyWebActivity extends WebViewActivity {
}

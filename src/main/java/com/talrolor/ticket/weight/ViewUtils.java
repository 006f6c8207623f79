/*
 * Configures a WebView for in-app page display and builds marked dates for a calendar view.
 * initWebView sets the page settings and attaches a client that keeps navigation inside the same
 * WebView, resizes the view after each page load and stops on certificate errors.
 * getSchemeCalendar is a separate factory that shares no state with it.
 */
package com.talrolor.ticket.weight;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.haibin.calendarview.Calendar;

public class ViewUtils  {

    public static void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // A fixed 100 percent text zoom keeps page text at its own size whatever the system font
        // scale is.
        webSettings.setTextZoom(100);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // With LOAD_NO_CACHE every load goes to the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);

        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Compatibility mode lets an HTTPS page load some HTTP subresources, as the WebView
        // decides.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of passing it to another app.
                webView.loadUrl(url);
                return true;
            }

            // Stretch the WebView to the screen width once the page is loaded
            @Override
            public void onPageFinished(WebView view, String url) {
                // The cast requires the WebView's parent to be a LinearLayout. The width becomes
                // the screen width minus 5 px, so 1080 becomes 1075, and the height wraps the
                // content.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
                params.width = ScreenUtils.getScreenWidth() - 5;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                webView.setLayoutParams(params);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means any certificate error stops the load instead of continuing it.
                handler.cancel();
            }
        });
    }

    /**
     * Returns a new Calendar for the given date with the scheme colour and text set, as a calendar
     * view's marked day. The values are stored unchanged.
     */
    public static Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);

        return calendar;
    }
}

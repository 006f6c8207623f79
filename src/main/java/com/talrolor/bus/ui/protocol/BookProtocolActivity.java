/*
 * Shows a booking policy page in a WebView and lets the user accept it, which places a bus order.
 * The accept button becomes usable only when the page has fully loaded. Accepting checks the login
 * state and then hands the BookBusBean from the intent to the presenter. The presenter calls
 * putBookOrder back with the new order's id and number. This screen then opens the payment screen
 * with those values and closes itself.
 */
package com.talrolor.bus.ui.protocol;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.BookBusBean;
import com.talrolor.bus.ui.book.BookActivity;
import com.talrolor.bus.ui.bus.BusListActivity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;

public class BookProtocolActivity extends BaseFrameActivity<ProtocolPresenter, ProtocolModel> implements ProtocolContract.View {
    private TextView bus_accept;
    /**
     * Booking data from the intent's "data" extra, read in initData. onClick and putBookOrder both
     * read it, so they depend on that extra being present.
     */
    private BookBusBean bookBusBean;


    public static final int RESULT_ACCEPT = 400;
    private WebView bus_web;
    private ProgressBar progressBar;


    @Override
    public void putBookOrder(String order_id, String order_no) {
        // Both values must be non-empty to go on; otherwise only a failure toast is shown and the
        // screen stays open.
        if (!TextUtils.isEmpty(order_id) && !TextUtils.isEmpty(order_no)) {

            // order_id must be a decimal integer string, because Integer.parseInt throws on
            // anything else. The bus id and pay amount come from the booking data, not from the
            // server reply.
            PayUtils.startPayActivity(this, new PayIntentBean("bus_id", bookBusBean.getBus_id(), Integer.parseInt(order_id), "api/traffics/buses/get_pay_types.json", "api/traffics/orders/pay", bookBusBean.getPay_amount(), true));
           // Removes this screen once the payment screen has been started.
           finish();
        } else {
            ToastUtils.showToast("预订失败");
        }

    }


    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean b, View view) {

    }

    @Override
    public void visible(boolean b, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {
        // Without a valid login no order is sent. The login route opens with request code 200, and
        // the bus list, booking and policy screens are all closed.
        if (!AppConfig.INSTANCE.isLogin()) {
            ToastUtils.showToast("登录失效");
            ARouterUtils.navigation("/login/LoginMainActivity/", null, this, 200);
            AppManager.getAppManager().finishActivity(BusListActivity.class);
            AppManager.getAppManager().finishActivity(BookActivity.class);
            this.finish();
            return;
        }
        mPresenter.putBookOrder(bookBusBean);

    }

    @Override
    public int getLayoutId() {
        return R.layout.bus_activity_book_protocol;
    }

    @Override
    public void initView() {
        bus_accept = findViewById(R.id.bus_accept);
        // The button starts unclickable and selected; onProgressChanged reverses both at 100, so
        // here the selected state marks the disabled look.
        bus_accept.setClickable(false);
        bus_accept.setSelected(true);
        bus_web = findViewById(R.id.bus_web);
        progressBar = findViewById(R.id.bus_progress);
        WebSettings w = bus_web.getSettings();
        w.setJavaScriptEnabled(true);//打开javascript
        w.setAllowFileAccess(false);//不能访问文件
        w.setBuiltInZoomControls(true);//运行缩放
        w.setBlockNetworkImage(false);//显示网络图片
        // Compatibility mode lets an HTTPS page load some HTTP content such as images, which
        // setBlockNetworkImage(false) also allows.
        w.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        bus_web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link followed in the page loads inside this same WebView; returning true
                // tells the WebView the navigation has been handled here.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        bus_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // At 100 the accept button is enabled and the bar hidden; at 40, for example, the
                // bar shows 40. Later progress values never disable accept again, since the else
                // branch only updates the bar.
                if (newProgress == 100) {
                    bus_accept.setClickable(true);
                    bus_accept.setSelected(false);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {//网页的标题
            }
        });

    }

    @Override
    public void initData() {

        String url = getIntent().getStringExtra("url");
        // The "url" extra is loaded as is; the booking data is read next, before any click can
        // reach onClick.
        bus_web.loadUrl(url);

        bookBusBean = (BookBusBean) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initToolsbar() {
        setTitle("预退订政策");
    }


    @Override
    public void setListener() {
        bus_accept.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the load dialog if a booking request is still showing it when the activity is
        // destroyed.
        hideLoadDialog();
    }
}

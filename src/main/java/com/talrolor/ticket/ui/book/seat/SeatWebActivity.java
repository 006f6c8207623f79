/*
 * Shows the seat-selection web page in a WebView and connects it to the native booking flow. Page
 * scripts call the AndroidTOJs object that is exposed as "Android". Those calls arrive off the
 * main thread, so each one that touches the WebView posts a message to handler, which runs the
 * matching JavaScript (ticket parameters, login token, font size) on the main thread. When the
 * page reports the chosen seats, the request from the intent is updated and sent through the
 * presenter. Success opens ConfirmOrderActivity with the same extras bundle; failure shows a
 * dialog or a toast. initView must run before initData, because initData loads into the WebView
 * that initView looks up.
 */
package com.talrolor.ticket.ui.book.seat;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.TicketParam;
import com.talrolor.ticket.bean.TicketPriceBean;
import com.talrolor.ticket.ui.book.BookActivity;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderData;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;
import com.talrolor.ticket.ui.book.bean.TicketSetBean;
import com.talrolor.ticket.ui.order.confirm.ConfirmOrderActivity;
import com.talrolor.ticket.weight.ConfirmDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeatWebActivity extends BaseFrameActivity<SetWebPresenter, SetWebModel> implements SeatWebContract.View {

    /**
     * Message codes for handler; 0 (send ticket params) and 1 (blank the page) are used as plain
     * literals, so these constants must not reuse those values.
     */
    private static final int PUSH_TOKEN = 3;
    private static final int FONT_SIZE = 4;
    private ProgressBar pb;
    /**
     * A starting value only: initData replaces it with AppNetConfig.TICKET_SET_URL before loading,
     * and isSeatPage compares every page against whatever it holds.
     */
    private String url = "https://h5.ticketing.example/seat/dist/#/";
    /**
     * Comes from the intent under "body"; setSelectedSeat overwrites its ticket lists before each
     * confirm-order request.
     */
    ConfirmOrderDataParam confirmOrderDataParam;
    String userId;
    /**
     * The intent's extras, reused and extended as the extras for ConfirmOrderActivity.
     */
    Bundle bundle;
    /**
     * The "data" string from the intent, read in initData before getConfirmOrderData puts a
     * different object under the same key.
     */
    String json;

    ConfirmDialog confirmDialog;
    UserInfoEntity userInfoEntity;
    @Override
    public int getLayoutId() {
        return R.layout.base_web_view;
    }

    WebView webView;

    /**
     * Created during construction of the activity, which happens on the main thread, so the
     * WebView calls below run on that thread even when a JavaScript bridge method posted the
     * message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // JSONObject.quote wraps the string in double quotes and escapes it, so the
                    // page gets one string literal; for example {"a":1} becomes "{\"a\":1}".
                    webView.evaluateJavascript("javascript:setTicketsParam(" + JSONObject.quote(json) + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //此处为 js 返回的结果
                        }
                    });
                    break;
                case 1:
                    // Sent just before leaving for ConfirmOrderActivity, so the seat page stops
                    // showing behind it.
                    webView.loadUrl("about:blank");
                    break;
                case PUSH_TOKEN:
                    // The token is only pushed when a user is logged in and the current page has
                    // the same scheme and host as url.
                    if (userInfoEntity != null && isSeatPage(webView.getUrl())) {
                        webView.evaluateJavascript("javascript:set_token(" + JSONObject.quote(userInfoEntity.getAuthentication_token()) + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                //此处为 js 返回的结果
                            }

                        });
                    }
                    break;
                case FONT_SIZE:
                    boolean isBig = false;
                    // Passes 4 to set_font when the stored "fontScale" is exactly 1.2f, and 0 when
                    // it is any other value or missing.
                    if (SPUtils.getObjectFromShare(SeatWebActivity.this, "fontScale") != null) {
                        if ((float) SPUtils.getObjectFromShare(SeatWebActivity.this, "fontScale") == 1.2f) {
                            isBig = true;
                        }
                    }
                    webView.evaluateJavascript("javascript:set_font('" + (isBig ? 4 : 0) + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //此处为 js 返回的结果
                        }

                    });
                    break;

            }
        }
    };

    /**
     * Compares only scheme and host, ignoring case; path, port and query are not checked. A page
     * on the same host over a different scheme returns false.
     */
    private boolean isSeatPage(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(url);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(page.getScheme());
    }

    void setWebViewSetting() {
        WebSettings webSettings = webView.getSettings();

        // Fixes text zoom at 100% whatever the system font size is; the page gets size hints
        // through set_font instead.
        webSettings.setTextZoom(100);
        //图片不加载
        webSettings.setBlockNetworkImage(true);

        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Needed both for the "Android" bridge and for evaluateJavascript from handler.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true); //是否可以缩放，默认true
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//https页面中只加载http图片等被动内容，不加载http脚本

        // Only methods marked @JavascriptInterface in AndroidTOJs are callable from the page as
        // Android.<name>().
        webView.addJavascriptInterface(new AndroidTOJs(), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps navigation to the seat page's scheme and host inside this WebView; other
                // hosts are not loaded.
                if (isSeatPage(url)) {
                    view.loadUrl(url);
                }
                // Returning true for every URL means the WebView never navigates by itself; a link
                // is loaded only when the line above loads it.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面加载完成后再加载图片
                view.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不继续加载
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (pb == null) {
                    return;
                }
                // The bar is hidden only at exactly 100; any other value shows it with that
                // progress.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(newProgress);
                }


            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces the "选座" set in initToolsbar whenever it is not empty.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });

    }

    /**
     * Bridge methods run on a WebView background thread, which is why the ones that touch the
     * WebView post to handler instead of calling it directly.
     */
    public class AndroidTOJs {
        @JavascriptInterface
        public void refresh_token() {
            // With no logged-in user there is nothing to clear; otherwise the stored user is
            // cleared and the login screen opens, and the LOGIN_SUCCEED event later decides
            // whether to reload or close.
            if (AppConfig.INSTANCE.getUserInfoEntity() == null) {
                return;
            }
            AppConfig.INSTANCE.updateUserInfo(null);
            ARouter.getInstance().build("/login/LoginMainActivity/").navigation(SeatWebActivity.this);
        }

        @JavascriptInterface
        public void get_token() {
            handler.sendEmptyMessage(PUSH_TOKEN);
        }

        @JavascriptInterface
        public void get_font() {
            Message message = new Message();
            message.what = FONT_SIZE;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void getTicketsParam() {
            // Sends the json field from the intent, not a value from the page.
            setTicketsParam(json);
        }

        // 解析网页选座结果，请求确认订单数据
        @JavascriptInterface
        public void setSelectedSeat(String data) {

            // An empty or null result is ignored, so no request is made.
            if(!TextUtils.isEmpty(data)) {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsonArray = jsonObject.getJSONArray("tickets");
                    Gson gson = new Gson();
                    List<TicketPriceBean> priceList =  gson.fromJson(jsonArray.toString(),new TypeToken<List<TicketPriceBean>>() {}.getType());
                    // optString returns "" when "totalPrice" is missing instead of throwing.
                    String totalPrice = jsonObject.optString("totalPrice");
                    bundle.putSerializable(IntentBean.PRICE, (Serializable) priceList);
                    bundle.putString("pay_amount", totalPrice);

                    // The same tickets array is parsed a second time, this time into id and count
                    // pairs for the request.
                    List<TicketSetBean> ticketList = gson.fromJson(jsonArray.toString(),new TypeToken<List<TicketSetBean>>() {}.getType());
                    confirmOrderDataParam.setTickets(ticketList);
                    // A missing "tickets" or "seats" array throws JSONException, so such a
                    // selection ends in the catch below.
                    List<TicketParam> seatsList = gson.fromJson(jsonObject.getJSONArray("seats").toString(),new TypeToken<List<TicketParam>>() {}.getType());
                    confirmOrderDataParam.setTicketList(seatsList);

                    // The reply comes back through getConfirmOrderData or getConfirmOrderFail.
                    mPresenter.getConfirmOrderData(confirmOrderDataParam);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Reached from getTicketsParam; posts message 0 so the handler hands the stored json field to
     * the page on the main thread.
     */
    @JavascriptInterface
    void setTicketsParam(String json) {
        handler.sendEmptyMessage(0);
    }

    @JavascriptInterface
    void set_token(String token) {
        handler.sendEmptyMessage(PUSH_TOKEN);
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; without it the login and refresh events would
        // not reach Event.
        EventBus.getDefault().register(this);
        webView = findViewById(com.talrolor.library.R.id.webView);
        pb = findViewById(com.talrolor.library.R.id.pb);
        setWebViewSetting();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        // Requires a logged-in user, because getId is called on the result without a null check.
        userId = userInfoEntity.getId();

        bundle = getIntent().getExtras();
        confirmOrderDataParam = (ConfirmOrderDataParam) bundle.getSerializable("body");

        json = bundle.getString("data");

        // Set before loading so isSeatPage checks pages against the real seat address.
        url = AppNetConfig.TICKET_SET_URL;
        webView.loadUrl(url);
    }

    @Override
    public void initToolsbar() {
        setTitle("选座");
    }

    @Override
    public void setListener() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow and the hardware back key both end this screen with
                // RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        // Shows the message with the long toast duration.
        ToastUtils.showLong(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void gone(boolean wrapContent, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean checkNet, View view) {

    }

    @Override
    public void getConfirmOrderData(ConfirmOrderData data) {
        handler.sendEmptyMessage(1);

        // Replaces the intent's "data" string with the response; json was copied in initData, so
        // nothing here reads the old value.
        bundle.putSerializable("data", data);
        // Request code 1000 lets this activity recognise the confirm-order result.
        IntentUtils.showIntentForResult(SeatWebActivity.this, ConfirmOrderActivity.class, bundle, 1000);
    }

    @Override
    public void getConfirmOrderFail(String message, int code) {
        // This server code is the only one that gets a dialog; its text says an unpaid order
        // already exists for the same event. Every other failure is shown as a toast.
        if (code == -38083) {
            confirmDialog = new ConfirmDialog.Builder(this)
                    .setMessage("同一活动只能存在一笔待支付订单，\n请先前往订单列表支付后再下单。")
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();

                            // Closes both booking screens before opening the order list, so going
                            // back does not return to seat selection.
                            AppManager.getAppManager().finishActivity(BookActivity.class);
                            finish();
                            ARouterUtils.navigationGreenCallback("/ticket/order/list", SeatWebActivity.this);
                        }
                    }).create();
            confirmDialog.show();
        } else {
            ToastUtils.showLong(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the result is set here; the key event is still passed on for default handling.
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msg) {
        int code = msg.getCode();
        // After a login, the same user keeps the page and reloads it, while a different user
        // triggers a ticket data reset and this screen closes.
        if (code == EventCode.LOGIN_SUCCEED) {
            userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
            if (userInfoEntity.getId().equals(userId)) {
                webView.loadUrl(this.url);
                // This activity is subscribed as well, so it also receives this TICKET_REFRESH.
                EventBus.getDefault().post(new MessageEvent(EventCode.TICKET_REFRESH));
            } else {
                EventBus.getDefault().post(new MessageEvent(EventCode.TICKET_INITDATE));
                finish();
            }
        } else if (code == EventCode.TICKET_REFRESH) {
            // Reloads only when a user is logged in.
            if (AppConfig.INSTANCE.getUserInfoEntity() != null) {
                webView.loadUrl(this.url);
            }
        }
    }
}

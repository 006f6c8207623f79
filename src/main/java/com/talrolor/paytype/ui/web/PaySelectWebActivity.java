/*
 * Hosts a payment page in a WebView, set up from intent extras: page URL, order id, a
 * status-screen flag and a model number. The page reaches the activity through overrides of
 * base-class hooks that take JSON strings: order_pay_new launches a WeChat mini program, and
 * show_pay_result parses the outcome into status and display fields. Both the close button and
 * show_pay_result end in showDialog. showDialog posts a pay-finish event, then either opens
 * PayStatusActivity or sets result 2003 and posts a PayEventData, and finishes. The custom
 * WebViewClient sends Alipay and phone links to other apps and keeps web links inside the WebView.
 */
package com.talrolor.paytype.ui.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.web.base.BaseJsWebView;
import com.talrolor.paytype.R;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayStatusBean;
import com.talrolor.paytype.dialog.PayStatusActivity;
import com.talrolor.paytype.utils.PayUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import com.talrolor.pingpp.util.PingppConstant;

/**
 * description ：通用支付web页面
 */
public class PaySelectWebActivity extends BaseJsWebView {

    /**
     * PingppConstant result code that showDialog reports: cancel from the close button, or success
     * or fail from show_pay_result. It stays 0 until one of them runs.
     */
    int status;
    /**
     * From the "type" extra. True sends the result to PayStatusActivity; false returns it to the
     * caller through setResult and an EventBus post.
     */
    boolean showPayStatus;
    /**
     * Order id from the intent. showDialog parses it with Integer.parseInt in both branches, so it
     * must hold a decimal integer whenever a result is reported.
     */
    String order_id;
    /**
     * Display fields filled from the show_pay_result JSON and carried into PayStatusBean. They
     * stay null when the page is closed before any result.
     */
    String payTypeName;
    String payTypeCardNo;
    String operateMoney;

    /**
     * From the "model" extra, 0 if absent. A positive value becomes the PayStatusBean type,
     * otherwise the hotel type is used. Only 0 lets the message reach PayEventData.
     */
    int payModel;

    @Override
    public void initView() {
        super.initView();
        // Reads the keys written by PayUtils.startPayWebActivity: "model", the order id, "type",
        // and the page URL under "data".
        payModel = getIntent().getIntExtra("model",0);
        order_id = getIntent().getStringExtra(IntentBean.ORDER_ID);
        showPayStatus = getIntent().getBooleanExtra("type",false);
        url = getIntent().getStringExtra("data");
        webView.loadUrl(url);
        initLoadingStatusViewIfNeed(webView);
    }

    @Override
    public void onPageStar() {
        super.onPageStar();
        // Loading state starts with each page and is switched to success by
        // onProgressChangedFinish or onPageFinished.
        showLoadSir();
    }

    @Override
    public void onProgressChangedFinish() {
        super.onProgressChangedFinish();
        showLoadSuccess();
    }

    @Override
    public void setListener() {
        super.setListener();
        // The back arrow becomes a close icon that reports a cancelled payment with no message.
        // The system back key does nothing, because onBackPressed is overridden empty.
        ivBack.setImageResource(R.mipmap.pay_icon_close);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = PingppConstant.RESULT_PAY_CANCEL;
                showDialog(null);
            }
        });

        // Replaces the base class's client with one that blocks network images while a page loads
        // and restores them only when the load ends without error.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webSettings.setBlockNetworkImage(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pages with back history resize the window for the soft keyboard; the first page
                // pans instead.
                if (view.canGoBack()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
                if (!isError) {
                    isSuccess = true;
                    showLoadSuccess();

                    webSettings.setBlockNetworkImage(false);
                    if (!webSettings.getLoadsImagesAutomatically()) {
                        webSettings.setBlockNetworkImage(false);
                        webSettings.setLoadsImagesAutomatically(true);
                    }
                }
                // Cleared after every finished page, so a later load is judged only on errors
                // reported during that load.
                isError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isError = true;
                isSuccess = false;
                showLoadFailed();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // openAliPay handles alipay and http(s) URLs; any other URL falls through to the
                // later branches.
                if (openAliPay(webView, url)){
                } else if (url.contains("tel:")) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call; the match uses contains, so tel: anywhere in the URL qualifies.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http://") || url.startsWith
                        ("https://")) {
                    if (url.contains("map")){
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Returning true tells the WebView the URL was handled here, so it does not load
                // the original request itself.
                return true;
            }

        });
    }

    /*调起嵌入式支付*/
    @Override
    public void order_pay_new(String data) {
        String userName = "YOUR_MINI_PROGRAM_ID";
        String path = null;
        int type = 0;
        try {
            // optString returns an empty string and optInt returns 0 for absent keys, so the
            // initial values survive only when the JSON itself fails to parse.
            JSONObject jsonObject = new JSONObject(data);
            userName = jsonObject.optString("userName");
            path = jsonObject.optString("path");
            type = jsonObject.optInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 通过WXAPIFactory工厂获取IWXAPI的实例（第二个参数为微信开放平台appid）
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

            // Fills a WeChat mini-program launch request from the parsed id, path and variant and
            // sends it through the API instance created above.
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
            req.path = path; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = type;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
    }

    /*
     * 支付结束
     * */
    @Override
    public void show_pay_result(String userName) {
        try {
            JSONObject jsonObject = new JSONObject(userName);
            // A success value of 1 means paid. Any other value, including a missing key where
            // optInt gives 0, counts as failed. Example: {"success":1} with no errorDescStr gives
            // status success and the default success message.
            int success = jsonObject.optInt("success");
            payTypeName = jsonObject.optString("payTypeName");
            payTypeCardNo = jsonObject.optString("cardNo");
            operateMoney = jsonObject.optString("payPriceStr");
            String msg = jsonObject.optString("errorDescStr");
            if (success == 1) {
                if (TextUtils.isEmpty(msg)){
                    msg = "支付成功";
                }
                status = PingppConstant.RESULT_PAY_SUCCESS;
            } else {
                status = PingppConstant.RESULT_PAY_FAIL;
                if (TextUtils.isEmpty(msg)){
                    msg = "支付失败";
                }
            }
            showDialog(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public boolean openAliPay(WebView webView, final String url) {
        // Alipay schemes go to whichever app handles them. If none does, startActivity throws
        // ActivityNotFoundException, and a dialog offers the download page instead.
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(this)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
            }
            // Alipay URLs count as handled even when no app opened them, so the WebView never
            // tries to load that scheme itself.
            return true;
        }
        // Any remaining http or https URL loads inside the given WebView; all other URLs are
        // left to the caller.
        if (url.startsWith("http") || url.startsWith("https")) {
            webView.loadUrl(url);
            return true;
        }
        return false;
    }

    /**
     * Reports the current status and ends the page. EVENT_CODE_PAY_FINISH is posted first, before
     * either branch.
     */
    void showDialog(String msg){
        EventBus.getDefault().post(new MessageEvent(EventCode.EVENT_CODE_PAY_FINISH));
        if (showPayStatus){
            PayStatusBean bean = new PayStatusBean
                    (status,Integer.parseInt(order_id),msg,payTypeName,payTypeCardNo,operateMoney,"查看订单","返回详情");
            // Example: model 147 keeps type 147, while model 0 or a negative value falls back to
            // PAY_TYPE_HOTEL, 144.
            if (payModel > 0){
                bean.setType(payModel);
            } else {
                bean.setType(PayUtils.PAY_TYPE_HOTEL);
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("data",bean);
            Intent intent = new Intent(PaySelectWebActivity.this, PayStatusActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing right after startActivity lets the status screen replace this page in the
            // back stack.
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("pay_status", status);
            intent.putExtra("data", order_id);
            // The caller that started this page with request code 2000 receives result code 2003,
            // with pay_status and the order id string as extras.
            setResult(2003, intent);
            PayEventData data = new PayEventData("",status,Integer.parseInt(order_id));
            // Only the default model 0 copies the message into the event; other models keep
            // whatever the constructor set.
            if (payModel == 0){
                if (!TextUtils.isEmpty(msg)){
                    data.setMsg(msg);
                }
            }
            EventBus.getDefault().post(data);
            // Finishing is deferred 50 ms on the current thread's looper, after the result and
            // event have been posted.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    finish();
                }
            }, 50);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void Event(MessageEvent event) {
        // After a login, message 3 goes to the base class's handler; a cancelled login closes
        // every activity except the main one.
        if (event.getCode() == EventCode.LOGIN_SUCCEED){
            handler.sendEmptyMessage(3);
        } else if (event.getCode() == EventCode.LOGIN_CANCEL) {
            AppManager.getAppManager().finishAllActivityWithoutMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearWebView();
    }

    void clearWebView(){
        // The null check plus nulling the field make a second call do nothing. JavaScript and the
        // client are switched off before the view is destroyed.
        if (webView != null) {
            webSettings.setJavaScriptEnabled(false);
            webView.setWebViewClient(null);//不让webview走系统的webviewclient
            webView.removeAllViews();
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }
}

/*
 * Detail screen for one points-store item. initData reads the item id from the "data" extra and
 * asks the presenter for the detail. The answer comes back through getPointStoreDetail, which
 * fills the header image, the WebView description page, the score, the exchange button and the
 * usage-range list. Pressing the button shows a confirmation dialog whose confirm action calls
 * submitOrder on the presenter, and the outcome comes back through submitOrder or submitOrderFail.
 * Page scripts call in through the AndroidTOJs bridge, which only posts messages to the Handler,
 * so the WebView and activity are touched on the main thread.
 */
package com.talrolor.point.ui.store.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.DataHolder;
import com.talrolor.library.ui.Base64ImageActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.web.utils.WebVideoChromeClient;
import com.talrolor.point.bean.PointStoreDetailBean;
import com.talrolor.point.bean.StoreLimitsBean;
import com.talrolor.point.ui.store.adapter.StoreLimitsAdapter;
import com.talrolor.point.ui.store.result.ExchangeResultActivity;
import com.talrolor.point.weight.PointExchangeDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreDetailActivity extends BaseFrameActivity<StoreDetailPresenter, StoreDetailModel> implements StoreDetailContract.View {

    TextView title;
    TextView tvTime;
    TextView tvDescribe;
    TextView tvButton;
    FrameLayout fl_video;
    ImageView imageView;
    TextView tvTitle;
    TextView tvDesc;
    WebView mWebview;
    RecyclerView recyclerView;
    TextView tvScore;

    /**
     * Null until getPointStoreDetail runs; onClick reads its score to build the dialog text.
     */
    PointStoreDetailBean detailBean;
    WebVideoChromeClient webVideoChromeClient;
    /**
     * Item id from the launching intent, reused as the order id when exchanging.
     */
    String storeId;

    /**
     * Created on the main thread, so its messages run there. Message what 1 stores the pictures
     * string in DataHolder under IntentBean.PICS before starting Base64ImageActivity, handing it
     * over outside the intent. Message what 2 answers the page's get_font request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String content = String.valueOf(msg.obj);
                DataHolder.getInstance().save(IntentBean.PICS, content);
                Intent intent = new Intent(StoreDetailActivity.this, Base64ImageActivity.class);
                startActivity(intent);
            } else if (msg.what == 2) {
                // The flag is "4" only when the saved fontScale value is exactly 1.2f, and "0"
                // otherwise, including when nothing is saved. The null check must run first
                // because the float cast would throw on a missing value.
                String css = SPUtils.getObjectFromShare(StoreDetailActivity.this, "fontScale") != null &&
                        (float) SPUtils.getObjectFromShare(StoreDetailActivity.this, "fontScale") == 1.2f ? "4" : "0";
                mWebview.evaluateJavascript("javascript:set_font('" + css + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }

        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvButton) {

            // The dialog text embeds the score from detailBean. The order is placed only from the
            // confirm callback, and it uses storeId rather than a field of the bean.
            new PointExchangeDialog(this, "确认兑换", "本次兑换需要消耗" + detailBean.getScore() + "积分\n一经兑换 概不退换", new PointExchangeDialog.OnItemClickListener() {
                @Override
                public void onCompleteClick() {
                    mPresenter.submitOrder(storeId);
                }
            }).show();

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.point_activity_store_detail;
    }

    @Override
    public void initView() {

        title = findViewById(R.id.title);
        tvTime = findViewById(R.id.tvTime);
        tvDescribe = findViewById(R.id.tvDescribe);
        fl_video = findViewById(R.id.fl_video);
        imageView = findViewById(R.id.imageView);
        tvTitle = findViewById(R.id.tvTitle);
        tvDesc = findViewById(R.id.tvDesc);
        mWebview = findViewById(R.id.webView);
        recyclerView = findViewById(R.id.recyclerView);
        tvScore = findViewById(R.id.tvScore);
        tvButton = findViewById(R.id.tvButton);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Sizes the header image to the full screen width with a 375:260 aspect. For example, a
        // 1080 px wide screen gives 1080*260/375 = 748 px of height after integer division.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;
        layoutParams.height = layoutParams.width * 260 / 375;
        imageView.setLayoutParams(layoutParams);

        // The WebView is configured here, before initData can trigger any page load.
        initWebView();
        initLoadingStatusViewIfNeed(findViewById(R.id.rlContent));

    }


    private void initWebView() {
        WebSettings webSettings = mWebview.getSettings();
        // Network images are blocked while the page loads and unblocked in onPageFinished, so text
        // renders before images are fetched.
        webSettings.setBlockNetworkImage(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // 是否可以缩放
        webSettings.setSupportZoom(true);
        // Exposes AndroidTOJs to page scripts under the name "Android". Only its
        // @JavascriptInterface methods can be called from the page.
        mWebview.addJavascriptInterface(new StoreDetailActivity.AndroidTOJs(), "Android");
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Downloads are handed to another app through a browsable VIEW intent instead of being
        // saved by the WebView.
        mWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        webVideoChromeClient = new WebVideoChromeClient(this, fl_video);
        mWebview.setWebChromeClient(webVideoChromeClient);
        // tel: links go to a VIEW intent; every other URL is loaded into the same WebView.
        // Returning true tells the WebView that navigation was handled here.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent tel = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(tel);
                } else {
                    view.loadUrl(url);
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mWebview.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load of a page whose certificate failed.
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }
        });
    }


    @Override
    public void initData() {
        // The "data" key matches what PointStoreAdapter puts in its bundle.
        storeId = getIntent().getStringExtra("data");
        mPresenter.getPointStoreDetail(storeId);
    }

    @Override
    public void initToolsbar() {
        setTitle(null);
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        tvButton.setOnClickListener(this);
    }

    @Override
    public void getPointStoreDetail(PointStoreDetailBean detailBean) {
        // Kept for onClick, which builds the confirmation text from it.
        this.detailBean = detailBean;
        showLoadSuccess();

        title.setText("积分兑换"+detailBean.getName());
        ImageUtils.loadImgByGlide(this, detailBean.getIcon(), imageView);

        tvTitle.setText(detailBean.getName());
        tvDesc.setText(detailBean.getDayCount());
        mWebview.loadUrl(detailBean.getDescUrl());
        tvScore.setText(detailBean.getScore() + "积分");

        // Same pairing as the list adapter: a blocked item shows its reason on a disabled,
        // selected button.
        if (detailBean.getCanExchange()) {
            tvButton.setEnabled(true);
            tvButton.setSelected(false);
        } else {
            tvButton.setEnabled(false);
            tvButton.setSelected(true);
            tvButton.setText(detailBean.getReason());
        }

        PointStoreDetailBean.UseRange couponUseRange = detailBean.getCouponUseRange();
        List<StoreLimitsBean> list = couponUseRange.getList();
        // The coupon type is passed down so that the second nested level can choose its title
        // format.
        recyclerView.setAdapter(new StoreLimitsAdapter(R.layout.point_item_txt,couponUseRange.getCouponType(),list));

        // Type 2 shows tvTime as the resource title, then the check-in dates joined by newlines,
        // then the day count. For example, dates {"A","B"} with count C give title + "A\nB\nC".
        // Every other type hides the field.
        if (couponUseRange.getCouponType()==2)
        {
            tvTime.setVisibility(View.VISIBLE);
            String[] checkinDate = couponUseRange.getCheckinDate();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i=0;i<checkinDate.length;i++)
            {
                stringBuffer.append(checkinDate[i]);
                // This guard keeps a newline off the last date; the separator before the day count
                // is added separately.
                if (i<checkinDate.length-1)
                stringBuffer.append("\n");
            }
            tvTime.setText(getResources().getString(R.string.coupon_hotel_time_title)+stringBuffer.toString()+"\n"+couponUseRange.getDayCount());
        }
        else
        {
            tvTime.setVisibility(View.GONE);
        }
        tvDescribe.setText(detailBean.getCouponUseRange().getContent());

    }

    @Override
    public void submitOrder(String score) {

        Bundle bundle = new Bundle();
        bundle.putInt("type",  1);
        bundle.putString("data", score);
        IntentUtils.showIntent(this, ExchangeResultActivity.class, bundle);
        EventBus.getDefault().post(new MessageEvent(EventCode.REFRESH_POINT));
    }

    @Override
    public void submitOrderFail(int code,String message) {
        // That one code only shows a toast and leaves the user on this screen. Every other failure
        // opens ExchangeResultActivity with type 0 and the message as "data".
        if (code == -39306)
        {
            ToastUtils.showToast(message);
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putInt("type",  0);
            bundle.putString("data", message);
            IntentUtils.showIntent(this, ExchangeResultActivity.class, bundle);
        }

    }

    @Override
    public void toastShort(String msg) {
        // The presenter calls this when the detail request fails, so the content switches to the
        // failed state before any non-empty message is shown.
        showLoadFailed();
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a full-screen video when fl_video holds one; otherwise it finishes the
        // activity. super is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (fl_video.getChildCount() == 0) {
                finish();
            } else {
                webVideoChromeClient.onHideCustomView();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void visible(boolean hasData, View view) {

    }

    @Override
    public void gone(boolean hasData, View view) {

    }

    @Override
    public void inVisible(View view) {

    }


    /**
     * Bridge exposed to page scripts. Each method only posts a message to handler, because bridge
     * calls do not arrive on the main thread.
     */
    public class AndroidTOJs {
        @JavascriptInterface
        public void showPhotoBrowser(String pics) {
            Message message = new Message();
            message.obj = pics;
            message.what = 1;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void get_font() {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }


    }

}

/*
 * Runs an instant-payment screen for a scanned code: initData sends the code id to the presenter,
 * and get_qrcode_amount fills in the store name, title, HTML description and, for a fixed-amount
 * code, the amount. Every change to the amount field recomputes the discounted price through
 * getRealPrice. The button packs the entered and discounted totals into a ConsumeBody for the
 * presenter, and consume then opens either the in-app pay screen or an H5 pay page. A PayEventData
 * on EventBus closes the screen, and the description page can request its font size through a
 * JavaScript bridge.
 */
package com.talrolor.venue.activity.paybill;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.listener.SoftKeyboardStateWatcher;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.EditextUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.ui.web.PaySelectWebActivity;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.venue.activity.detail.VenueDetailActivity;
import com.talrolor.venue.activity.order.detail.VenueOrderDetailActivity;
import com.talrolor.venue.activity.paybill.bean.QrcodeBean;
import com.talrolor.venue.entity.ConsumeBody;
import com.talrolor.talrolor_playfreely.entity.ConsumeEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyAgreementEntity;
import com.talrolor.venue.weight.DecimalDigitsInputFilter;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe：即时消费
 */

public class ConsumeActivity extends BaseFrameActivity<ConsumePresenter, ConsumeModel> implements ConsumeContract.View {
    public String TAG = ConsumeActivity.this.getClass().getSimpleName();
    private Button mButton;
    private EditText mSumConsumption;
    private TextView mRealPay;
    private String venueId;
    private ConsumeBody body;
    /**
     * Code id from the launching intent's data extra; used to fetch the code details and, when
     * non-empty, attached to the payment body.
     */
    String qrcode_id;
    /**
     * Server response for the code; its status, pay_type, amount and discount_rate decide how the
     * page is set up and priced.
     */
    QrcodeBean qrcodeBean;
    CustomDialog dialog;
    TextView tvTitle;
    PlayFreelyAgreementEntity agreementEntity;
    WebView webView;
    /**
     * Created during activity construction, so it runs on the main thread; this lets the font
     * request coming from the JavaScript bridge, which WebView calls on a background thread, reach
     * evaluateJavascript, which must run on the UI thread. Every message triggers the same work
     * whatever its what value.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The page's set_font receives 4 only when the saved fontScale preference is exactly
            // 1.2f and 0 otherwise, including when none is saved; a stored 1.0f sends
            // set_font('0').
            int fontScale=0; //普通字体大小的比例数
            if (SPUtils.getObjectFromShare(ConsumeActivity.this,"fontScale")!=null
                    && ((Float) SPUtils.getObjectFromShare(ConsumeActivity.this,"fontScale")).floatValue()==1.2f){
                fontScale=4; //大字体
            }
            webView.evaluateJavascript("javascript:set_font('"+fontScale+"')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) { }});
        }
    };
    /**
     * Discounted total with two decimals, rewritten by getRealPrice and passed to the pay screen
     * as a double; it stays 0 until the first recomputation.
     */
    private BigDecimal real_price = new BigDecimal(0);
    LinearLayout llContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consume;
    }

    @Override
    public void initView() {
        llContent = findViewById(R.id.llContent);
        mSumConsumption = findViewById(R.id.sumConsumption);
        EditextUtils.afterDotTwo(mSumConsumption);
        mRealPay = findViewById(R.id.realPay);
        mButton = findViewById(R.id.button);
        tvTitle = findViewById(R.id.tvTitle);
        webView = findViewById(R.id.webView);
        // The button starts selected and disabled; getRealPrice clears the selection and enables
        // it once a price has been computed.
        mButton.setSelected(true);
        mButton.setEnabled(false);
        mButton.setText("确认支付");

        // setTextCursorDrawable exists only from Android 10 (API 29), so older devices keep the
        // default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mSumConsumption.setTextCursorDrawable(getResources().getDrawable(R.drawable.shape_cursor_edittext));
        }
        mSumConsumption.setFilters(DecimalDigitsInputFilter.getFilters(new DecimalDigitsInputFilter(8, 2)));
        // Paired with unregister in onDestroy; both subscriber methods below depend on this
        // registration.
        EventBus.getDefault().register(this);
        initLoadingStatusViewIfNeed(llContent);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            String consume = mSumConsumption.getText().toString().trim();
            // The field may carry a leading ¥ added when the keyboard closes, so it is stripped
            // before the zero test; an empty field or one parsing to 0 stops submission with a
            // prompt.
            if (consume.equals("") || StringUtils.Str2Double(consume.replace("¥", "")) == 0) {
                ToastUtils.showShort("请输入消费总额");
                return;
            }
            body = new ConsumeBody();
            if (consume.contains("¥")){
                consume = consume.replace("¥", "");
            }
            body.setOrigin_total_price(consume);
            String real_price = mRealPay.getText().toString().trim();
            // Takes the text after the first ¥ of the discounted-price label, so ¥85.00 becomes
            // 85.00; with no ¥, indexOf gives -1 and the whole text is kept.
            body.setDiscount_total_price(real_price.substring(real_price.indexOf("¥")+1));
            body.setId(venueId);
            if (!TextUtils.isEmpty(qrcode_id)) {
                body.setQrcode_id(qrcode_id);
            }
        }
        mPresenter.consume(body);
    }

    @Override
    public void consume(ConsumeEntity data) {
        //是否第三方支付
        if (data.getPayType() == 0) {
            PayIntentBean payIntentBean = new PayIntentBean("orderId", venueId, Integer.parseInt(data.getOrder_id()),
                    "/api/bussfun/api/fun/getAmusePayPattern", "/api/anybussmall/api/businesses/amuses/orders/pay.json", real_price.doubleValue());
            payIntentBean.setType(PayUtils.PAY_TYPE_VENUE);
            payIntentBean.setButtonTopString("查看订单");
            // The bottom button gets the return-to-details label only when VenueDetailActivity is
            // in the app's activity stack.
            if (AppManager.getAppManager().isAddActivity(VenueDetailActivity.class)) {
                payIntentBean.setButtonBottomString("返回详情");
            } else {
                payIntentBean.setButtonBottomString("返回");
            }
            PayUtils.startPayActivity(this, payIntentBean);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("data", data.getPayH5());
            bundle.putString(IntentBean.ORDER_ID, data.getOrder_id());
            bundle.putBoolean("type",true);
            IntentUtils.showIntent(this, PaySelectWebActivity.class, bundle);
        }
    }


    @Override
    public void get_qrcode_amount(QrcodeBean data) {
        showLoadSuccess();
        qrcodeBean = data;
        String store_name = qrcodeBean.getStore_name();
        setTitle(TextUtils.isEmpty(store_name)?"即时消费":store_name);
        // For status 2 a non-cancellable dialog shows the server's error message, its single
        // button closes the screen, and the rest of the setup is skipped.
        if (qrcodeBean.getStatus()==2){
            dialog = new CustomDialog.Builder(this)
                    .setNegativeBtnShow(false)
                    .setMessage(qrcodeBean.getError_message())
                    .setCancelable(false)  //屏幕返回无效
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create();
            dialog.show();
            return;
        }
        if (!TextUtils.isEmpty(qrcodeBean.getConsume_title())){
            tvTitle.setText(qrcodeBean.getConsume_title());
        }
        if (!TextUtils.isEmpty(qrcodeBean.getConsume_description())){
            initWebView(qrcodeBean.getConsume_description());
        }

        // Pay type 2 with a valid amount presets the field as ¥ plus the amount and locks it,
        // computes the discount at once when a rate is given, and enables the button either way;
        // with an empty or non-numeric amount the field stays editable and gets focus with the
        // keyboard shown. Other pay types leave the field for manual entry.
        if (qrcodeBean.getPay_type()==2){
            String amount = qrcodeBean.getAmount();
            // A lone dot is rejected explicitly, alongside the emptiness and number checks.
            if (!TextUtils.isEmpty(amount)&&StringUtils.isNum(amount)&&!amount.equals(".")){
                mSumConsumption.setText("¥" + amount);
                mSumConsumption.setEnabled(false);
                if (!TextUtils.isEmpty(qrcodeBean.getDiscount_rate())){
                    getRealPrice();
                }
                mButton.setSelected(false);
                mButton.setEnabled(true);
                mSumConsumption.requestFocus();
                ConsumeActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }else {
                mSumConsumption.requestFocus();
                ConsumeActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }


    /**
     * Loads the server description as HTML with JavaScript enabled and the AndroidTOJs object
     * exposed as Android, so the page can call Android.get_font() to request its font size.
     */
    private void initWebView(String description) {
        WebSettings set =webView.getSettings();
        // A fixed 100 percent text zoom keeps the system font setting from scaling the page; the
        // size is applied through set_font instead.
        set.setTextZoom(100);
        set.setAppCacheEnabled(true);
        set.setDomStorageEnabled(true); // 开启DOM storage API 功能
        set.setDatabaseEnabled(true);// 开启database storage API功能
        set.setJavaScriptEnabled(true);// 可用JS
        // 自适应屏幕
        set.setLoadWithOverviewMode(true);
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        set.setSupportZoom(true); // 支持缩放
        set.setBlockNetworkImage(false);//解决图片不显示
        set.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//解决图片不显示
        webView.addJavascriptInterface(new AndroidTOJs(), "Android");//js交互
        webView.loadDataWithBaseURL(null, setWebVIewImage(description), "text/html", "utf-8", null);
    }
    /**
     * Wraps the fragment in a page with a device-width viewport and caps images and tables at full
     * width so wide content fits the screen; the fragment is inserted unescaped.
     */
    public static String setWebVIewImage(String detail) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "<style>table{max-width: 100%; width:auto; height:auto;}</style></head><body>";

        String foot = "</body></html>";
        return head + detail + foot;
    }

    /**
     * 实时获取折后总价
     */
    private void getRealPrice() {
        // Called on every change to the amount field, so it must cope with partial input: the ¥
        // prefix is removed, a lone dot becomes 0., which Double.parseDouble accepts, and an empty
        // field counts as 0.
        String consume = mSumConsumption.getText().toString().trim();
        if (consume.contains("¥")) {
            consume = consume.replace("¥", "");
        }
        if (consume.equals(".")) consume = "0.";
        real_price = new BigDecimal(Double.parseDouble(consume.equals("") ? "0" : consume)).stripTrailingZeros().setScale(2, BigDecimal.ROUND_HALF_UP);
        if (!TextUtils.isEmpty(qrcodeBean.getDiscount_rate())
                && StringUtils.isNum(qrcodeBean.getDiscount_rate())){
            // Example: entering 100 with a discount_rate of 0.85 gives 100.00, then 85.0000 after
            // the multiply, rounded to 85.00 and shown as ¥85.00; a rate that fails the number
            // check leaves the undiscounted amount.
            real_price = real_price.multiply(new BigDecimal(qrcodeBean.getDiscount_rate())).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        // The product is rounded to 2 places above, so the price shown is the amount paid.
        mRealPay.setText("¥" + real_price.stripTrailingZeros().setScale(2, BigDecimal.ROUND_HALF_UP));
        // Any recomputation, even one giving 0, enables the button; the click handler is what
        // rejects a zero total.
        mButton.setSelected(false);
        mButton.setEnabled(true);
    }


    @Override
    public void initData() {
        // The venue id comes from the id extra and the code id from the data extra; this method
        // also serves as the retry action of the failure page.
        venueId = getIntent().getStringExtra("id");
        qrcode_id = getIntent().getStringExtra("data");
        mPresenter.get_qrcode_amount(qrcode_id);
    }

    @Override
    public void initToolsbar() {
        setTitle("即时消费");
    }

    @Override
    public void setListener() {
        mButton.setOnClickListener(this);
        mSumConsumption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Returns until get_qrcode_amount has stored qrcodeBean, since getRealPrice reads
                // the discount rate from it.
                if (qrcodeBean==null)return;
                getRealPrice();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // 软键盘的隐藏与显示
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(llContent, ConsumeActivity.this);
        // While the keyboard is open the field holds the bare number for editing; when it closes,
        // the value is shown with a ¥ prefix, an empty field becoming ¥0. Each setText also fires
        // the text watcher, so the price is recomputed both times.
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {

            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                String oldValue = mSumConsumption.getText().toString();
                if (oldValue.contains("¥"))
                    oldValue = oldValue.replace("¥","");
                // A lone 0 is cleared so a fresh amount can be typed; ¥0 becomes an empty field.
                String s = oldValue.equals("0") ? "" : oldValue;
                mSumConsumption.setText(s);
                mSumConsumption.setSelection(s.length());
            }

            @Override
            public void onSoftKeyboardClosed() {
                String amount = mSumConsumption.getText().toString();
                String s = TextUtils.isEmpty(amount) ? "0" : amount;
                mSumConsumption.setText("¥" + s);
                mSumConsumption.clearFocus();
            }
        });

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
        // Failures from the presenter replace the content with the load-failed view instead of a
        // toast; its retry button reruns initData, and an empty message falls back to a
        // network-error text.
        showLoadSir();
        showLoadFailed(TextUtils.isEmpty(msg) ? "网络错误\\n请检查网络连接后重试" : msg, 0, "刷新重试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    @Override
    public void toastLong(String msg) {
        // Shows the given message, or a generic submission-failed text when it is empty.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }else {
            ToastUtils.showToast("提交失败");
        }
    }

    @Override
    public void visible(boolean isLoading, View view) {

    }

    @Override
    public void gone(boolean isLoading , View view) {

    }
    @Override
    public void inVisible(View view) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==2005) {
            getRealPrice();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent o) {
        o.getCode();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData data) {
        if ("order".equals(data.getOperation()) && !AppManager.getAppManager().isAddActivity(VenueDetailActivity.class)) {
            Bundle bundle = new Bundle();
            bundle.putString(IntentBean.ORDER_ID, String.valueOf(data.getOrder_id()));
            IntentUtils.showIntent(this, VenueOrderDetailActivity.class, bundle);
        }
        finish();
    }
    /**
     * Exposed to the description page as Android; get_font is called from JavaScript off the UI
     * thread, so it only posts a message and the handler makes the WebView call.
     */
    public class AndroidTOJs {
        @JavascriptInterface
        public void get_font(){
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }
}

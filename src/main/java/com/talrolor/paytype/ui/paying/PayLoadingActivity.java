/*
 * A screen with no controls of its own that submits one payment and shows its outcome. initData
 * reads the payment and pay-type extras and sends the order to one of two endpoints. On success, a
 * pay type above 2 counts as already paid. Other types launch PingppActivity with the returned
 * charge JSON, and onActivityResult maps its answer to a status. Every path ends in showDialog or
 * a 501 finish, and the back key is swallowed. Login events re-send the request for the same user
 * and close pages for a different one.
 */
package com.talrolor.paytype.ui.paying;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.paytype.R;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.bean.PayPostBean;
import com.talrolor.paytype.bean.PayStatusBean;
import com.talrolor.paytype.bean.PayTicketPostBean;
import com.talrolor.paytype.bean.PayTypeBean;
import com.talrolor.paytype.dialog.PayStatusActivity;
import com.talrolor.pingpp.PingppActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;
import com.talrolor.paytype.utils.PayUtils;

public class PayLoadingActivity extends BaseFrameActivity<PayLoadPresenter, PayLoadModel> implements PayLoadContract.View {
    /**
     * Holds a PingppConstant RESULT_PAY_ value; it is set before each showDialog call and read
     * inside it.
     */
    private int status;
    private PayIntentBean payIntentBean;
    private PayTypeBean payTypeBean;
    /**
     * Id of the user who started the payment, compared on login to choose between resending and
     * closing.
     */
    String userId;
    private String url_pay;
    /**
     * Filled from the charge data before PingppActivity starts; the follow-up status call is made
     * only when it is non-empty.
     */
    private String merchant_order_no;
    private int order_id;
    private String item_id;
    /**
     * The amount shown on the result page. It stays 0.00 unless operateSuccess replaces it, so an
     * error before any success shows 0.00.
     */
    private String operateMoney = "0.00";

    @Override
    public int getLayoutId() {
        return R.layout.pay_dialog_round;
    }


    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so login events reach Event while the
        // screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // Requires a signed-in user and both serializable extras, payIntentBean and payType.
        userId = AppConfig.INSTANCE.getUserInfoEntity().getId();
        payIntentBean = (PayIntentBean) getIntent().getExtras().getSerializable("payIntentBean");
        payTypeBean = (PayTypeBean) getIntent().getExtras().getSerializable("payType");
        order_id = payIntentBean.getOrder_id();
        url_pay = payIntentBean.getUrl_pay();
        item_id = payIntentBean.getId();
        // Routes to the ticket endpoint when the URL contains bussfun or the order is takeaway,
        // hotel, mall, venue or bus; every other order uses the plain endpoint. The same test is
        // repeated in Event and onActivityResult and must stay in step.
        if(url_pay.contains("bussfun")|| payIntentBean.getType()==PayUtils.PAY_TYPE_TAKEAWAY
                || payIntentBean.getType()==PayUtils.PAY_TYPE_HOTEL || payIntentBean.getType()==PayUtils.PAY_TYPE_MALL
                || payIntentBean.getType()==PayUtils.PAY_TYPE_VENUE|| payIntentBean.getType()==PayUtils.PAY_TYPE_BUS){
            mPresenter.put_payOrder_tickets(url_pay,new PayTicketPostBean(order_id,payTypeBean.getType(),payTypeBean.getCard_no()));
        }else {
            mPresenter.put_payOrder(url_pay,new PayPostBean(order_id,payTypeBean.getType(),payTypeBean.getCard_no()));
        }
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean isShow, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isShow, View view) {

    }

    @Override
    public void operateSuccess(String message, JsonObject data,String operateMoney) {
        this.operateMoney = operateMoney;
        // For example, type 3 shows the result dialog at once with the server message, while type
        // 1 hands data to PingppActivity as the charge.
        if(payTypeBean.getType()>2){//直接支付成功
            status = PingppConstant.RESULT_PAY_SUCCESS;
            showDialog(message);
        }else {
            // Without this key, merchant_order_no stays empty and onActivityResult skips the
            // follow-up status call.
            if(data.get("merchant_order_no")!=null){
                merchant_order_no = data.get("merchant_order_no").getAsString();
            }
            Intent intent = new Intent(this, PingppActivity.class);
            intent.putExtra("charge", data.toString());
            // onActivityResult does not check request code 2001 and treats any returned result as
            // this payment's outcome.
            startActivityForResult(intent, 2001);
        }
    }

    @Override
    public void operateError(String errorCode, int errorType) {
        // Type 501 closes the screen with result code 501 and shows nothing. Any other code opens
        // the failure dialog with the message as its second title.
        if(errorType == 501){
            setResult(501);
            finish();
        }else {
            status = PingppConstant.RESULT_PAY_FAIL;
            showDialog(errorCode);
            // Code -35016 also asks order lists to refresh, in addition to the failure dialog.
            if(errorType==-35016){
                EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
            }
        }
    }

    @Override
    public void operateLoading() {

    }

    @Override
    public void operateFinish() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void Event(MessageEvent mEvent) {
        switch (mEvent.getCode()){
            case EventCode.LOGIN_SUCCEED://用户登录成功
                // If another user or none is signed in, every page except the main one is closed; if the
                // same user logged in again, the payment request is resent.
                if(AppConfig.INSTANCE.getUserInfoEntity() == null || !AppConfig.INSTANCE.getUserInfoEntity().getId().equals(userId)){
                    AppManager.getAppManager().finishAllActivityWithoutMain();
                    finish();
                }else {
                    // Repeats the endpoint choice from initData with the unchanged order and pay
                    // type.
                    if(url_pay.contains("bussfun")|| payIntentBean.getType()==PayUtils.PAY_TYPE_TAKEAWAY
                            || payIntentBean.getType()==PayUtils.PAY_TYPE_HOTEL || payIntentBean.getType()==PayUtils.PAY_TYPE_MALL
                            || payIntentBean.getType()==PayUtils.PAY_TYPE_VENUE|| payIntentBean.getType()==PayUtils.PAY_TYPE_BUS){
                        mPresenter.put_payOrder_tickets(url_pay,new PayTicketPostBean(order_id,payTypeBean.getType(),payTypeBean.getCard_no()));
                    }else {
                        mPresenter.put_payOrder(url_pay,new PayPostBean(order_id,payTypeBean.getType(),payTypeBean.getCard_no()));
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {//支付结果通过返回码
            // Only a RESULT_OK answer is read for pay_result. Its text selects the status:
            // success, cancel or invalid, and any other text counts as failure.
            String result = data.getExtras().getString("pay_result");
            if(result.equals("success")){
                status = PingppConstant.RESULT_PAY_SUCCESS;
                if(!TextUtils.isEmpty(merchant_order_no)){
                    // The exact code-pay URL uses notifyPayStatus, other ticket-type orders use
                    // orderPaying_tickets, and all the rest use orderPaying. For example, any
                    // other bussfun URL goes to orderPaying_tickets.
                    if(url_pay.equals("/api/bussfun/api/code/pay/payOrder")){
                        mPresenter.notifyPayStatus(merchant_order_no);
                    }else if(url_pay.contains("bussfun")|| payIntentBean.getType()==PayUtils.PAY_TYPE_TAKEAWAY
                            || payIntentBean.getType()==PayUtils.PAY_TYPE_HOTEL || payIntentBean.getType()==PayUtils.PAY_TYPE_MALL
                            || payIntentBean.getType()==PayUtils.PAY_TYPE_VENUE|| payIntentBean.getType()==PayUtils.PAY_TYPE_BUS){
                        mPresenter.orderPaying_tickets(merchant_order_no);
                    }else {
                        mPresenter.orderPaying(merchant_order_no);
                    }
                }
            }else if(result.equals("cancel")){
                status = PingppConstant.RESULT_PAY_CANCEL;
            }else if(result.equals("invalid")){
                status = PingppConstant.RESULT_PAY_INVALID;
            }else {
                status = PingppConstant.RESULT_PAY_FAIL;
            }
            // Shown for every outcome, including cancel; a result other than RESULT_OK is
            // handled as a cancel.
            showDialog(null);

        }else {
            status = PingppConstant.RESULT_PAY_CANCEL;
            showDialog(null);
        }
    }


    //支付完成显示结果
    void showDialog(String twoTitle) {
        // Posted before any branch, so listeners learn that the payment ended whether or not a
        // status page follows.
        EventBus.getDefault().post(new MessageEvent(EventCode.EVENT_CODE_PAY_FINISH));
        // When the intent asks for a dialog, the outcome goes to PayStatusActivity; otherwise it
        // goes back to the caller through setResult and a PayEventData event.
        if (payIntentBean == null || payIntentBean.isShowDialog()) {
            // Default button labels, each replaced by the matching non-empty label from
            // payIntentBean.
            String topText = "查看订单";
            String bottomText = "返回详情";
            if (payIntentBean != null) {
                if (!TextUtils.isEmpty(payIntentBean.getButtonTopString()))
                    topText = payIntentBean.getButtonTopString();
                if (!TextUtils.isEmpty(payIntentBean.getButtonBottomString()))
                    bottomText = payIntentBean.getButtonBottomString();
            }
            String name = null;
            String card_no = null;
            if (payTypeBean != null) {
                name = payTypeBean.getName();
                card_no = payTypeBean.getCard_no();
            }
            // Any outcome other than cancel opens PayStatusActivity. Identity payments get a
            // different bottom button and an in-progress message.
            if(status!=PingppConstant.RESULT_PAY_CANCEL)
            {
                PayStatusBean payStatusBean = new PayStatusBean(status,order_id,twoTitle,name,card_no,operateMoney,topText,bottomText);
                if(payIntentBean.getType()==PayUtils.PAY_TYPE_IDENTITY){
                    payStatusBean.setButtonBottomText("返回");
                    payStatusBean.setSuccessMessage("支付中\n" +
                            "（请点击下方“查看明细”或与收银人员确认支付结果）");
                }
                payStatusBean.setType(payIntentBean.getType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",payStatusBean);
                Intent intent = new Intent(this, PayStatusActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }else {
                // On cancel, identity payments update the order status and post an identity
                // refresh, and takeaway posts a PayEventData aimed at home. Every other type still
                // opens PayStatusActivity with the cancel status.
                if(payIntentBean.getType()==PayUtils.PAY_TYPE_IDENTITY){
                    mPresenter.updateOrderStatus(String.valueOf(order_id));
                    EventBus.getDefault().post(new MessageEvent(EventCode.IDENTITY_REFRESH));
                }else if(payIntentBean.getType()==PayUtils.PAY_TYPE_TAKEAWAY){
                    EventBus.getDefault().post(new PayEventData(payIntentBean.getType(),"home",status,order_id));
                }else {
                    PayStatusBean payStatusBean = new PayStatusBean(status,order_id,twoTitle,name,card_no,operateMoney,topText,bottomText);
                    payStatusBean.setType(payIntentBean.getType());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",payStatusBean);
                    Intent intent = new Intent(this, PayStatusActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }else {
            // Result code 2003 returns the status, the order id under data and the item id under
            // id.
            Intent intent = new Intent();
            intent.putExtra("pay_status", status);
            intent.putExtra("data", order_id);
            intent.putExtra("id", item_id);
            setResult(2003, intent);
            PayEventData data = new PayEventData(payIntentBean.getType(),"",status,order_id);
            // The message is attached only when present, such as an error text from operateError;
            // results from onActivityResult pass null and send none.
            if (!TextUtils.isEmpty(twoTitle)) {
                data.setMsg(twoTitle);
            }
            EventBus.getDefault().post(data);
        }
        // Every branch finishes this screen, so it does not stay under the result page or the
        // caller.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //重写返回按钮事件 不可用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming KEYCODE_BACK, together with the empty onBackPressed, keeps the user on this
        // screen until the payment flow finishes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Added to the window flags in onAttachedToWindow, before the superclass call.
     */
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000; //需要自己定义标志

    @Override
    public void onAttachedToWindow() {
        this.getWindow().addFlags(FLAG_HOMEKEY_DISPATCHED);
        super.onAttachedToWindow();
    }
}

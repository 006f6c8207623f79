/*
 * Lists the payment methods for one order and takes the user through payment. Intent data gives
 * the order id, the list and pay endpoints and the amount. A positive amount loads the list
 * through the presenter; otherwise payment counts as done at once. Picking a method submits the
 * order. Types above 2 need a confirm dialog and succeed on response. Other types open the Pingpp
 * charge screen, whose answer returns in onActivityResult. Most outcomes end in showDialog, which
 * reports the status and finishes the activity.
 */
package com.talrolor.paytype.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.PreventQuickClicksUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.R;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.bean.PayPostBean;
import com.talrolor.paytype.bean.PayStatusBean;
import com.talrolor.paytype.bean.PayTypeBean;
import com.talrolor.paytype.dialog.PayStatusActivity;
import com.talrolor.paytype.ui.adapter.OrderPayAdapter;
import com.talrolor.pingpp.PingppActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.pingplusplus.android.Pingpp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import com.talrolor.pingpp.util.PingppConstant;

public class PayTypeListActivity extends BaseFrameActivity<OrderPayPresenter,OrderPayModel>
        implements OrderPayContract.View {
    /**
     * The list last shown; item clicks index into it.
     */
    private List<PayTypeBean> payBeanList;
    /**
     * The method last clicked; operateSuccess and showDialog read it later, so it must be set
     * before an order response arrives.
     */
    private PayTypeBean payTypeBean;

    /**
     * Request states for order submission; clicks are accepted only in the finished state.
     */
    private static final int STATUS_INTERNET_INIT = 1;
    private static final int STATUS_INTERNET_LOAD = 2;
    private static final int STATUS_INTERNET_FINISH = 3;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Query parameters for the pay type list, filled once in initData and reused on refresh.
     */
    private Map<String,String> map = new HashMap<>();
    /**
     * Taken from the Pingpp order response and used to report a successful payment.
     */
    private String merchant_order_no;
    private String successButtonString;
    private CustomDialog dialog;
    private String item_id;
    /**
     * Sent with every order submission and returned to the caller in the result.
     */
    private int order_id;
    private String url_type;
    private String url_pay;
    /**
     * Payment outcome passed on by showDialog, set just before each call to it.
     */
    int status;
    private PayIntentBean payIntentBean;
    private double pay_amount;
    /**
     * Order amount shown on the status screen; it stays "0.00" unless an order response carries
     * order info.
     */
    private String operateMoney = "0.00";
    /**
     * Starts as finished so the first click is accepted.
     */
    private int internet_status = STATUS_INTERNET_FINISH;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {

        // Pingpp debug mode follows the app's network debug flag.
        Pingpp.DEBUG = AppNetConfig.is_debug;
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initLoadingStatusViewIfNeed(recyclerView);
        // Only pull to refresh is enabled; it reloads the same list through setListener.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(true);

    }

    @Override
    public void initData() {

                // Requires a PayIntentBean under "data"; its fields are copied here and read by
                // every later callback.
                payIntentBean= (PayIntentBean) getIntent().getSerializableExtra("data");
                item_id = payIntentBean.getId();
                order_id = payIntentBean.getOrder_id();
                url_type = payIntentBean.getUrl_type();
                url_pay = payIntentBean.getUrl_pay();
                pay_amount = payIntentBean.getPay_amount();
                successButtonString = payIntentBean.getButtonTopString();
                // For example, request param "id" with item id "12" gives map {id=12}; if either
                // is empty the list request has no parameters.
                if (!TextUtils.isEmpty(payIntentBean.getRequestparams())){
                    if (!TextUtils.isEmpty(item_id)){
                        map.put(payIntentBean.getRequestparams(),item_id);
                    }
                }
                // An amount of 0 skips the list: the status becomes success and showDialog
                // finishes the screen at once.
                if (pay_amount>0f) {
                    mPresenter.get_pay_types(url_type, map);
                }else {
                    status=PingppConstant.RESULT_PAY_SUCCESS;
                    showDialog(null);
                }
    }

    @Override
    public void initToolsbar() {
        setTitle("支付方式");
        toolbar.setNavigationIcon(R.mipmap.pay_icon_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the screen counts as a cancelled payment.
                status=PingppConstant.RESULT_PAY_CANCEL;
                showDialog(null);
            }
        });
    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.get_pay_types(url_type, map);
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        showLoadSuccess();
    }

    @Override
    public void get_pay_types(List<PayTypeBean> payBeanList) {
            // A new adapter is built on every load, so a refresh replaces the whole list.
            refreshLayout.finishRefresh();
            this.payBeanList = payBeanList;
            OrderPayAdapter mAdapter = new OrderPayAdapter(R.layout.pay_item, this.payBeanList);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // 任务在正在进行中不再点击事件
                    Log.e("onItemClick: ", "点击事件开始");
                    // Ignores clicks while an order submission is in progress.
                    if (internet_status != STATUS_INTERNET_FINISH) return;
                    Log.e("onItemClick: ", "点击事件继续。。。");
                    payTypeBean = PayTypeListActivity.this.payBeanList.get(position);
                    // Types above 2 go through the confirm dialog; the rest are submitted straight
                    // away.
                    if (payTypeBean.getType() > 2) {
                        Log.e("onItemClick: ", "点击事件继续。。。使用卡支付");
                        showToastDialog();
                    } else {
                        Log.e("onItemClick: ", "点击事件继续。。。使用微信或者支付宝支付");
                            // Only this path checks for double clicks; the card path relies on the
                            // dialog already showing.
                            if (PreventQuickClicksUtils.isFastDoubleClick()) return;
                            internet_status = STATUS_INTERNET_INIT;
                            mPresenter.put_payOrder(url_pay,new PayPostBean(order_id,payTypeBean.getType()));
                        }
                }
            });
    }

    void showToastDialog() {
        // Avoids stacking a second confirm dialog.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CustomDialog.Builder(this)
                .setTitle("")
                .setMessage("请您确认付款")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the submission busy before sending, so list clicks are blocked
                        // until a response arrives.
                        internet_status = STATUS_INTERNET_INIT;
                        mPresenter.put_payOrder(url_pay,
                                new PayPostBean(order_id,payTypeBean.getType(),payTypeBean.getCard_no()));
                        dialog.dismiss();

                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void gone(boolean success, View one) {

    }

    @Override
    public void visible(boolean success, View one) {

    }

    @Override
    public void inVisible(View one) {

    }

    @Override
    public void toastShort(String msg) {
        // Every toast through this view closes the screen, so a failed list load leaves the
        // payment flow.
        ToastUtils.showToast(msg);
        finish();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void operateSuccess(String success, JsonObject data, Result.AppOrderInfoBean app_order_info) {
        // Without order info, the amount from an earlier response or the default stays.
        if (null!=app_order_info){
            this.operateMoney = app_order_info.getOrder_amount();
        }

            // Card types are already paid when the order succeeds, so the success screen shows
            // right away.
            if (payTypeBean.getType()>2){
                status=PingppConstant.RESULT_PAY_SUCCESS;
                showDialog(success);
            }else {
                // The order number is optional; without it no payment report is sent later.
                if (data.get("merchant_order_no")!=null){
                    merchant_order_no = data.get("merchant_order_no").getAsString();
                }
                Intent intent=new Intent(this,PingppActivity.class);
                intent.putExtra("charge",data.toString());
                // The whole response is passed as the Pingpp charge; onActivityResult does not
                // check request code 2001.
                startActivityForResult( intent,2001);
            }
            // Re-enables list clicks after either branch.
            internet_status  = STATUS_INTERNET_FINISH;
    }

    @Override
    public void operateError(String error, int errorType) {
        ToastUtils.showToast(error);
        internet_status  = STATUS_INTERNET_FINISH;

        // Error type 501 returns result code 501 to the caller without a status screen; any other
        // error shows a failure status with the message.
        if (errorType==501){
            setResult(501);
            finish();
        }else {
            status=PingppConstant.RESULT_PAY_FAIL;
            showDialog(error);
        }

    }

    @Override
    public void operateFinish() {
        hideLoadDialog();
    }

    @Override
    public void operateLoading() {
        showLoadDialog();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes are ignored and the list stays open.
        if (resultCode == RESULT_OK) {
            //支付页面返回处理
            String result = data.getExtras().getString("pay_result");
            if (result.equals("success")) {
                status=PingppConstant.RESULT_PAY_SUCCESS;
                // Reports the payment only when a merchant order number was captured from the
                // order response.
                if (!TextUtils.isEmpty(merchant_order_no))
                mPresenter.orderPaying(merchant_order_no);
            } else if (result.equals("cancel")) {
                status=PingppConstant.RESULT_PAY_CANCEL;

            } else if (result.equals("invalid")) {
                status=PingppConstant.RESULT_PAY_INVALID;

            } else {
                status=PingppConstant.RESULT_PAY_FAIL;

            }
            // Every handled result, including cancel and invalid, ends the screen through
            // showDialog.
            showDialog(null);
        }
    }

    void showDialog(String msg) {
        // Defaults: a "查看订单" top button and no bottom button.
        String buttonTopString = "查看订单";
        String buttonBottomString = "";

        // When the caller turned the dialog off, the status, order id and item id go back as
        // result 2003, and the same status is posted on EventBus, with the message when one is
        // given.
        if (payIntentBean!=null&&!payIntentBean.isShowDialog()) {
            //立即返回调起页面，并告知调起页面支付状态
            Intent intent = new Intent();
            intent.putExtra("pay_status", status);
            intent.putExtra("data", order_id);
            intent.putExtra("id", item_id);
            setResult(2003,intent);
            PayEventData payEventData = new PayEventData("", status,order_id);
            if (!TextUtils.isEmpty(msg)){
                payEventData.setMsg(msg);
            }
            EventBus.getDefault().post(payEventData);

        }else {
            // For example, a pay url containing "amuses" with status success and a success label
            // "Done" gives top "Done" and bottom ""; on failure both buttons are shown; a url
            // matching neither keeps the defaults.
            if (url_pay.contains("amuses")) {
                if (status == PingppConstant.RESULT_PAY_SUCCESS && !TextUtils.isEmpty(successButtonString)) {
                   buttonTopString = successButtonString;
                   buttonBottomString = "";
                } else {
                    buttonTopString = "查看订单";
                    buttonBottomString = "返回详情";
                }

        } else if (url_pay.contains("businesses")) {
            if (status == PingppConstant.RESULT_PAY_SUCCESS && !TextUtils.isEmpty(successButtonString)) {
                buttonTopString = successButtonString;
                buttonBottomString = "";
            } else {
                buttonTopString = "查看订单";
                buttonBottomString = "返回详情";
            }
        }
            String payname = null;
            String payno = null;
            // payTypeBean is null when no method was picked, such as a zero amount or closing
            // early, so name and card number stay null.
            if (payTypeBean!=null) {
                payname = payTypeBean.getName();
                payno = payTypeBean.getCard_no();
            }
            PayStatusBean payStatusBean = new PayStatusBean(status, order_id, msg, payname, payno,operateMoney,buttonTopString,buttonBottomString);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", payStatusBean);
            Intent intent = new Intent(this, PayStatusActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Finishes in both branches, so the caller or the status screen takes over.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing can throw once the window is gone; errors are ignored and the reference is
        // cleared either way.
        try {
            //关闭仍在显示的对话框
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();

            }
        } catch (Exception e) {
        }finally {
            dialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

/*
 * Result screen shown after a payment attempt. initData reads a PayStatusBean from the "data"
 * extra, picks the button labels and the payment-method line, and posts MessageEvent(50) on
 * success. It then schedules a handler message one second later. handleMessage reveals both
 * buttons and turns the loading view into a success or failure state with matching text. Either
 * button posts a PayEventData tagged "order" or "home" and finishes the activity. The back key is
 * swallowed, so the buttons are the only way out. initView must run before initData, because
 * initData writes to the views that initView looks up.
 */
package com.talrolor.paytype.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.weight.PayLoadingView;
import com.talrolor.paytype.R;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayStatusBean;

import org.greenrobot.eventbus.EventBus;
import com.talrolor.pingpp.util.PingppConstant;
import com.talrolor.paytype.utils.PayUtils;

public class PayStatusActivity extends BaseActivity {
    /**
     * Started in initView and switched to a result by the delayed handler message.
     */
    private PayLoadingView loadingView;
    private TextView ping_payStatus, ping_buttonBottom, ping_buttonReturn, ping_payMoney, ping_payType;
    /**
     * Copied from the bean in initData; both the handler and onClick read it.
     */
    private int status;
    PayStatusBean statusBean;
    private String buttonTopText, buttonBottomText;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity. Every
     * message runs the same code, whatever its what value.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ping_buttonReturn.setVisibility(View.VISIBLE);
            ping_buttonBottom.setVisibility(View.VISIBLE);
            // A status outside the four known constants leaves the loading view running, though
            // both buttons still appear.
            switch (status) {
                case PingppConstant.RESULT_PAY_SUCCESS://支付成功
                    loadingView.showResult(true);
                    // For this type, a success status is still worded as in progress, matching the
                    // "查看明细" label set in initData.
                    if (statusBean.getType() == PayUtils.PAY_TYPE_IDENTITY) {
                        ping_payStatus.setText("支付中（请点击下方“查看明细”或与收银人员确认支付结果）");
                    } else {
                        if (TextUtils.isEmpty(statusBean.getSuccessMessage())) {
                            ping_payStatus.setText("支付成功");
                        } else {
                            ping_payStatus.setText(statusBean.getSuccessMessage());
                        }
                    }
                    // Reads operateMoney: the stored-value amount, or the amount paid.
                    ping_payMoney.setText(statusBean.getOperateMoney());
                    //该类型隐藏底部按钮
                    if (statusBean.getType() == PayUtils.PAY_TYPE_BUS) {
                        ping_buttonBottom.setVisibility(View.INVISIBLE);
                    }
                    break;
                case PingppConstant.RESULT_PAY_CANCEL:
                    loadingView.showResult(false);
                    ping_payStatus.setText("点击下方“查看订单”查询订单状态");
                    break;
                case PingppConstant.RESULT_PAY_INVALID:
                    loadingView.showResult(false);
                    ping_payStatus.setText("支付失败");
                    break;
                case PingppConstant.RESULT_PAY_FAIL:
                    loadingView.showResult(false);
                    ping_payStatus.setText("支付失败：" + statusBean.getMsg());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        // PayEventData carries the bean's type, a target tag, the status and the order id.
        // Subscribers elsewhere act on it before this screen closes.
        int id = view.getId();
        if (id == R.id.ping_buttonReturn) {//回到订单
            EventBus.getDefault().post(new PayEventData(statusBean.getType(), "order", status, statusBean.getOrder_id()));
            finish();
        } else if (id == R.id.ping_buttonBottom) {
            EventBus.getDefault().post(new PayEventData(statusBean.getType(), "home", status, statusBean.getOrder_id()));
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ping_pay_status;
    }

    @Override
    public void initView() {
        loadingView = (PayLoadingView) findViewById(R.id.loadingView);
        ping_payStatus = (TextView) findViewById(R.id.ping_payStatus);
        ping_buttonBottom = (TextView) findViewById(R.id.ping_buttonBottom);
        ping_buttonReturn = (TextView) findViewById(R.id.ping_buttonReturn);
        ping_payMoney = (TextView) findViewById(R.id.ping_payMoney);
        ping_payType = (TextView) findViewById(R.id.ping_payType);

        loadingView.startLoading();
    }

    @Override
    public void initData() {
        Bundle bnd = getIntent().getExtras();
        // Expects a Serializable PayStatusBean under the key "data".
        statusBean = (PayStatusBean) bnd.getSerializable("data");
        status = statusBean.getStatus();
        buttonTopText = statusBean.getButtonTopText();
        buttonBottomText = statusBean.getButtonBottomText();
//        支付成功
        if (statusBean.getType() == PayUtils.TYPE_TICKET && status == PingppConstant.RESULT_PAY_SUCCESS) {
            buttonTopText = "查看票夹";
        }
        // For identity payments the labels are forced. On success the bean's bottom text is kept
        // unless empty. Any other status, for example cancel, gets "重新支付" and "取消支付".
        if (statusBean.getType() == PayUtils.PAY_TYPE_IDENTITY) {
//          支付中
            if (status == PingppConstant.RESULT_PAY_SUCCESS) {
                buttonTopText = "查看明细";
                if (TextUtils.isEmpty(buttonBottomText)) {
                    buttonBottomText = "支付完成";
                }

            } else {
//          支付失败
                buttonTopText = "重新支付";
                buttonBottomText = "取消支付";
            }
        }


        // Empty labels leave the layout's default button text in place.
        if (!TextUtils.isEmpty(buttonTopText))
            ping_buttonReturn.setText(buttonTopText);
        if (!TextUtils.isEmpty(buttonBottomText))
            ping_buttonBottom.setText(buttonBottomText);

        //支付成功显示支付方式
        if (status == PingppConstant.RESULT_PAY_SUCCESS && !TextUtils.isEmpty(statusBean.getName())) {
            String paycode = "支付方式：" + statusBean.getName();
            if (!TextUtils.isEmpty(statusBean.getCard_no())) {
                paycode += "（" + statusBean.getCard_no() + "）";
            }
            ping_payType.setText(paycode);
        }

        if (status == PingppConstant.RESULT_PAY_SUCCESS) {//支付成功
            // Posted at once, before the one-second delay, and only for a success status.
            EventBus.getDefault().post(new MessageEvent(50));
        }
        // The value 1 is never read by handleMessage; the one-second delay lets the loading
        // animation run before the result appears.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        ping_buttonBottom.setOnClickListener(this);
        ping_buttonReturn.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for back without calling super, so back is consumed; all other keys go to
        // the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}

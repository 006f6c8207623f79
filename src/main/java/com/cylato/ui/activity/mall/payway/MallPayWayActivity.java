/*
 * Lets the user pay for a mall order. It loads the supplier's payment methods into a list, builds
 * a payment request when a method is tapped, and routes the server's reply. A method with a card
 * number first asks for confirmation in a dialog; other methods pay at once, picking the channel
 * from the method's type. The chosen method id is kept in PAYTYPE so the later reply can go either
 * to React Native or onto EventBus. A MALLREFRES event opens the pay result screen and closes this
 * screen and the verify-order screen.
 */
package com.cylato.ui.activity.mall.payway;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.MallPayWaysAdapter;
import com.cylato.base.NativeForRNBridgeModule;
import com.cylato.entity.IntentBean;
import com.cylato.entity.MallPayBody;
import com.cylato.entity.PayWayEntity;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.AppManager;
import com.cylato.tools.Constans;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.mall.verify.MallVerifyOrderActivity;
import com.cylato.ui.activity.orders.result.OrderPayResultActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.cylato.widget.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallPayWayActivity extends BaseFrameActivity<MallPayWaysPresenter, MallPayWaysModel> implements MallPayWaysContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MallPayWaysAdapter mPayWaysAdapter;
    CustomDialog dialog;
    /**
     * Both ids come from the intent in initData and default to 0. supplier_id selects the payment
     * methods, and order_id goes into the pay request and the result screen.
     */
    private int supplier_id;
    private int order_id;
    /**
     * Id of the method the user last paid with. It is set before each pay request and read by
     * setCallBackResult when the reply arrives; only ids 1 and 2 send the reply to React Native.
     */
    private int PAYTYPE;
    /**
     * Index 0 is used for card payments and for type-1 methods, and index 1 for every other method
     * without a card.
     */
    private String[] payTypes = {"alipay", "wx"};

    public static int RESULTCODE = 22;
    /**
     * Context through which setCallBackResult sends the React Native pay event.
     */
    public static ReactContext mReactContext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mallpayway;
    }

    @Override
    public void initView() {
        // Registration lets Event receive MALLREFRES, and onDestroy undoes it. EventBus throws if
        // the same object registers twice.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPayWaysAdapter = new MallPayWaysAdapter(R.layout.item_restaurant_payways_adapter);
        recyclerView.setAdapter(mPayWaysAdapter);
    }

    @Override
    public void initData() {
        supplier_id = getIntent().getIntExtra(IntentBean.SUPPLIERS_ID, 0);
        order_id = getIntent().getIntExtra(IntentBean.SUPPLIERS_ORDER_ID, 0);
        mPresenter.mallOrderPayWay(supplier_id);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("支付");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void showLoading() {
        getVDelegate().showLoading();
    }

    @Override
    public void hideLoading() {
        getVDelegate().hideLoading();
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(this, msg);
        EventBus.getDefault().post(new MessageEvent(EventCode.MALLREFRES, Constans.PAY_SUCCESS));
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void setListener() {
        mPayWaysAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pay(position);
            }
        });
    }

    private void pay(final int position) {
        // A non-null, non-empty card number takes the confirmation path; null or "" pays without a
        // dialog.
        if (mPayWaysAdapter.getData().get(position).getCard_no() != null && !mPayWaysAdapter.getData().get(position).getCard_no().equals("")) {
            dialog = new CustomDialog.Builder(this)
                    .setMessage("请确认您的订单信息并付款")
                    .setNegativeButton("取消", new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View arg0) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("付款", new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View arg0) {
                            // Recorded only when the user confirms, so cancelling the dialog
                            // leaves PAYTYPE at its previous value.
                            PAYTYPE = mPayWaysAdapter.getData().get(position).getId();
                            final MallPayBody body = new MallPayBody();
                            body.setOrder_id(order_id);
                            body.setPay_type(mPayWaysAdapter.getData().get(position).getId());
                            body.setCard_no(mPayWaysAdapter.getData().get(position).getCard_no());
                            // Card payments always use payTypes[0], whatever the method's type.
                            body.setChannel(payTypes[0]);
                            mPresenter.mallOrderPay(body);

                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        } else {
            PAYTYPE = mPayWaysAdapter.getData().get(position).getId();
            final MallPayBody body = new MallPayBody();
            body.setOrder_id(order_id);
            body.setPay_type(mPayWaysAdapter.getData().get(position).getId());
            // For example, a method with type 1 sends channel alipay, while type 2 or any other
            // value sends wx.
            if (mPayWaysAdapter.getData().get(position).getType() == 1) {
                body.setChannel(payTypes[0]);
            } else {
                body.setChannel(payTypes[1]);
            }
            mPresenter.mallOrderPay(body);
        }
    }

    @Override
    public void mallOrderPayWay(List<PayWayEntity> list) {
        mPayWaysAdapter.setNewData(list);
    }

    @Override
    public void mallOrderPay(JsonObject result) {
        // The whole JSON reply is forwarded in its string form.
        setCallBackResult(result.toString());
    }

    /**
     * For example, a reply for method id 2 is sent to React Native as the kANYTAPayResultForRN
     * event under PAY_JSON_PARAMETER. For id 3, a MALLREFRES event with PAY_SUCCESS is posted
     * instead, and Event turns it into the result screen.
     */
    private void setCallBackResult(String result) {
        // Pay types 1 and 2 are completed on the React Native side
        if (PAYTYPE == 2 || PAYTYPE == 1) {
            WritableMap map = Arguments.createMap();
            map.putString(Constans.PAY_JSON_PARAMETER, result);
            NativeForRNBridgeModule.sendEvent(mReactContext, NativeForRNBridgeModule.kANYTAPayResultForRN, map);
        } else {
            EventBus.getDefault().post(new MessageEvent(EventCode.MALLREFRES, Constans.PAY_SUCCESS));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops Event from being called for a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Any MALLREFRES event that reaches this subscriber triggers navigation, whichever screen
        // posted it; other codes are ignored.
        if (event.getCode() == EventCode.MALLREFRES) {
            Bundle bundle = new Bundle();
            // The result screen gets the event's status, this order's ids, and Constans.MALL as
            // the order type.
            bundle.putInt(IntentBean.PAYSTATUS, event.getStatus());
            bundle.putInt(IntentBean.ORDER_ID, order_id);
            bundle.putInt(IntentBean.RESTAURANTS_ORDER_TYPE, Constans.MALL);
            bundle.putInt(IntentBean.SUPPLIERS_ID, supplier_id);
            IntentUtils.showIntent(this, OrderPayResultActivity.class, bundle);
            // This screen and MallVerifyOrderActivity are both closed, so the payment flow is no
            // longer on the back stack behind the result screen.
            AppManager.getAppManager().finishActivity(MallPayWayActivity.class);
            AppManager.getAppManager().finishActivity(MallVerifyOrderActivity.class);
        }
    }
}

/*
 * Lets the user pick a payment method for a restaurant or takeaway order and then submits the
 * payment. initData reads the restaurant id, order id and order type from the launching intent and
 * asks the presenter for the matching list of pay methods. That list arrives through takeOutPayWay
 * or resturantsPayWay and fills the recycler adapter. Tapping a row records its id in PAYTYPE and
 * builds a TakeOutPayBody, and rows that carry a card number first ask for confirmation in a
 * dialog. The order type read at start decides, for both listing and paying, whether the takeaway
 * or the restaurant endpoint is used.
 */
package com.cylato.ui.activity.orders.payway;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.PayWaysAdapter;
import com.cylato.base.NativeForRNBridgeModule;
import com.cylato.entity.IntentBean;
import com.cylato.entity.PayWayEntity;
import com.cylato.entity.TakeOutPayBody;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.cylato.tools.ToastUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.cylato.widget.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderPayWayActivity extends BaseFrameActivity<OrderPayWaysPresenter, OrderPayWaysModel> implements OrderPayWaysContract.View {
    /**
     * Each arriving pay method list replaces this adapter's contents through setNewData, and item
     * clicks read rows from its current data by position.
     */
    PayWaysAdapter mPayWaysAdapter;
    /**
     * Kept in a field so the dialog's own button handlers can dismiss it; each tap on a card row
     * replaces it with a new dialog.
     */
    CustomDialog dialog;
    /**
     * Compared against Constans.TAKEAWAY, and any other value takes the restaurant path. The
     * intent extra defaults to 0 when it is absent.
     */
    private int order_type;
    private static final int ORDER_PAY_WAY_TAKEAWAY = 0;
    private static final int ORDER_PAY_WAY_RESTURANTS = 1;
    private static final int ORDER_PAY_WAY_ACTIVITIES = 2;
    private static final int ORDER_PAY_WAY_STORE = 3;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private int restaurant_id;
    private int order_id;
    /**
     * Id of the pay method tapped last, which setCallBackResult branches on.
     */
    private int PAYTYPE;
    public static int RESULTCODE = 22;

    /**
     * Static, so it is shared by all instances of the activity. setCallBackResult passes it to the
     * bridge when it sends the pay result event.
     */
    public static ReactContext mReactContext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payway;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPayWaysAdapter = new PayWaysAdapter(R.layout.item_restaurant_payways_adapter);
        recyclerView.setAdapter(mPayWaysAdapter);
    }

    @Override
    public void initData() {
        // A missing extra defaults to 0, and that 0 is passed on unchanged as the restaurant or
        // order id.
        restaurant_id = getIntent().getIntExtra("RESTAURANTS_ID", 0);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        order_type = getIntent().getIntExtra(IntentBean.RESTAURANTS_ORDER_TYPE, 0);
        // Only Constans.TAKEAWAY loads the takeaway pay method list; every other order type loads
        // the restaurant list.
        if (order_type == Constans.TAKEAWAY){
            mPresenter.takeOutPayWay(restaurant_id);
        }else {
            mPresenter.resturantsPayWay(restaurant_id);
        }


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
    public void setListener() {
        mPayWaysAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before any dialog is shown, so it holds the tapped row's id even if the
                // user then cancels.
                PAYTYPE = mPayWaysAdapter.getData().get(position).getId();
                if (mPayWaysAdapter.getData().get(position).getCard_no() != null) {//有卡号的需要弹窗确认
                    // The dialog's listeners run after this click handler has returned, so they
                    // read the row again, using the captured position, from the adapter's data as
                    // it is at that moment.
                    dialog = new CustomDialog.Builder(OrderPayWayActivity.this)
                            .setMessage("请确认您的订单信息并付款")
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("付款", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The body is built only when the positive button is pressed,
                                    // so cancelling sends nothing. The card number is copied in
                                    // when present, and the pay type is the row id.
                                    TakeOutPayBody takeOutPayBody = new TakeOutPayBody();
                                    takeOutPayBody.setOrder_id(order_id);
                                    if (mPayWaysAdapter.getData().get(position).getCard_no() != null) {
                                        takeOutPayBody.setCard_no(mPayWaysAdapter.getData().get(position).getCard_no());
                                    }
                                    takeOutPayBody.setPay_type(mPayWaysAdapter.getData().get(position).getId());
                                    if (order_type == Constans.TAKEAWAY) {
                                        mPresenter.takeOutPay(takeOutPayBody);
                                    }else {
                                        mPresenter.restaurantPay(takeOutPayBody);
                                    }


                                    // The dialog is dismissed as soon as the request is started,
                                    // not when it completes.
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                } else {
                    // Rows without a card number are paid at once with no confirmation, and the
                    // body then carries only the order id and pay type.
                    final TakeOutPayBody takeOutPayBody = new TakeOutPayBody();
                    takeOutPayBody.setOrder_id(order_id);
                    if (mPayWaysAdapter.getData().get(position).getCard_no() != null) {
                        takeOutPayBody.setCard_no(mPayWaysAdapter.getData().get(position).getCard_no());
                    }
                    takeOutPayBody.setPay_type(mPayWaysAdapter.getData().get(position).getId());
                    if (order_type == Constans.TAKEAWAY){
                        mPresenter.takeOutPay(takeOutPayBody);
                    }else {
                        mPresenter.restaurantPay(takeOutPayBody);
                    }

                }
            }
        });
    }

    @Override
    public void takeOutPayWay(List<PayWayEntity> data) {
        // The takeaway, restaurant and mall loaders all fill the list the same way, by replacing
        // the adapter data.
        mPayWaysAdapter.setNewData(data);
    }

    @Override
    public void restaurantPay(JsonObject data) {

    }

    @Override
    public void takeOutPay(JsonObject data) {

    }

    @Override
    public void resturantsPayWay(List<PayWayEntity> data) {
        mPayWaysAdapter.setNewData(data);
    }

    @Override
    public void mallOrderPayWay(List<PayWayEntity> data) {
        mPayWaysAdapter.setNewData(data);
    }

    @Override
    public void mallOrderPay(JsonObject data) {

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
    public void toastShort(String message) {
        // Besides showing the message, each call also posts a takeaway order refresh event
        // carrying Constans.PAY_FAILE.
        ToastUtils.showShort(this,message);
        EventBus.getDefault().post(new MessageEvent<>(EventCode.TAKEAWAYORDERREFRESH,Constans.PAY_FAILE));
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean opacity, View view) {

    }

    @Override
    public void gone(boolean opacity, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    /**
     * For pay type ids 1 and 2, sends the message to the React Native side as a string under
     * Constans.PAY_JSON_PARAMETER in a kANYTAPayResultForRN event. Any other id posts a takeaway
     * refresh event with Constans.PAY_SUCCESS instead. Both branches then close the screen.
     */
    private void setCallBackResult(String message){
        if (PAYTYPE == 2 || PAYTYPE == 1){
            WritableMap map = Arguments.createMap();
            map.putString(Constans.PAY_JSON_PARAMETER, message);
            NativeForRNBridgeModule.sendEvent(mReactContext, NativeForRNBridgeModule.kANYTAPayResultForRN, map);
            finish();
        }else {
            EventBus.getDefault().post(new MessageEvent<>(EventCode.TAKEAWAYORDERREFRESH, Constans.PAY_SUCCESS));
            finish();
        }
    }
}

/*
 * Shows the payment methods for one order and submits the one the user picks. initData reads the
 * restaurant id, order id and order type from the launching intent. The order type decides whether
 * the takeaway or the dine-in presenter calls are used, both for loading the list and for paying.
 * Tapping a row sends a pay request, after a confirmation dialog when the row has a card number.
 * The reply comes back through takeOutPay or restaurantPay, and setCallBackResult then forwards
 * the JSON to React Native or posts a refresh event before closing the screen.
 */
package com.cylato.ui.activity.takeaway.payway;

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

public class RestaurantPayWaysActivity extends BaseFrameActivity<RestaurantPayWaysPresenter, RestaurantPayWaysModel>
        implements RestaurantPayWaysContract.View {

    @Override
    public int getLayoutId() {
        return R.layout.activity_payway;
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("支付");
        // Only the left button does anything: it closes the screen without paying, and right
        // clicks are ignored.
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
    public void initData() {
        // Missing extras default to 0, so an intent with no order type takes the dine-in branch
        // unless Constans.TAKEAWAY is itself 0.
        restaurant_id = getIntent().getIntExtra("RESTAURANTS_ID", 0);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        order_type = getIntent().getIntExtra(IntentBean.RESTAURANTS_ORDER_TYPE, 0);
        // The pay step tests the same order_type field, so a takeaway order both lists and pays
        // through the takeaway calls.
        if (order_type == Constans.TAKEAWAY) {
            mPresenter.takeOutPayWay(restaurant_id);
        } else {
            mPresenter.resturantsPayWay(restaurant_id);
        }
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled later, when the presenter calls takeOutPayWay or
        // resturantsPayWay back; setListener needs this adapter to exist before it runs.
        mPayWaysAdapter = new PayWaysAdapter(R.layout.item_restaurant_payways_adapter);
        recyclerView.setAdapter(mPayWaysAdapter);


    }

    @Override
    public void setListener() {
        mPayWaysAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // PAYTYPE is set on every tap, even if the dialog is then cancelled, so the last
                // tapped row decides how setCallBackResult routes the reply.
                PAYTYPE = mPayWaysAdapter.getData().get(position).getId();
                // A row with a card number must be confirmed in a dialog first; a row whose card
                // number is null pays at once with the same request body.
                if (mPayWaysAdapter.getData().get(position).getCard_no() != null) {
                    dialog = new CustomDialog.Builder(RestaurantPayWaysActivity.this)
                            .setMessage("请确认您的订单信息并付款")
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("付款", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The body is built only when the user confirms, reading the
                                    // row again at the position captured from the tap.
                                    TakeOutPayBody mTakeOutPayBody = new TakeOutPayBody();
                                    mTakeOutPayBody.setOrder_id(order_id);
                                    if (mPayWaysAdapter.getData().get(position).getCard_no() != null) {
                                        mTakeOutPayBody.setCard_no(mPayWaysAdapter.getData().get(position).getCard_no());
                                    }
                                    mTakeOutPayBody.setPay_type(mPayWaysAdapter.getData().get(position).getId());
                                    if (order_type == Constans.TAKEAWAY) {
                                        mPresenter.takeOutPay(mTakeOutPayBody);
                                    } else {
                                        mPresenter.restaurantPay(mTakeOutPayBody);
                                    }
                                    // The dialog closes as soon as the request starts, not when
                                    // the reply arrives.
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                } else {
                    // This is the same request as the confirmed path, sent immediately; card_no
                    // stays unset because these rows have none.
                    TakeOutPayBody mTakeOutPayBody = new TakeOutPayBody();
                    mTakeOutPayBody.setOrder_id(order_id);
                    if (mPayWaysAdapter.getData().get(position).getCard_no() != null) {
                        mTakeOutPayBody.setCard_no(mPayWaysAdapter.getData().get(position).getCard_no());
                    }
                    mTakeOutPayBody.setPay_type(mPayWaysAdapter.getData().get(position).getId());
                    if (order_type == Constans.TAKEAWAY) {
                        mPresenter.takeOutPay(mTakeOutPayBody);
                    } else {
                        mPresenter.restaurantPay(mTakeOutPayBody);
                    }
                }
            }
        });
    }


    @Override
    public void takeOutPayWay(List<PayWayEntity> payWayEntityList) {
        // Both list callbacks fill the same adapter, so the screen looks the same for either order
        // type.
        mPayWaysAdapter.setNewData(payWayEntityList);
    }

    @Override
    public void resturantsPayWay(List<PayWayEntity> payWayEntityList) {
        mPayWaysAdapter.setNewData(payWayEntityList);
    }

    @Override
    public void takeOutPay(JsonObject jsonObject) {
        // Both pay results pass their JSON as a string into setCallBackResult, so the routing
        // depends only on PAYTYPE and not on the order type.
        setCallBackResult(jsonObject.toString());
    }

    // 支付方式 1、2 的结果交给 RN 处理，其余直接通知订单刷新
    private void setCallBackResult(String result) {
        // Example: a tapped row with id 2 sends the reply JSON to React Native under
        // PAY_JSON_PARAMETER. A row with id 3 drops the JSON and posts TAKEAWAYORDERREFRESH with
        // PAY_SUCCESS. Either way the screen then finishes.
        if (PAYTYPE == 2 || PAYTYPE == 1) {
            WritableMap map = Arguments.createMap();
            map.putString(Constans.PAY_JSON_PARAMETER, result);
            // The event goes through the static mReactContext field, which this class reads but
            // never assigns.
            NativeForRNBridgeModule.sendEvent(mReactContext, NativeForRNBridgeModule.kANYTAPayResultForRN, map);
            finish();
        } else {
            EventBus.getDefault().post(new MessageEvent(EventCode.TAKEAWAYORDERREFRESH, Constans.PAY_SUCCESS));
            finish();
        }

    }

    @Override
    public void restaurantPay(JsonObject jsonObject) {
        setCallBackResult(jsonObject.toString());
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
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean state, View view) {

    }

    @Override
    public void gone(boolean state, View view) {

    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(this, message);

        // Every presenter failure ends up here, including a failed pay-way list load. Each one
        // shows the toast, then posts TAKEAWAYORDERREFRESH with PAY_FAILE, and the screen stays
        // open.
        EventBus.getDefault().post(new MessageEvent(EventCode.TAKEAWAYORDERREFRESH, Constans.PAY_FAILE));

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * ButterKnife fills this from R.id.recyclerView in the activity layout.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Both ids are read once from the intent in initData; order_id goes into every pay request
     * body.
     */
    private int restaurant_id, order_id;
    /**
     * Chooses between the takeaway and dine-in calls, both when loading the list and when paying.
     */
    private int order_type;
    PayWaysAdapter mPayWaysAdapter;

    CustomDialog dialog;
    /**
     * Holds the id of the last tapped pay way; setCallBackResult reads it to route the result.
     */
    private int PAYTYPE;

    /**
     * Being static, this is shared by every instance; it is used only to send the pay result event
     * to React Native.
     */
    public static ReactContext mReactContext;

    public static int RESULTCODE = 22;

}

/*
 * Shows the payment methods for an activity order and submits a payment with the one the user
 * picks. initData reads the activity and order ids from the intent and asks the presenter for the
 * methods. The list comes back through activitiesPayWay and fills the adapter. Tapping a row
 * builds an ActivitiesPayBody and passes it to the presenter. That happens at once, or after a
 * confirm dialog when the row has a card number. The server's reply arrives in activitiesPay,
 * which uses PAYTYPE, set at tap time, to choose where the result goes before the screen closes.
 */
package com.cylato.ui.activity.activies.payways;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.PayWaysAdapter;
import com.cylato.base.NativeForRNBridgeModule;
import com.cylato.entity.ActivitiesPayBody;
import com.cylato.entity.IntentBean;
import com.cylato.entity.PayWayEntity;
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

public class ActivitiesPayWaysActivity extends BaseFrameActivity<ActivitiesPayWaysPresenter, ActivitiesPayWaysModel>
    implements ActivitiesPayWaysContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView and used by setListener and activitiesPayWay, so initView has to run
     * before either of them dereferences it.
     */
    PayWaysAdapter mPayWaysAdapter;
    /**
     * Holds the type of the last picked pay way when it has no card number, and its id otherwise.
     * activitiesPay() reads it to decide
     * where the result goes.
     */
    private int PAYTYPE;
    /**
     * Used only to request the list of pay ways.
     */
    private int activitiesId;
    /**
     * Index 0 goes out for pay type 1 and index 1 for any other type; channel starts at index 0
     * and is overwritten on every payment.
     */
    private String[] channels = {"alipay", "wx"};
    private String channel = channels[0];
    /**
     * Copied into every ActivitiesPayBody sent from this screen.
     */
    private int order_id;

    public static int RESULTCODE;
    /**
     * Static context handed to NativeForRNBridgeModule.sendEvent when a payment result goes back
     * to React Native; this class only reads it.
     */
    public static ReactContext mReactContext;

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPayWaysAdapter = new PayWaysAdapter(R.layout.item_restaurant_payways_adapter);
        recyclerView.setAdapter(mPayWaysAdapter);

    }

    @Override
    public void initData() {
        // getIntExtra returns 0 for either id when its extra is missing.
        activitiesId = getIntent().getIntExtra(IntentBean.ACTIVITIESID, 0);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        // The presenter delivers the reply to activitiesPay Way, which replaces the adapter's
        // rows.
        mPresenter.activitiesPayWay(activitiesId);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payway;
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("支付方式");

        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                // Leaving through the title bar closes the screen without sending any payment.
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setListener() {
    mPayWaysAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Rows that carry a card number pay only after the user confirms in a dialog; rows
            // without one pay at once.
            if(mPayWaysAdapter.getData().get(position).getCard_no() != null ){
                dialog = new CustomDialog.Builder(ActivitiesPayWaysActivity.this)
                        .setMessage("请确认您的订单信息并付款")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        })
                        // 设置确定按钮文本和监听
                        .setPositiveButton("付款", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // In this branch PAYTYPE takes the row's id rather than its type,
                                // so activitiesPay routes on that id.
                                PAYTYPE = mPayWaysAdapter.getData().get(position).getId();
                                ActivitiesPayBody body = new ActivitiesPayBody();
                                body.setOrder_id(order_id);
                                if(mPayWaysAdapter.getData().get(position).getCard_no() != null){
                                    body.setCard_no(mPayWaysAdapter.getData().get(position).getCard_no());
                                }
                                // Type 1 selects channel "alipay"; any other type, for example 2,
                                // selects "wx". The type itself is also sent as pay_type.
                                if (mPayWaysAdapter.getData().get(position).getType() == 1) {
                                    channel = channels[0];
                                } else {
                                    channel = channels[1];
                                }
                                body.setPay_type(mPayWaysAdapter.getData().get(position).getType());
                                body.setChannel(channel);
                                mPresenter.activitiesPay(body);
                                // The dialog closes as soon as the request starts; the result
                                // arrives later in activitiesPay.
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }else{
                // Here PAYTYPE holds the row type, so a row of type 1 or 2 later sends its result
                // to React Native.
                PAYTYPE = mPayWaysAdapter.getData().get(position).getType();
                ActivitiesPayBody body = new ActivitiesPayBody();
                body.setOrder_id(order_id);
                if(mPayWaysAdapter.getData().get(position).getCard_no() != null){
                    body.setCard_no(mPayWaysAdapter.getData().get(position).getCard_no());
                }
                if (mPayWaysAdapter.getData().get(position).getType() == 1) {
                    channel = channels[0];
                } else {
                    channel = channels[1];
                }
                body.setPay_type(mPayWaysAdapter.getData().get(position).getType());
                body.setChannel(channel);
                // No dialog in this branch; the presenter shows the loading view while the request
                // runs.
                mPresenter.activitiesPay(body);
            }
        }
    });
    }

    /**
     * A field so that the button listeners can dismiss the dialog they belong to; each tap on a
     * card row replaces it.
     */
    CustomDialog dialog;

    @Override
    public void gone(boolean isAnim, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isAnim, View view) {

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
    public void toastShort(String tips) {
        ToastUtils.showShort(this, tips);

    }

    @Override
    public void toastLong(String tips) {

    }

    @Override
    public void activitiesPayWay(List<PayWayEntity> data) {
        // Replaces the whole list with the server's pay ways.
        mPayWaysAdapter.setNewData(data);
    }

    @Override
    public void activitiesPay(JsonObject data) {
        // PAYTYPE values 1 and 2 return the raw JSON to React Native. Every other value posts
        // ACTIVITIESREFRESH with PAY_SUCCESS instead. In both cases the screen closes.
        if (PAYTYPE == 2 || PAYTYPE == 1) {
            WritableMap payResultMap = Arguments.createMap();
            // The full server JSON goes to React Native as one string under
            // Constans.PAY_JSON_PARAMETER.
            payResultMap.putString(Constans.PAY_JSON_PARAMETER, data.toString());
            NativeForRNBridgeModule.sendEvent(mReactContext, NativeForRNBridgeModule.kANYTAPayResultForRN, payResultMap);
            finish();
        } else {
            //支付成功刷新支付成功列表
            EventBus.getDefault().post(new MessageEvent(EventCode.ACTIVITIESREFRESH, Constans.PAY_SUCCESS));
            finish();
        }
    }
}

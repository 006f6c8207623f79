/*
 * Shows one mall order's details and offers the actions its status allows. initData reads the
 * order id from the intent and asks the presenter for the detail. The presenter's mallOrderDetail
 * callback hands the entity to changeType. changeType fills the address, product, extra-info and
 * price views, then picks a status header and a row of action buttons, and rebuilds their click
 * listener for that status. Cancel, delete and confirm-receipt go through the presenter, whose
 * callbacks broadcast a refresh over EventBus and close the screen; payment and refresh events
 * reload the detail, so changeType can run many times on one instance.
 */
package com.talrolor.store.oldrev.order;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.store.R;
import com.talrolor.store.adapter.MallOrderItemBottomAdapter;
import com.talrolor.store.oldrev.bean.MallOrdersDetailEntity;
import com.talrolor.store.oldrev.order.adapter.MallOrderDetailItemAdapter;
import com.talrolor.store.oldrev.order.adapter.OrderDetailAdditionalAdapter;
import com.talrolor.store.ui.service.ContactServiceActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

/**
 * The int constants match the codes returned by getStatus on the detail entity, and changeType
 * switches on them. Codes 7 (AREFUNDOF) and 8 (APPROVED) have no case there, so for them the
 * header text and the buttons keep whatever an earlier render or the layout set.
 */
public class OldOrderDetailActivity extends BaseFrameActivity<OldOrderDetailPresenter, OldOrderDetailModel> implements OldOrderDetailContract.View {
    //待付款
    public static final int TOBEPAID = 1;
    //待商家发货
    public static final int TOSENDGOODS = 2;
    //待收货
    public static final int FORTHEGOODS = 3;
    //待评论
    public static final int TOEVALUATE = 4;
    //已完成
    public static final int COMPLETED = 5;

    //交易取消
    public static final int CANCEL = 6;
    //退款中
    public static final int AREFUNDOF = 7;
    //	已同意
    public static final int APPROVED = 8;
    //	退款完成
    public static final int REFUNDTOCOMPLETE = 9;
    //审核失败
    public static final int AUDITFAILURE = 10;


    /**
     * statusKey holds the status title, and statuValue under it holds the remaining payment time,
     * which is made visible only for orders awaiting payment.
     */
    TextView statusKey;


    TextView statuValue;
    LinearLayout statusLayout;
    TextView addressType;
    TextView name;
    TextView phone;
    TextView address;
    TextView mallName;
    RecyclerView recyclerView;
    TextView freight;
    LinearLayout freightLayout;
    TextView total_price_title;
    TextView totalPrice;
    RecyclerView recycler;
    RecyclerView bottomRecycler;


    /**
     * Built again on each render, because the order status is passed to its constructor.
     */
    MallOrderDetailItemAdapter mMallOrderDetailItemAdapter;

    /**
     * Lists the entity's distribution info; it is created once in initAdditional and refilled with
     * setNewData on each render.
     */
    OrderDetailAdditionalAdapter mMallOrderDetailAdditionalAdapter;

    /**
     * Horizontal row of action buttons. A clicked position indexes into the string array last
     * passed to setNewData, so reordering an array also changes which action each position runs.
     */
    MallOrderItemBottomAdapter mMallOrderItemBottomAdapter;

    /**
     * Payment countdown, kept in a field so that a later render, the cancel callback and onDestroy
     * can stop the running one.
     */
    CountDownTimer countDownTimer;
    /**
     * The confirmation dialog now showing. Each click builds a new one and stores it here so the
     * nested Yes and No listeners dismiss that same instance.
     */
    CustomDialog dialog;


    /**
     * The last detail delivered by the presenter; each reload replaces it.
     */
    MallOrdersDetailEntity mallOrdersDetailEntity;
    // 待付款
    private String[] toBePaidButtons = new String[]{"联系客服","取消订单", "立即支付"};

    //待发货
    private String[] TOSENDGOODSButtons = new String[]{"联系客服"};

    //待配送
    private String[] FORTHEGOODSButtons = new String[]{"联系客服","确认收货"};

    // 已完成
    private String[] COMPLETEDpickButtons = new String[]{"删除订单", "联系客服"};


    // 待评价,退款完成
    private String[] efundCompletedButtons = new String[]{"删除订单", "联系客服"};

    // 交易关闭
    private String[] CANCELButtons = new String[]{"删除订单"};
    /**
     * Read from the intent in initData and passed to every presenter call and to the pay screen.
     */
    private int order_id;
    private int state;
    /**
     * Set from the supplier info on each render and sent as a string with the payment request.
     */
    private String supplier_id;

    @Override
    public int getLayoutId() {
        return R.layout.store_activity_order_detail_old;
    }


    @Override
    public void initView() {
        // Paired with the unregister in onDestroy. EventBus rejects a second register of the same
        // object, so this must run only once per instance.
        EventBus.getDefault().register(this);
        statusKey = findViewById(R.id.statusKey);
        statuValue = findViewById(R.id.statuValue);
        statusLayout = findViewById(R.id.statusLayout);
        addressType = findViewById(R.id.addressType);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        address = findViewById(R.id.address);
        mallName = findViewById(R.id.mallName);
        recyclerView = findViewById(R.id.recyclerView);
        freight = findViewById(R.id.freight);
        freightLayout = findViewById(R.id.freightLayout);
        total_price_title = findViewById(R.id.total_price_title);
        totalPrice = findViewById(R.id.totalPrice);
        recycler = findViewById(R.id.recycler);
        bottomRecycler = findViewById(R.id.bottomRecycler);
        // The extra-info and button adapters must exist before the detail request returns, because
        // changeType writes into them directly.
        initMallRecycler();
        initAdditional();
        initBottomRecycler();
    }


    private void initAdditional() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mMallOrderDetailAdditionalAdapter = new OrderDetailAdditionalAdapter(R.layout.item_mall_order_detail_addinfos);
        recycler.setAdapter(mMallOrderDetailAdditionalAdapter);
    }

    /**
     * Only prepares the product list view; its adapter is attached later in changeType, once the
     * status is known.
     */
    private void initMallRecycler() {
        initRecyclerView(this, recyclerView);
    }

    private void initBottomRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the action buttons sit side by side in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomRecycler.setLayoutManager(linearLayoutManager);
        mMallOrderItemBottomAdapter = new MallOrderItemBottomAdapter(R.layout.item_mall_order_adapter_bottom_item);
        bottomRecycler.setAdapter(mMallOrderItemBottomAdapter);
    }


    @Override
    public void initData() {
        // A missing ORDER_ID extra yields 0, and that value is sent to the presenter unchanged.
        order_id = getIntent().getExtras().getInt(IntentBean.ORDER_ID, 0);
        // The result comes back through the View callback mallOrderDetail, which renders the page.
        mPresenter.mallOrderDetail(order_id);
    }


    @Override
    public void setListener() {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean flag, View view) {

    }

    @Override
    public void gone(boolean flag, View view) {

    }

    @Override
    public void initToolsbar() {
        setTitle("订单详情");
    }


    @Override
    public void onClick(View v) {

    }






    @Override
    public void mallOrderDetail(MallOrdersDetailEntity mallOrdersDetailEntity) {
        this.mallOrdersDetailEntity = mallOrdersDetailEntity;
        changeType(mallOrdersDetailEntity);
    }

    /**
     * Callback for the cancel request. It stops the countdown and clears its text, requests the
     * detail again, tells other screens to refresh, and closes with RESULT_OK. Only the
     * awaiting-payment render, which assigns countDownTimer, offers the cancel button.
     */
    @Override
    public void mallCancelOrders() {
        countDownTimer.cancel();
        statuValue.setText("");
        mPresenter.mallOrderDetail(order_id);
        // While this activity is still registered, this event also reaches its own messageEvent,
        // which posts ORDER_LIST_REFRESH and reloads the detail as well.
        EventBus.getDefault().post(new MessageEvent(EventCode.MALLREFRES));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Callback for the delete request. It requests no reload itself, but the MALLREFRES it posts
     * still reaches messageEvent here; then it closes with RESULT_OK.
     */
    @Override
    public void mallDeleteOrders() {
        EventBus.getDefault().post(new MessageEvent(EventCode.MALLREFRES));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Callback for confirm-receipt. It does the same steps as the cancel callback, without the
     * countdown handling.
     */
    @Override
    public void confirmGoods() {
        mPresenter.mallOrderDetail(order_id);
        EventBus.getDefault().post(new MessageEvent(EventCode.MALLREFRES));
        setResult(RESULT_OK);
        finish();
    }

    private double amount;

    /**
     * Fills the fixed parts of the page from data, then switches on the status to set the header,
     * the button labels and their click listener. The listeners capture data, so each click acts
     * on the entity of the render that installed it. Each setOnItemClickListener call replaces the
     * adapter's previous listener.
     */
    private void changeType(MallOrdersDetailEntity data) {
        supplier_id = data.getSupplier_info().getId();
        // Closes the loading dialog that messageEvent shows before a reload.
        hideLoadDialog();
        // Order type 1 gets a shipping address and a total that includes freight. Any other type
        // is shown as a pickup address, with the freight row hidden.
        if (data.getOrder_type() == 1) {
            addressType.setText("收货地址");
            total_price_title.setText("实付(含运费)");
        } else {
            addressType.setText("自提地址");
            freightLayout.setVisibility(View.GONE);
            total_price_title.setText("实付");
        }
        state = data.getStatus();
        name.setText(data.getUser_info().getRealname());
        phone.setText(data.getUser_info().getMobile());
        address.setText(data.getUser_info().getAddress());
        mallName.setText(data.getSupplier_info().getName());
        // The status is a constructor argument, so a new adapter is built and attached on every
        // render instead of being refilled.
        mMallOrderDetailItemAdapter = new MallOrderDetailItemAdapter(R.layout.item_mall_order_adapter_item,state);
        mMallOrderDetailItemAdapter.setOrder_Id(order_id);
        recyclerView.setAdapter(mMallOrderDetailItemAdapter);
        mMallOrderDetailItemAdapter.setNewData(data.getProducts());
        mMallOrderDetailAdditionalAdapter.setNewData(data.getDistribution_info());
        // A postage of 0 shows the free-shipping text; any other value shows the cny string
        // resource followed by the postage.
        freight.setText(data.getPostage() == 0 ? "包邮" : getResources().getString(R.string.cny)+data.getPostage());
        totalPrice.setText(getResources().getString(R.string.cny) + data.getAmount());
        // Saved for the pay button, which sends it with the payment request.
        amount =  data.getAmount();
        // Hidden by default; only the awaiting-payment case shows it again.
        statuValue.setVisibility(View.GONE);


        switch (data.getStatus()) {
            case TOBEPAID:
                statuValue.setVisibility(View.VISIBLE);
                statusKey.setText("等待付款");
                // The deadline is the creation time plus getWait_payment_time minutes.
                // expirationTime is the gap from now to that deadline, and it is used below as the
                // timer's length in milliseconds.
                String endTIme = DataUtil.addDateMinut(data.getOrder_created_time(), data.getWait_payment_time());//待付款分钟数
                long expirationTime = DataUtil.dateDiff(DataUtil.currentTime(), endTIme);
                // A reload comes back into this case, so the earlier timer is stopped first.
                // Otherwise two timers would write to statuValue.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(expirationTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // The remaining time is recomputed from the clock on each tick rather than
                        // taken from millisUntilFinished, so the text tracks the stored deadline.
                        long remainingTime = DateUtils.dateDiff(DateUtils.currentTime(), endTIme);
                        // Minutes are taken within the hour and seconds within the minute. For
                        // example, 754000 ms gives 754000 % 3600000 / 60000 = 12 and 754000 %
                        // 60000 / 1000 = 34, shown as 12分34秒. Whole hours are dropped, so 3725000
                        // ms shows 02分05秒.
                        long minute = remainingTime % (3600 * 1000) / 60000;//分
                        long second = remainingTime % 60000 / 1000;//秒
                        if (remainingTime > 0 || minute > 0 || second > 0) {
                            //剩余分和秒都不小于等于0
                            String minuteStr = minute + "";
                            // Pads single digits, so 5 minutes 7 seconds shows as 05分07秒.
                            if (minute < 10) {//分钟小于10，在前面加0
                                minuteStr = 0 + minuteStr;
                            }
                            String secondStr = second + "";
                            if (second < 10) {//秒钟小于10，在前面加0
                                secondStr = 0 + secondStr;
                            }
                            String text = "剩余：" + minuteStr + "分" + secondStr + "秒";
                            statuValue.setText(text);
                        }
                    }

                    // Nothing runs at the end, so the text keeps the value from the last tick.
                    @Override
                    public void onFinish() {
                    }
                }.start();

                // The positions below index this array: 0 is contact service, 1 is cancel order, 2
                // is pay now.
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(toBePaidButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                // Opens the service screen for this order's supplier.
                                service(data.getSupplier_info().getId());
                                break;
                            case 1:
                                dialog = new CustomDialog.Builder(OldOrderDetailActivity.this)
                                        .setMessage("是否确认取消订单？")
                                        .setNegativeButton("否", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("是", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The cancel result comes back through
                                                // mallCancelOrders.
                                                mPresenter.mallCancelOrders(order_id);
                                                dialog.dismiss();
                                            }
                                        })
                                        .create();
                                dialog.show();
                                break;
                            case 2:
                                // Starts the pay screen with the supplier id, this order's id, two
                                // server paths, the amount saved above and false. The outcome
                                // arrives later as a PayEventData, handled in Event.
                                PayUtils.startPayActivity(OldOrderDetailActivity.this,new PayIntentBean("supplier_id",String.valueOf(supplier_id),order_id
                                ,"/api/bussfun/api/fun/getProductPayPattern","/api/anybussmall/api/malls/orders/pay",amount,false));
                                break;
                        }
                    }
                });
                break;
            case TOSENDGOODS:
                // Stops any countdown an earlier awaiting-payment render started, such as when a
                // reload after payment moves the order to this status.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                statusKey.setText("已支付，等待商家发货");
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(TOSENDGOODSButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                service(data.getSupplier_info().getId());
                                break;
                        }
                    }
                });
                break;
            case FORTHEGOODS:
                statusKey.setText("商家已发货");
                // Positions: 0 is contact service, 1 is confirm receipt.
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(FORTHEGOODSButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                service(data.getSupplier_info().getId());
                                break;
                            case 1:
                                dialog = new CustomDialog.Builder(OldOrderDetailActivity.this)
                                        .setMessage("您的宝贝已成功送达")
                                        .setNegativeButton("否", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("是", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The result comes back through confirmGoods.
                                                mPresenter.confirmGoods(order_id);
                                                dialog.dismiss();
                                            }
                                        })
                                        .create();
                                dialog.show();
                                break;
                        }
                    }
                });
                break;

            case TOEVALUATE:
                statusKey.setText("订单已完成,等待评价");
                // Uses the same array as the refund-completed case: 0 is delete order, 1 is
                // contact service.
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(efundCompletedButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                dialog = new CustomDialog.Builder(OldOrderDetailActivity.this)
                                        .setMessage("是否确认删除订单？")
                                        .setNegativeButton("否", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("是", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The result comes back through mallDeleteOrders.
                                                mPresenter.mallDeleteOrders(order_id);
                                                dialog.dismiss();
                                            }
                                        })
                                        .create();
                                dialog.show();
                                break;
                            case 1:
                                service(data.getSupplier_info().getId());
                                break;

                        }
                    }
                });
                break;

            case COMPLETED:
                statusKey.setText("订单已完成");
                // Same labels and positions as the awaiting-review case, but taken from a separate
                // array.
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(COMPLETEDpickButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                dialog = new CustomDialog.Builder(OldOrderDetailActivity.this)
                                        .setMessage("是否确认删除订单？")
                                        .setNegativeButton("否", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("是", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mPresenter.mallDeleteOrders(order_id);
                                                dialog.dismiss();
                                            }
                                        })
                                        .create();
                                dialog.show();
                                break;
                            case 1:
                                service(data.getSupplier_info().getId());
                                break;
                        }
                    }
                });
                break;

            case CANCEL:
                statusKey.setText("交易关闭");
                statuValue.setText("");
                // A grey header marks the closed trade.
                statusLayout.setBackgroundColor(getResources().getColor(R.color.Color_999999));
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(CANCELButtons));
                // There is a single delete button, so the listener ignores the position and always
                // asks to delete.
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        dialog = new CustomDialog.Builder(OldOrderDetailActivity.this)
                                .setMessage("是否确认删除订单？")
                                .setNegativeButton("否", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("是", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPresenter.mallDeleteOrders(order_id);
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        dialog.show();
                    }
                });
                break;

            // Only clears the countdown text; the header and the buttons are left as they were.
            case AUDITFAILURE:
                statuValue.setText("");
                break;

            case REFUNDTOCOMPLETE:
                statuValue.setText("");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The header shows the server's status name instead of a fixed string.
                statusKey.setText(data.getStatus_name());
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(efundCompletedButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                dialog = new CustomDialog.Builder(OldOrderDetailActivity.this)
                                        .setMessage("是否确认删除订单？")
                                        .setNegativeButton("否", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("是", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mPresenter.mallDeleteOrders(order_id);
                                                dialog.dismiss();
                                            }
                                        })
                                        .create();
                                dialog.show();
                                break;
                            case 1:
                                service(data.getSupplier_info().getId());
                                break;
                        }
                    }
                });
                break;

        }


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
    public void toastShort(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer touch views of a destroyed activity, and
        // unregisters to match initView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Opens ContactServiceActivity with type 1, the after-sale constant under
     * CONTACTSERVICEPRESALE, and the given supplier id. Each status's contact button calls it with
     * the supplier from the rendered entity.
     */
    public void service(String supplier_id){
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putInt(IntentBean.CONTACTSERVICEPRESALE, Constants.AFTERSALE);
        bundle.putString("supplier_id", supplier_id);
        IntentUtils.showIntent(this, ContactServiceActivity.class, bundle);
    }

    private boolean isChangeStatus = false;

    /**
     * Receives the payment outcome. Only success reloads the detail, and the new status then
     * re-renders the header and buttons; cancel and any other status only show a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData data) {
        if (data.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            isChangeStatus = true;
            mPresenter.mallOrderDetail(order_id);
            ToastUtils.showShort("支付成功");
        } else if (data.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showShort("支付取消");
        } else {
            ToastUtils.showShort("支付失败");
        }
    }

    /**
     * On MALLREFRES, forwards an order-list refresh and reloads this order with the loading dialog
     * shown, and changeType hides that dialog when the detail arrives. ORDER_LIST_REFRESH is a
     * different code, so posting it does not trigger this handler again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent event) {
        if (event.getCode() == EventCode.MALLREFRES) {
            EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
            showLoadDialog();
            mPresenter.mallOrderDetail(order_id);
        }
    }
}

/*
 * Shows one mall order's details and the action buttons its status allows. initView reads the
 * order and supplier ids from the intent and sets up three lists. initData asks the presenter for
 * the order, and mallOrderDetail renders the result: it rebuilds the product adapter and picks the
 * headline, a pay countdown and a button row with its click handler from the status. Actions go
 * through the presenter, and the callbacks mallCancelOrders, mallDeleteOrders and confirmGoods
 * post MALLREFRES on EventBus and close the screen. A received MALLREFRES and the end of the pay
 * countdown both reload the order along the same path.
 */
package com.cylato.ui.activity.mall.orders.details;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.MallOrderDetailAdditionalAdapter;
import com.cylato.adapter.MallOrderDetailItemAdapter;
import com.cylato.adapter.MallOrderItemBottomAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.MallOrdersDetailEntity;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.ui.activity.mall.orders.applyrefund.ToApplyRefundActivity;
import com.cylato.ui.activity.mall.orders.logistics.LogisticsActivity;
import com.cylato.ui.activity.mall.payway.MallPayWayActivity;
import com.cylato.ui.activity.mall.service.ContactServiceActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.cylato.widget.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallOrderDetailActivity extends BaseFrameActivity<MallOrderDetailPresenter, MallOrderDetailModel>
        implements MallOrderDetailContract.View {

    /**
     * Headline for the order status, set per status in mallOrderDetail; a status the switch does
     * not handle leaves it unchanged.
     */
    @BindView(R.id.statusKey)
    TextView statusKey;
    /**
     * Holds the pay countdown while the order is unpaid. It is cleared for a closed order or after
     * a cancel, and other statuses leave whatever text it already had.
     */
    @BindView(R.id.statuValue)
    TextView statuValue;
    /**
     * Product list. Its adapter is built anew on each load because the adapter takes the order
     * status when it is constructed.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Lists the order's distribution info through mMallOrderDetailAdditionalAdapter, which is
     * created once in initAdditional and refilled on each load.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Row of action buttons. Its labels come from one of the button arrays below, and a click is
     * dispatched by its position.
     */
    @BindView(R.id.bottomRecycler)
    RecyclerView bottomRecycler;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.mallName)
    TextView mallName;
    @BindView(R.id.freight)
    TextView freight;
    @BindView(R.id.totalPrice)
    TextView totalPrice;

    MallOrderDetailItemAdapter mMallOrderDetailItemAdapter;
    MallOrderDetailAdditionalAdapter mMallOrderDetailAdditionalAdapter;
    MallOrderItemBottomAdapter mMallOrderItemBottomAdapter;
    @BindView(R.id.statusLayout)
    LinearLayout statusLayout;

    /**
     * At most one countdown runs: mallOrderDetail and onDestroy cancel the running one before it
     * is replaced or the screen goes away.
     */
    CountDownTimer countDownTimer;
    /**
     * Status from the latest load, handed to the product adapter.
     */
    private int state;
    private String[] states = {"待支付", "待发货",
            "待收货", "待评价", "已完成", "交易关闭", "退款中...",
            "审核通过", "退款成功", "退款失败"};
    /**
     * Button labels per status. Each array's order is tied to the click handlers in
     * mallOrderDetail, which act on the position index, so reordering an array means changing the
     * matching switch cases too.
     */
    private String[] toBePaidButtons = {"联系客服", "取消订单", "立即支付"};
    private String[] TOSENDGOODSButtons = {"退款申请", "联系客服"};
    private String[] FORTHEGOODSButtons = {"查看物流", "联系客服", "确认收货"};
    private String[] TOEVALUATEButtons = {"查看物流", "联系客服"};
    private String[] COMPLETEDButtons = {"删除订单", "查看物流", "联系客服"};
    private String[] CANCELButtons = {"删除订单"};
    private String[][] statesButtons = {};
    private String[] REFUNDTOCOMPLETEButtons = {"联系客服"};
    private String[] AUDITFAILUREButtons = {"删除订单", "查看订单", "联系客服"};

    /**
     * Status codes compared against getStatus() of the loaded entity; the switch in
     * mallOrderDetail handles codes 1 to 6.
     */
    public static final int TOBEPAID = 1;
    public static final int TOSENDGOODS = 2;
    public static final int FORTHEGOODS = 3;
    public static final int TOEVALUATE = 4;
    public static final int COMPLETED = 5;
    public static final int CANCEL = 6;
    public static final int AREFUNDOF = 7;
    public static final int APPROVED = 8;
    public static final int REFUNDTOCOMPLETE = 9;
    public static final int AUDITFAILURE = 10;
    /**
     * Order being shown; it is 0 when the intent carries no ORDER_ID. Every load and every action
     * uses it.
     */
    private int order_id;
    /**
     * Supplier id from the intent, used only when opening the pay screen.
     */
    private int supplier_id;
    /**
     * Latest confirmation dialog. It is a field so that the dialog's own button listeners can
     * dismiss it, and each new dialog replaces the reference.
     */
    CustomDialog dialog;

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so Event receives MALLREFRES for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        Log.e("initView: ", "" + order_id);
        supplier_id = getIntent().getIntExtra(IntentBean.SUPPLIERS_ID, 0);
        // mallOrderDetail only feeds data into the additional and bottom adapters, so these must
        // exist before a load result arrives.
        initMallRecycler();
        initAdditional();
        initBottomRecycler();


    }

    private void initAdditional() {
        initRecyclerViewNoLine(this, recycler);
        mMallOrderDetailAdditionalAdapter = new MallOrderDetailAdditionalAdapter(R.layout.item_mall_order_detail_addinfos);
        recycler.setAdapter(mMallOrderDetailAdditionalAdapter);

    }

    private void initMallRecycler() {
        // Only the layout is prepared here; mallOrderDetail attaches the adapter once the status
        // is known.
        initRecyclerViewNoLine(this, recyclerView);
    }

    private void initBottomRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Buttons sit side by side in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomRecycler.setLayoutManager(manager);
        mMallOrderItemBottomAdapter = new MallOrderItemBottomAdapter(R.layout.item_mall_order_adapter_bottom_item);
        bottomRecycler.setAdapter(mMallOrderItemBottomAdapter);
    }


    @Override
    public void initData() {
        // First load of the order; the entity is rendered when mallOrderDetail is called back with
        // it.
        mPresenter.mallOrderDetail(order_id);

    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("订单详情");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                // The left title-bar button closes the screen; the right one does nothing.
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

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
    public void mallOrderDetail(MallOrdersDetailEntity data) {
        state = data.getStatus();
        // Stops the countdown of a previous load so that two timers never write statuValue at
        // once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        name.setText(data.getUser_info().getRealname());
        phone.setText(data.getUser_info().getMobile());
        address.setText(data.getUser_info().getAddress());
        mallName.setText(data.getSupplier_info().getName());
        // A fresh adapter carries the current status and order id; the old one would keep the
        // status it was built with.
        mMallOrderDetailItemAdapter = new MallOrderDetailItemAdapter(R.layout.item_mall_order_adapter_item, state);
        mMallOrderDetailItemAdapter.setOrder_Id(order_id);
        recyclerView.setAdapter(mMallOrderDetailItemAdapter);
        mMallOrderDetailItemAdapter.setNewData(data.getProducts());
        // setNewData replaces the previous rows rather than appending to them.
        mMallOrderDetailAdditionalAdapter.setNewData(data.getDistribution_info());
        // Zero postage shows the free-shipping label. Any other value shows the yuan string
        // resource followed by the postage.
        freight.setText(data.getPostage() == 0 ? "包邮" :getResources().getString(R.string.yuan)+data.getPostage() + "");
        totalPrice.setText(getResources().getString(R.string.yuan)+ data.getAmount() + "");

        // Each handled status sets the headline, swaps in its button labels and installs a click
        // listener whose positions match those labels; that listener replaces the one from any
        // earlier load.
        switch (data.getStatus()) {
            case TOBEPAID:
                statusKey.setText("等待付款");
                // Shows the time left to pay; reloads the order when it has run out
                countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                    // Set once time was left; an order loaded past its deadline is not reloaded.
                    boolean counting;

                    // The deadline is recomputed from the captured entity on each tick, so the
                    // display follows the device clock and not the timer's own count.
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (millisUntilFinished == 0) {
                            onFinish();
                        }
                        // Deadline is creation time plus the allowed payment wait. millisLeft is the
                        // milliseconds left until then.
                        String deadline = DataUtil.addDateMinut(data.getOrder_created_time(), data.getWait_payment_time());
                        long millisLeft = DataUtil.dateDiff(DataUtil.currentTime(), deadline);
                        // Once no time is left the timer stops and onFinish reloads the order.
                        if (millisLeft <= 0) {
                            cancel();
                            if (counting) {
                                onFinish();
                            }
                            return;
                        }
                        counting = true;
                        // Shows minutes within the hour and seconds within the minute. For
                        // example, millisLeft = 754000 gives 12 minutes 34 seconds; whole hours are
                        // dropped.
                        String value = "剩余：" + millisLeft % (1000 * 60 * 60) / (1000 * 60) + "分" + millisLeft % (1000 * 60) / 1000 + "秒";
                        statuValue.setText(value);
                    }

                    @Override
                    public void onFinish() {
                        mPresenter.mallOrderDetail(order_id);
                    }
                }.start();
                // Positions: 0 opens customer service, 1 asks to cancel the order, 2 opens the pay
                // screen.
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(toBePaidButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle;
                        switch (position) {
                            case 0:
                                IntentUtils.showIntent(MallOrderDetailActivity.this, ContactServiceActivity.class);
                                break;
                            case 1:
                                dialog = new CustomDialog.Builder(MallOrderDetailActivity.this)
                                        .setMessage("是否确认取消订单？")
                                        .setNegativeButton("否", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton("是", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // mallCancelOrders is the view callback for this
                                                // request.
                                                mPresenter.mallCancelOrders(order_id);
                                                dialog.dismiss();
                                            }
                                        }).create();
                                dialog.show();


                                break;
                            case 2:
                                // The pay screen receives the supplier id and this order's id.
                                bundle = new Bundle();
                                bundle.putInt(IntentBean.SUPPLIERS_ID, supplier_id);
                                bundle.putInt(IntentBean.SUPPLIERS_ORDER_ID, order_id);
                                IntentUtils.showIntent(MallOrderDetailActivity.this, MallPayWayActivity.class,bundle);

                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case TOSENDGOODS:
                statusKey.setText("已支付，等待商家发货");
                // Positions: 0 starts a refund request, 1 opens customer service.
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(TOSENDGOODSButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle;
                        switch (position) {
                            case 0:
                                bundle = new Bundle();
                                // The refund screen gets the entity's own id and its product list.
                                // The cast requires the returned list object to implement
                                // Serializable.
                                bundle.putInt(IntentBean.ID, data.getId());
                                bundle.putSerializable(IntentBean.MALLORDERDATA, (Serializable) data.getProducts());
                                // Refund price is the amount without postage; for example, amount
                                // 58 and postage 8 give 50 before DoubleUtils.bigDecimal is
                                // applied. The result is passed as a string.
                                bundle.putString(IntentBean.PRICE, String.valueOf(DoubleUtils.bigDecimal(
                                        data.getAmount()-data.getPostage()
                                )));
                                IntentUtils.showIntent(MallOrderDetailActivity.this, ToApplyRefundActivity.class, bundle);
                                break;
                            case 1:
                                IntentUtils.showIntent(MallOrderDetailActivity.this, ContactServiceActivity.class);
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case FORTHEGOODS:
                statusKey.setText("商家已发货");
                // Positions: 0 shows logistics, 1 opens customer service, 2 asks to confirm
                // receipt.
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(FORTHEGOODSButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle;
                        switch (position) {
                            case 0:
                                bundle = new Bundle();
                                // Logistics is looked up by the order id taken from the intent.
                                bundle.putInt(IntentBean.ORDER_ID, order_id);
                                IntentUtils.showIntent(MallOrderDetailActivity.this, LogisticsActivity.class, bundle);
                                break;
                            case 1:
                                IntentUtils.showIntent(MallOrderDetailActivity.this, ContactServiceActivity.class);
                                break;
                            case 2:
                                dialog = new CustomDialog.Builder(MallOrderDetailActivity.this)
                                        .setMessage("您的宝贝已成功送达")
                                        .setNegativeButton("否", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton("是", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // confirmGoods is the view callback for this
                                                // request.
                                                mPresenter.confirmGoods(order_id);
                                                dialog.dismiss();
                                            }
                                        }).create();
                                dialog.show();

                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case TOEVALUATE:
                statusKey.setText("订单已完成,等待评价");
                // Positions: 0 shows logistics, 1 opens customer service.
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(TOEVALUATEButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle;
                        switch (position) {
                            case 0:
                                bundle = new Bundle();
                                bundle.putInt(IntentBean.ORDER_ID, order_id);
                                IntentUtils.showIntent(MallOrderDetailActivity.this, LogisticsActivity.class, bundle);
                                break;
                            case 1:
                                IntentUtils.showIntent(MallOrderDetailActivity.this, ContactServiceActivity.class);
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case COMPLETED:
                statusKey.setText("订单已完成");
                // Positions: 0 asks to delete the order, 1 shows logistics, 2 opens customer
                // service.
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(COMPLETEDButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle;
                        switch (position) {
                            case 0:
                                dialog = new CustomDialog.Builder(MallOrderDetailActivity.this)
                                        .setMessage("是否确认删除订单？")
                                        .setNegativeButton("否", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton("是", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The answer to the deletion arrives through
                                                // mallDeleteOrders, which closes the screen.
                                                mPresenter.mallDeleteOrders(order_id);
                                                dialog.dismiss();
                                            }
                                        }).create();
                                dialog.show();

                                break;
                            case 1:
                                bundle = new Bundle();
                                bundle.putInt(IntentBean.ORDER_ID, order_id);
                                IntentUtils.showIntent(MallOrderDetailActivity.this, LogisticsActivity.class, bundle);
                                break;
                            case 2:
                                IntentUtils.showIntent(MallOrderDetailActivity.this, ContactServiceActivity.class);
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case CANCEL:
                statusKey.setText("交易关闭");
                statuValue.setText("");
                // Only this branch changes the background of the status bar.
                statusLayout.setBackgroundColor(getResources().getColor(R.color.Color_999999));
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(CANCELButtons));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // This row has a single button, so a click at any position opens the
                        // delete confirmation.
                        dialog = new CustomDialog.Builder(MallOrderDetailActivity.this)
                                .setMessage("是否确认删除订单？")
                                .setNegativeButton("否", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("是", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPresenter.mallDeleteOrders(order_id);
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();

                    }
                });
                break;
            // Any other status, including codes 7 to 10, keeps the headline, buttons and click
            // listener from before.
            default:
                break;
        }
    }

    /**
     * Called for a finished cancel request. The cancel button exists only in the unpaid branch,
     * which also starts the countdown. Posting MALLREFRES lets other subscribers refresh before
     * this screen finishes.
     */
    @Override
    public void mallCancelOrders() {
        countDownTimer.cancel();
        statuValue.setText("");
        mPresenter.mallOrderDetail(order_id);
        EventBus.getDefault().post(new MessageEvent(EventCode.MALLREFRES));
        finish();
    }

    @Override
    public void mallDeleteOrders() {
        // No order is left to show after deletion, so the screen only notifies subscribers and
        // closes.
        EventBus.getDefault().post(new MessageEvent(EventCode.MALLREFRES));
        finish();
    }

    @Override
    public void confirmGoods() {
        mPresenter.mallOrderDetail(order_id);
        EventBus.getDefault().post(new MessageEvent(EventCode.MALLREFRES));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so that they no longer touch views or the presenter after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the reload starts there. Codes other than MALLREFRES are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.MALLREFRES) {
            mPresenter.mallOrderDetail(order_id);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout that must contain every view bound by the @BindView fields.
        return R.layout.activity_mall_order_detail;
    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }
}

/*
 * Shows one mall order's details and the action buttons its current status allows. initData reads
 * the order id from the intent and asks the presenter for the detail. The presenter answers
 * through mallOrderDetail, which hands the entity to changeType to fill the address, supplier,
 * price and refund sections and to choose a button set and click handler by status code. Button
 * actions either open other screens (refund, customer service, payment) or call presenter methods
 * whose callbacks reload the detail and post ORDER_LIST_REFRESH over EventBus. A CountDownTimer
 * shows the remaining payment time for unpaid orders and reloads the detail when it ends; EventBus
 * registration made in initView is undone in onDestroy.
 */
package com.talrolor.store.ui.orders.details;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.ui.web.PaySelectWebActivity;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.store.R;
import com.talrolor.store.adapter.MallOrderDetailAdditionalAdapter;
import com.talrolor.store.adapter.MallOrderDetailItemAdapter;
import com.talrolor.store.adapter.MallOrderItemBottomAdapter;
import com.talrolor.store.bean.MallOrdersDetailEntity;
import com.talrolor.store.bean.ProductsBean;
import com.talrolor.store.ui.applyrefund.refund.detail.MallRefundDetailActivity;
import com.talrolor.store.ui.orders.refund.RefundActivity;
import com.talrolor.store.ui.orders.refund.detail.RefundDetailActivity;
import com.talrolor.store.ui.service.ContactServiceActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

/**
 * MVP view for the order detail screen: the presenter does the network work and calls back into
 * the View methods below, which rebuild the UI from the returned entity.
 */
public class MallOrderDetailActivity extends BaseFrameActivity<MallOrderDetailPresenter, MallOrderDetailModel> implements MallOrderDetailContract.View {


    /**
     * Adapter for the order's products; changeType builds a new one on every render because the
     * status and order id are passed to its constructor.
     */
    MallOrderDetailItemAdapter mMallOrderDetailItemAdapter;
    /**
     * Horizontal row of action buttons; its data is replaced with one of the label arrays below,
     * and the click listener is replaced at the same time so positions map to the right actions.
     */
    MallOrderItemBottomAdapter mMallOrderItemBottomAdapter;
    /**
     * Fills the additional-info list from the entity's distribution info at the end of each
     * render.
     */
    MallOrderDetailAdditionalAdapter mMallOrderDetailAdditionalAdapter;

    /**
     * Shows the status name from the server; statuValue below it is only made visible for unpaid
     * orders, where it holds the countdown text.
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
    TextView totalPrice;
    TextView discount_amount;
    RecyclerView recycler;
    RecyclerView bottomRecycler;
    LinearLayout llRefund;
    RecyclerView recyclerRefund;
    LinearLayout llDiscount;
    TextView tvTotalPrice;



    /**
     * 待付款
     */
    private String[] TO_BE_PAY = new String[]{"联系客服", "取消订单", "立即支付"};
    /**
     * 待发货
     */
    private String[] TO_BE_SHIPPED = new String[]{"退款申请", "联系客服"};
    /**
     * 售后中
     */
    private String[] SERVICE_BUTTON = new String[]{"联系客服"};
    /**
     * 已取消
     */
    private String[] DELETE_BUTTON = new String[]{"删除订单"};
    /**
     * 售后完成
     */
    private String[] REFUND_FINISH = new String[]{"删除订单", "联系客服"};





    /**
     * 待评价(物流)
     */
    private String[] EVALUATE_MAIL = new String[]{"删除订单", "查看物流", "联系客服"};
    /**
     * 待评价(自提)
     */
    private String[] EVALUATE_PICKED = new String[]{"删除订单", "联系客服"};

    /**
     * 已完成(物流)
     */
    private String[] COMPLETED_MAIL = new String[]{"删除订单", "查看物流", "联系客服"};
    /**
     * 已完成(自提)
     */
    private String[] COMPLETED_PICKED = new String[]{"删除订单", "联系客服"};
    /**
     * 待收货
     */
    private String[] TO_BE_RECEIVED = new String[]{"查看物流", "联系客服", "确认收货"};


    /**
     * 订单状态
     */

    public static final int TOBEPAID = 1;
    /**
     * Status codes compared with getStatus() in changeType; statuses 2, 4, 5 and 6 are handled
     * there as plain numbers, and 5 is also what an expired unpaid order is rewritten to locally.
     */
    public static final int TOSENDGOODS = 3;
    public static final int REFUNDTOCOMPLETE = 7;
    public static final int COMPLETED =9;
    public static final int TOEVALUATE =8;
    public static final int FORTHEGOODS =10;

    /**
     * Last entity delivered by the presenter; the click handlers use the changeType parameter
     * captured at render time rather than this field.
     */
    MallOrdersDetailEntity mallOrdersDetailEntity;

    /**
     * Read once in initData and reused for every reload, cancel, delete, confirm, logistics and
     * payment call, so it must be present in the intent extras.
     */
    private String order_id;
    /**
     * Only one timer may run at a time; it is cancelled before a new one starts, when the order
     * leaves the unpaid state, and in onDestroy.
     */
    CountDownTimer countDownTimer;

    /**
     * Shared by all confirmation dialogs; each button handler dismisses whichever dialog was built
     * last, so only one dialog is expected to be open at once.
     */
    CustomDialog dialog;

    /**
     * Set from the supplier info in changeType and passed to the native payment screen.
     */
    private String supplier_id;

    /**
     * Product list of the current render, handed to the new product adapter.
     */
    List<ProductsBean> productsBeans;
    /**
     * Lists refunded items; built with a second constructor flag (true) and shown only when the
     * order has refund entries.
     */
    MallOrderDetailItemAdapter refundAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_order_detail;
    }

    @Override
    public void initView() {
        // Registration is paired with unregister in onDestroy; until then payment results and
        // refresh messages reach Event and messageEvent.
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
        totalPrice = findViewById(R.id.totalPrice);
        discount_amount = findViewById(R.id.discount_amount);
        recycler = findViewById(R.id.recycler);
        bottomRecycler = findViewById(R.id.bottomRecycler);
        llRefund = findViewById(R.id.llRefund);
        recyclerRefund = findViewById(R.id.recyclerRefund);
        llDiscount = findViewById(R.id.llDiscount);
        tvTotalPrice = findViewById(R.id.tvTotalPrice);

        // Created here rather than in changeType so setListener can attach its click listener
        // before any data arrives.
        refundAdapter = new MallOrderDetailItemAdapter(R.layout.item_mall_order_adapter_item, true);

        recyclerRefund.setAdapter(refundAdapter);

        // Layout managers and adapters are set up before initData asks for data, so the first
        // callback finds every list ready.
        initMallRecycler();
        initAdditional();
        initBottomRecycler();
    }


    private void initAdditional() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mMallOrderDetailAdditionalAdapter = new MallOrderDetailAdditionalAdapter(R.layout.item_mall_order_detail_addinfos);
        recycler.setAdapter(mMallOrderDetailAdditionalAdapter);
    }


    private void initMallRecycler() {

        // Both product lists get their layout manager from the base class helper; the main product
        // adapter itself is only attached later in changeType.
        initRecyclerView(this, recyclerRefund);
        initRecyclerView(this, recyclerView);

    }

    private void initBottomRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal so the action buttons sit side by side in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomRecycler.setLayoutManager(linearLayoutManager);
        mMallOrderItemBottomAdapter = new MallOrderItemBottomAdapter(R.layout.item_mall_order_adapter_bottom_item);
        bottomRecycler.setAdapter(mMallOrderItemBottomAdapter);
    }

    @Override
    public void initData() {
        // getExtras() must be non-null and carry ORDER_ID; the value stays a String but the native
        // payment path parses it with Integer.parseInt, so it is expected to be numeric there.
        order_id = getIntent().getExtras().getString(IntentBean.ORDER_ID);
        // Starts the only data path: the result arrives in mallOrderDetail, which renders through
        // changeType.
        mPresenter.mallOrderDetail(order_id);
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
        setTitle("订单详情");
    }

    @Override
    public void setListener() {



        // A refund entry with refund type 2 opens the mall refund detail screen, any other type
        // opens the general refund detail; both receive the refund id under the key "id".
        refundAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", refundAdapter.getData().get(position).getRefund_id());
                if (refundAdapter.getData().get(position).getRefundType() == 2) {
                    IntentUtils.showIntent(MallOrderDetailActivity.this, MallRefundDetailActivity.class, bundle);
                } else {
                    IntentUtils.showIntent(MallOrderDetailActivity.this, RefundDetailActivity.class, bundle);
                }

            }
        });


    }

    @Override
    public void mallOrderDetail(MallOrdersDetailEntity mallOrdersDetailEntity) {
        // Kept on the field before rendering so the latest entity is always stored even though
        // rendering works from the parameter.
        this.mallOrdersDetailEntity = mallOrdersDetailEntity;
        changeType(mallOrdersDetailEntity);
    }

    /**
     * Renders one order: fixed sections first, then a switch on status that chooses the button
     * labels and a matching click listener, then the refund and additional-info lists. It can call
     * itself once when an unpaid order's payment time has run out.
     */
    private void changeType(MallOrdersDetailEntity data) {
        supplier_id = data.getSupplier_info().getId();
        // Closes the loading dialog opened by messageEvent or by the presenter before a reload,
        // since every successful load ends up here.
        hideLoadDialog();
        // Order type 1 shows a delivery address with freight; any other type is treated as pickup
        // and the freight row is hidden.
        if (data.getOrder_type() == 1) {
            addressType.setText("收货地址");
        } else {
            addressType.setText("自提地址");
            freightLayout.setVisibility(View.GONE);
        }
        name.setText(data.getUser_info().getRealname());
        phone.setText(data.getUser_info().getMobile());
        address.setText(data.getUser_info().getAddress());
        mallName.setText(data.getSupplier_info().getName());
        productsBeans = data.getProducts();

        // Expects a numeric string; Double.parseDouble throws on null or non-numeric text. A zero
        // discount hides the discount row, otherwise it is shown as a negative amount, for example
        // "5.00" becomes "-" plus the currency string plus "5.00".
        if(Double.parseDouble(data.getDiscount_total_amount())==0){
            llDiscount.setVisibility(View.GONE);
        }else {
            llDiscount.setVisibility(View.VISIBLE);
            discount_amount.setText("-"+getResources().getString(R.string.cny) + data.getDiscount_total_amount());
        }
        freight.setText(getResources().getString(R.string.cny) + data.getPostage());
        totalPrice.setText(getResources().getString(R.string.cny) + data.getAmount());
        tvTotalPrice.setText("¥"+data.getProduct_total_price());
        // Hidden by default so only the unpaid branch, which makes it visible again, shows the
        // countdown line.
        statuValue.setVisibility(View.GONE);
        statusKey.setText(data.getStatus_name());
        switch (data.getStatus()) {

            case TOBEPAID:

                statuValue.setVisibility(View.VISIBLE);
                // Payment deadline is the creation time plus the allowed waiting time; diff is the
                // remaining time and is used as the timer length in milliseconds.
                final String endTIme = DataUtil.addDateMinut(data.getOrder_created_time(), data.getWait_payment_time());
                long diff = DataUtil.dateDiff(DataUtil.currentTime(), endTIme);
                // A positive diff starts the countdown and the payment buttons; zero or negative
                // means the window has passed and the else branch re-renders the order as
                // cancelled.
                if (diff > 0) {
                    // Cancelling first stops an earlier timer from a previous render from updating
                    // the text or reloading in parallel.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new CountDownTimer(diff, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Remaining time is recomputed from the clock on each tick instead of
                            // using millisUntilFinished. Example: 125000 ms left gives 125000 %
                            // 3600000 / 60000 = 2 and 125000 % 60000 / 1000 = 5, shown as
                            // "剩余：02分05秒"; only the part below one hour is included.
                            long dateDiff = DateUtils.dateDiff(DateUtils.currentTime(), endTIme);
                            long hour = dateDiff % (1000 * 60 * 60) / (60 * 1000);
                            long min = dateDiff % (1000 * 60) / 1000;
                            if (dateDiff > 0 || hour > 0 || min > 0) {
                                String miStrDate = hour + "";
                                // Single digits get a leading zero so the text stays two digits
                                // per field.
                                if (hour < 10) {
                                    miStrDate = "0" + miStrDate;
                                }
                                String secStrDate = min + "";
                                if (min < 10) {
                                    secStrDate = "0" + secStrDate;
                                }
                                miStrDate = "剩余：" + miStrDate + "分" + secStrDate + "秒";
                                statuValue.setText(miStrDate);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Reload asks the server for the current status; if it still reports
                            // unpaid with no time left, changeType takes the expired branch.
                            mPresenter.mallOrderDetail(order_id);
                        }
                    }.start();
                    // Positions follow TO_BE_PAY: 0 contact service, 1 cancel order after
                    // confirmation, 2 pay.
                    mMallOrderItemBottomAdapter.setNewData(Arrays.asList(TO_BE_PAY));
                    mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(final BaseQuickAdapter quickAdapter, View view, int i) {
                            switch (i) {
                                case 0:
                                    service(data.getSupplier_info().getId());
                                    break;
                                case 1:
                                    dialog = new CustomDialog.Builder(MallOrderDetailActivity.this)
                                            .setMessage("是否确认取消订单？")
                                            .setNegativeButton("否", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            }).setPositiveButton("是", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Success comes back through mallCancelOrders, which
                                                    // stops the timer and reloads.
                                                    mPresenter.mallCancelOrders(order_id);
                                                    dialog.dismiss();
                                                }
                                            }).create();
                                    dialog.show();
                                    break;
                                case 2:
                                    // Pay type 0 opens the native payment selection with the order
                                    // id parsed to int and the amount parsed to double; any other
                                    // value opens the web payment page with the order's H5 payment
                                    // data. The result is reported back through the PayEventData
                                    // subscriber.
                                    if(data.getPayType()==0){
                                        PayIntentBean payIntentBean = new PayIntentBean("supplier_id", supplier_id,
                                                Integer.parseInt(order_id), "/api/bussfun/api/fun/getProductPayPattern",
                                                "/api/anybussmall/api/malls/orders/pay", Double.parseDouble(data.getAmount()), false);
                                        payIntentBean.setType(PayUtils.PAY_TYPE_MALL);
                                        PayUtils.startPayActivity(MallOrderDetailActivity.this, payIntentBean);
                                    }else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("data", data.getPayH5());
                                        bundle.putString(IntentBean.ORDER_ID, data.getId());
                                        bundle.putBoolean("type", false);//是否是优惠券订单
                                        IntentUtils.showIntent(MallOrderDetailActivity.this, PaySelectWebActivity.class, bundle);
                                    }

                                    break;
                            }
                        }
                    });
                } else {
                    // payment window has expired: show the order as cancelled
                    data.setStatus(5);
                    data.setStatus_name("已取消");
                    // Rendering again with status 5 lands in the delete-only branch; the recursion
                    // stops there because the status is no longer TOBEPAID.
                    changeType(data);
                }

                break;
            // Statuses 2 and 6 only offer contact service.
            case 2:
            case 6:
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(SERVICE_BUTTON));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                        service(data.getSupplier_info().getId());
                    }
                });
                break;
            case TOSENDGOODS:

                // An order that moved here from unpaid, for example after a payment reload, still
                // has its countdown running; it is stopped here.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // With no refund entries the row offers refund request and contact service;
                // otherwise only contact service. getProducts_refund() must be non-null on this
                // path.
                if (data.getProducts_refund().size() == 0) {
                    mMallOrderItemBottomAdapter.setNewData(Arrays.asList(TO_BE_SHIPPED));
                } else {
                    mMallOrderItemBottomAdapter.setNewData(Arrays.asList(SERVICE_BUTTON));
                }
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                        switch (i) {
                            case 0:
                                // The refund list decides the layout again because position 0 is
                                // contact service when only SERVICE_BUTTON is shown.
                                if (data.getProducts_refund().size() != 0) {
                                    service(data.getSupplier_info().getId());
                                    break;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString(IntentBean.ORDER_ID, data.getId());
                                // The refund screen receives the order id, its products, the paid
                                // amount and the discount; the cast needs the product list object
                                // to implement Serializable.
                                bundle.putSerializable(IntentBean.MALLORDERDATA, (Serializable) data.getProducts());
                                bundle.putString(IntentBean.PRICE, data.getAmount());
                                bundle.putString("discount_amount",data.getDiscount_total_amount());
                                IntentUtils.showIntent(MallOrderDetailActivity.this, RefundActivity.class, bundle);
                                break;
                            case 1:
                                service(data.getSupplier_info().getId());
                                break;
                        }
                    }
                });


                break;
            case REFUNDTOCOMPLETE:
                // Clears any countdown text left from an earlier render, then stops the timer.
                statuValue.setText("");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Positions follow REFUND_FINISH: 0 delete order after confirmation, 1 contact
                // service.
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(REFUND_FINISH));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                        switch (i) {
                            case 0:
                                dialog = new CustomDialog.Builder(MallOrderDetailActivity.this)
                                        .setMessage("是否确认删除订单？")
                                        .setNegativeButton("否", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton("是", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Success comes back through mallDeleteOrders, which
                                                // closes this screen.
                                                mPresenter.mallDeleteOrders(order_id);
                                                dialog.dismiss();
                                            }
                                        }).create();
                                dialog.show();
                                break;
                            case 1:
                                service(data.getSupplier_info().getId());
                                break;
                        }
                    }
                });
                break;
            // Statuses 4 and 5 show a single delete button, so any position opens the delete
            // confirmation without checking the index.
            case 4:
            case 5:
                statuValue.setText("");
                mMallOrderItemBottomAdapter.setNewData(Arrays.asList(DELETE_BUTTON));
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                        dialog = new CustomDialog.Builder(MallOrderDetailActivity.this)
                                .setMessage("是否确认删除订单？")
                                .setNegativeButton("否", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("是", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mPresenter.mallDeleteOrders(order_id);
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();
                    }
                });
                break;
            case TOEVALUATE:
              // Logistics orders get the three-button set with view logistics at position 1; other
              // orders get delete and contact service only, and the listener is chosen in the same
              // branch so positions match.
              if (data.getOrder_type()== Constants.LOGISTICS){

                  mMallOrderItemBottomAdapter.setNewData(Arrays.asList(EVALUATE_MAIL));
                  mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                      @Override
                      public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                          switch (i){
                              case 0:
                                  dialog = new CustomDialog.Builder(MallOrderDetailActivity.this)
                                          .setMessage("是否确认删除订单？")
                                          .setNegativeButton("否", new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  dialog.dismiss();
                                              }
                                          }).setPositiveButton("是", new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  mPresenter.mallDeleteOrders(order_id);
                                                  dialog.dismiss();
                                              }
                                          }).create();
                                  dialog.show();
                                  break;
                              case 1:
                                  // The presenter answers through logistics_information, which
                                  // opens the tracking page when a value is returned.
                                  mPresenter.logistics_information(order_id);
                                  break;
                              case 2:
                                  service(data.getSupplier_info().getId());
                                  break;
                          }
                      }
                  });

              }else{

                  mMallOrderItemBottomAdapter.setNewData(Arrays.asList(EVALUATE_PICKED));
                  mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                      @Override
                      public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                          switch (i){
                              case 0:
                                  dialog = new CustomDialog.Builder(MallOrderDetailActivity.this)
                                          .setMessage("是否确认删除订单？")
                                          .setNegativeButton("否", new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  dialog.dismiss();
                                              }
                                          }).setPositiveButton("是", new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  mPresenter.mallDeleteOrders(order_id);
                                                  dialog.dismiss();
                                              }
                                          }).create();
                                  dialog.show();
                                  break;

                              case 1:
                                  service(data.getSupplier_info().getId());
                                  break;
                          }
                      }
                  });
              }

                break;
            case COMPLETED:
                // The label set and the index mapping in the listener both depend on the order
                // type and must be kept in step: logistics is delete, logistics, service; other
                // orders are delete, service.
                if (data.getOrder_type()== Constants.LOGISTICS){
                    mMallOrderItemBottomAdapter.setNewData(Arrays.asList(COMPLETED_MAIL));
                }else{

                    mMallOrderItemBottomAdapter.setNewData(Arrays.asList(COMPLETED_PICKED));
                }
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                        if (data.getOrder_type()== Constants.LOGISTICS){
                            switch (i){
                                case 0:
                                    dialog = new CustomDialog.Builder(MallOrderDetailActivity.this)
                                            .setMessage("是否确认删除订单？")
                                            .setNegativeButton("否", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            }).setPositiveButton("是", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mPresenter.mallDeleteOrders(order_id);
                                                    dialog.dismiss();
                                                }
                                            }).create();
                                    dialog.show();
                                    break;
                                case 1:
                                    mPresenter.logistics_information(order_id);
                                    break;
                                case 2:
                                    service(data.getSupplier_info().getId());
                                    break;
                            }
                        }else {
                            switch (i){
                                case 0:
                                    dialog = new CustomDialog.Builder(MallOrderDetailActivity.this)
                                            .setMessage("是否确认删除订单？")
                                            .setNegativeButton("否", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            }).setPositiveButton("是", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mPresenter.mallDeleteOrders(order_id);
                                                    dialog.dismiss();
                                                }
                                            }).create();
                                    dialog.show();
                                    break;
                                case 1:
                                    service(data.getSupplier_info().getId());
                                    break;
                            }
                        }
                    }
                });
                break;
            case FORTHEGOODS:
                // Copied into an ArrayList because the list from Arrays.asList has a fixed size
                // and remove would throw UnsupportedOperationException.
                List<String> list=new ArrayList<String>(Arrays.asList(TO_BE_RECEIVED));
                if (data.getOrder_type() != Constants.LOGISTICS){
                    // Dropping view logistics shifts the rest down, so non-logistics orders have
                    // contact service at 0 and confirm receipt at 1, as the listener below
                    // expects.
                    list.remove(0);
                }
                mMallOrderItemBottomAdapter.setNewData(list);
                mMallOrderItemBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                        if (data.getOrder_type() != Constants.LOGISTICS){
                            //                    0 代表：联系客服
                            //                    1:确认收货
                            switch (i){
                                case 0:
                                    service(data.getSupplier_info().getId());
                                    break;
                                case 1:
                                    dialog = new CustomDialog.Builder(MallOrderDetailActivity.this)
                                            .setMessage("您的宝贝已成功送达")
                                            .setNegativeButton("否", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            }).setPositiveButton("是", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Success comes back through confirmGoods, which
                                                    // reloads the detail and refreshes the order list.
                                                    mPresenter.confirmGoods(order_id);
                                                    dialog.dismiss();
                                                }
                                            }).create();
                                    dialog.show();
                                    break;
                            }
                        }else {
                            //                    0 代表：查看物流
                            //                    1 代表：联系客服
                            //                    2 代表：确认收货
                            switch (i){
                                case 0:
                                    mPresenter.logistics_information(order_id);
                                    break;
                                case 1:
                                    service(data.getSupplier_info().getId());
                                    break;
                                case 2:
                                    dialog = new CustomDialog.Builder(MallOrderDetailActivity.this)
                                            .setMessage("您的宝贝已成功送达")
                                            .setNegativeButton("否", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            }).setPositiveButton("是", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mPresenter.confirmGoods(order_id);
                                                    dialog.dismiss();
                                                }
                                            }).create();
                                    dialog.show();
                                    break;
                            }
                        }

                    }
                });
                break;

            default:
                statuValue.setText("");
                break;
        }

        // The refund section is only filled when the server returns at least one refund entry.
        if (data.getProducts_refund() != null) {
            if (data.getProducts_refund().size() > 0) {
                llRefund.setVisibility(View.VISIBLE);
                refundAdapter.setNewData(data.getProducts_refund());
            }
        }


        // The adapter is rebuilt instead of updated because the status and order id are
        // constructor arguments that change between renders.
        mMallOrderDetailItemAdapter = new MallOrderDetailItemAdapter(R.layout.item_mall_order_adapter_item, productsBeans, data.getStatus(), data.getId());
        recyclerView.setAdapter(mMallOrderDetailItemAdapter);

        mMallOrderDetailAdditionalAdapter.setNewData(data.getDistribution_info());

    }


    /**
     * Called after a successful cancel: other screens are told to refresh their order lists, the
     * countdown is stopped and cleared, and the detail is reloaded so the new status drives the
     * buttons.
     */
    @Override
    public void mallCancelOrders() {
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        countDownTimer.cancel();
        statuValue.setText("");
        mPresenter.mallOrderDetail(order_id);
    }

    /**
     * A deleted order has nothing left to show, so the list is told to refresh and this screen
     * closes.
     */
    @Override
    public void mallDeleteOrders() {
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        finish();
    }

    /**
     * Receipt confirmation changes the status, so the detail is reloaded and the order list
     * refreshed.
     */
    @Override
    public void confirmGoods() {
        mPresenter.mallOrderDetail(order_id);
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    @Override
    public void logistics_information(String type) {
        // An empty or null value from the presenter opens nothing; otherwise the value is handed
        // to the web view screen titled "物流信息".
        if (!TextUtils.isEmpty(type)) {
            WebViewActivity.lunch(this,type,"物流信息",true);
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
    public void toastShort(String info) {
        ToastUtils.showShort(info);
    }

    @Override
    public void toastLong(String info) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void gone(boolean isChange, View view) {

    }

    @Override
    public void visible(boolean isChange, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    /**
     * Unregistering avoids events reaching a destroyed screen, and cancelling the timer keeps
     * onFinish from starting a reload after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer!=null) {
            countDownTimer.cancel();
        }
    }


    /**
     * @Description 联系客服
     **/
    public void service(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("supplier_id", id);
        bundle.putInt(IntentBean.CONTACTSERVICEPRESALE, Constants.AFTERSALE);
        IntentUtils.showIntent(this, ContactServiceActivity.class, bundle);
    }

    /**
     * Receives the result of either payment path on the main thread; only success reloads the
     * detail, which moves the order out of the unpaid branch, while cancel and failure just show a
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData data) {
        if (data.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            mPresenter.mallOrderDetail(order_id);
            ToastUtils.showShort("支付成功");
        } else if (data.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showShort("支付取消");
        } else {
            ToastUtils.showShort("支付失败");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        // Refresh messages with code MALLREFRES or 800 show the loading dialog and reload;
        // changeType hides the dialog once the new detail arrives.
        if (messageEvent.getCode()== EventCode.MALLREFRES||messageEvent.getCode()==800) {
            showLoadDialog();
            mPresenter.mallOrderDetail(order_id);
        }
    }

}

/*
 * Shows one order's details and the actions its status allows, in a view–presenter–model
 * arrangement. initData reads the order id and asks OrderDetailPresenter for details; the
 * presenter calls back get_details, which fills the header and the price, status and member lists
 * and then rebuilds the action buttons. Button clicks arrive through ButtonListener and either
 * open other screens or ask the presenter to cancel or delete. Payment success, a 2001 result from
 * the refund or card-list screens, countdown expiry and message code 800 set isChangeStatus and
 * reload. When isChangeStatus is set, leaving the screen returns result 2001.
 */
package com.talrolor.arts.ui.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.arts.R;
import com.talrolor.arts.bean.OrderDetailBean;
import com.talrolor.arts.ui.card.CardListActivity;
import com.talrolor.arts.ui.order.detail.adapter.OrderDetailArrAdapter;
import com.talrolor.arts.ui.order.detail.adapter.OrderMembersAdapter;
import com.talrolor.arts.ui.refund.RefundActivity;
import com.talrolor.arts.weight.ButtonListener;
import com.talrolor.arts.weight.OrderButtonView;
import com.talrolor.arts.weight.PayCountDownTimer;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PhoneUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

public class OrderDetailActivity extends BaseFrameActivity<OrderDetailPresenter, OrderDetailModel> implements OrderDetailContract.View, ButtonListener {
    private ImageView arts_iv;
    private TextView arts_tvTitle;
    private RecyclerView recycler_price;
    private TextView arts_tvPrice;
    private RecyclerView recycler_order;
    private TextView arts_tvPhone;
    private RecyclerView recycler_members;
    private LinearLayout arts_llMembers;
    private LinearLayout ll_button;
    private TextView tvStatus, tvTime;
    /**
     * Order id from the launching intent's "id" extra; every request, the pay intent and the
     * reloads use it.
     */
    private int order_id;
    private SmartRefreshLayout refreshLayout;
    /**
     * Latest bean from get_details. It stays null until the first response, which onClick checks
     * before opening the notice; the pay, refund and comment actions read it directly.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Countdown for unpaid orders. It is cancelled before each render, on payment success and in
     * onDestroy, so an old timer can't reload the order after the state or the activity has moved
     * on.
     */
    private PayCountDownTimer payCountDownTimer;
    /**
     * True until the first request finishes; showLoading and hideLoading use it to choose between
     * the full-page status view and a dialog.
     */
    private boolean isInitData = true;
    /**
     * Set once the order may have changed on this screen; toolbar navigation and back then return
     * result 2001 so the caller can refresh.
     */
    private boolean isChangeStatus = false;

    @Override
    public int getLayoutId() {
        return R.layout.arts_activity_order_detail;
    }

    @Override
    public void initView() {
        arts_iv = (ImageView) findViewById(R.id.arts_iv);
        arts_tvTitle = (TextView) findViewById(R.id.arts_tvTitle);
        arts_tvPrice = (TextView) findViewById(R.id.arts_tvPrice);
        recycler_price = (RecyclerView) findViewById(R.id.recycler_price);
        recycler_order = (RecyclerView) findViewById(R.id.recycler_order);
        arts_tvPhone = (TextView) findViewById(R.id.arts_tvPhone);
        recycler_members = (RecyclerView) findViewById(R.id.recycler_members);
        arts_llMembers = (LinearLayout) findViewById(R.id.arts_llMembers);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvTime = (TextView) findViewById(R.id.tvTime);
        ll_button = (LinearLayout) findViewById(R.id.ll_button);

        recycler_price.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler_order.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler_members.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Wraps the content area in the base class's loading-status view, which showLoadSir and
        // showLoadSuccess drive during the first load.
        initLoadingStatusViewIfNeed(findViewById(R.id.arts_llContent));
        // Registers the two @Subscribe handlers below; this must stay paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // Bundle.getInt returns 0 when "id" is absent, so a missing extra requests order 0.
            // "2.0" is passed as the version argument of the details API.
            order_id = getIntent().getExtras().getInt("id");
            mPresenter.get_details(order_id, "2.0");
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("订单详情");
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats the same request; get_details stops the refresh
                // indicator when data arrives.
                mPresenter.get_details(order_id, "2.0");
            }
        });
        findViewById(R.id.arts_notice).setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar navigation bypasses onBackPressed, so the 2001 result is set here too,
                // without intent data.
                if (isChangeStatus) {
                    setResult(2001);
                }
                finish();
            }
        });
    }

    @Override
    public void showLoading() {
        // The first load shows the full-page status view. Later loads after a refresh, cancel,
        // delete or payment show a dialog over the existing content.
        if (isInitData) {
            showLoadSir();
        } else {
            showLoadDialog();
        }
    }

    @Override
    public void hideLoading() {
        if (isInitData) {
            showLoadSuccess();
        } else {
            hideLoadDialog();
        }
        // Cleared after the first request finishes, so every later request uses the dialog.
        isInitData = false;
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void get_details(OrderDetailBean detailBean) {
        // Runs for every successful fetch. It also calls itself when an unpaid order turns out to
        // be past its payment time.
        refreshLayout.finishRefresh();
        orderDetailBean = detailBean;
        arts_tvTitle.setText(detailBean.getItem_name());
        // For example, amount "99.00" yields "¥99.00  【有效期】：" followed by expire_time.
        arts_tvPrice.setText("¥" + detailBean.getAmount() + "  【有效期】：" + detailBean.getExpire_time());
        ImageUtils.loadImgByGlide(this, detailBean.getSmall_img(), arts_iv);

        // The mobile number is masked by PhoneUtils before it is shown.
        arts_tvPhone.setText(PhoneUtils.hiodePhone(detailBean.getMobile()));
        //金额
        recycler_price.setAdapter(new OrderDetailArrAdapter(R.layout.arts_item_arr, detailBean.getOrder_amount_arr()));
        //订单
        recycler_order.setAdapter(new OrderDetailArrAdapter(R.layout.arts_item_arr, detailBean.getOrder_status_arr()));
        //游玩人
        if (detailBean.getMembers().size() > 0) {
            // The members section is made visible only when the list has entries. With an empty
            // list, its visibility is left as the layout or an earlier render set it.
            arts_llMembers.setVisibility(View.VISIBLE);
            recycler_members.setAdapter(new OrderMembersAdapter(R.layout.arts_item_arr, detailBean.getMembers()));
        }
        // The previous render's timer is cancelled before the status is evaluated again, so only
        // the newest status can start a countdown.
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }
        //根据状态显示按钮
        tvStatus.setText(detailBean.getStatus_name());
        // Buttons are rebuilt from scratch on every render. The countdown text stays hidden unless
        // setCountdown shows it.
        ll_button.removeAllViews();
        tvTime.setVisibility(View.GONE);
        // Each status maps to a fixed set of OrderButtonView types, given by the int argument.
        // Clicks come back through the ButtonListener methods below. Statuses 15 and 3 hide the
        // bar; any unlisted status keeps the bar's previous visibility but with no buttons.
        switch (detailBean.getStatus()) {
            case 15:
            case 3:
                ll_button.setVisibility(View.GONE);
                break;
            case 4:
            case 5://已取消
            case 7:
                ll_button.setVisibility(View.VISIBLE);
                OrderButtonView orderButtonView = new OrderButtonView(this, 2);
                orderButtonView.setListener(this);
                ll_button.addView(orderButtonView);
                break;
            case 6:
                ll_button.setVisibility(View.VISIBLE);
                OrderButtonView orderButtonView1 = new OrderButtonView(this, 2);
                orderButtonView1.setListener(this);
                ll_button.addView(orderButtonView1);
                // For status 6, a second button of type 3 is added only when the venue id is
                // positive.
                if (detailBean.getVenue_id() > 0) {
                    OrderButtonView orderButtonView2 = new OrderButtonView(this, 3);
                    orderButtonView2.setListener(this);
                    ll_button.addView(orderButtonView2);
                }
                break;
            case 1://未支付
                ll_button.setVisibility(View.VISIBLE);
                OrderButtonView orderButtonView6 = new OrderButtonView(this, 0);
                orderButtonView6.setListener(this);
                ll_button.addView(orderButtonView6);
                OrderButtonView orderButtonView7 = new OrderButtonView(this, 1);
                orderButtonView7.setListener(this);
                ll_button.addView(orderButtonView7);
                // wait_payment_time is turned into text because setCountdown and
                // PayCountDownTimer.Builder take it as a string.
                long countdown = setCountdown(detailBean.getCreated_at(), detailBean.getWait_payment_time() + "");
                // When no time remains, the order is treated locally as status 5 and re-rendered
                // recursively. That call takes the 4/5/7 branch, replacing these two buttons with
                // one type-2 button. Because it sets tvStatus from the server's status name, the
                // text is overwritten here afterwards; the outer call then breaks without touching
                // the buttons again.
                if (countdown <= 0) {
                    detailBean.setStatus(5);
                    get_details(detailBean);
                    tvStatus.setText("已取消");
                }
                break;
            case 2:
                ll_button.setVisibility(View.VISIBLE);
                // The type-4 button is added only when is_allow_refund equals 1; the type-5 button
                // is added for every status-2 order.
                if (detailBean.getIs_allow_refund() == 1) {
                    OrderButtonView orderButtonView8 = new OrderButtonView(this, 4);
                    orderButtonView8.setListener(this);
                    ll_button.addView(orderButtonView8);
                }
                OrderButtonView orderButtonView9 = new OrderButtonView(this, 5);
                orderButtonView9.setListener(this);
                ll_button.addView(orderButtonView9);
                break;
        }
    }

    /**
     * Builds the payment deadline by applying wait_payment_time to createdAt with
     * DateUtils.addDateMinute; text that doesn't parse becomes 0, making createdAt itself the
     * deadline. It then takes the difference from now to that deadline. A positive difference
     * starts a PayCountDownTimer: on each tick it writes "剩余" plus the timer's text to tvTime, and
     * on finish it hides tvTime, flags a change and reloads the order. Otherwise tvTime is hidden.
     * The difference is returned so get_details can treat zero or below as expired.
     */
    long setCountdown(String createdAt, String wait_payment_time) {
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }
        // Cleared so that, when no countdown starts, the field never points to a cancelled timer.
        payCountDownTimer = null;
        String addDateMinute = DateUtils.addDateMinute(createdAt, UnitUtils.parseInt(wait_payment_time, 0));
        long timeCurrent = DateUtils.dateDiff(DateUtils.currentTime(), addDateMinute);
        if (timeCurrent > 0) {
            tvTime.setVisibility(View.VISIBLE);
            payCountDownTimer = new PayCountDownTimer.Builder(createdAt, wait_payment_time).
                    setOnTimerChangeListener(new PayCountDownTimer.onTimerChangeListener() {
                        @Override
                        public void onTick(String sMsg) {
                            tvTime.setText("剩余" + sMsg);
                        }

                        @Override
                        public void onFinish() {
                            tvTime.setVisibility(View.GONE);
                            isChangeStatus = true;
                            mPresenter.get_details(order_id, "2.0");
                        }
                    }).create();
            payCountDownTimer.start();
        } else {
            tvTime.setVisibility(View.GONE);
        }
        return timeCurrent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks can't reload or touch views after the activity is
        // gone, then unregisters from EventBus to match initView.
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }
        payCountDownTimer = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void operateSuccess(String sMsg) {
        // After a successful cancel, autoRefresh fires the refresh listener, which reloads the
        // details, and ORDER_LIST_REFRESH tells list screens to update. isChangeStatus is not set
        // on this path.
        refreshLayout.autoRefresh();
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    @Override
    public void operateError(String sMsg) {
        ToastUtils.showToast(sMsg);
    }

    @Override
    public void deleteSuccess(String sMsg) {
        // Once the order is deleted there is nothing to reload, so the list is told to refresh and
        // the screen closes without setting a result.
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        ToastUtils.showToast(sMsg);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 102 (refund) and 103 (card list) belong to the two screens started for a
        // result here; only result 2001 from them counts as a change.
        if (requestCode == 102 || requestCode == 103) {
            if (resultCode == 2001) {
                isChangeStatus = true;
                mPresenter.get_details(order_id, "2.0");
                EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isChangeStatus) {
            // Result 2001 is set first without data and then, when an intent exists, again with
            // the launching intent as data; the second call replaces the first.
            setResult(2001);
            if (getIntent() != null) {
                setResult(2001, getIntent());
            }
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Any MessageEvent with code 800 marks a change and reloads the order.
        if (messageEvent.getCode() == 800) {
            isChangeStatus = true;
            mPresenter.get_details(order_id, "2.0");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData payEventData) {
        // Payment results are delivered on the main thread. On success the countdown is stopped
        // before the reload so it can't fire its own reload for the now-paid order. Cancel and
        // failure only show a toast, and failure prefers the message carried by the event.
        if (payEventData.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            if (payCountDownTimer != null) {
                payCountDownTimer.cancel();
            }
            payCountDownTimer = null;
            isChangeStatus = true;
            mPresenter.get_details(order_id, "2.0");
            ToastUtils.showToast("支付成功");
        } else if (payEventData.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showToast("支付取消");
        } else if (!TextUtils.isEmpty(payEventData.getMsg())) {
            ToastUtils.showToast(payEventData.getMsg());
        } else {
            ToastUtils.showToast("支付失败");
        }
    }

    @Override
    public void setOnPayClick() {
        // Builds the payment request from the item id as text, the order id, the pay-types and pay
        // endpoints, and the amount parsed from the bean's amount text and passed through
        // DoubleUtils.bigDecimal. It needs orderDetailBean to be loaded; the outcome returns as a
        // PayEventData event.
        PayIntentBean payIntentBean = new PayIntentBean("item_id", orderDetailBean.getItem_id() + "", order_id,
                "/api/businesses/arts/items/get_pay_types.json", "/api/businesses/arts/orders/pay", DoubleUtils.bigDecimal(Double.parseDouble(orderDetailBean.getAmount())), false);
        PayUtils.startPayActivity(this, payIntentBean);
    }

    @Override
    public void setOnCancelClick() {
        // Cancel and delete go through the presenter; their results return in operateSuccess,
        // operateError or deleteSuccess.
        mPresenter.cancelOrder(order_id);
    }

    @Override
    public void setOnDeleteClick() {
        mPresenter.deleteOrder(order_id);
    }

    @Override
    public void setOnRefundClick() {
        Intent intent = new Intent(this, RefundActivity.class);
        // The refund screen receives the whole bean; its result is handled under request code 102
        // in onActivityResult.
        intent.putExtra("data", orderDetailBean);
        startActivityForResult(intent, 102);
    }

    @Override
    public void setOnCommentClick() {
        // The comment editor is opened by route path with the venue id as text, the order id, the
        // fixed type 3 and the item name.
        Bundle bundle = new Bundle();
        bundle.putString("venue_id", String.valueOf(orderDetailBean.getVenue_id()));
        bundle.putInt("order_id", orderDetailBean.getId());
        bundle.putInt("type", 3);
        bundle.putString("name", orderDetailBean.getItem_name());
        ARouterUtils.navigation("/comment/edit", bundle);
    }

    @Override
    public void setArtsListClick() {
        // The card list's result returns under request code 103.
        IntentUtils.showIntentForResult(this, CardListActivity.class, 103);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.arts_notice) {
            // The notice needs loaded details; before the first response the user gets a wait
            // message instead.
            if (orderDetailBean != null) {
                WebViewActivity.lunch(this, orderDetailBean.getNotice(), "退/购票须知", true);
            } else {
                ToastUtils.showToast("加载数据中，请稍等");
            }
        }
    }

    @Override
    public void gone(boolean isGone, View view) {
    }

    @Override
    public void inVisible(View view) {
    }

    @Override
    public void toastLong(String msg) {
    }

    @Override
    public void visible(boolean isVisible, View view) {
    }
}

/*
 * Shows the detail screen for one shuttle-bus order. initData reads the order id from the intent
 * and asks the presenter for the details. The presenter's getDetails callback fills the text
 * views, the ticket card, the agreement links and the extra-info list, then changeType picks which
 * action buttons show for the order's status. Status 1 starts a payment countdown whose finish
 * reloads the details. Delete and cancel go through a confirm dialog to the presenter, whose
 * success callbacks either reload or close the screen and post an order-list refresh event.
 * Payment results arrive as PayEventData over EventBus, which is registered in initView and
 * unregistered in onDestroy.
 */
package com.talrolor.bus.ui.parkbus.order.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.OtherInfoBean;
import com.talrolor.bus.bean.ParkBusOrderDetailBean;
import com.talrolor.bus.bean.ParkBusTicketBean;
import com.talrolor.bus.bean.ParkBusTicketInfoBean;
import com.talrolor.bus.ui.parkbus.adapter.ParkBusOrderDetailAdapter;
import com.talrolor.bus.ui.parkbus.ticket.ParkBusTicketActivity;
import com.talrolor.bus.ui.parkbus.ticket.info.TicketInfoActivity;
import com.talrolor.bus.weight.CardViewBg;
import com.talrolor.bus.weight.DividerLineView;
import com.talrolor.bus.weight.NiceImageView;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.ui.weight.UpdateTimeTextView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

public class ParkBusOrderDetailActivity extends BaseFrameActivity<ParkBusOrderDetailPresenter, ParkBusOrderDetailModel>
        implements ParkBusOrderDetailContract.View {
    NestedScrollView scroll_layout;
    LinearLayout llTop;
    LinearLayout llAgreement;
    RecyclerView recyclerView;
    TextView tvCancel;
    TextView tvDelete;
    TextView tvPay;
    TextView tvTicketInfo;
    TextView tvStatus;
    TextView tvPrice;
    TextView tvDesc;
    TextView tvTitle;
    TextView tvNum;
    TextView tvPriceTitle;
    TextView tvIdentity;
    TextView tvPurchasePrice;
    TextView tvTotalPrice;
    TextView tvUserInfo;
    NiceImageView imageView;
    NiceImageView imageView2;
    DividerLineView dividerView;
    UpdateTimeTextView timeView;
    View viewTicket;
    TextView tvTicketTitle;
    TextView tvTicketNum;
    TextView tvTicketTime;
    TextView tvExpireTime;
    /**
     * Shared by the delete and cancel branches; both button listeners dismiss through this field,
     * so they close whichever dialog was created last.
     */
    private CustomDialog dialog;

    /**
     * Kept after initData so the countdown's onFinish can reload the same order.
     */
    String order_id;
    /**
     * At most one timer is kept; changeType and onDestroy cancel it and set it to null before
     * anything else can replace it.
     */
    CountDownTimer mCountDownTimer;
    /**
     * Null until the first getDetails callback; the click branches, changeType and the countdown
     * all read the order from here.
     */
    ParkBusOrderDetailBean orderDetailBean;
    /**
     * Taken from the loaded order; only read when the order status is 3 or 9.
     */
    ParkBusTicketBean ticketBean;

    /**
     * Dispatches every click registered in setListener by view id, so one listener serves all the
     * buttons.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvDelete) {
            // The positive button sends the loaded order's id to the presenter; the result comes
            // back through deleteSuccess or operateError.
            dialog = new CustomDialog.Builder(ParkBusOrderDetailActivity.this).setMessage("确认要删除订单？")
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.putDeleteOrder(orderDetailBean.getId());
                            dialog.dismiss();
                        }
                    }).setNegativeButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        } else if (view.getId() == R.id.tvCancel) {
            // Confirming sends the order id to putCancelOrder; on success operateSuccess reloads
            // the screen, so the new status redraws the buttons.
            dialog = new CustomDialog.Builder(ParkBusOrderDetailActivity.this).setMessage("确认要取消订单？")
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.putCancelOrder(orderDetailBean.getId());
                            dialog.dismiss();
                        }
                    }).setNegativeButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        } else if (view.getId() == R.id.tvPay) {
            // Integer.parseInt means an order id that is not numeric throws NumberFormatException
            // here; the total price is passed through DoubleUtils.bigDecimal, and the outcome
            // returns later as a PayEventData event.
            PayIntentBean payIntentBean = new PayIntentBean("orderId", "", Integer.parseInt(orderDetailBean.getId()),
                    "api/bussfun/api/fun/getShuttlePayPattern", "api/anybussshuttle/api/shuttle_bus/orders/pay",
                    DoubleUtils.bigDecimal(orderDetailBean.getTotalPrice()), false);//totalPrice
            payIntentBean.setType(PayUtils.PAY_TYPE_BUS);
            PayUtils.startPayActivity(this, payIntentBean);
        } else if (view.getId() == R.id.tvTicketInfo) {
            IntentUtils.showIntent(ParkBusOrderDetailActivity.this, ParkBusTicketActivity.class);
        } else if (view.getId() == R.id.ivIdentity) {
            // Opens the identity screen through its ARouter path instead of a class reference.
            ARouterUtils.navigation(view, "/identity/main/activity");
        } else if (view.getId() == R.id.viewTicket) {
            // The ticket screen receives the order id under the key "id", the same key initData
            // reads.
            Bundle bundle = new Bundle();
            bundle.putString("id", orderDetailBean.getId());
            IntentUtils.showIntent(ParkBusOrderDetailActivity.this, TicketInfoActivity.class, bundle);
        } else if (view.getId() == R.id.llPhone) {
            IntentUtils.callPhone(ParkBusOrderDetailActivity.this, orderDetailBean.getPhone());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.park_bus_activity_order_detail;
    }

    @Override
    public void initView() {
        // Registration must happen before any payment starts, or Event would miss the result;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        scroll_layout = findViewById(R.id.scroll_layout);
        llTop = findViewById(R.id.llTop);
        llAgreement = findViewById(R.id.llAgreement);
        recyclerView = findViewById(R.id.recyclerView);
        tvCancel = findViewById(R.id.tvCancel);
        tvDelete = findViewById(R.id.tvDelete);
        tvPay = findViewById(R.id.tvPay);
        tvTicketInfo = findViewById(R.id.tvTicketInfo);
        tvStatus = findViewById(R.id.tvStatus);
        tvPrice = findViewById(R.id.tvPrice);
        tvDesc = findViewById(R.id.tvDesc);
        tvTitle = findViewById(R.id.tvTitle);
        tvNum = findViewById(R.id.tvNum);
        tvPriceTitle = findViewById(R.id.tvPriceTitle);
        tvIdentity = findViewById(R.id.tvIdentity);
        tvPurchasePrice = findViewById(R.id.tvPurchasePrice);
        tvTotalPrice = findViewById(R.id.tvTotalPrice);
        tvUserInfo = findViewById(R.id.tvUserInfo);
        imageView = findViewById(R.id.imageView);
        imageView2 = findViewById(R.id.imageView2);
        dividerView = findViewById(R.id.dividerLine);
        timeView = findViewById(R.id.timeView);
        viewTicket = findViewById(R.id.viewTicket);
        tvTicketTitle = findViewById(R.id.tvTicketTitle);
        tvTicketNum = findViewById(R.id.tvTicketNum);
        tvTicketTime = findViewById(R.id.tvTicketTime);
        tvExpireTime = findViewById(R.id.tvExpireTime);
        imageView2.setBorderColor(CardViewBg.getColor(this));
        timeView.setDateFormat("yyyy年MM月dd日 HH:mm:ss");
        // Gives each row of the extra-info list a 6dp top gap through RecycleViewDivider's
        // "top_decoration" key.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", UnitUtils.dip2px(this, 6));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Wraps the scroll view in the loading-state view that showLoadSir, showLoadSuccess and
        // showLoadFailed switch between.
        initLoadingStatusViewIfNeed(findViewById(R.id.scroll_layout));
    }

    @Override
    public void initData() {
        // Also called again by operateSuccess and by a successful payment to refresh the whole
        // screen.
        order_id = getIntent().getStringExtra("id");
        mPresenter.getDetails(order_id);
    }

    @Override
    public void initToolsbar() {
        setTitle("订单详情");
        toolbar.setBackgroundColor(getResources().getColor(R.color.Color_AFDDE0));
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the teal status bar each time focus changes, matching the toolbar colour set
        // in initToolsbar.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.Color_AFDDE0));//修改状态栏颜色
    }

    @Override
    public void setListener() {
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvTicketInfo.setOnClickListener(this);
        findViewById(R.id.ivIdentity).setOnClickListener(this);
        findViewById(R.id.llPhone).setOnClickListener(this);
        scroll_layout.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once the scroll passes the bottom of the top block the bars turn white and the
                // bar line shows. For example, with llTop ending at 400px, scrollY 420 gives white
                // and scrollY 380 gives teal.
                if (scrollY >= llTop.getBottom()) {
                    StatusBarUtil.setColor(ParkBusOrderDetailActivity.this, getResources().getColor(R.color.colorWhite));//修改状态栏颜色
                    toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    setBarLineVisibility(View.VISIBLE);
                } else {
                    StatusBarUtil.setColor(ParkBusOrderDetailActivity.this, getResources().getColor(R.color.Color_AFDDE0));//修改状态栏颜色
                    toolbar.setBackgroundColor(getResources().getColor(R.color.Color_AFDDE0));
                    setBarLineVisibility(View.GONE);
                }
            }
        });
        viewTicket.setOnClickListener(this);
    }

    @Override
    public void gone(boolean mIntercept, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean mIntercept, View view) {

    }

    /**
     * Any short message from the base flow is treated as a load failure and switches to the failed
     * state; the text itself is not shown.
     */
    @Override
    public void toastShort(String msg) {
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void getDetails(ParkBusOrderDetailBean orderDetailsBean) {
        showLoadSuccess();
        orderDetailBean = orderDetailsBean;
        ticketBean = orderDetailsBean.getTicket();
        tvStatus.setText(orderDetailBean.getOrder_status_name());
        tvPrice.setText(orderDetailBean.getTicket_total_price());
        tvPurchasePrice.setText(orderDetailBean.getTicket_purchase_price());
        tvTitle.setText(orderDetailBean.getTitle());
        tvNum.setText("购票数量：" + orderDetailBean.getTicket_num() + "张");
        tvIdentity.setText("购票园区码类型：" + orderDetailsBean.getAuth_name());
        tvTotalPrice.setText(orderDetailBean.getTicket_total_price());
        tvUserInfo.setText(orderDetailBean.getBy_user());
        changeType();
        // Only statuses 3 and 9 fill the ticket card, matching the two cases where changeType
        // makes viewTicket visible.
        if (orderDetailsBean.getStatus() == 3 || orderDetailsBean.getStatus() == 9) {
            tvTicketTitle.setText(ticketBean.getTitle());
            tvTicketNum.setText(ticketBean.getTicket_num() + "人");
            tvTicketTime.setText("购票：" + ticketBean.getBuy_time());
            tvExpireTime.setText("失效：" + ticketBean.getExpire_time());
            // A ticket status of 1 greys out the borders, texts, time view and divider; any other
            // value keeps the card colour on the divider only.
            if (ticketBean.getStatus() == 1) {
                imageView.setBorderColor(Color.parseColor("#999999"));
                imageView2.setBorderColor(Color.parseColor("#999999"));
                tvTicketTitle.setTextColor(getResources().getColor(R.color.Color_999999));
                tvTicketNum.setTextColor(getResources().getColor(R.color.Color_999999));
                tvTicketTime.setTextColor(getResources().getColor(R.color.Color_999999));
                tvExpireTime.setTextColor(getResources().getColor(R.color.Color_999999));
                timeView.setTextColor(getResources().getColor(R.color.Color_999999));
                dividerView.setColor(getResources().getColor(R.color.Color_999999));
            } else {
                dividerView.setColor(CardViewBg.getColor(this));//背景颜色
            }
            ImageUtils.loadImgByGlide(ParkBusOrderDetailActivity.this, ticketBean.getBackground_image(), imageView);
        }
        // Clearing first keeps a reload from stacking a second set of agreement links.
        llAgreement.removeAllViews();
        for (int i = 0; i < orderDetailsBean.getAgreementUrl().size(); i++) {
            TextView tv = new TextView(this);
            tv.setTextSize(12);
            tv.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            // Each list element is cast to Agreement, so the list must hold only that type or the
            // cast throws.
            tv.setText(((ParkBusTicketInfoBean.Agreement) orderDetailsBean.getAgreementUrl().get(i)).getTitle() + " >");
            LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LP.topMargin = UnitUtils.dip2px(this, 12);
            tv.setLayoutParams(LP);
            // The loop index is copied into a final local so the anonymous listener can capture
            // it.
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.lunch(ParkBusOrderDetailActivity.this, ((ParkBusTicketInfoBean.Agreement) orderDetailsBean.getAgreementUrl().get(finalI)).getUrl(), ((ParkBusTicketInfoBean.Agreement) orderDetailsBean.getAgreementUrl().get(finalI)).getTitle(), true);
                }
            });
            llAgreement.addView(tv);
        }
        List<OtherInfoBean> otherInfoBeans = orderDetailsBean.getOther_info();
        // A new adapter is built on each load, so a reload replaces the list contents.
        ParkBusOrderDetailAdapter adapter = new ParkBusOrderDetailAdapter(R.layout.park_bus_order_item, otherInfoBeans);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Resets the shared defaults, then sets the views for each known status. Statuses outside the
     * switch (for example 8) keep the defaults, and the delete, cancel, ticket and description
     * views keep whatever state they had before.
     */
    private void changeType() {
        tvStatus.setText(orderDetailBean.getOrder_status_name());
        // Cancelled first so a reload of an unpaid order does not leave two timers writing to
        // tvDesc.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        tvPay.setVisibility(View.GONE);
        tvPrice.setVisibility(View.GONE);
        tvPriceTitle.setText("实付");
        switch (orderDetailBean.getStatus()) {
            // Awaiting payment: shows the amount due, cancel and pay, and starts the countdown,
            // which may itself rewrite the status to 4.
            case 1:
                tvPriceTitle.setText("需付");
                tvPrice.setVisibility(View.VISIBLE);
                initCountDownTimer();
                viewTicket.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.VISIBLE);
                tvTicketInfo.setVisibility(View.GONE);
                break;
            case 2://支付中
                tvPrice.setVisibility(View.VISIBLE);
                viewTicket.setVisibility(View.GONE);
                tvDesc.setText("支付中，请您耐心等待");
                tvDelete.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvTicketInfo.setVisibility(View.GONE);
                break;
            // Paid: shows the ticket card and the ticket-info button and clears the description.
            case 3:
                viewTicket.setVisibility(View.VISIBLE);
                tvDesc.setText("");
                tvDelete.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvTicketInfo.setVisibility(View.VISIBLE);
                break;
            case 4://已取消
            case 5://支付取消
                tvPriceTitle.setText("需付");
                viewTicket.setVisibility(View.GONE);
                tvDesc.setText("支付取消，已关闭交易");
                tvDelete.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvTicketInfo.setVisibility(View.GONE);
                break;
            case 6://退款中
                viewTicket.setVisibility(View.GONE);
                tvDesc.setText("退订中，请您耐心等待");
                tvDelete.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvTicketInfo.setVisibility(View.GONE);
                break;
            case 7://退款完成
                viewTicket.setVisibility(View.GONE);
                tvDesc.setText("退订已完成");
                tvDelete.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvTicketInfo.setVisibility(View.GONE);
                break;
            // Completed: shows the ticket card and allows deletion.
            case 9:
                viewTicket.setVisibility(View.VISIBLE);
                tvDesc.setText("订单已完成");
                tvDelete.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvTicketInfo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The deadline is the order creation time plus wait_payment_time. diffTime is its distance
     * from now and is passed to CountDownTimer as milliseconds, with a tick every second.
     */
    private void initCountDownTimer() {
        String endTIme = DataUtil.addDateMinut(orderDetailBean.getOrder_created_at(),
                orderDetailBean.getWait_payment_time());
        long diffTime = DataUtil.dateDiff(DataUtil.currentTime(), endTIme);
        // Positive means time remains. Otherwise the else branch marks the order cancelled
        // locally.
        if (diffTime > 0) {
            mCountDownTimer = new CountDownTimer(diffTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick measures from the clock rather than using millisUntilFinished, so
                    // the label follows the real deadline.
                    long difftime = DateUtils.dateDiff(DateUtils.currentTime(), endTIme);
                    // Keeps only the minutes inside the current hour. For example, difftime 754000
                    // gives minute 12 and second 34, shown as "12分34秒".
                    long minute = difftime % (1000 * 60 * 60) / (1000 * 60);
                    long second = difftime % (1000 * 60) / 1000;
                    if (difftime > 0 || minute > 0 || second > 0) {
                        String mins = minute + "";
                        // Pads single digits, so 5 minutes 7 seconds shows as "05分07秒".
                        if (minute < 10) {
                            mins = "0" + mins;
                        }
                        String sec = second + "";
                        if (second < 10) {
                            sec = "0" + sec;
                        }
                        String time = "请尽快完成支付，还剩余：" + mins + "分" + sec + "秒";
                        tvDesc.setText(time);
                    }
                }

                @Override
                public void onFinish() {
                    // When the timer runs out, the server's current status is fetched instead of
                    // assuming a cancellation.
                    mPresenter.getDetails(order_id);
                }
            };
            mCountDownTimer.start();
        } else {
            // The expired case is handled only on screen: status 4 and its name are set on the
            // bean without a server call.
            tvDesc.setVisibility(View.INVISIBLE);
            orderDetailBean.setStatus(4);
            orderDetailBean.setOrder_status_name("已取消");
            // Re-running changeType with status 4 takes the cancelled branch, which does not start
            // a timer, so the recursion stops after one level.
            changeType();
            tvCancel.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void operateSuccess(String msg) {
        ToastUtils.showToast(msg);
        initData();
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    @Override
    public void operateError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void deleteSuccess(String msg) {
        ToastUtils.showToast(msg);
        finish();
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData data) {
        if (data.getType() == PayUtils.PAY_TYPE_BUS) {
            if (data.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
                initData();
                EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
                ToastUtils.showToast("支付成功");
            } else if (data.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
                ToastUtils.showToast("支付取消");
            } else {
                // Shows the payment module's own message when one is given, otherwise a generic
                // failure text.
                if (!TextUtils.isEmpty(data.getMsg())) {
                    ToastUtils.showToast(data.getMsg());
                } else {
                    ToastUtils.showToast("支付失败");
                }
            }
        }
    }
}

/*
 * Shows one order's detail, loaded through the presenter with the ORDER_ID intent extra, and lets
 * the user call the venue, pay, cancel, delete or review it. Each detail() result stores the
 * entity, fills the views and calls changeType, which sets the controls shown for the status and
 * starts a payment countdown for status 1. Cancel, delete and payment results, the end of the
 * countdown and EventBus messages each lead back to a new detail request or to finish. initView
 * registers with EventBus and finds the views that setListener and changeType use; onDestroy stops
 * the countdown and unregisters.
 */
package com.talrolor.venue.activity.order.detail;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.ui.web.PaySelectWebActivity;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.venue.adapter.PlayFreelyOrderDetailAdapter;
import com.talrolor.venue.entity.OrderDetailEntity;
import com.talrolor.venue.entity.OrderListEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

/**
 * 订单详情
 */
public class VenueOrderDetailActivity
        extends BaseFrameActivity<VenueOrderDetailPresenter, VenueOrderDetailModel>
        implements VenueOrderDetailContract.View {


    private TextView mStatuName;
    private TextView mTime;
    private ImageView mImage;
    private TextView mDate;
    private TextView mPrice;
    private RecyclerView mRecyclerView;
    private TextView mCancel;
    private TextView mComment;
    private TextView mPayNow;
    /**
     * Set from the service phone in detail(); a tap before that passes null to callPhone.
     */
    private String mPhoneNumber;
    private LinearLayout mPhone;
    private PlayFreelyOrderDetailAdapter mPlayFreelyOrderDetailAdapter;
    /**
     * Latest detail from the presenter. The onClick branches, pay and the countdown read it, so
     * they need detail() to have run first.
     */
    OrderDetailEntity orderDetailEntity;
    /**
     * At most one countdown runs, because changeType cancels the previous one before a new one can
     * start.
     */
    CountDownTimer mCountDownTimer;
    String order_id;
    private LinearLayout llBottom;
    String order_no;
    private TextView tvDelete;
    /**
     * Holds the open confirm dialog so its own button listeners can dismiss it; each cancel or
     * delete tap replaces it.
     */
    private CustomDialog dialog;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.phoneLayout) {
            IntentUtils.callPhone(this, mPhoneNumber);
        } else if (v.getId() == R.id.tvComment) {
            Bundle bundle = new Bundle();
            bundle.putString("venue_id", orderDetailEntity.getOrder_info().getItem_id());
            bundle.putString("name", orderDetailEntity.getOrder_info().getItem_name());
            bundle.putString(IntentBean.ORDER_ID, orderDetailEntity.getOrder_info().getId());
            bundle.putInt("type", 7);
            ARouterUtils.navigation("/comment/edit", bundle);
        } else if (v.getId() == R.id.tvDelete) {
            dialog = new CustomDialog.Builder(this).setMessage("确认要删除订单？").setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The presenter's reply arrives in deleteOrders(), which closes this screen.
                    mPresenter.deleteOrders(orderDetailEntity.getOrder_info().getId());
                    dialog.dismiss();
                }
            }).setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }).create();
            dialog.show();
        } else if (v.getId() == R.id.tvCancel) {
            dialog = new CustomDialog.Builder(this).setMessage("确认要取消订单？").setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Success comes back through cancelOrders(), which reloads this detail.
                    mPresenter.cancelOrders(orderDetailEntity.getOrder_info().getId());
                    dialog.dismiss();
                }
            }).setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }).create();
            dialog.show();
        } else if (v.getId() == R.id.tvPay) {
            pay(orderDetailEntity.getOrder_info());
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.venue_order_detail;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so payment and refresh events reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);
        mStatuName = findViewById(R.id.statu_name);
        mTime = findViewById(R.id.time);
        mImage = findViewById(R.id.image);
        mDate = findViewById(R.id.date);
        llBottom = findViewById(R.id.llBottom);
        mPrice = findViewById(R.id.price);
        mRecyclerView = findViewById(R.id.recyclerView);
        mCancel = findViewById(R.id.tvCancel);
        tvDelete = findViewById(R.id.tvDelete);
        mComment = findViewById(R.id.tvComment);
        mPayNow = findViewById(R.id.tvPay);
        mPhone = findViewById(R.id.phoneLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPlayFreelyOrderDetailAdapter = new PlayFreelyOrderDetailAdapter(R.layout.item_playfreely_order_detail_);
        mRecyclerView.setAdapter(mPlayFreelyOrderDetailAdapter);
    }

    @Override
    public void initData() {
        // Kept for every later reload: cancelling, the end of the countdown and both EventBus
        // handlers call detail with this id.
        order_id = getIntent().getStringExtra(IntentBean.ORDER_ID);
        mPresenter.detail(order_id);
    }

    @Override
    public void initToolsbar() {
        setTitle("订单详情");
    }

    @Override
    public void setListener() {
        mPhone.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mComment.setOnClickListener(this);
        mPayNow.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void detail(OrderDetailEntity orderDetailEntity) {
        this.orderDetailEntity = orderDetailEntity;
        OrderListEntity order_info = orderDetailEntity.getOrder_info();
        ImageUtils.loadImgByGlide(this, order_info.getSmall_img(), mImage);
        order_no = order_info.getOrder_no();
        mPhoneNumber = this.orderDetailEntity.getService_phone();
        // The extra info rows go to the list adapter in one setNewData call, replacing the rows
        // from any earlier load.
        mPlayFreelyOrderDetailAdapter.setNewData(this.orderDetailEntity.getOther_info());
        mDate.setText("消费日期：" + order_info.getCreated_at());
        mPrice.setText(getResources().getString(R.string.cny) + order_info.getAmount());
        // Runs last because it reads orderDetailEntity, which was just replaced.
        changeType();
    }


    private void changeType() {
        mStatuName.setText(orderDetailEntity.getOrder_info().getStatus_name());
        // Each reload calls changeType, so the old timer is stopped first; otherwise two timers
        // would both write mTime and both request the detail when they end.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Pay is hidden by default and only case 1 shows it.
        mPayNow.setVisibility(View.GONE);
        switch (orderDetailEntity.getOrder_info().getStatus()) {
            case 1:
                initCountDownTimer();
                mTime.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                mComment.setVisibility(View.GONE);
                mPayNow.setVisibility(View.VISIBLE);
                // Replaces the listener set in setListener; both routes end in pay().
                mPayNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pay(orderDetailEntity.getOrder_info());
                    }
                });
                break;
            case 2:
                mTime.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                mComment.setVisibility(View.GONE);
                break;
            // Statuses 4 and 5 share one layout that offers only delete.
            case 4:
            case 5:
                mTime.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                tvDelete.setVisibility(View.VISIBLE);
                mComment.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                break;
            case 6:
                mTime.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                mComment.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                break;
            case 7:
                mTime.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                tvDelete.setVisibility(View.VISIBLE);
                mComment.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                break;
            // Status 8 is the only case that shows the review button.
            case 8:
                mTime.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                mComment.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                break;
            case 9:
                mTime.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                mComment.setVisibility(View.GONE);
                break;
            // Any other status, for example 3, hides every control including the bottom bar.
            default:
                llBottom.setVisibility(View.GONE);
                mTime.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                mPayNow.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                mComment.setVisibility(View.GONE);
                mComment.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void cancelOrders() {
        // Tells order lists to refresh, then reloads so the new status and buttons show here.
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        mPresenter.detail(order_id);
    }


    @Override
    public void deleteOrders() {
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        // After a deletion the screen closes instead of reloading.
        finish();
    }

    @Override
    public void gone(boolean isGone, View targetView) {
    }

    @Override
    public void inVisible(View targetView) {
    }

    @Override
    public void visible(boolean isVisible, View targetView) {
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

    private void initCountDownTimer() {
        // End time is created_at with wait_payment_time added through DataUtil.addDateMinut;
        // wait_payment_time must be an integer string or parseInt throws.
        final String endTIme = DataUtil.addDateMinut(orderDetailEntity.getOrder_info().getCreated_at(),
                Integer.parseInt(orderDetailEntity.getOrder_info().getWait_payment_time()));
        // s is the time left until endTIme, which CountDownTimer takes as milliseconds; zero or
        // less means no time is left.
        long s = DataUtil.dateDiff(DataUtil.currentTime(), endTIme);
        if (s > 0) {
            // Ticks once a second for s ms; each tick recomputes the remainder from the clock
            // rather than using millisUntilFinished.
            mCountDownTimer = new CountDownTimer(s, 1000) {
                public void onTick(long millisUntilFinished) {
                    long l = DateUtils.dateDiff(DateUtils.currentTime(), endTIme);
                    // Minutes within the hour and seconds within the minute: l = 754000 gives M =
                    // 12 and s = 34, shown as 剩余：12分34秒, while l = 65000 gives 01分05秒 after zero
                    // padding. Whole hours drop out of the modulo.
                    long M = (l % (1000 * 60 * 60)) / (1000 * 60);
                    long s = (l % (1000 * 60)) / 1000;
                    if (l > 0 || M > 0 || s > 0) {
                        String m = M + "";
                        String se = s + "";
                        if (M < 10) {
                            m = "0" + m;
                        }
                        if (s < 10) {
                            se = "0" + se;
                        }
                        String text = "剩余：" + m + "分" + se + "秒";
                        mTime.setText(text);
                    }
                }

                // When time runs out, the status is fetched again from the presenter rather than
                // set locally.
                public void onFinish() {
                    mPresenter.detail(order_id);
                }
            }.start();
        } else {
            // No time left: the order is shown locally as status 4 named 已取消 and changeType runs
            // again. With the status no longer 1, it does not come back here.
            orderDetailEntity.getOrder_info().setStatus(4);
            orderDetailEntity.getOrder_info().setStatus_name("已取消");
            changeType();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so onFinish cannot call the presenter after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }


    private void pay(OrderListEntity data) {
        // Pay type 0 opens the native payment screen; any other value opens a web page with the
        // order's payH5 content.
        if (orderDetailEntity.getPayType() == 0) {
            // Needs a numeric order id and amount, since Integer.parseInt and Double.parseDouble
            // throw on anything else; the amount is passed through DoubleUtils.bigDecimal.
            PayIntentBean intentBean = new PayIntentBean("orderId",
                    data.getItem_id(),
                    Integer.parseInt(data.getId())
                    , "/api/bussfun/api/fun/getAmusePayPattern"
                    , "/api/anybussmall/api/businesses/amuses/orders/pay.json"
                    , DoubleUtils.bigDecimal(Double.parseDouble(data.getAmount()))
                    , false
            );
            intentBean.setType(PayUtils.PAY_TYPE_VENUE);
            PayUtils.startPayActivity(this, intentBean);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("data", orderDetailEntity.getPayH5());
            bundle.putString(IntentBean.ORDER_ID, data.getId());
            IntentUtils.showIntent(this, PaySelectWebActivity.class, bundle);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData data) {
        // Only success reloads the detail. Cancel and failure just show a toast, and every status
        // other than success or cancel counts as failure.
        if (data.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            ToastUtils.showShort("支付成功");
            mPresenter.detail(order_id);
        } else if (data.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showShort("支付取消");
        } else {
            ToastUtils.showShort("支付失败");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent data) {
        // Only code 800 reloads the detail; other codes are ignored.
        if (data.getCode() == 800) {
            mPresenter.detail(order_id);
        }
    }
}

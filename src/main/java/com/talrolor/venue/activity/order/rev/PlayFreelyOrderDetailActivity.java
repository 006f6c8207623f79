/*
 * Shows one order's detail and the actions its status allows. initData reads the order id from the
 * intent and asks the presenter for the detail. detail() stores the entity, and changeType
 * repaints the labels, the list and the bottom buttons for that status, wiring each button to
 * cancel, pay, delete, refund or comment. An unpaid order runs a countdown that flips the local
 * copy to cancelled when it ends. Payment results and refresh messages arrive over EventBus, which
 * is registered in initView and unregistered in onDestroy, and they trigger a fresh detail request
 * for the same order_id.
 */
package com.talrolor.venue.activity.order.rev;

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
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.venue.activity.order.refund.RefundActivity;
import com.talrolor.venue.activity.order.rev.adapter.PlayFreelyOrderDetailAdapter;
import com.talrolor.venue.activity.order.rev.bean.OrderDetailEntity;
import com.talrolor.venue.activity.order.rev.bean.OrderListEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

public class PlayFreelyOrderDetailActivity extends BaseFrameActivity<PlayFreelyOrderDetailPresenter, PlayFreelyOrderDetailModel> implements PlayFreelyOrderDetailContract.View {

    private TextView mType;
    private TextView mPrice;
    private ImageView mImage;
    private TextView mDate;
    private TextView mStatuName;
    private TextView mTime;
    private RecyclerView mRecyclerView;
    private LinearLayout mBottom;
    private TextView mCancel;
    private TextView mComment;
    private TextView mPayNow;
    private LinearLayout mPhone;
    private TextView mDelete;
    private PlayFreelyOrderDetailAdapter mPlayFreelyOrderDetailAdapter;
    private String mPhoneNumber;
    /**
     * Order status codes 1 to 7, compared in changeType's switch; any other value falls into its
     * default branch.
     */
    public static final int TOBEPAID = 1;
    public static final int BEPAID = 2;
    private static final int TOCOMPLETE = 3;
    private static final int CANCEL = 4;
    private static final int AREFUNDOF = 5;
    private static final int REFUNDSUCCESS = 6;
    private static final int COMPLETE = 7;
    private TextView mApplyrefund;
    private TextView mCheckCards;
    /**
     * Copied from the order info on each changeType. A value of 1 makes a successful payment also
     * post MessageEvent(16).
     */
    private int support_key = 0;
    /**
     * Last entity received, kept so the countdown's onFinish can edit its status and repaint
     * without a new request.
     */
    private OrderDetailEntity mOrderDetailEntity;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.phoneLayout) {
            // Dials mPhoneNumber, the service phone taken from the last detail response; it stays
            // null until the first detail arrives.
            IntentUtils.callPhone(PlayFreelyOrderDetailActivity.this, mPhoneNumber);
        } else if (view.getId() == R.id.checkCards) {
            ARouterUtils.navigation(view, "/playfreely/cards");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_play_freely_order_detail;
    }

    @Override
    public void initView() {
        // Must stay paired with the unregister in onDestroy, so the bus does not keep delivering
        // pay results and refresh messages to a destroyed activity.
        EventBus.getDefault().register(this);
        mCheckCards = findViewById(R.id.checkCards);
        mApplyrefund = findViewById(R.id.applyrefund);
        mStatuName = findViewById(R.id.statu_name);
        mTime = findViewById(R.id.time);
        mImage = findViewById(R.id.image);
        mDate = findViewById(R.id.date);
        mBottom = findViewById(R.id.bottom);
        mPrice = findViewById(R.id.price);
        mType = findViewById(R.id.type);
        mRecyclerView = findViewById(R.id.recyclerView);
        mCancel = findViewById(R.id.cancel);
        mDelete = findViewById(R.id.delete);
        mComment = findViewById(R.id.comment);
        mPayNow = findViewById(R.id.payNow);
        mPhone = findViewById(R.id.phoneLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A single adapter instance is reused; each detail response replaces its rows through
        // setNewData in changeType.
        mPlayFreelyOrderDetailAdapter = new PlayFreelyOrderDetailAdapter(R.layout.item_playfreely_order_detail_);
        mRecyclerView.setAdapter(mPlayFreelyOrderDetailAdapter);
    }

    @Override
    public void initData() {
        // The opener must put an int extra "id". It becomes order_id, which every later refresh
        // and the refund screen reuse.
        order_id = getIntent().getExtras().getInt("id");

        mPresenter.detail(order_id);
    }

    @Override
    public void visible(boolean animate, View view) {

    }

    @Override
    public void gone(boolean animate, View view) {

    }

    @Override
    public void inVisible(View view) {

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
        mDelete.setOnClickListener(this);
        mCheckCards.setOnClickListener(this);
    }


    @Override
    public void detail(OrderDetailEntity data) {
        // Stored before changeType runs so the countdown's onFinish has this entity to edit.
        mOrderDetailEntity = data;
        changeType(data);
    }

    @Override
    public void cancelOrders() {
        // Tells list screens to refresh. This activity is also subscribed to ORDER_LIST_REFRESH,
        // so the post reaches Event(MessageEvent) here too and requests the detail alongside the
        // explicit call below.
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        mPresenter.detail(order_id);
    }

    @Override
    public void deleteOrders() {
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        // A deleted order has nothing left to show, so the screen closes after notifying lists
        // instead of reloading.
        finish();
    }

    private void changeType(OrderDetailEntity datas) {
        // The card-check button shows only when available_times_card is 2; any other value hides
        // it.
        if (datas.getOrder_info().getAvailable_times_card() == 2) {
            mCheckCards.setVisibility(View.VISIBLE);
        } else {
            mCheckCards.setVisibility(View.GONE);
        }
        order_no = datas.getOrder_info().getOrder_no();
        support_key = datas.getOrder_info().getSupport_key();
        mPhoneNumber = datas.getService_phone();
        OrderListEntity orderListEntityentity = datas.getOrder_info();
        mStatuName.setText(orderListEntityentity.getStatus_name());
        mDate.setText("消费日期：" + orderListEntityentity.getCreated_at());
        mPrice.setText(getResources().getString(R.string.cny) + orderListEntityentity.getAmount());
        ImageUtils.loadImgByGlide(this, orderListEntityentity.getSmall_img(), mImage);
        mPlayFreelyOrderDetailAdapter.setNewData(datas.getOther_info());
        // The refund label becomes visible when is_allow_refund is 1.
        if (datas.getOrder_info().getIs_allow_refund() == 1) {
            mType.setVisibility(View.VISIBLE);
        }

        // Any timer from an earlier render is stopped first. This leaves at most one countdown
        // writing to mTime after a refresh or after the timer's own onFinish; only the status-1
        // branch starts a new one.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // The branches set the buttons' visibility explicitly, because the same views carry over
        // from the previous render and would otherwise keep the earlier status's state.
        switch (datas.getOrder_info().getStatus()) {
            case TOBEPAID:
                mTime.setVisibility(View.VISIBLE);
                initCountDownTimer(datas);
                mCancel.setVisibility(View.VISIBLE);
                mPayNow.setVisibility(View.VISIBLE);
                mBottom.setVisibility(View.VISIBLE);
                mDelete.setVisibility(View.GONE);
                mComment.setVisibility(View.GONE);
                mApplyrefund.setVisibility(View.GONE);
                // These listeners capture datas, so a click acts on the order from this render.
                // The next changeType call installs fresh ones.
                mCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancel(datas.getOrder_info().getId());
                    }
                });
                mPayNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pay(datas.getOrder_info());
                    }
                });
                break;
            case BEPAID:
                mTime.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                mPayNow.setVisibility(View.GONE);
                mDelete.setVisibility(View.GONE);
                mBottom.setVisibility(View.GONE);
                mComment.setVisibility(View.GONE);
                mApplyrefund.setVisibility(View.GONE);
                break;
            case TOCOMPLETE:
                mTime.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                mPayNow.setVisibility(View.GONE);
                mBottom.setVisibility(View.VISIBLE);
                mComment.setVisibility(View.VISIBLE);
                // For statuses 3 and 7, is_allow_refund 2 shows delete and hides the refund
                // button. For example, value 2 gives delete VISIBLE and refund GONE, while value 1
                // gives delete GONE and refund VISIBLE.
                mDelete.setVisibility(datas.getOrder_info().getIs_allow_refund() == 2 ? View.VISIBLE : View.GONE);
                mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete(datas.getOrder_info().getId());
                    }
                });
                mApplyrefund.setVisibility(datas.getOrder_info().getIs_allow_refund() == 2 ? View.GONE : View.VISIBLE);
                mApplyrefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (datas.getOrder_info().getIs_allow_refund() == 2) {
                            ToastUtils.showShort("不支持退款");
                        } else {
                            toRefund(datas);
                        }
                    }
                });

                mComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The comment editor receives the item id as a String under venue_id, the
                        // order id, type 2 and the item name.
                        Bundle bundle = new Bundle();
                        bundle.putString("venue_id", String.valueOf(orderListEntityentity.getItem_id()));
                        bundle.putInt("order_id", orderListEntityentity.getId());
                        bundle.putInt("type", 2);
                        bundle.putString("name", orderListEntityentity.getItem_name());
                        ARouterUtils.navigation("/comment/edit", bundle);
                    }
                });
                break;
            case CANCEL:
                mTime.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                mPayNow.setVisibility(View.GONE);
                mDelete.setVisibility(View.VISIBLE);
                mComment.setVisibility(View.GONE);
                mBottom.setVisibility(View.VISIBLE);
                mApplyrefund.setVisibility(View.GONE);
                mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete(datas.getOrder_info().getId());
                    }
                });
                break;
            // Status 5, like status 2, shows no actions and hides the bottom bar.
            case AREFUNDOF:
                mTime.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                mPayNow.setVisibility(View.GONE);
                mDelete.setVisibility(View.GONE);
                mComment.setVisibility(View.GONE);
                mBottom.setVisibility(View.GONE);
                mApplyrefund.setVisibility(View.GONE);
                break;
            case REFUNDSUCCESS:
                mTime.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                mPayNow.setVisibility(View.GONE);
                mDelete.setVisibility(View.VISIBLE);
                mComment.setVisibility(View.GONE);
                mBottom.setVisibility(View.GONE);
                mApplyrefund.setVisibility(View.GONE);
                mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete(datas.getOrder_info().getId());
                    }
                });
                break;
            case COMPLETE:
                mTime.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                mPayNow.setVisibility(View.GONE);
                mBottom.setVisibility(View.VISIBLE);
                mDelete.setVisibility(datas.getOrder_info().getIs_allow_refund() == 2 ? View.VISIBLE : View.GONE);
                mComment.setVisibility(View.GONE);
                mApplyrefund.setVisibility(datas.getOrder_info().getIs_allow_refund() == 2 ? View.GONE : View.VISIBLE);
                mApplyrefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (datas.getOrder_info().getIs_allow_refund() == 2) {
                            ToastUtils.showShort("不支持退款");
                        } else {
                            toRefund(datas);
                        }
                    }
                });

                mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete(datas.getOrder_info().getId());
                    }
                });
                break;
            // An unknown status code hides the countdown and all action buttons.
            default:
                mTime.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                mPayNow.setVisibility(View.GONE);
                mDelete.setVisibility(View.GONE);
                mComment.setVisibility(View.GONE);
                mApplyrefund.setVisibility(View.GONE);
                mComment.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Set in initData from the intent; order_no is refreshed from each detail in changeType.
     */
    int order_id;
    String order_no;

    private void toRefund(OrderDetailEntity data) {
        Bundle bundle = new Bundle();
        // The refund screen gets both the order id and the whole detail entity, which therefore
        // has to be Serializable to go into the Bundle; the request code is 0.
        bundle.putInt(IntentBean.ORDER_ID, order_id);
        bundle.putSerializable("data", data);
        IntentUtils.showIntentForResult(PlayFreelyOrderDetailActivity.this, RefundActivity.class, bundle, 0);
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
    public void toastShort(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void toastLong(String msg) {

    }


    /**
     * Shared by cancel and delete, and each call replaces it. The button listeners dismiss
     * whatever this field holds at click time, which is the dialog just shown.
     */
    private CustomDialog dialog;

    private void pay(OrderListEntity data) {
        // The amount string is parsed with Double.parseDouble, so a non-numeric amount throws
        // NumberFormatException here before the pay screen opens. The payment outcome comes back
        // as a PayEventData event, handled in Event(PayEventData).
        PayIntentBean payIntentBean = new PayIntentBean("id", String.valueOf(data.getItem_id()), data.getId(), "/api/bussfun/api/fun/getAmusePayPattern", "/api/anybussmall/api/businesses/amuses/orders/pay.json", DoubleUtils.bigDecimal(Double.parseDouble(data.getAmount())), false);
        PayUtils.startPayActivity(PlayFreelyOrderDetailActivity.this, payIntentBean);
    }

    private void cancel(int id) {
        // Nothing is sent unless the user confirms; the positive button sends the cancel request
        // through the presenter, and the negative button only closes the dialog.
        dialog = new CustomDialog.Builder(PlayFreelyOrderDetailActivity.this)
                .setMessage("确认要取消订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.cancelOrders(id);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    public void delete(int id) {
        // Same confirm pattern as cancel. On success the deleteOrders() View callback closes this
        // screen.
        dialog = new CustomDialog.Builder(PlayFreelyOrderDetailActivity.this)
                .setMessage("确认要删除订单？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.deleteOrders(id);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    CountDownTimer mCountDownTimer;

    // Shows the remaining payment time; when it runs out the order is shown as cancelled.
    private void initCountDownTimer(OrderDetailEntity data) {
        // The deadline is created_at plus wait_payment_time in minutes, and wait_payment_time is
        // parsed with Integer.parseInt, so a non-numeric value throws. For example, an order
        // created at 10:00 with "15" gets a 10:15 deadline. timeMin is the gap from now to that
        // deadline, used as the timer's length with a tick every 1000 ms.
        final String endTIme = DataUtil.addDateMinut(data.getOrder_info().getCreated_at(), Integer.parseInt(data.getOrder_info().getWait_payment_time()));
        long timeMin = DataUtil.dateDiff(DataUtil.currentTime(), endTIme);
        mCountDownTimer = new CountDownTimer(timeMin, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // The remaining time is recomputed from the clock on each tick rather than taken
                // from millisUntilFinished.
                long diff = DateUtils.dateDiff(DateUtils.currentTime(), endTIme);

                // For diff 754000 ms, 754000 % 3600000 / 60000 gives 12 minutes and 754000 % 60000
                // / 1000 gives 34 seconds, shown as 12分34秒. Whole hours drop out, so 3754000 ms
                // shows 02分34秒.
                long minutes = diff % 3600000L / 60000L;
                long seconds = diff % 60000L / 1000L;
                if (diff > 0 || minutes > 0 || seconds > 0) {
                    String minutesStr = minutes + "";
                    // A single digit gets a leading zero, so 5 minutes 7 seconds renders as
                    // 05分07秒.
                    if (minutes < 10) {
                        minutesStr = "0" + minutesStr;
                    }
                    String secondsStr = seconds + "";
                    if (seconds < 10) {
                        secondsStr = "0" + secondsStr;
                    }
                    String time = "剩余：" + minutesStr + "分" + secondsStr + "秒";
                    mTime.setText(time);
                }
            }

            @Override
            public void onFinish() {
                // Only the local copy changes and no request is sent. changeType then renders the
                // CANCEL branch, which starts no new timer.
                mOrderDetailEntity.getOrder_info().setStatus(CANCEL);
                mOrderDetailEntity.getOrder_info().setStatus_name("已取消");
                changeType(mOrderDetailEntity);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish don't touch the views of a destroyed
        // activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        EventBus.getDefault().unregister(this);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData even) {
        // Only a successful payment reloads the detail; cancel and failure just show a toast.
        if (even.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            ToastUtils.showShort("支付成功");
            if (support_key == 1) {
                // Posted only when support_key from the last detail is 1, and before the reload
                // below.
                EventBus.getDefault().post(new MessageEvent(16));
            }
            mPresenter.detail(order_id);

        } else if (even.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showShort("支付取消");
        } else {
            ToastUtils.showShort("支付失败");
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Both ORDER_LIST_REFRESH and code 0x320 reload the detail for the current order_id; other
        // codes are ignored.
        switch (event.getCode()) {
            case EventCode.ORDER_LIST_REFRESH:
            case 0x320:
                mPresenter.detail(order_id);
                break;
        }
    }

}

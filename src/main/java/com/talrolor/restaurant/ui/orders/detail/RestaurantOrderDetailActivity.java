/*
 * Shows one restaurant reservation order: it reads the order id from the launching intent, asks
 * the presenter for that order in every onStart, and changeType redraws the whole screen from the
 * returned entity. changeType first hides every action button and cancels any running payment
 * timer, then shows only the buttons and status text that fit the order's state, fills the dish
 * and contact lists, totals the dish prices into amount, and draws a QR code for orders waiting to
 * dine or already used. Taps go through onClick to the presenter or to the payment, after-sale and
 * comment screens. Presenter callbacks and EventBus refresh messages both lead back to a fresh
 * load of the same order.
 */
package com.talrolor.restaurant.ui.orders.detail;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.pingpp.util.PingppConstant;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.adapter.RestaurantDetailShippingInformationAdapter;
import com.talrolor.restaurant.adapter.RestaurantOrderDetailFoodsAdapter;
import com.talrolor.restaurant.bean.RestaurantOrdersDetailEntity;
import com.talrolor.restaurant.bean.RestaurantsOrderRefundRulesEntity;
import com.talrolor.restaurant.ui.aftersale.ResturantAfterSaleActivity;
import com.talrolor.venue.activity.detail.VenueDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class RestaurantOrderDetailActivity extends BaseFrameActivity<RestaurantOrderDetailPresenter, RestaurantOrderDetailModel>
        implements RestaurantOrderDetailContract.View, RestaurantDetailShippingInformationAdapter.CallPhone, View.OnClickListener {

    /**
     * Order states as returned by getOrder_state(); changeType switches on these values, and a
     * value outside 1 to 8 leaves every action button hidden while the rest of the screen is still
     * filled.
     */
    public static final int TOBEPAID = 1;//待付款
    public static final int TOHAVEDINNER = 2;//待用餐
    public static final int TOEVALUATE = 3;//待评价
    public static final int HASBEENCOMPLETED = 4;//已完成
    public static final int MANUALLYCANCEL = 5;//手动取消
    public static final int AUTOMATICALLYCANCELLED = 6;//自动取消
    public static final int TOAPPLYFORAREFUND = 7;//申请退款
    public static final int REFUNDSUCCESS = 8;//退款成功
    private LinearLayout ll_button;
    private TextView mDelete, mType, mComment, mCancel, mPay, mRefund;

    private ImageView mImage;
    private TextView mRestanurantsName;
    private TextView mTime;
    private TextView mZxingTitle, mSeats, mOrderNumber;
    private ImageView mZxingImage, mFailure;
    private LinearLayout mZxinglayout;
    private TextView mTotalPrice;
    private RelativeLayout mTotalLayout;
    private RecyclerView mFoodsRecycler;
    private RecyclerView mShippingInformationRecycler;
    /**
     * Read from the intent extra in initView, 0 when the extra is missing, and passed unchanged to
     * every presenter call and to the payment, after-sale and comment screens.
     */
    private int order_id;
    /**
     * Shared by the cancel, delete and refund-rule confirmations; each button listener dismisses
     * whichever dialog was last assigned to this field.
     */
    CustomDialog dialog;
    RestaurantOrderDetailFoodsAdapter mRestaurantOrderDetailFoodsAdapter;
    RestaurantDetailShippingInformationAdapter mRestaurantDetailShippingInformationAdapter;
    private static final int REQUESTCODE = 0; //售后页面请求码
    /**
     * Latest entity from the presenter and null until the first load returns, so the refund,
     * comment and countdown paths that read it rely on a load having completed.
     */
    private RestaurantOrdersDetailEntity detailEntity;
    private int restaurants_id; //商家ID
    /**
     * Sum of the dish totals from changeType, sent as the payment amount after
     * DoubleUtils.bigDecimal; it is only reassigned when the dish list is non-empty, so an empty
     * list keeps the previous value.
     */
    private double amount;//需要支付的费用
    /**
     * Non-null only while an unpaid order is counting down; changeType and onDestroy cancel it so
     * a timer left from an earlier load cannot change the state after a reload.
     */
    CountDownTimer countDownTimer;//支付超时剩余时间
    private double foodsPrice = 0;//菜品总费用
    private double foodsTastePrice = 0;//口味总费用
    /**
     * Set at pay time to whether the activity stack holds a VenueDetailActivity, and later decides
     * whether a pay-finish event closes this screen.
     */
    boolean isShowDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurant_order_detail;
    }

    @Override
    public void initView() {
        ll_button = findViewById(R.id.ll_button);
        mDelete = findViewById(R.id.delete);
        mType = findViewById(R.id.type);
        mComment = findViewById(R.id.comment);
        mCancel = findViewById(R.id.cancel);
        mPay = findViewById(R.id.pay);
        mRefund = findViewById(R.id.refund);
        mImage = findViewById(R.id.image);
        mRestanurantsName = findViewById(R.id.restanurants_name);
        mTime = findViewById(R.id.time);
        mZxingTitle = findViewById(R.id.zxingTitle);
        mSeats = findViewById(R.id.seats);
        mOrderNumber = findViewById(R.id.order_number);
        mZxingImage = findViewById(R.id.zxingImage);
        mFailure = findViewById(R.id.failure);
        mZxinglayout = findViewById(R.id.zxinglayout);
        mTotalPrice = findViewById(R.id.total_price);
        mTotalLayout = findViewById(R.id.total_layout);
        mFoodsRecycler = findViewById(R.id.foodsRecycler);
        mShippingInformationRecycler = findViewById(R.id.shippingInformationRecycler);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        initRecyclerView(this,mFoodsRecycler);
        mShippingInformationRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRestaurantOrderDetailFoodsAdapter = new RestaurantOrderDetailFoodsAdapter(R.layout.item_restaurant_order_detail_foods_adapter);
        mFoodsRecycler.setAdapter(mRestaurantOrderDetailFoodsAdapter);
        mRestaurantDetailShippingInformationAdapter = new RestaurantDetailShippingInformationAdapter(R.layout.item_take_away_order_detail_shippingi_nformation_adapter, this);
        mShippingInformationRecycler.setAdapter(mRestaurantDetailShippingInformationAdapter);
        // Registered here and unregistered in onDestroy, so pay results and refresh messages reach
        // this screen for its whole lifetime, including while another screen covers it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than initData makes a return from the payment, after-sale or
        // comment screen fetch and redraw the order again.
        mPresenter.restaurantOrderDetail(order_id);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        setTitle("订单信息");
    }

    @Override
    public void setListener() {
        mPay.setOnClickListener(this);
        mComment.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPay.setOnClickListener(this);
        mRefund.setOnClickListener(this);
        mDelete.setOnClickListener(this);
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

    @Override
    public void visible(boolean isRefresh, View view) {

    }

    @Override
    public void gone(boolean isRefresh, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void restaurantOrderDetail(RestaurantOrdersDetailEntity entity) {
        this.detailEntity = entity;
        changeType(entity);
    }

    /**
     * Starting from all buttons hidden and no timer lets this run again on a reload or when the
     * countdown ends without leaving buttons from the previous state visible.
     */
    private void changeType(RestaurantOrdersDetailEntity entity) {
        mPay.setVisibility(View.GONE);
        mCancel.setVisibility(View.GONE);
        mDelete.setVisibility(View.GONE);
        mComment.setVisibility(View.GONE);
        mRefund.setVisibility(View.GONE);
        ll_button.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        switch (entity.getOrder_state()) {
            case TOBEPAID://待付款
                // initCountDownTimer reads detailEntity rather than the entity parameter, so
                // detailEntity must already hold this order; it assigns the timer only when
                // payment time remains, hence the null check.
                initCountDownTimer();
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                mPay.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.VISIBLE);
                ll_button.setVisibility(View.VISIBLE);
                break;
            case TOHAVEDINNER://待用餐
                mType.setText("待用餐");
                mRefund.setVisibility(View.VISIBLE);
                ll_button.setVisibility(View.VISIBLE);
                break;
            case TOEVALUATE://待评价
                mType.setText("待评价");
                mCancel.setVisibility(View.VISIBLE);
                // The comment button is offered only when the order has a venue, because the
                // comment screen is opened with that venue id.
                if (entity.getVenue_id() > 0)
                    mComment.setVisibility(View.VISIBLE);
                ll_button.setVisibility(View.VISIBLE);
                break;

            case HASBEENCOMPLETED://已完成
                mType.setText("已完成");
                mDelete.setVisibility(View.VISIBLE);
                ll_button.setVisibility(View.VISIBLE);
                break;
            case MANUALLYCANCEL://已取消
                mType.setText("已取消");
                mDelete.setVisibility(View.VISIBLE);
                ll_button.setVisibility(View.VISIBLE);
                break;
            case AUTOMATICALLYCANCELLED://自动取消
                mDelete.setVisibility(View.VISIBLE);
                ll_button.setVisibility(View.VISIBLE);
                mType.setText("已取消");
                break;
            case TOAPPLYFORAREFUND://申请退款
                mType.setText("退款中");
                ll_button.setVisibility(View.GONE);
                break;
            case REFUNDSUCCESS://退款成功
                mType.setText("已退款");
                mDelete.setVisibility(View.VISIBLE);
                ll_button.setVisibility(View.VISIBLE);
                break;
        }
        restaurants_id = entity.getRestaurant_id();
        // Seat type 2 counts tables and any other value counts seats; for example a count of 3
        // with type 2 shows the date followed by "3桌".
        mTime.setText(entity.getDate_time() + " " + entity.getSeat_count() + (entity.getSeat_type() == 2 ? "桌" : "位"));
        ImageUtils.loadImgByGlide(this, entity.getOrder_image(), mImage);
        mRestanurantsName.setText(entity.getRestaurant_name());
        mRestaurantOrderDetailFoodsAdapter.setNewData(entity.getFood_list());
        mRestaurantDetailShippingInformationAdapter.setNewData(entity.getDistribution_info());
        // Reset before summing so a reload does not add the same dishes on top of the last total.
        foodsPrice = 0;
        foodsTastePrice = 0;
        if (entity.getFood_list().size() == 0) {
            mTotalLayout.setVisibility(View.GONE);
        } else {
            // For example two dishes with totals 28.0 and 12.5 give foodsPrice 40.5, shown after
            // the yuan sign and used as the amount to pay.
            for (int i = 0; i < entity.getFood_list().size(); i++) {
                foodsPrice += entity.getFood_list().get(i).getTotal_price();//菜品
            }
            amount = foodsPrice + foodsTastePrice;
            mTotalPrice.setText(getResources().getString(R.string.yuan) + (foodsPrice + foodsTastePrice));
        }
        // A waiting-to-dine order shows a live QR code; an order waiting for review or completed
        // shows the same code with the failure mark and a struck-through order number.
        if (entity.getOrder_state() == TOHAVEDINNER) {
            mZxingTitle.setText("扫码就餐");
            mZxinglayout.setVisibility(View.VISIBLE);
            // A fixed 200dp square: before the first layout pass the view's own size is 0.
            Bitmap mBitmap = ZXingUtils.createQRImage(entity.getQrcode_url(), UnitUtils.dip2px(this, 200), UnitUtils.dip2px(this, 200));
            mZxingImage.setImageBitmap(mBitmap);
            mSeats.setText(entity.getSeat_count()+"位");
            mOrderNumber.setText(entity.getOrder_no());
        } else if (entity.getOrder_state() == TOEVALUATE || entity.getOrder_state() == HASBEENCOMPLETED) {
            mZxingTitle.setText("已确认");
            Bitmap mBitmap = ZXingUtils.createQRImage(entity.getQrcode_url(), UnitUtils.dip2px(this, 200), UnitUtils.dip2px(this, 200));
            mZxingImage.setImageBitmap(mBitmap);
            mSeats.setText(entity.getSeat_count()+"位");
            mOrderNumber.setText(entity.getOrder_no());
            // setFlags replaces every paint flag, so anti-aliasing is set again together with the
            // strike-through.
            mOrderNumber.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mZxinglayout.setVisibility(View.VISIBLE);
            mFailure.setVisibility(View.VISIBLE);
        } else {
            mZxinglayout.setVisibility(View.GONE);
        }
    }

    /**
     * After a successful cancel the order is reloaded and the order lists are told to refresh;
     * this screen also receives that message and reloads once more.
     */
    @Override
    public void restaurantCancelOrders() {
        mPresenter.restaurantOrderDetail(order_id);
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    @Override
    public void restaurantDeleteOrders() {
        //删除订单后 同时 上一个界面也需要刷新 传递消息给上一个界面
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        // Nothing is left to show after a delete, so the screen closes once the list refresh
        // message is posted.
        finish();
    }

    /**
     * Shows the refund rule text for confirmation; accepting opens the after-sale screen for a
     * result with the restaurant id, order id, name and image taken from the order loaded earlier.
     */
    @Override
    public void restaurantsOrderRefundRules(RestaurantsOrderRefundRulesEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESTAURANTS_ID", detailEntity.getRestaurant_id());
        bundle.putInt(IntentBean.ORDER_ID, order_id);
        bundle.putString("RESTAURANTS_NAME", detailEntity.getRestaurant_name());
        bundle.putString(IntentBean.RESTAURANTS_IMAGE, detailEntity.getOrder_image());
        String content = entity.getType() == 1 ? entity.getContent() : entity.getContent();
        dialog = new CustomDialog.Builder(this)
                .setMessage(content)
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.showIntentForResult(RestaurantOrderDetailActivity.this, ResturantAfterSaleActivity.class, bundle, REQUESTCODE);
                        dialog.dismiss();
                    }
                }).setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Dispatches the action buttons by view id; a view with no matching branch is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay) {
            // Checked at tap time so the pay-finish handling below knows whether a venue detail
            // screen was open when payment began.
            isShowDialog = AppManager.getAppManager().isAddActivity(VenueDetailActivity.class);
            // The payment screen gets the pay-type and pay endpoints, the order id and the rounded
            // amount; its outcome comes back as the PayEventData and MessageEvent events handled
            // below.
            PayUtils.startPayActivity(this, new PayIntentBean("restaurant_id", String.valueOf(restaurants_id), order_id, "/api/reserves/restaurants/get_pay_types.json", "/api/reserves/orders/pay", DoubleUtils.bigDecimal(amount),isShowDialog));
        } else if (v.getId() == R.id.cancel) {
            dialog = new CustomDialog.Builder(this)
                    .setMessage("确认要取消订单？")
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.restaurantCancelOrders(order_id);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        } else if (v.getId() == R.id.delete) {
            dialog = new CustomDialog.Builder(this)
                    .setMessage("确认要删除订单？")
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.restaurantDeleteOrders(order_id);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        } else if (v.getId() == R.id.refund) {
            // Refund first fetches the rules; the confirmation dialog appears only when the
            // presenter calls restaurantsOrderRefundRules back.
            mPresenter.restaurantsOrderRefundRules(order_id);
        } else if (v.getId() == R.id.comment) {
            Bundle bundle = new Bundle();
            // The venue id goes to the comment editor as a string while the order id stays an int.
            bundle.putString("venue_id", String.valueOf(detailEntity.getVenue_id()));
            bundle.putInt("order_id", order_id);
            bundle.putInt("type", 4);
            bundle.putString("name", detailEntity.getRestaurant_name());
            ARouterUtils.navigation("/comment/edit", bundle);
        }
    }
    /**
     * Called by the contact list adapter; a null or empty number is ignored so no dial intent is
     * started.
     */
    @Override
    public void Call(String call) {
        if (call != null && !call.equals("")) {
            IntentUtils.callPhone(this, call);
        }
    }

    /**
     * Only a toast for the payment outcome; the order itself is redrawn by the onStart load on
     * return and by the refresh messages below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData data) {
        if (data.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            ToastUtils.showShort("支付成功");
        } else if (data.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showShort("支付取消");
        } else {
            ToastUtils.showShort("支付失败");
        }
    }

    /**
     * Refresh codes reload this order; the pay-finish code closes the screen only when a venue
     * detail screen was open at pay time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent data) {
        if (data.getCode() == EventCode.ORDER_LIST_REFRESH || data.getCode() == 800) {
            mPresenter.restaurantOrderDetail(order_id);
        }else if (data.getCode() == EventCode.EVENT_CODE_PAY_FINISH){
            if(isShowDialog){
                finish();
            }
        }
    }

    private void initCountDownTimer() {
        // The payment deadline is the creation time moved on by getWait_payment_time through
        // DataUtil.addDateMinut, and the timer runs only while that deadline is still ahead of the
        // current time.
        String endTIme = DataUtil.addDateMinut(detailEntity.getOrder_created_at(), detailEntity.getWait_payment_time());
        long endTIme_ = DataUtil.dateDiff(DataUtil.currentTime(), endTIme);
        if (endTIme_ > 0) {
            // Ticks every second, but each tick works the remaining time out again from the clock
            // and the deadline instead of using millisUntilFinished.
            countDownTimer = new CountDownTimer(endTIme_, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long remainTime = DateUtils.dateDiff(DateUtils.currentTime(), endTIme);
                    //剩余多少分钟
                    long minute = (remainTime % (1000 * 60 * 60)) / (1000 * 60);
                    //剩余多少秒
                    long second = (remainTime % (1000 * 60)) / 1000;
                    if (remainTime > 0 || minute > 0 || second > 0) {
                        String minute_ = minute + "";
                        if (minute < 10) {
                            minute_ = "0" + minute_;
                        }
                        String second_ = second + "";
                        if (second < 10) {
                            second_ = "0" + second_;
                        }
                        String sd = "剩余：" + minute_ + "分" + second_ + "秒";
                        mType.setText(sd);
                    }
                }

                @Override
                public void onFinish() {
                    // When the deadline passes the order is marked auto-cancelled locally and
                    // redrawn without asking the server.
                    detailEntity.setOrder_state(AUTOMATICALLYCANCELLED);
                    changeType(detailEntity);
                }
            }.start();
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }
}

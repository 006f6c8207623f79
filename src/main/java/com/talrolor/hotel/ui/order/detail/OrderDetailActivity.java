/*
 * Shows one hotel order fetched by id and turns its numeric status into the actions on the bottom
 * buttons: pay, cancel, refund, delete, review or book again. Loading runs initData, then the
 * presenter's get_details request, then the get_details callback. That callback stores
 * orderDetailBean and order_info, which the click and dialog handlers later read, so those
 * handlers act on the last loaded copy. A pending-payment order also asks for server time to run a
 * payment countdown. Coupons open a QR dialog whose status the presenter reports through
 * getQrStatus until it is unsubscribed, and payment results and bus events trigger a reload of the
 * same order.
 */
package com.talrolor.hotel.ui.order.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.coupon.bean.CouponItemBean;
import com.talrolor.coupon.ui.adapter.CouponItemAdapter;
import com.talrolor.coupon.ui.offline.OfflineCouponDialog;
import com.talrolor.coupon.ui.offline.OfflineCouponResult;
import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.talrolor.hotel.bean.OrderBean;
import com.talrolor.hotel.bean.OrderDetailBean;
import com.talrolor.hotel.ui.detail.HotelDetailActivity;
import com.talrolor.hotel.ui.order.detail.adapter.OrderDetailAdapter;
import com.talrolor.hotel.ui.order.refund.OrderRefundActivity;
import com.talrolor.hotel.weight.HotelPricePopupWindows;
import com.talrolor.hotel.weight.PayCountDownTimer;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.weight.WebViewCustom;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.ui.web.PaySelectWebActivity;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.servcie.ScreenCaptureReceiver;
import com.talrolor.ticket.bean.ActivityBaseBean;
import com.talrolor.ui.adapter.HomeHorizontalAdapter;
import com.talrolor.ui.model.HomeItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

/**
 * The activity is the View side of OrderDetailContract, and BaseFrameActivity pairs it with
 * OrderDetailPresenter and OrderDetailModel, reached here as mPresenter. It is also the click
 * listener for its own views, for coupon items and for the offline coupon dialog.
 */
public class OrderDetailActivity extends BaseFrameActivity<OrderDetailPresenter, OrderDetailModel>
        implements OrderDetailContract.View, View.OnClickListener, CouponItemAdapter.OnItemClick, OfflineCouponDialog.onClickListener {
    /**
     * Order id read from the launching intent and sent with the detail, price, cancel and delete
     * requests. For native payment it is also parsed with Integer.parseInt, so it has to be a
     * decimal string there.
     */
    private String order_id;
    private TextView mParticulars;
    private TextView mLeftButton;
    private TextView mRightButton;
    private TextView mStatus;
    private TextView mHotelTaocan;
    private TextView mPrice;
    private TextView mPayTime;
    private RelativeLayout mBottom;
    private TextView mHoteName;
    private TextView mHotelType;
    private TextView mHotelDesc;
    TextView tvLocal;
    private TextView mHotelAddress;
    private TextView mPhone;
    private RecyclerView mInfosRecycler;
    WebViewCustom webViewRefund;
    ProgressBar progressBarRefund;
    private TextView checkin_desc;
    RelativeLayout rlKuandai;
    TextView tvKuandai;

    private OrderDetailAdapter mOrderDetailArrAdapter;

    private RelativeLayout mAddressLayout;
    private RelativeLayout mPhoneLayout;
    private RelativeLayout mRoomLayout;//酒店详情
    private SmartRefreshLayout mRefreshLayout;

    private PayCountDownTimer payCountDownTimer;

    /**
     * Set to true when the payment countdown ends or operateSuccess is called. The toolbar back
     * arrow and onBackPressed then return result code 2001, so the caller can tell the order
     * changed.
     */
    private boolean isChangeStatus = false;
    //定义什么操作弹窗
    private int clickId = 0;
    /**
     * Last loaded detail response and its order part. Both stay null until the first get_details
     * callback, and the click and dialog handlers read them, so those actions depend on a
     * completed load.
     */
    private OrderDetailBean orderDetailBean;
    OrderBean order_info;
    HotelPricePopupWindows hotelPricePopupWindows;
    RecyclerView activities;

    //优惠券
    RecyclerView couponRecycler;
    /**
     * Snaps the horizontal coupon list to one card at a time; the scroll listener asks it for the
     * snapped view to work out the "n/total" counter.
     */
    PagerSnapHelper linearSnapHelper;
    CouponItemAdapter couponItemAdapter;

    TextView tvCouponNum;

    /**
     * Dialog for the coupon tapped most recently. screenshotObserver starts watching when such a
     * dialog opens and stops in onDestroy, and itemBean holds that coupon until the dialog is
     * dismissed.
     */
    OfflineCouponDialog offlineCouponDialog;
    ScreenCaptureReceiver screenshotObserver=new ScreenCaptureReceiver();
    CouponItemBean itemBean;

    int initStatus;
    /**
     * customDialog is the error dialog built in get_details_fail; dialog is the confirm dialog
     * from showDialog, replaced on each call.
     */
    CustomDialog customDialog;
    CustomDialog dialog;

    /**
     * Routes taps by view id. clickId is saved first because the confirm dialog's positive button
     * reads it later to tell which button opened the dialog.
     */
    @Override
    public void onClick(View v) {
        clickId = v.getId();
        if (v.getId() == R.id.rightButton) {
            //右边按钮
            Bundle bundle = new Bundle();
            // The right button's action depends on order status. Status 8 opens the review editor
            // with type 5, the other finished states 4, 5, 7, 9 and 32 reopen the hotel page to
            // book again, and 1 starts payment; any other status does nothing.
            switch (order_info.getStatus()) {
                case 7:
                case 8:
                case 32:
                case 4:
                case 5:
                case 9: {
                    //8前往评价 其余再次预定
                    if (order_info.getStatus() == 8) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(IntentBean.ORDER_ID, order_id);
                        bundle1.putString("venue_id", orderDetailBean.getHotel_info().getHotel_id());
                        bundle1.putInt("type", 5);
                        ARouterUtils.navigation("/comment/edit", bundle1);
                        break;
                    }
                    HotelHomeEntity data2 = new HotelHomeEntity();
                    data2.setHotel_id(orderDetailBean.getHotel_info().getHotel_id());
                    bundle.putSerializable("data", data2);
                    bundle.putString("um_name", "订单列表-酒店订单详情-再次预定");
                    IntentUtils.showIntent(this, HotelDetailActivity.class, bundle);
                    break;
                }
                case 1: {
                    // 1去支付
                    if (orderDetailBean.getPayType() == 0) {
                        PayIntentBean bean = new PayIntentBean("orderId", order_id,
                                Integer.parseInt(order_id), "/api/bussfun/api/fun/get_hotel_pay_types.json", "/api/anybussmall/api/lodges/orders/pay.json", Double.parseDouble(order_info.getTotal_price()));
                        bean.setType(PayUtils.PAY_TYPE_HOTEL);
                        PayUtils.startPayActivity(this, bean);
                    } else {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("data", orderDetailBean.getPayH5());
                        bundle2.putString(IntentBean.ORDER_ID, order_id);
                        IntentUtils.showIntent(this, PaySelectWebActivity.class, bundle2);
                    }

                }
                break;
            }
        } else if (v.getId() == R.id.particulars) {
            //点击订价
            mPresenter.particulars(order_id);
        } else if (v.getId() == R.id.leftButton) {
            //左边按钮
            switch (order_info.getStatus()) {
                case 4:
                case 5:
                case 8:
                case 9:
                case 7:
                case 32: {
                    //删除订单
                    showDialog("您确认删除当前订单吗？\n订单删除后无法恢复", "再想想", "确定");
                }
                break;
                case 31:
                case 3: {
                    //退款
                    Bundle bundle = new Bundle();
                    bundle.putString(IntentBean.ORDER_ID, order_id);
                    bundle.putSerializable("data", orderDetailBean.getHotel_info());
                    IntentUtils.showIntent(this, OrderRefundActivity.class, bundle);
                }
                break;
                case 1:
                    //取消订单
                    showDialog("您确认取消本次预订吗？订单取消后无法恢复，您可以再次进行预订。", "再想想", "确定");
                    break;
                default: {
                }
                break;
            }
        } else if (v.getId() == R.id.phonelayout) {
            startPermissionsTask();
        } else if (v.getId() == R.id.rlKuandai) {
            IntentUtils.openCall(this, orderDetailBean.getHotel_info().getKuandai_service_phone());
        } else if (v.getId() == R.id.roomLayout) {
            Bundle bundle = new Bundle();
            HotelHomeEntity data2 = new HotelHomeEntity();
            data2.setHotel_id(orderDetailBean.getHotel_info().getHotel_id());
            bundle.putSerializable("data", data2);
            bundle.putString("um_name", "订单列表-酒店订单详情-酒店详情");
            // Unlike the book-again path, this also passes the order's time zone under
            // IntentBean.TIME.
            bundle.putSerializable(IntentBean.TIME, orderDetailBean.getOrder_info().getTimeZone());
            IntentUtils.showIntent(this, HotelDetailActivity.class, bundle);
        } else if (v.getId() == R.id.addressLayout) {
            Bundle bundle = new Bundle();
            // Coordinates are passed on as strings, exactly as the detail response holds them.
            bundle.putString("lat", orderDetailBean.getHotel_info().getLatitude());
            bundle.putString("lon", orderDetailBean.getHotel_info().getLongitude());
            bundle.putString("name", orderDetailBean.getHotel_info().getHotel_name());
            bundle.putString("location", orderDetailBean.getHotel_info().getHotel_postion_desc());
            bundle.putString("um_name","酒店-订单详情-酒店地址-点击");
            ARouterUtils.navigation("/map/ali", bundle);
        } else if (v.getId() == R.id.ivMore) {
            ARouterUtils.navigation("/ticket/main/list",true);
        }
    }


    /**
     * Dismisses any confirm dialog still showing, so only one exists, then builds a new one. The
     * positive button reads clickId and the order status at the moment it is pressed, not when the
     * dialog was built, so a reload in between changes which request is sent.
     */
    public void showDialog(String content, String left, String right) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CustomDialog.Builder(this)
                .setTitle("")
                .setMessage(content)
                .setNegativeButton(left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a dialog opened from the left button reaches a presenter call:
                        // delete for finished states, cancel for status 1. The presenter answers
                        // through put_deleteOrder or put_cancelOrder.
                        if (clickId == R.id.leftButton) {
                            //左边
                            switch (order_info.getStatus()) {
                                case 4:
                                case 5:
                                case 7:
                                case 9:
                                case 8:
                                case 32: {
                                    //删除订单
                                    mPresenter.put_deleteOrder(order_id);
                                }
                                break;
                                case 1: {
                                    //取消订单
                                    mPresenter.put_cancelOrder(order_id);
                                }
                                break;
                                default:
                                    break;
                            }

                        } else if (clickId == R.id.rightButton) {
                            //右边
                            switch (order_info.getStatus()) {
                                case 4: {
                                }
                                break;
                            }
                        }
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
    public int getLayoutId() {
        return R.layout.hotel_activity_order_detail;
    }

    @Override
    public void initView() {
        // Registers the PayEventData and MessageEvent subscribers below, and onDestroy unregisters
        // them. EventBus throws if the same object registers twice, so this must run once per
        // instance.
        EventBus.getDefault().register(this);
        mPrice = findViewById(R.id.price);
        mParticulars = findViewById(R.id.particulars);
        mRightButton = findViewById(R.id.rightButton);
        mLeftButton = findViewById(R.id.leftButton);
        mBottom = findViewById(R.id.bottom);
        mStatus = findViewById(R.id.status);

        mHotelTaocan = findViewById(R.id.hotel_taocan);
        mPayTime = findViewById(R.id.payTime);
        mHoteName = findViewById(R.id.hoteName);

        mHotelType = findViewById(R.id.hotel_type);
        mHotelDesc = findViewById(R.id.hotel_desc);
        tvLocal = findViewById(R.id.tvLocal);
        mHotelAddress = findViewById(R.id.hotel_address);
        mPhone = findViewById(R.id.phone);
        mInfosRecycler = findViewById(R.id.infoRecycler);
        webViewRefund = findViewById(R.id.webViewRefund);
        progressBarRefund = findViewById(R.id.progressBarRefund);
        checkin_desc = findViewById(R.id.checkin_desc);


        mRefreshLayout = findViewById(R.id.refreshLayout);

        mInfosRecycler.setLayoutManager(new LinearLayoutManager(this));
        mOrderDetailArrAdapter = new OrderDetailAdapter(R.layout.hotel_order_detail_adapter);
        mInfosRecycler.setAdapter(mOrderDetailArrAdapter);

        mAddressLayout = findViewById(R.id.addressLayout);
        mPhoneLayout = findViewById(R.id.phonelayout);
        mRoomLayout = findViewById(R.id.roomLayout);

        activities = findViewById(R.id.activities);
        rlKuandai = findViewById(R.id.rlKuandai);
        tvKuandai = findViewById(R.id.tvKuandai);

        couponRecycler = findViewById(R.id.couponRecycler);
        tvCouponNum = findViewById(R.id.tvCouponNum);

        // With the layout manager turned horizontal and PagerSnapHelper attached, the coupon cards
        // scroll and settle one at a time.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        couponRecycler.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearSnapHelper = new PagerSnapHelper();
        linearSnapHelper.attachToRecyclerView(couponRecycler);
        // Starts with an empty list; get_details fills it with setNewData.
        couponItemAdapter = new CouponItemAdapter(R.layout.item_order_coupon, 0, new ArrayList<>());
        couponRecycler.setAdapter(couponItemAdapter);

        // The loading, failed and success states (showLoadSir, showLoadFailed, showLoadSuccess)
        // are drawn over the rlContent view.
        initLoadingStatusViewIfNeed(findViewById(R.id.rlContent));
    }

    /**
     * Reads the order id from the intent extras and requests the details; onTimerFinish also calls
     * it to reload. getExtras is used without a check, so the launching intent must carry extras.
     */
    @Override
    public void initData() {
        if (getIntent() != null) {
            showLoadSir();
            order_id = getIntent().getExtras().getString(IntentBean.ORDER_ID);
            mPresenter.get_details(order_id);
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("订单详情");
    }

    @Override
    public void setListener() {
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        mParticulars.setOnClickListener(this);
        mRoomLayout.setOnClickListener(this);
        mAddressLayout.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        rlKuandai.setOnClickListener(this);

        // Pull-to-refresh reloads the same order, and get_details ends the refresh with
        // finishRefresh.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                showLoadDialog();
                mPresenter.get_details(order_id);
            }
        });

        // 2001 is the same result code that onBackPressed returns.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChangeStatus) {
                    setResult(2001);
                }
                finish();
            }
        });

        findViewById(R.id.ivMore).setOnClickListener(this);
        // Tracks loading of the refund-rules page. Progress 0 also shows the LoadSir loading
        // state, values below 100 update the bar, and 100 hides it.
        webViewRefund.setWebChromeClient(new WebChromeClient() {
            @Override // 获取加载进度
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressBarRefund.setVisibility(View.GONE);
                } else {
                    if (newProgress==0){
                        showLoadSir();
                    }
                    progressBarRefund.setVisibility(View.VISIBLE);
                    progressBarRefund.setProgress(newProgress);
                }
            }
        });

        // After each scroll state change the counter is recomputed from the snapped card. With
        // five coupons and the third snapped, position 2 gives "3/5".
        couponRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                View snapView = linearSnapHelper.findSnapView(recyclerView.getLayoutManager());
                int position = recyclerView.getChildAdapterPosition(snapView);
                tvCouponNum.setText((position + 1) + "/" + couponItemAdapter.getData().size());
            }


        });
        couponItemAdapter.setOnItemClick(this);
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
        ToastUtils.showToast(msg);
    }

    /**
     * Rebuilds the whole screen from a fresh response. It answers the presenter's get_details
     * request, which initData, pull-to-refresh, the countdown, payment results, QR results and bus
     * events all send.
     */
    @Override
    public void get_details(OrderDetailBean orderDetailBean) {
        showLoadSuccess();
        hideLoadDialog();
        this.orderDetailBean = orderDetailBean;
        this.order_info = orderDetailBean.getOrder_info();
        // The activity section is hidden on every load. When activity_state_open is set,
        // getIndexData shows it again if items come back.
        findViewById(R.id.bottom).setVisibility(View.VISIBLE);
        findViewById(R.id.llActivity).setVisibility(View.GONE);
        if (orderDetailBean.getActivity_state_open()) {
            mPresenter.getIndexData(order_id);
            if (!TextUtils.isEmpty(orderDetailBean.getActivity_note())) {
                ((TextView) findViewById(R.id.titleText)).setText(orderDetailBean.getActivity_note());
            } else
                ((TextView) findViewById(R.id.titleText)).setText("查看入住期间有哪些热门活动");
        }
        mRefreshLayout.finishRefresh();
        mStatus.setText(order_info.getOrder_status_name());
        mHoteName.setText(orderDetailBean.getHotel_info().getHotel_name());
        mHotelType.setText(order_info.getRoom_name());
        mHotelTaocan.setText(order_info.getCombo_name());

        // Arrival date, stay length and people count are joined with "\r" separators, as the
        // server gives them.
        mHotelDesc.setText(order_info.getArrive_date() + "\r"
                + order_info.getCheck_in_days() + "\r"
                + order_info.getPeople_count());
        // The local-time label appears only when the order has a time zone other than
        // Asia/Shanghai; an empty zone leaves it as it is.
        if (!TextUtils.isEmpty(order_info.getTimeZone()) && !order_info.getTimeZone().equals("Asia/Shanghai")) {
            tvLocal.setVisibility(View.VISIBLE);
        }
        mHotelAddress.setText(orderDetailBean.getHotel_info().getHotel_postion_desc());
        mPhone.setText("酒店客服：" + orderDetailBean.getHotel_info().getHotel_phone());
        if (!TextUtils.isEmpty(orderDetailBean.getHotel_info().getKuandai_service_phone())) {
            rlKuandai.setVisibility(View.VISIBLE);
            tvKuandai.setText("款待之选客服：" + orderDetailBean.getHotel_info().getKuandai_service_phone());
        }
        mOrderDetailArrAdapter.setNewData(orderDetailBean.getOther_info());
        // Without a refund URL the refund section is hidden; otherwise the web view loads the URL
        // and the progress client above drives the bar.
        if (TextUtils.isEmpty(orderDetailBean.getHotel_refund_url())) {
            findViewById(R.id.llRefund).setVisibility(View.GONE);
        } else {
            webViewRefund.loadUrl(orderDetailBean.getHotel_refund_url());
        }
        if (TextUtils.isEmpty(orderDetailBean.getHotel_checkin_desc())) {
            findViewById(R.id.checkin_desc_tv).setVisibility(View.GONE);
            checkin_desc.setVisibility(View.GONE);

        } else {
            checkin_desc.setText(orderDetailBean.getHotel_checkin_desc());
        }
        // Price is the cny string resource followed by the raw total_price string, with no number
        // formatting.
        mPrice.setText(this.getResources().getString(R.string.cny) + order_info.getTotal_price());
        // The pay-time line and any running countdown are cleared before the status switch, and
        // only status 1 brings them back.
        mPayTime.setVisibility(View.GONE);
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }
        mStatus.setTextColor(getResources().getColor(R.color.Color_58595B));
        // Maps status to the buttons and status colour. 3 and 31 show a cancel button only when
        // is_refund is set, and the finished states show delete and book again. 8 shows delete and
        // review, 2, 6 and 10 hide both buttons, and 1 shows cancel and pay in red and requests
        // server time for the countdown.
        switch (order_info.getStatus()) {
            case 31:
            case 3: {
                if (orderDetailBean.getIs_refund()) {
                    mLeftButton.setText("取消");
                    mLeftButton.setVisibility(View.VISIBLE);
                } else {
                    mLeftButton.setVisibility(View.GONE);
                }

                mRightButton.setVisibility(View.GONE);
                mStatus.setTextColor(getResources().getColor(R.color.theme_color_height));
            }
            break;
            case 9:
            case 7:
            case 32:
            case 4:
            case 5: {
                //删除订单 再次预订
                mLeftButton.setText("删除订单");
                mRightButton.setText("再次预订");
                mLeftButton.setVisibility(View.VISIBLE);
                mRightButton.setVisibility(View.VISIBLE);
            }
            break;
            case 8: {
                mLeftButton.setText("删除订单");
                mRightButton.setText("前往评价");
                mLeftButton.setVisibility(View.VISIBLE);
                mRightButton.setVisibility(View.VISIBLE);

            }
            break;
            case 10:
            case 6:
            {
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);
                mStatus.setTextColor(getResources().getColor(R.color.theme_color_height));
            }
            break;
            case 1: {
                // 1待付款
                mLeftButton.setText("取消");
                mRightButton.setText("去支付");
                mPayTime.setVisibility(View.VISIBLE);
                mPresenter.getServerTime();
                mStatus.setTextColor(getResources().getColor(R.color.priority_red));
            }
            break;
            case 2: {
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);
                mStatus.setTextColor(getResources().getColor(R.color.theme_color_height));
            }
            break;
            default:
                break;
        }

        // With coupons the counter starts at "1/n" because the list opens on the first card; with
        // none, the list and the counter are both hidden.
        List<CouponItemBean> list = orderDetailBean.getCouponList();

        if (list != null && list.size() > 0) {
            couponRecycler.setVisibility(View.VISIBLE);
            couponItemAdapter.setNewData(list);
            tvCouponNum.setText("1/" + couponItemAdapter.getData().size());
        } else {
            couponRecycler.setVisibility(View.GONE);
            tvCouponNum.setVisibility(View.GONE);
        }

    }

    /**
     * Error code -39424 opens a dialog with no negative button, and its OK closes the page. Any
     * other code shows the failed state and a toast.
     */
    @Override
    public void get_details_fail(String msg, int errorCode) {
        hideLoadDialog();
        if (errorCode == -39424) {
            customDialog = new CustomDialog.Builder(this)
                    .setMessage(msg)
                    .setNegativeBtnShow(false)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                            finish();
                        }
                    }).create();
            customDialog.show();
        } else {
            showLoadFailed();
            ToastUtils.showToast(msg);
        }

    }

    @Override
    public void particulars(List<HotelPriceInfoBean> list) {
        // Anchors the price breakdown popup on the bottom bar; if it is already showing when the
        // breakdown arrives, it is closed instead.
        showPriceInfoView(mBottom, list);
    }

    /**
     * Reloads so the screen shows the cancelled state, and posts ORDER_LIST_REFRESH so order lists
     * update.
     */
    @Override
    public void put_cancelOrder() {
        showLoadDialog();
        mPresenter.get_details(order_id);
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    /**
     * The deleted order is not reloaded; the page closes. The refresh event is posted after
     * finish, which only schedules the close.
     */
    @Override
    public void put_deleteOrder() {
        ToastUtils.showToast("删除成功");
        finish();
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in Asia/Shanghai time; setCountdown
     * passes this string to DateUtils and PayCountDownTimer.
     */
    public String currentTime(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(date);
    }

    /**
     * The deadline is the creation time plus time minutes from addDateMinute, and any old timer is
     * cancelled first so only one ticks. If DateUtils.dateDiff from now to the deadline is above
     * 500, a new timer starts. Otherwise the window counts as over and the details are reloaded,
     * so the server can report the current status.
     */
    void setCountdown(long currentTime, String date, int time) {
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }
        payCountDownTimer = null;
        String endDate = DateUtils.addDateMinute(date, time);
        if (DateUtils.dateDiff(currentTime(currentTime), endDate) > 500) {

            payCountDownTimer = new PayCountDownTimer.Builder(currentTime(currentTime), date, time)
                    .setOnTimerChangeListener(new PayCountDownTimer.onTimerChangeListener() {
                        @Override
                        public void onTick(String time) {
                            // The timer's tick string is shown after a fixed "00:" prefix.
                            mPayTime.setText("剩余支付时间 00:" + time);
                        }

                        @Override
                        public void onFinish() {
                            // On expiry the order is marked changed, so the caller gets result
                            // 2001, and is reloaded.
                            mPayTime.setVisibility(View.GONE);
                            isChangeStatus = true;
                            mPresenter.get_details(order_id);
                        }
                    })
                    .create();
            payCountDownTimer.start();
        } else {
            mPresenter.get_details(order_id);
        }

    }


    /**
     * Unregisters from EventBus to match initView, cancels the payment timer and stops the
     * screenshot watching that OfflineCouponClick started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }
        payCountDownTimer = null;

        if(screenshotObserver!=null)
            screenshotObserver.stopWatching();
    }


    /**
     * Ignores its message and only marks the order as changed for the result sent on exit.
     */
    @Override
    public void operateSuccess(String s) {
        isChangeStatus = true;
    }

    @Override
    public void operateError(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * A null or empty list keeps the activity section hidden. Otherwise each activity becomes a
     * carousel item of title, thumbnail and id, and tapping one opens the ticket detail page with
     * that id under "data".
     */
    @Override
    public void getIndexData(List<ActivityBaseBean> bean) {
        if (bean == null || bean.size() == 0) {
            findViewById(R.id.llActivity).setVisibility(View.GONE);
            return;
        }
        List<HomeItemBean.CarouselsBean> mData = new ArrayList<>();
        for (ActivityBaseBean temp : bean) {
            mData.add(new HomeItemBean.CarouselsBean(temp.getTitle(), temp.getImagePathThumb(), temp.getId()));
        }
        findViewById(R.id.llActivity).setVisibility(View.VISIBLE);
        activities.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        HomeHorizontalAdapter hotActivitiesAdapter = new HomeHorizontalAdapter(this, R.layout.item_home_horizontal, mData);
        hotActivitiesAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("data", ((HomeItemBean.CarouselsBean) hotActivitiesAdapter.getData().get(position)).getItem_id());
            ARouterUtils.navigation("/ticket/main/detail_new", true, bundle);
        });
        activities.setAdapter(hotActivitiesAdapter);
    }


    /**
     * Server time arrives in seconds and is scaled to milliseconds before setCountdown formats it;
     * for example 120 becomes 120000.
     */
    @Override
    public void getServerTime(long bean) {
        setCountdown(bean * 1000L, order_info.getOrder_created_at(), order_info.getWait_payment_time());
    }

    /**
     * When server time fails, DateUtils.getTimeMillis() is used instead, so the countdown still
     * starts.
     */
    @Override
    public void getServerTimeFail() {
        setCountdown(DateUtils.getTimeMillis(), order_info.getOrder_created_at(), order_info.getWait_payment_time());
    }


    /**
     * Code 1 leaves the subscription and dialog as they are. Any other code ends the presenter
     * subscription and closes the coupon dialog first. Code 2 then opens the result page, and 3, 4
     * and 5 reload the order and toast expired, voided or not yet valid.
     */
    @Override
    public void getQrStatus(int code) {

        if (code!=1){
            mPresenter.unSubscription();
            if(offlineCouponDialog!=null&& offlineCouponDialog.isShowing()){
                offlineCouponDialog.dismiss();
            }
        }

        if (code == 2) {
            Bundle mBundle = new Bundle();
            mBundle.putString("data", "返回详情");
            IntentUtils.showIntent(this, OfflineCouponResult.class, mBundle);
        } else if (code == 3) {
            showLoadDialog();
            mPresenter.get_details(order_id);
            ToastUtils.showToast("该二维码已过期");
        } else if (code == 4) {
            showLoadDialog();
            mPresenter.get_details(order_id);
            ToastUtils.showToast("该二维码已作废");
        } else if (code == 5) {
            showLoadDialog();
            mPresenter.get_details(order_id);
            ToastUtils.showToast("该二维码未生效");
        }
    }

    /**
     * The coupon dialog stays open but switches to its error state and the subscription ends;
     * onRetryClick sends the request again.
     */
    @Override
    public void getQrStatusFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
        if(offlineCouponDialog!=null&& offlineCouponDialog.isShowing()){
            offlineCouponDialog.setError();
        }

        mPresenter.unSubscription();

    }

    /**
     * When an intent exists, the second setResult replaces the first and also returns that intent
     * as data; both use 2001.
     */
    @Override
    public void onBackPressed() {
        if (isChangeStatus) {
            setResult(2001);
            if (getIntent() != null) {
                setResult(2001, getIntent());
            }
        }
        super.onBackPressed();
    }

    /**
     * Creates one popup on first use and reuses it afterwards; the bottom bar height is passed so
     * the popup is placed relative to that bar.
     */
    void showPriceInfoView(View v, List<HotelPriceInfoBean> list) {
        if (hotelPricePopupWindows == null) {
            hotelPricePopupWindows = new HotelPricePopupWindows(this);
        }
        if (hotelPricePopupWindows.isShowing()) {
            hotelPricePopupWindows.dismiss();
        } else {
            hotelPricePopupWindows.setListAdapter(list);
            hotelPricePopupWindows.showPopup(v, mBottom.getHeight());
        }
    }

    /**
     * Payment success and status 20 both reload the order, with a toast only for success. Cancel
     * only shows a toast, and every other status is reported as a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData event) {
        if (event.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            //支付成功的通知
            ToastUtils.showShort("支付成功");
            showLoadDialog();
            mPresenter.get_details(order_id);
        } else if (event.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            //取消支付
            ToastUtils.showShort("支付取消");
        } else if (event.getStatus() == 20) {
            showLoadDialog();
            mPresenter.get_details(order_id);
        } else {
            ToastUtils.showShort("支付失败");
        }
    }


    /**
     * HOTEL_ORDER_REFRESH, 800 and 999 reload the order. Code 125 acts only while the coupon
     * dialog is showing: the subscription ends and the dialog's isCapture is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.HOTEL_ORDER_REFRESH
                || event.getCode() == 800) {
            showLoadDialog();
            mPresenter.get_details(order_id);
        }else if (event.getCode() == 125){
            if(offlineCouponDialog!=null&& offlineCouponDialog.isShowing()){
                mPresenter.unSubscription();
                offlineCouponDialog.isCapture();
            }

        }else if (event.getCode()==999){
            showLoadDialog();
            mPresenter.get_details(order_id);
        }


    }

    private void startPermissionsTask() {
        // This dials the hotel phone number from the loaded order details, without the label
        // prefix shown in the phone view.
        IntentUtils.openCall(this, orderDetailBean.getHotel_info().getHotel_phone());
    }

    /**
     * A second tap on the coupon whose dialog is open is ignored through equals. The dismiss
     * listener clears itemBean, so the same coupon can be opened again later, and a different
     * coupon closes the old dialog first. The QR status request is sent after the dialog is shown.
     */
    @Override
    public void OfflineCouponClick(CouponItemBean bean) {
        if(itemBean!=null && itemBean.equals(bean)){
            return;
        }
        itemBean=bean;
        initStatus=bean.getQrcodeInfo().getQrcodeValid();
        if(offlineCouponDialog!=null&& offlineCouponDialog.isShowing()){
            offlineCouponDialog.dismiss();
        }
        offlineCouponDialog = new OfflineCouponDialog.Builder(this)
                .seCouponItemBean(bean)
                .setOnClickListener(this)
                .create();
        // Screenshot watching starts with each dialog and stops only in onDestroy.
        screenshotObserver.startWatching();
        offlineCouponDialog.show();
        offlineCouponDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                itemBean=null;
            }
        });
        mPresenter.getQrStatus(bean.getId());

    }

    /**
     * Called by the coupon dialog when its timer ends; reloads the whole order through initData.
     */
    @Override
    public void onTimerFinish() {
        initData();
    }

    /**
     * Repeats the QR status request for the coupon in itemBean, which is cleared when the dialog
     * is dismissed.
     */
    @Override
    public void onRetryClick() {
        mPresenter.getQrStatus(itemBean.getId());
    }

    /**
     * Ends the presenter subscription when the coupon dialog reports that it closed.
     */
    @Override
    public void onDismiss() {
        mPresenter.unSubscription();
    }

    /**
     * The remaining contract methods are left empty, so calls to them have no effect.
     */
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

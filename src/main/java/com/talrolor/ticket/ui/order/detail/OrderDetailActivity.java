/*
 * Shows one order's details and drives the actions that are valid for its status. initView and
 * setListener bind views and register the activity on EventBus, which onDestroy undoes; initData
 * then asks the presenter for the order and for the stay recommendations. The presenter answers
 * through getOrderInfo and the other View callbacks, and getOrderInfo rebuilds everything: status
 * text, two button sets, addresses, ticket note, prices and partners. It also stores orderInfo,
 * activityInfo and ticketNote, which the click handlers, onActivityResult and the pay event read
 * afterwards. Walking distances are filled in one address at a time through the inherited route
 * planning, and payment, login and refresh events reload or close the screen.
 */
package com.talrolor.ticket.ui.order.detail;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.web.WebViewNoCacheActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.LocationBean;
import com.talrolor.ticket.bean.OrderInfoBean;
import com.talrolor.ticket.bean.TicketNoteBean;
import com.talrolor.ticket.ui.adapter.TicketsAdapter;
import com.talrolor.ticket.ui.base.LocationActivity;
import com.talrolor.ticket.ui.comment.edit.CommentEditActivity;
import com.talrolor.ticket.ui.detail.DetailActivity;
import com.talrolor.ticket.ui.detail.adapter.AddressAdapter;
import com.talrolor.ticket.ui.order.bean.StayBean;
import com.talrolor.ticket.ui.order.detail.adapter.DescAdapter;
import com.talrolor.ticket.ui.order.detail.adapter.PartnersAdapter;
import com.talrolor.ticket.ui.order.partners.PartnersInfoActivity;
import com.talrolor.ticket.ui.refund.RefundActivity;
import com.talrolor.ticket.weight.OrderButtonView;
import com.talrolor.ticket.weight.PayTimeView;
import com.talrolor.udesk.utils.IntentUtils;
import com.talrolor.ui.model.HomeItemBean;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.Utils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

/**
 * Has two click paths. onClick serves the fixed bottom-bar buttons and other views, and onCLick
 * serves the OrderButtonView row that getOrderInfo creates. Both end in the same helper methods,
 * so each action behaves the same whichever button the user taps.
 */
public class OrderDetailActivity extends LocationActivity<OrderDetailPresenter, OrderDetailModel> implements OrderDetailContract.View, OrderButtonView.OnItemClickListener {

    NestedScrollView scroll_layout;
    /**
     * llTop is the header area that the scroll listener measures against, llButton holds the
     * generated OrderButtonView row, and llBottom is the sticky bar that holds tvButtonLeft,
     * tvButtonRight and tvButtonDelete.
     */
    LinearLayout llTop, llButton, llBottom;
    /**
     * orderId comes from the launching intent and is used by every presenter call. userId is
     * captured once in initData so that a later login event can tell whether the account changed.
     */
    String orderId, userId;
    TextView tvAuthName, tvButtonDelete, tvButtonRight, tvButtonLeft,tvPrice,tvDiscountPrice,tvPayName,tvPartnersInfo;
    RecyclerView recyclerPartners, recyclerTickets,recyclerViewOrderInfo;
    PartnersAdapter partnersAdapter;
    TicketsAdapter ticketsAdapter;
    PayTimeView payTimeView;
    DescAdapter descAdapter;
    AddressAdapter addressAdapter;
    /**
     * The cancel confirmation dialog is kept in a field because its own button listeners must
     * dismiss it.
     */
    Dialog dialog;
    /**
     * The tag on ivUp holds a Boolean for whether the address list is expanded. rotateAnimation
     * turns the arrow each time the list is toggled.
     */
    ImageView ivUp;
    Animation rotateAnimation;
    /**
     * These three fields are null until the first getOrderInfo callback, and the click handlers
     * dereference them without checks.
     */
    OrderInfoBean.ActivityInfo activityInfo;
    OrderInfoBean.OrderInfo orderInfo;
    OrderInfoBean orderInfoBean;
    /**
     * Set only when the order reports a non-empty partners list. tvPartnersInfo becomes visible at
     * the same time, so its click always has data to pass.
     */
    List<OrderInfoBean.Partner> partnerList;
    /**
     * Delete confirmation dialog, kept in a field for the same reason as dialog.
     */
    CustomDialog customDialog;
    /**
     * The ticket note type read here decides whether payment and refund results also post
     * LK_SYNCHRONOUS; type 3 does.
     */
    TicketNoteBean ticketNote;
    /**
     * Web page opened by both note links. It is set from the activity info on each load.
     */
    private String noticeUrl;
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void gone(boolean isNeedAnimation, View view) {

    }

    @Override
    public void visible(boolean isNeedAnimation, View view) {

    }

    @Override
    public void inVisible(View view) {

    }


    /**
     * Registers with EventBus before any request is sent, so refresh and payment events can arrive
     * from then on. onDestroy unregisters.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        scroll_layout = findViewById(R.id.scroll_layout);
        llTop = findViewById(R.id.llTop);
        llButton = findViewById(R.id.llButton);
        llBottom = findViewById(R.id.llBottom);
        tvButtonRight = findViewById(R.id.tvButtonRight);
        tvButtonLeft = findViewById(R.id.tvButtonLeft);
        tvButtonDelete = findViewById(R.id.tvButtonDelete);
        tvAuthName = findViewById(R.id.tvAuthName);
        recyclerPartners = findViewById(R.id.recyclerPartners);
        recyclerTickets = findViewById(R.id.recyclerTickets);
        recyclerViewOrderInfo = findViewById(R.id.orderInfo);
        payTimeView = findViewById(R.id.tvStatusDesc);
        tvPrice = findViewById(R.id.tvPrice);
        tvPayName = findViewById(R.id.tvPayName);
        tvDiscountPrice = findViewById(R.id.tvDiscountPrice);
        tvPartnersInfo = findViewById(R.id.tvPartnersInfo);
        // One divider spec with an 8 dp top decoration, shared by the partners, tickets and order
        // info lists.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", UnitUtils.dip2px(this, 8));
        partnersAdapter = new PartnersAdapter(R.layout.item_order_partners);
        recyclerPartners.setLayoutManager(new LinearLayoutManager(OrderDetailActivity.this));
        recyclerPartners.addItemDecoration(new RecycleViewDivider(map));
        recyclerPartners.setAdapter(partnersAdapter);
        recyclerTickets.setLayoutManager(new LinearLayoutManager(OrderDetailActivity.this));
        recyclerTickets.addItemDecoration(new RecycleViewDivider(map));
        recyclerTickets.setAdapter(ticketsAdapter = new TicketsAdapter(R.layout.item_order_ticket));
        // Puts the loading-state wrapper around rlContent. showLoadSir, showLoadSuccess and
        // showLoadFailed then switch that area between loading, content and failure.
        initLoadingStatusViewIfNeed(findViewById(R.id.rlContent));
        recyclerViewOrderInfo.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewOrderInfo.addItemDecoration(new RecycleViewDivider(map));
        recyclerViewOrderInfo.setAdapter(descAdapter = new DescAdapter(R.layout.item_order_info_desc));
        initAddress();
    }


    /**
     * Runs after initView. If no user is logged in, userId stays null, so any later LOGIN_SUCCEED
     * event takes the finish branch, because equals(null) is false.
     */
    @Override
    public void initData() {
        orderId = getIntent().getStringExtra(IntentBean.ORDER_ID);
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        if(userInfoEntity!=null){
            userId = userInfoEntity.getId();
        }
        // Both requests are independent. Their results come back through getOrderInfo and
        // getStayData.
        mPresenter.getOrderInfo(orderId);
        mPresenter.getStayData();
    }

    /**
     * Builds the address list. The adapter receives whether location permission is already
     * granted, and this activity handles its map clicks.
     */
    void initAddress() {
        RecyclerView addressRecycler = findViewById(R.id.addressRecycler);
        addressRecycler.setLayoutManager(new LinearLayoutManager(this));
        addressRecycler.setAdapter(addressAdapter = new AddressAdapter(R.layout.item_activity_order_address, PermissionsUtils.haveLocationPermissions(this)));
        ivUp = findViewById(R.id.ivUp);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        // Starts collapsed, so only the first two addresses show until ivUp is tapped.
        ivUp.setTag(false);
        ivUp.setOnClickListener(this);
        addressAdapter.setMapClickListener(this);
    }

    /**
     * Gives the status bar and toolbar the header color with no bottom line. The scroll listener
     * switches them to white once the header scrolls away.
     */
    @Override
    public void initToolsbar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.Color_AFDDE0));
        setTitle("订单详情");
        toolbar.setBackgroundColor(getResources().getColor(R.color.Color_AFDDE0));
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        tvButtonDelete.setOnClickListener(this);
        findViewById(R.id.llDetail).setOnClickListener(this);
        findViewById(R.id.tvHelp).setOnClickListener(this);
        tvButtonLeft.setOnClickListener(this);
        tvButtonRight.setOnClickListener(this);
        findViewById(R.id.tvSingleNote).setOnClickListener(this);
        findViewById(R.id.tvMuchNote).setOnClickListener(this);
        tvPartnersInfo.setOnClickListener(this);
        // When the unpaid countdown runs out, the order is fetched again. The new response then
        // renders the timed-out state, either from the server status or from the end<=0 check in
        // getOrderInfo.
        payTimeView.setOnTimerChange(new PayTimeView.onTimerChangeListener() {
            @Override
            public void onFinish() {
                mPresenter.getOrderInfo(orderId);
            }

            @Override
            public void onTick(String string) {
            }
        });
        // The sticky bottom bar appears only after scrolling past llTop, and only if at least one
        // of its three buttons was made visible by getOrderInfo. Scrolling back above the header
        // restores its colors and hides the bar again.
        scroll_layout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY >= llTop.getBottom()) {
                    StatusBarUtil.setColor(OrderDetailActivity.this, getResources().getColor(R.color.colorWhite));
                    toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    setBarLineVisibility(View.VISIBLE);
                    if (tvButtonLeft.getVisibility() == View.VISIBLE || tvButtonRight.getVisibility() == View.VISIBLE|| tvButtonDelete.getVisibility() == View.VISIBLE) {
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        llBottom.setVisibility(View.GONE);
                    }
                } else {
                    StatusBarUtil.setColor(OrderDetailActivity.this, getResources().getColor(R.color.Color_AFDDE0));
                    toolbar.setBackgroundColor(getResources().getColor(R.color.Color_AFDDE0));
                    setBarLineVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Loading uses the full-content loading state, not a dialog. It ends in showLoadSuccess inside
     * getOrderInfo or showLoadFailed inside toastShort.
     */
    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Bottom-bar buttons act on the current orderInfo status. The left button cancels an unpaid
     * order (1) and refunds statuses 3, 8 and 9, and does nothing for any other status. The right
     * button pays for status 1 and opens the ticket wallet for 3. Any other status opens the
     * comment editor; 8 is the only such status for which getOrderInfo shows this button.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvSingleNote||view.getId() == R.id.tvMuchNote) {
            WebViewNoCacheActivity.lunch(this, noticeUrl, "须知事项", true);
        } else if (view.getId() == R.id.tvButtonLeft) {
            if (orderInfo.getStatus() == 1) {
                cancelTicket();
            } else if (orderInfo.getStatus() == 3) {
                refundOrder();
            } else if (orderInfo.getStatus() == 8) {
                refundOrder();
            } else if (orderInfo.getStatus() == 9) {
                refundOrder();
            }
        } else if (view.getId() == R.id.tvButtonRight) {
            if (orderInfo.getStatus() == 1) {
                payOrder();
            } else if (orderInfo.getStatus() == 3) {
                ticketPocket(view);
            } else {
                startActivityComment();
            }
        } else if (view.getId() == R.id.tvHelp) {
            UMClickAgentUtils.onEvent(this, "service_home_display", UMClickAgentUtils.BY_SOURCE, "活动订单详情-咨询客服");
            IntentUtils.startUDesk(getApplicationContext());
        } else if (view.getId() == R.id.llDetail) {
            Bundle bundle = new Bundle();
            bundle.putString("data", activityInfo.getId());
            com.talrolor.library.utils.IntentUtils.showIntent(this, DetailActivity.class, bundle);
        } else if (view.getId() == R.id.ivUp) {
            // Flipping fillAfter makes the arrow stay rotated after an expanding animation. After
            // a collapsing one it snaps back to its original angle.
            rotateAnimation.setFillAfter(!rotateAnimation.getFillAfter());
            ivUp.startAnimation(rotateAnimation);
            ivUp.setTag(!(boolean) ivUp.getTag());
            if ((boolean) ivUp.getTag()) {
                addressAdapter.setNewData(locationBeans);
            } else {
                // ivUp is shown only when there are more than two addresses, so subList(0, 2)
                // stays in range here.
                addressAdapter.setNewData(locationBeans.subList(0, 2));
            }
        } else if (view.getId() == R.id.tvPartnersInfo) {
            Bundle bundle = new Bundle();
            // partnerList is cast to Serializable to travel in the bundle. This click is reachable
            // only after getOrderInfo has set the list and shown tvPartnersInfo.
            bundle.putSerializable("data", (Serializable) partnerList);
            com.talrolor.library.utils.IntentUtils.showIntent(this, PartnersInfoActivity.class, bundle);
        } else if (view.getId() == R.id.tvButtonDelete) {
            deleteDialog();
        }
    }

    /**
     * Errors sent to this callback also switch the content area to the failure state, in addition
     * to the short toast.
     */
    @Override
    public void toastShort(String msg) {
        showLoadFailed();
        ToastUtils.showShort(msg);
    }

    /**
     * Longer messages are shown in a blocking dialog with no buttons configured here.
     */
    @Override
    public void toastLong(String msg) {
        new CustomDialog.Builder(this)
                .setMessage(msg)
                .create()
                .show();
    }

    /**
     * 订单详情
     * @param bean
     */
    @Override
    public void getOrderInfo(OrderInfoBean bean) {
        showLoadSuccess();
        orderInfoBean = bean;
        activityInfo = bean.getActivityInfo();
        orderInfo = bean.getOrderInfo();
        int status = orderInfo.getStatus();
        if (status == 1) {
            long end = payTimeView.start(orderInfo.getLockSeatTime(), orderInfo.getWaitPaymentTime());
            if (end <= 0) {
                orderInfo.setStatus(5);
                status = 5;
            }else{
                // Looks up the countdown text by status index, so index 1 of
                // order_detail_status_desc is the unpaid text.
                List<String> arrays = Arrays.asList(Utils.getApp().getResources().getStringArray(R.array.order_detail_status_desc));
                payTimeView.setText(arrays.get(status));
                payTimeView.setVisibility(View.VISIBLE);
            }
        }else{
            // Every other status stops the countdown and hides the view. Several cases below make
            // it visible again with their own fixed message.
            payTimeView.cancelTimer();
            payTimeView.setVisibility(View.INVISIBLE);
        }
        TextView tvStatus = findViewById(R.id.tvStatus);
        tvStatus.setText(orderInfo.getStatusName());
        tvAuthName.setText("票档园区码类型：" + orderInfo.getPurchaseAuthName());
        // The price line is shown only while the order is unpaid (1) or paying (2).
        if (status == 1 || status == 2) {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(orderInfo.getTicketPurchasePrice());
        }else{
            tvPrice.setVisibility(View.GONE);
        }
        llButton.removeAllViews();
        tvButtonLeft.setVisibility(View.GONE);
        tvButtonRight.setVisibility(View.GONE);
        tvButtonDelete.setVisibility(View.GONE);
        // Defaults to the paid label. Statuses 1, 4 and 5 switch it to the to-pay label.
        tvPayName.setText("已付");
        switch (status) {
            case 1://未付款
                tvPayName.setText("需付");
                // Unpaid orders get cancel and pay buttons. The second button gets a 16 dp left
                // margin so the two are spaced apart.
                OrderButtonView o1 = new OrderButtonView(this, OrderButtonView.TYPE_CANCEL);
                OrderButtonView o2 = new OrderButtonView(this, OrderButtonView.TYPE_PAY);
                o1.setOnItemClickListener(this);
                o2.setOnItemClickListener(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = UnitUtils.dip2px(this, 16);
                o2.setLayoutParams(layoutParams);
                llButton.addView(o1);
                llButton.addView(o2);
                tvButtonLeft.setVisibility(View.VISIBLE);
                tvButtonRight.setVisibility(View.VISIBLE);
                tvButtonLeft.setText("取消订单");
                tvButtonRight.setText("立即付款");
                break;
            case 2://支付中
                payTimeView.setVisibility(View.VISIBLE);
                payTimeView.setText("支付中，请您耐心等待");
                break;
            case 3://支付成功

                // With refunds allowed, the row reads refund then tickets, with the margin on the
                // tickets button. Otherwise the tickets button stands alone.
                OrderButtonView ticketsButton = new OrderButtonView(this, OrderButtonView.TYPE_TICKETS);
                ticketsButton.setOnItemClickListener(this);
                tvButtonRight.setVisibility(View.VISIBLE);
                tvButtonRight.setText("查看票夹");

                if (activityInfo.getAllowRefund()) {
                    OrderButtonView leftButton = new OrderButtonView(OrderDetailActivity.this, OrderButtonView.TYPE_REFUND);
                    leftButton.setOnItemClickListener(this);
                    llButton.addView(leftButton);
                    tvButtonLeft.setVisibility(View.VISIBLE);
                    tvButtonLeft.setText("申请退订");
                    LinearLayout.LayoutParams layLeftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layLeftParams.leftMargin = UnitUtils.dip2px(this, 16);
                    ticketsButton.setLayoutParams(layLeftParams);
                }else{
                    tvButtonLeft.setVisibility(View.GONE);
                }
                llButton.addView(ticketsButton);
                break;
            case 4://支付取消
                tvButtonDelete.setVisibility(View.VISIBLE);
                tvPayName.setText("需付");
                payTimeView.setVisibility(View.VISIBLE);
                payTimeView.setText("支付取消，已关闭交易");
                // Cancelled, timed-out and refunded orders (4, 5, 7) offer only deletion in both
                // button sets.
                OrderButtonView o4 = new OrderButtonView(this, OrderButtonView.TYPE_DELETE);
                o4.setOnItemClickListener(this);
                llButton.addView(o4);
                break;
            case 5://支付超时
                tvButtonDelete.setVisibility(View.VISIBLE);
                tvPayName.setText("需付");
                payTimeView.setVisibility(View.VISIBLE);
                payTimeView.setText("支付超时，已关闭交易");
                OrderButtonView o5 = new OrderButtonView(this, OrderButtonView.TYPE_DELETE);
                o5.setOnItemClickListener(this);
                llButton.addView(o5);
                break;
            case 6://退款中待处理
                payTimeView.setVisibility(View.VISIBLE);
                payTimeView.setText("退订中，请您耐心等待");
                break;
            case 7://退款成功
                tvButtonDelete.setVisibility(View.VISIBLE);
                payTimeView.setVisibility(View.VISIBLE);
                payTimeView.setText("退订已完成");
                OrderButtonView o7 = new OrderButtonView(this, OrderButtonView.TYPE_DELETE);
                o7.setOnItemClickListener(this);
                llButton.addView(o7);
                break;
            case 8://待评价
                tvButtonDelete.setVisibility(View.VISIBLE);
                // Status 8 builds up to three row buttons, in this order: refund if allowed,
                // comment, then delete. Delete always gets the left margin.
                OrderButtonView commentButton = new OrderButtonView(this, OrderButtonView.TYPE_COMMENT);
                commentButton.setOnItemClickListener(this);
                tvButtonRight.setVisibility(View.VISIBLE);
                tvButtonRight.setText("立即评价");
                payTimeView.setVisibility(View.VISIBLE);
                payTimeView.setText("留下你参与活动的感受吧~");

                if (activityInfo.getAllowRefund()) {
                    OrderButtonView leftButton = new OrderButtonView(OrderDetailActivity.this, OrderButtonView.TYPE_REFUND);
                    leftButton.setOnItemClickListener(this);
                    llButton.addView(leftButton);
                    tvButtonLeft.setVisibility(View.VISIBLE);
                    tvButtonLeft.setText("申请退订");
                    LinearLayout.LayoutParams layLeftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layLeftParams.leftMargin = UnitUtils.dip2px(this, 16);
                    commentButton.setLayoutParams(layLeftParams);
                }else{
                    tvButtonLeft.setVisibility(View.GONE);
                }
                llButton.addView(commentButton);

                OrderButtonView o8 = new OrderButtonView(this, OrderButtonView.TYPE_DELETE);
                o8.setOnItemClickListener(this);
                LinearLayout.LayoutParams layoutParamso8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamso8.leftMargin = UnitUtils.dip2px(this, 16);
                o8.setLayoutParams(layoutParamso8);
                llButton.addView(o8);

                break;
            case 9://已完成
                // Completed orders get refund plus delete, with delete spaced by a margin, when
                // refunds are allowed. Otherwise they get delete alone. The bottom delete button
                // is shown in both cases.
                if (activityInfo.getAllowRefund()) {
                    OrderButtonView leftButton = new OrderButtonView(OrderDetailActivity.this, OrderButtonView.TYPE_REFUND);
                    leftButton.setOnItemClickListener(this);
                    llButton.addView(leftButton);
                    OrderButtonView orderButtonView = new OrderButtonView(OrderDetailActivity.this, OrderButtonView.TYPE_DELETE);
                    orderButtonView.setOnItemClickListener(this);
                    LinearLayout.LayoutParams layLeftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layLeftParams.leftMargin = UnitUtils.dip2px(this, 16);
                    orderButtonView.setLayoutParams(layLeftParams);
                    llButton.addView(orderButtonView);

                    tvButtonLeft.setVisibility(View.VISIBLE);
                    tvButtonLeft.setText("申请退订");
                }else{
                    OrderButtonView orderButtonView = new OrderButtonView(OrderDetailActivity.this, OrderButtonView.TYPE_DELETE);
                    orderButtonView.setOnItemClickListener(this);
                    llButton.addView(orderButtonView);
                }
                tvButtonDelete.setVisibility(View.VISIBLE);
                payTimeView.setVisibility(View.VISIBLE);
                payTimeView.setText("订单已完成");
                break;
        }

        ImageUtils.loadImageByGlideRound(this, activityInfo.getImagePathThumb(), R.mipmap.act_img_hot, (ImageView) findViewById(R.id.imageView), UnitUtils.dip2px(this, 8));
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(activityInfo.getTitle());
        // Stores the addresses in the inherited locationBeans list, which the route callbacks
        // index with planPosition. With more than two addresses the list starts collapsed to two
        // and the expand arrow is shown.
        locationBeans = activityInfo.getLocation();
        if (locationBeans.size() > 2) {
            ivUp.setVisibility(View.VISIBLE);
            addressAdapter.setNewData(locationBeans.subList(0, 2));
        } else {
            addressAdapter.setNewData(locationBeans);
        }
        // Restarts walking-route planning from the first address on every load. It starts only
        // when a location fix already exists; otherwise onLocation starts it when the fix arrives.
        planPosition = 0;
        LocationBean routePlanBean = getRoutePlanBean();
        if(locationLatLng!=null){
            WalkRoutePlan(new LatLng(Double.parseDouble(routePlanBean.getLatitude()),Double.parseDouble(routePlanBean.getLongitude())),routePlanBean.getMaxDistance());
        }
        ticketNote = bean.getOrderInfo().getTicketNote();
        TextView tvTime = findViewById(R.id.tvTime);
        tvTime.setText(ticketNote.getDate());
        // Type 1 is a single session and shows its parsed start date, start time and session name.
        // Type 2 shows the validity period, the usable time range and the notes link. Type 3 shows
        // the same period and range without the link, and also posts REFRESH_BLUE.
        switch (ticketNote.getType()) {
            case 1://单次
                    Date simpleDate = DateUtils.getSimpleDate(ticketNote.getDateStart());
                    findViewById(R.id.llSingle).setVisibility(View.VISIBLE);
                    TextView tvSingleDate = findViewById(R.id.tvSingleDate);
                    tvSingleDate.setText("场次日期：" + DateUtils.getYYYYMMddFormat(simpleDate));
                    TextView tvSingleTime = findViewById(R.id.tvSingleTime);
                    tvSingleTime.setText("开始时间："+DateUtils.getHHmmFormat(simpleDate));
                    TextView tvSingleName = findViewById(R.id.tvSingleName);
                    tvSingleName.setText("场次名称："+ticketNote.getSessionName());
                    break;
            case 2: {//多次
                    findViewById(R.id.llMuch).setVisibility(View.VISIBLE);
                    findViewById(R.id.tvMuchNote).setVisibility(View.VISIBLE);
                    TextView tvMuchDate = findViewById(R.id.tvMuchDate);
                    tvMuchDate.setText("有效期："+ticketNote.getDate());
                    TextView tvMuchTime = findViewById(R.id.tvMuchTime);
                    tvMuchTime.setText(ticketNote.getUseTimeRange());
                    break;
            }
            case 3://次卡
                EventBus.getDefault().post(new MessageEvent(EventCode.REFRESH_BLUE));
                findViewById(R.id.llMuch).setVisibility(View.VISIBLE);
                TextView tvMuchDate = findViewById(R.id.tvMuchDate);
                tvMuchDate.setText("有效期："+ticketNote.getDate());
                TextView tvMuchTime = findViewById(R.id.tvMuchTime);
                tvMuchTime.setText(ticketNote.getUseTimeRange());
                break;
        }
        partnersAdapter.setNewData(orderInfo.getPartners());
        ticketsAdapter.setNewData(orderInfo.getTicketInfo());
        descAdapter.setNewData(bean.getOrderOtherInfo());
        noticeUrl = activityInfo.getNoticeUrl();
        TextView tvPurchasePrice = findViewById(R.id.tvPurchasePrice);
        tvPurchasePrice.setText(orderInfo.getTicketPurchasePrice());
        // The discount row and its divider are hidden when the discount string is empty or exactly
        // "0". Otherwise the formatted discount text is shown.
        if (!TextUtils.isEmpty(orderInfo.getTicketDiscountPrice())&&!orderInfo.getTicketDiscountPrice().equals("0")) {
            tvDiscountPrice.setText(orderInfo.getTicketDiscountPriceString());
        } else {
            findViewById(R.id.rlDiscountPrice).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        }

        TextView tvUser = findViewById(R.id.tvUser);
        TextView tvTotalPrice = findViewById(R.id.tvTotalPrice);
        tvTotalPrice.setText(orderInfo.getTicketTotalPrice());
        OrderInfoBean.OrderInfo.UserInfo userInfo = orderInfo.getContactUserInfo();
        // The contact line is filled only when the order carries contact info, and then it reads
        // as name, dash, phone number.
        if(userInfo!=null){
            tvUser.setText(userInfo.getName()+"-"+userInfo.getPhoneNumber());
        }
        if(bean.getPartnersInfo()!=null&&bean.getPartnersInfo().size()>0){
            partnerList = bean.getPartnersInfo();
            tvPartnersInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取消订单失败
     * @param msg
     */
    @Override
    public void cancelOrderFail(String msg) {
        hideLoadDialog();
        ToastUtils.showShort(msg);
    }

    /**
     * Second step of cancelling. cancelTicket fetches the cancellation notice, and this dialog
     * shows it. The negative button is the one that confirms and calls cancelOrder, while the
     * positive button only closes the dialog.
     */
    @Override
    public void cancelNote(String msg) {
        hideLoadDialog();
        dialog = new CustomDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.cancelOrder(orderId);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void cancelNoteFail(String msg) {
        hideLoadDialog();
        ToastUtils.showShort(msg);
    }

    /**
     * The stay section stays hidden unless the response has at least one item. The category note
     * replaces the default description only when it is non-empty.
     */
    @Override
    public void getStayData(StayBean bean) {
        if (bean.getItems() != null && bean.getItems().size() > 0) {
            findViewById(R.id.llStay).setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(bean.getCategory_note())){
                ((TextView) findViewById(R.id.tvStayDesc)).setText(bean.getCategory_note());
            }
            initTab2((LinearLayout) findViewById(R.id.llContent), bean.getItems());
        }
    }

    /**
     * Tells the order list to refresh, then closes this screen, since the order no longer exists.
     */
    @Override
    public void deleteSuccess() {
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        ToastUtils.showToast("删除成功");
        finish();
    }

    /**
     * Falls back to a generic failure text when the server message is empty.
     */
    @Override
    public void deleteFail(String msg) {
        if(!TextUtils.isEmpty(msg)){
            ToastUtils.showToast(msg);
        }else{
            ToastUtils.showToast("删除失败");
        }
    }

    /**
     * 取消订单成功
     */
    @Override
    public void cancelOrderSuccess() {
        hideLoadDialog();
        ToastUtils.showShort("订单取消成功");
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    /**
     * Route callback for the address at planPosition, ignored once every address has been handled.
     * Error -2 shows that address's max-distance description, and an empty busID is stored as
     * null. The row is redrawn and planning moves on to the next address.
     */
    @Override
    public void onRouteResultFail(int error, int dis, String busID) {
        if(planPosition>=locationBeans.size()){
            return;
        }
        LocationBean locationBean = locationBeans.get(planPosition);
        if(error==-2){
            busID = locationBeans.get(planPosition).getMaxDistanceDesc();
        }else if(TextUtils.isEmpty(busID)){
            busID = null;
        }
        locationBean.setDis(busID);
        addressAdapter.notifyItemChanged(planPosition);
        nextRoutePlan();
    }

    @Override
    public void onRouteResult(int errCode, int distance, int time, int zoneTime, String busID) {
        if(planPosition>=locationBeans.size()){
            return;
        }
        LocationBean locationBean = locationBeans.get(planPosition);
        // A distance below the address's minimum, or any errCode other than 200, shows the
        // min-distance description instead of a walking estimate.
        if (locationBean.getMinDistance()>distance||errCode!=200) {
            locationBean.setDis(locationBean.getMinDistanceDesc());
        }else{
            String disStr = "";
            // Distances over 1000 m are shown in km with one decimal, e.g. 2360 gives 2.36f,
            // formatted as 2.4 km. Exactly 1000 stays in metres. A time of 0 is shown as 1 minute.
            if(distance>1000){
                DecimalFormat df = new DecimalFormat("0.0");
                disStr = "距您"+ df.format(distance/1000f)+"km，步行需要"+(time==0?1:time)+"分钟";
            }else{
                disStr = "距您"+ distance+"m，步行需要"+(time==0?1:time)+"分钟";
            }
            locationBean.setDis(disStr);
        }
        addressAdapter.notifyItemChanged(planPosition);
        nextRoutePlan();
    }

    /**
     * A new location fix restarts route planning from the first address, but only once order data
     * has filled locationBeans.
     */
    @Override
    public void onLocation(BDLocation bdLocation) {
        if (locationBeans != null) {
            planPosition = 0;
            LocationBean routePlanBean = getRoutePlanBean();
            if(routePlanBean!=null){
                WalkRoutePlan(new LatLng(Double.parseDouble(routePlanBean.getLatitude()),Double.parseDouble(routePlanBean.getLongitude())),routePlanBean.getMaxDistance());
            }
        }
    }

    /**
     * Click path for the OrderButtonView row. Each type calls the same helper as the matching
     * bottom-bar button.
     */
    @Override
    public void onCLick(int type) {
        switch (type) {
            case OrderButtonView.TYPE_CANCEL:
                cancelTicket();
                break;
            case OrderButtonView.TYPE_TICKETS:
                // Passes no view, so the wallet navigation here has no source view.
                ticketPocket(null);
                break;
            case OrderButtonView.TYPE_COMMENT:
                startActivityComment();
                break;
            case OrderButtonView.TYPE_PAY:
                payOrder();
                break;
            case OrderButtonView.TYPE_DELETE:
                deleteDialog();
                break;
            case OrderButtonView.TYPE_REFUND:
                refundOrder();
                break;

        }
    }

    /**
     * Deletion needs this confirmation. Only the confirm button calls deleteOrder, whose result
     * comes back through deleteSuccess or deleteFail.
     */
    void deleteDialog(){
        customDialog = new CustomDialog.Builder(this)
                .setMessage("您确认删除当前订单吗？\n订单删除后与其关联的活动票均会\n删除，无法恢复。")
                .setNegativeButton("再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.deleteOrder(orderId);
                        customDialog.dismiss();
                    }
                })
                .create();
        customDialog.show();
    }

    /**
     * 订单取消
     */
    void cancelTicket() {
        mPresenter.getCancelNote(orderId);
    }

    /**
     * 评论
     */
    void startActivityComment() {
        Bundle bundle = new Bundle();
        bundle.putString("id", activityInfo.getId());
        bundle.putString(IntentBean.ORDER_ID, orderId);
        com.talrolor.library.utils.IntentUtils.showIntent(OrderDetailActivity.this, CommentEditActivity.class, bundle);
    }

    /**
     * 订单退款
     */
    void refundOrder(){
        Bundle bundle = new Bundle();
        bundle.putString(IntentBean.ORDER_ID, orderId);
        if (activityInfo.getLocation() != null && activityInfo.getLocation().size() > 0) {
            bundle.putSerializable("data", activityInfo.getLocation().get(0).getSiteInfoName());
        }
        bundle.putString("title", activityInfo.getTitle());
        bundle.putString("price_discount", orderInfo.getTicketDiscountPriceString());
        bundle.putString("price_total", orderInfo.getTicketTotalPrice());
        Intent intent = new Intent(this, RefundActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1000);
    }

    /**
     * 请求支付
     */
    void payOrder(){
        if (orderInfoBean.getPayType() == 0) {
            PayIntentBean payIntentBean = new PayIntentBean("orderId", activityInfo.getId(), Integer.parseInt(orderId), "/api/bussfun/api/fun/getPayPattern", "/api/bussfun/api/fun/pay/create", orderInfo.getPrice(),false);
            PayUtils.startPayActivity(this, payIntentBean);
        } else {
            PayUtils.startPayWebActivity(this, false, orderInfoBean.getPayH5(), orderId, PayUtils.TYPE_TICKET);
        }
    }

    /**
     * 票夹
     * @param v
     */
    void ticketPocket(View v) {
        ARouterUtils.navigation(v,"/ticket/pocket/list");
    }

    /**
     * A successful refund posts ORDER_LIST_DELETE, and type-3 tickets also post LK_SYNCHRONOUS.
     * ticketNote must already be loaded when this runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_DELETE));
                if(ticketNote.getType()==3){
                    EventBus.getDefault().post(new MessageEvent(EventCode.LK_SYNCHRONOUS));
                }
            }
        }
    }

    /**
     * Ignores the event while the payment status screen is the top activity. Otherwise success
     * posts LK_SYNCHRONOUS for type-3 tickets and reloads the order, and cancel or failure only
     * show a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData status) {
        if (isCurrentActivityOnTop())
            return;
        if (status.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            ToastUtils.showShort("支付成功");
            if (ticketNote.getType() == 3) {
                EventBus.getDefault().post(new MessageEvent(EventCode.LK_SYNCHRONOUS));
            }
            mPresenter.getOrderInfo(orderId);
        } else if (status.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showShort("支付取消");
        } else {
            ToastUtils.showShort("支付失败");
        }
    }

    /**
     * Reads the class name of the top activity in the first running task and compares it with the
     * payment status screen's class.
     */
    private boolean isCurrentActivityOnTop() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        return runningTaskInfos.get(0).topActivity.getClassName().equals("com.talrolor.paytype.dialog.PayStatusActivity");
    }

    /**
     * Reloads the order on a list refresh or on code 800. After a login, a different account posts
     * a list refresh and closes this screen, while the same account reloads. Deleting from the
     * ticket wallet closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.ORDER_LIST_REFRESH||event.getCode() == 800) {
            mPresenter.getOrderInfo(orderId);
        }else if (event.getCode() == EventCode.LOGIN_SUCCEED) {
            if(!AppConfig.INSTANCE.getUserInfoEntity().getId().equals(userId)){
                EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
                finish();
            }else{
                mPresenter.getOrderInfo(orderId);
            }
        } else if (event.getCode() == EventCode.POCKET_LIST_DELETE) {
            finish();
        }
    }

    /**
     * Pairs with the registration in initView, so the destroyed activity no longer receives
     * events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the stay cards from scratch. Each card has equal layout weight and 4 dp margins on
     * both sides. Type 1 cards show a carousel with a seek bar that follows the page. Other types
     * show a single image, and the whole card opens the first item, or the login screen when
     * logged out.
     */
    void initTab2(LinearLayout llContent, List<HomeItemBean> items) {
        llContent.removeAllViews();
        for (HomeItemBean homeItemBean : items) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_home_tab, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            layoutParams.leftMargin = UnitUtils.dip2px(this, 4);
            layoutParams.rightMargin = UnitUtils.dip2px(this, 4);
            inflate.setLayoutParams(layoutParams);
            SeekBar seekBarMenus = inflate.findViewById(R.id.seekBarMenus);
            ImageView imageView = inflate.findViewById(R.id.imageView);
            Banner banner = inflate.findViewById(R.id.banner);
            ImageView dot = inflate.findViewById(R.id.ivLeft);
            dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle data = new Bundle();
                    data.putString("id", homeItemBean.getHotel_menus_items_id());
                    ARouterUtils.navigationCallback("/hotel/list", data, OrderDetailActivity.this);
                }
            });
            if (homeItemBean.getType() == 1) {
                banner.setVisibility(View.VISIBLE);
                seekBarMenus.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                dot.setVisibility(View.VISIBLE);
                List<String> datas = getBanners(homeItemBean.getItem());
                // The seek bar runs over page indices, e.g. 3 images give max 2 and positions 0 to
                // 2.
                seekBarMenus.setMax(datas.size() - 1);
                banner.setImages(datas)
                        .setBannerStyle(0)
                        .setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // Null or empty image paths leave the page without a loaded image.
                                if (path != null && !"".equals(path.toString())) {
                                    ImageUtils.loadImgByGlide(context, path.toString(), imageView);
                                }
                            }
                        })
                        .setDelayTime(4000)
                        .isAutoPlay(true)
                        .start();
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        seekBarMenus.setProgress(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The banner position indexes getItem directly, which works because
                        // getBanners keeps the same order.
                        HomeItemBean.CarouselsBean carouselsBean = homeItemBean.getItem().get(position);
                        Bundle data = new Bundle();
                        data.putString("id", carouselsBean.getItem_id());
                        ARouterUtils.navigationCallback("/hotel/detail", data, OrderDetailActivity.this);
                    }
                });
                // Sets the carousel height to 0.6 of its measured width, e.g. 1000 px wide gives
                // 600 px. The listener is never removed, so it runs on every layout pass.
                banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        float width = banner.getWidth();
                        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
                        rlParams.height = (int) (width * 0.6);
                        banner.setLayoutParams(rlParams);
                    }
                });
            } else {
                banner.setVisibility(View.GONE);
                seekBarMenus.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                dot.setVisibility(View.GONE);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppConfig.INSTANCE.isLogin()) {
                            Bundle bundle = new Bundle();
                            // Uses the first item's id, so this card type needs a non-empty item
                            // list.
                            String aid = homeItemBean.getItem().get(0).getItem_id();
                            bundle.putString("data", aid);
                            ARouterUtils.navigation("/homes/main", bundle);
                        } else {
                            ARouterUtils.navigation(view, "/login/LoginMainActivity/");
                        }
                    }
                });
            }
            // The single image is sized to 0.6 of its width only after layout, since the width is
            // not known before then. It is then loaded from the first item's image.
            if (imageView.getVisibility() == View.VISIBLE && homeItemBean.getItem().get(0) != null) {
                imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        float width = imageView.getWidth();
                        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        rlParams.height = (int) (width * 0.6);
                        imageView.setLayoutParams(rlParams);
                        ImageUtils.loadImgByGlide(OrderDetailActivity.this, homeItemBean.getItem().get(0).getImg(), imageView);
                    }
                });
            }
            TextView tvTitle = inflate.findViewById(R.id.tvTitle);
            tvTitle.setText(homeItemBean.getTitle());
            llContent.addView(inflate);

        }
    }

    /**
     * Collects each carousel item's image path in list order, so banner page i matches item i.
     */
    private List<String> getBanners(List<HomeItemBean.CarouselsBean> item) {
        List<String> lists = new ArrayList<>();
        for (int i = 0; i < item.size(); i++) {
            lists.add(item.get(i).getImg());
        }
        return lists;
    }
}

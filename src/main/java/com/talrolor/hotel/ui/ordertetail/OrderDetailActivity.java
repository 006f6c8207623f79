/*
 * Shows one hotel order whose id comes from the launching intent, and offers only the actions that
 * order's status allows. The presenter loads data and calls back the View methods; get_details
 * stores orderDetailBean and order_info, which every click handler later reads. onClick records
 * clickId and refund, which the confirm dialog and startPermissionsTask then read. Cancelling,
 * deleting, a successful payment or the end of the pay countdown each reload the order.
 * isChangeStatus makes back navigation return result 2001. The activity registers with EventBus in
 * initView and unregisters in onDestroy so payment results reach Event(PayEventData).
 */
package com.talrolor.hotel.ui.ordertetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.talrolor.hotel.ui.order.old.bean.OrderBaseBean;
import com.talrolor.hotel.ui.order.old.bean.OldOrderDetailBean;
import com.talrolor.hotel.ui.comment.HotelCommentActivity;
import com.talrolor.hotel.ui.detail.HotelDetailActivity;
import com.talrolor.hotel.ui.ordertetail.adapter.OrderDetailArrAdapter;
import com.talrolor.hotel.weight.HotelPricePopupWindows;
import com.talrolor.hotel.weight.PayCountDownTimer;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.ticket.bean.ActivityBaseBean;
import com.talrolor.ui.adapter.HomeHorizontalAdapter;
import com.talrolor.ui.model.HomeItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

/**
 * @function 订单详情
 */

public class OrderDetailActivity extends BaseFrameActivity<OrderDetailPresenter, OrderDetailModel> implements OrderDetailContract.View, View.OnClickListener{

    private TextView mPrice;
    private TextView mParticulars;
    private TextView mRightButton;
    private TextView mLeftButton;
    private RelativeLayout mBottom;
    private TextView mStatus;
    private TextView mHotelTaocan;
    private TextView mPayTime;
    private TextView mHoteName;
    private TextView mHotelType;
    private TextView mHotelDesc;
    private TextView mHotelAddress;
    private TextView mPhone;
    private RecyclerView mInfosRecycler;
    private TextView mPolicy;
    private TextView checkin_desc;
    private SmartRefreshLayout mRefreshLayout;
    private OrderDetailArrAdapter mOrderDetailArrAdapter;
    private RelativeLayout mAddressLayout;
    private RelativeLayout mPhoneLayout;
    private RelativeLayout mRoomLayout;
    /**
     * Set when the pay countdown ends or operateSuccess runs; both back paths then return result
     * 2001 so the caller knows the order changed.
     */
    private boolean isChangeStatus = false;
    /**
     * The last clicked view id, kept so the dialog's positive button can tell that the dialog was
     * opened from the left button.
     */
    private int clickId = 0;//取消，删除，预订
    /**
     * Set just before startPermissionsTask, which reads it to choose between a note dialog and a
     * direct call.
     */
    private boolean refund = false;//true先弹出取消说明再拨打电话,false直接拨打电话

    /**
     * Held as a String for the presenter; Integer.parseInt turns it back into an int for the
     * payment and comment screens.
     */
    private String order_id;//订单id
    /**
     * Non-null only while a status 1 countdown runs; cancelled before each reload and in
     * onDestroy.
     */
    private PayCountDownTimer payCountDownTimer;
    /**
     * Both stay null until the first get_details callback, and the click handlers dereference them
     * directly.
     */
    private OldOrderDetailBean orderDetailBean;//订单详情
    OrderBaseBean order_info;
    /**
     * Request code passed to showIntentForResult when opening the comment screen.
     */
    private int COMMENT_CODE = 0;//评论
    HotelPricePopupWindows hotelPricePopupWindows;//价格组成
    CustomDialog dialog;//取消、删除订单及拨打电话
    RecyclerView activities;


    @Override
    public void onClick(View view) {
        // Stored before branching because showDialog's positive listener runs later and checks
        // this id.
        clickId = view.getId();
        /**
         * 以下方法分为左按钮和右边按钮
         * 左按钮status==1，3，4，5，6，8，9
         * 右按钮status==1，4，5，6，8，9
         */
        int id = view.getId();
        // Right button: status 1 pays, 4 and 5 open the review screen, and 6, 8 and 9 reopen the
        // hotel to book again. Any other status does nothing here, and get_details hides this
        // button for 2, 3 and 7.
        if (id == R.id.rightButton) {
            Bundle bundle = new Bundle();
            switch (order_info.getStatus()) {
                case 1:
                    // Passes the hotel id as text, the order id as an int, the pay-type and pay
                    // endpoints and the amount converted by DoubleUtils.bigDecimal; the outcome
                    // returns through Event(PayEventData).
                    PayUtils.startPayActivity(this, new PayIntentBean("hotel_id", orderDetailBean.getHotel_info().getHotel_id() + "", Integer.parseInt(order_id), "/api/lodges/hotels/get_hotel_pay_types.json", "/api/lodges/orders/pay.json", DoubleUtils.bigDecimal(order_info.getAmount()), false));
                    break;
                case 4:
                case 5:
                    bundle.putInt(IntentBean.ORDER_ID, Integer.parseInt(order_id));
                    bundle.putInt(IntentBean.HOTEL_ID, Integer.parseInt(orderDetailBean.getHotel_info().getHotel_id()));
                    bundle.putString(IntentBean.HOTEL_NAME, orderDetailBean.getHotel_info().getHotel_name());
                    IntentUtils.showIntentForResult(this, HotelCommentActivity.class, bundle, COMMENT_CODE);
                    break;
                case 6:
                case 8:
                case 9:
                    HotelHomeEntity hotelHomeEntity = new HotelHomeEntity();
                    hotelHomeEntity.setHotel_id(orderDetailBean.getHotel_info().getHotel_id());
                    bundle.putSerializable("data", hotelHomeEntity);
                    bundle.putString("um_name","订单列表-酒店订单详情-再次预定");
                    IntentUtils.showIntent(OrderDetailActivity.this, HotelDetailActivity.class, bundle);
                    break;
            }
        } else if (id == R.id.particulars) {
            // The price breakdown is fetched from the server on every tap; the presenter's reply
            // reaches particulars(List), which toggles the popup.
            mPresenter.particulars(order_id);
        } else if (id == R.id.leftButton) {
            // Left button: status 1 asks to confirm cancelling, 3 shows the cancellation note
            // before calling, and 4, 5, 6, 8 and 9 ask to confirm deleting.
            switch (order_info.getStatus()) {
                case 1:
                    showDialog("您确认取消本次预订吗？订单取消后无法恢复，您可以再次进行预订。", order_info.getStatus(), String.valueOf(order_info.getId()), "再想想", "确定");
                    break;
                case 3:
                    // With refund true, startPermissionsTask shows the hotel's cancellation text
                    // and number first instead of dialing at once.
                    refund = true;//先弹出取消说明
                    startPermissionsTask();
                    break;
                case 4:
                case 5:
                case 6:
                case 8:
                case 9:
                    showDialog("是否确认删除订单？", order_info.getStatus(), String.valueOf(order_info.getId()), "取消", "删除");
                    break;
            }
        } else if (id == R.id.phonelayout) {
            // Tapping the phone row dials immediately, with no note dialog.
            refund = false;//直接拨打电话
            startPermissionsTask();
        } else if (id == R.id.roomLayout) {
            Bundle bundle = new Bundle();
            HotelHomeEntity hotelHomeEntity = new HotelHomeEntity();
            hotelHomeEntity.setHotel_id(orderDetailBean.getHotel_info().getHotel_id());
            bundle.putSerializable("data", hotelHomeEntity);
            bundle.putString("um_name","订单列表-酒店订单详情-酒店详情");
            IntentUtils.showIntent(OrderDetailActivity.this, HotelDetailActivity.class, bundle);
        } else if (id == R.id.addressLayout) {
            Bundle bundle = new Bundle();
            bundle.putString("lat", orderDetailBean.getHotel_info().getLatitude());//纬度
            bundle.putString("lon", orderDetailBean.getHotel_info().getLongitude());//经度
            bundle.putString("name", orderDetailBean.getHotel_info().getHotel_name());
            bundle.putString("location", orderDetailBean.getHotel_info().getHotel_postion_desc());
            bundle.putString("um_name","酒店-订单详情-酒店地址-点击");
            // Latitude and longitude are passed as the strings the hotel info holds, together with
            // the name and the location text.
            ARouterUtils.navigation("/map/ali",bundle);
        } else if (id == R.id.ivMore) {
            ARouterUtils.navigation("/ticket/main/list", true);
        }
    }

    /**
     * @param view         提示内容
     * @param orderId      订单id
     * @param cancelText   取消
     * @param determineStr 确认
     */
    public void showDialog(String view, int status, String orderId, String cancelText, String determineStr) {
       // The dialog is kept in a field so its own button listeners can dismiss it. The positive
       // action is chosen from clickId and from order_info's status at the moment of the tap.
       dialog = new CustomDialog.Builder(this)
                .setTitle("")
                .setMessage(view)
                .setNegativeButton(cancelText,  new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(determineStr, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Status 1 cancels, and the put_cancelOrder callback reloads the page;
                        // statuses 4 to 9 delete, and the put_deleteOrder callback closes it.
                        if (clickId == R.id.leftButton) {
                            switch (order_info.getStatus()) {
                                case 1:
                                    mPresenter.put_cancelOrder(order_id);
                                    break;
                                case 3:
                                    refund = false;
                                    startPermissionsTask();
                                    break;
                                case 4:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                    mPresenter.put_deleteOrder(order_id);
                                    break;
                            }
                        } else if (clickId == R.id.rightButton) {

                        }
                        // Dismissed after whatever action ran, including when clickId matched no
                        // branch.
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


    @Override
    public int getLayoutId() {
        return R.layout.hotel_activity_order_detail;
    }

    @Override
    public void initView() {
        // Registration must come before any payment result can arrive; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
        mPrice = (TextView) findViewById(R.id.price);
        mParticulars = (TextView) findViewById(R.id.particulars);
        mRightButton = (TextView) findViewById(R.id.rightButton);
        mLeftButton = (TextView) findViewById(R.id.leftButton);
        mBottom = (RelativeLayout) findViewById(R.id.bottom);
        mStatus = (TextView) findViewById(R.id.status);
        mHotelTaocan = (TextView) findViewById(R.id.hotel_taocan);
        mPayTime = (TextView) findViewById(R.id.payTime);
        mHoteName = (TextView) findViewById(R.id.hoteName);
        mHotelType = (TextView) findViewById(R.id.hotel_type);
        mHotelDesc = (TextView) findViewById(R.id.hotel_desc);
        mHotelAddress = (TextView) findViewById(R.id.hotel_address);
        mPhone = (TextView) findViewById(R.id.phone);
        mInfosRecycler = (RecyclerView) findViewById(R.id.infosRecycler);
        mPolicy = (TextView) findViewById(R.id.policy);
        checkin_desc = (TextView) findViewById(R.id.checkin_desc);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // The adapter starts empty and get_details fills it with setNewData on every load.
        mInfosRecycler.setLayoutManager(new LinearLayoutManager(this));
        mOrderDetailArrAdapter = new OrderDetailArrAdapter(R.layout.hotel_order_detail_adapter);
        mInfosRecycler.setAdapter(mOrderDetailArrAdapter);
        mAddressLayout = (RelativeLayout) findViewById(R.id.addressLayout);
        mPhoneLayout = (RelativeLayout) findViewById(R.id.phonelayout);
        mRoomLayout = (RelativeLayout) findViewById(R.id.roomLayout);
        activities = (RecyclerView) findViewById(R.id.activities);
        // Wraps rlContent in a loading-state view that showLoadSuccess and showLoadFailed switch.
        initLoadingStatusViewIfNeed(findViewById(R.id.rlContent));
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // A missing "id" key reads as the default 0, so the order id becomes "0".
            order_id = String.valueOf(getIntent().getExtras().getInt("id", 0));
            // First load; pull to refresh, payment events, cancelling and the end of the countdown
            // all repeat this same call.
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
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.get_details(order_id);
            }
        });
        // Mirrors onBackPressed: result 2001 is set only when a status change happened.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChangeStatus) {
                    setResult(2001);
                }
                finish();
            }
        });
        findViewById(R.id.ivMore).setOnClickListener(this);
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

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void get_details(OldOrderDetailBean bean) {
        // Each load stores the new bean, fills every view and resets the buttons for the current
        // status.
        showLoadSuccess();
        this.orderDetailBean = bean;
        order_info = bean.getOrder_info();
        // The bottom bar is shown and the activity section hidden; only getIndexData with a
        // non-empty list reveals the section again.
        findViewById(R.id.bottom).setVisibility(View.VISIBLE);
        findViewById(R.id.llActivity).setVisibility(View.GONE);
        // When activities are open the list is requested separately, and the title falls back to
        // fixed text if the note is empty.
        if (bean.getActivity_state_open()) {
            mPresenter.getIndexData();
            if (!TextUtils.isEmpty(bean.getActivity_note())) {
                ((TextView) findViewById(R.id.titleText)).setText(bean.getActivity_note());
            } else {
                ((TextView) findViewById(R.id.titleText)).setText("查看入住期间有哪些热门活动");
            }
        }
        // Ends the pull-to-refresh animation, whether the load was started by pulling or not.
        mRefreshLayout.finishRefresh();
        mStatus.setText(order_info.getStatus_zh());
        mHoteName.setText(bean.getHotel_info().getHotel_name());
        mHotelType.setText(order_info.getRoom_name());
        mHotelTaocan.setText(order_info.getCombo_name());
        // Arrival and departure dates, days and room count are joined with carriage returns.
        mHotelDesc.setText(order_info.getArrival_dep_date() + "\r" + order_info.getBooking_days() + "\r" + order_info.getBooking_num());
        mHotelAddress.setText(bean.getHotel_info().getHotel_postion_desc());
        mPhone.setText(bean.getHotel_info().getHotel_phone());
        mOrderDetailArrAdapter.setNewData(bean.getOther_info());

        // An empty refund description hides both its label and its text; a non-empty one only sets
        // the text.
        if (TextUtils.isEmpty(bean.getHotel_refund_desc())) {
            findViewById(R.id.policy_tv).setVisibility(View.GONE);
            mPolicy.setVisibility(View.GONE);
        } else {
            mPolicy.setText(bean.getHotel_refund_desc());
        }

        if (TextUtils.isEmpty(bean.getHotel_checkin_desc())) {
            findViewById(R.id.checkin_desc_tv).setVisibility(View.GONE);
            checkin_desc.setVisibility(View.GONE);
        } else {
            checkin_desc.setText(bean.getHotel_checkin_desc());
        }

        // The amount is shown after the currency string resource, e.g. the resource text followed
        // by 368.
        mPrice.setText(getResources().getString(R.string.cny) + order_info.getAmount());
        // Hidden by default; only status 1 makes it visible again.
        mPayTime.setVisibility(View.GONE);

        // Cancelling here keeps an earlier timer from writing to mPayTime after the reload.
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }

        // Status decides buttons and color: 1 shows cancel and pay with a red status and
        // countdown, 2 and 7 hide both buttons, 3 offers only modify or cancel, 4 and 5 offer
        // delete and review, and 6, 8 and 9 offer delete and book again. Other values leave the
        // buttons as they were.
        switch (order_info.getStatus()) {
            case 1:// 待支付状态
                mLeftButton.setText("取消");
                mRightButton.setText("去支付");
                mPayTime.setVisibility(View.VISIBLE);
                setCountdown(order_info.getOrder_created_time(), order_info.getWait_payment_time() + "");
                mStatus.setTextColor(getResources().getColor(R.color.priority_red));
                break;

            case 2:
                mStatus.setTextColor(getResources().getColor(R.color.theme_color_height));
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);
                break;

            case 3:
                mStatus.setTextColor(getResources().getColor(R.color.theme_color_height));
                mLeftButton.setText("修改/取消订单");
                mRightButton.setVisibility(View.GONE);
                break;

            case 4:
            case 5:
                mLeftButton.setText("删除订单");
                mRightButton.setText("前往评价");
                mLeftButton.setVisibility(View.VISIBLE);
                mRightButton.setVisibility(View.VISIBLE);
                break;

            case 6:
            case 8:
            case 9:
                mLeftButton.setText("删除订单");
                mRightButton.setText("再次预订");
                mLeftButton.setVisibility(View.VISIBLE);
                mRightButton.setVisibility(View.VISIBLE);
                break;

            case 7:

                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);
                mStatus.setTextColor(getResources().getColor(R.color.theme_color_height));
                break;
        }
    }

    @Override
    public void get_details_fail(String msg) {
        // Switches the loading-state view to its failure state and shows the server message.
        showLoadFailed();
        ToastUtils.showToast(msg);
    }

    @Override
    public void particulars(List<HotelPriceInfoBean> data) {
        // The price popup is anchored to the bottom bar.
        showPriceInfoView(mBottom, data);
    }

    @Override
    public void put_cancelOrder() {
        // After cancelling, the order is reloaded in place so its new status and buttons appear.
        // ORDER_LIST_REFRESH tells subscribed list screens to reload.
        mPresenter.get_details(order_id);
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    @Override
    public void put_deleteOrder() {
        // A deleted order has nothing left to show, so the screen closes before the list refresh
        // is posted.
        finish();
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    /**
     * The deadline is createTime plus paymentTimes minutes; for example, created at 10:00 with a
     * wait of 15 gives 10:15. mVDiff runs from now to that deadline, and only a positive value
     * starts a timer; otherwise the pay time row is hidden.
     */
    void setCountdown(String createTime, String paymentTimes) {

        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }
        payCountDownTimer = null;
        // A wait time that does not parse becomes 0, which makes the deadline equal to createTime.
        String endDate = DateUtils.addDateMinute(createTime, UnitUtils.parseInt(paymentTimes,0));
        long mVDiff = DateUtils.dateDiff(DateUtils.currentTime(), endDate);
        if (mVDiff > 0) {
            payCountDownTimer = new PayCountDownTimer.Builder(DateUtils.currentTime(), createTime, UnitUtils.parseInt(paymentTimes,0))
                    .setOnTimerChangeListener(new PayCountDownTimer.onTimerChangeListener() {
                        @Override
                        public void onTick(String times) {
                            // Each tick shows the remaining time under a fixed "00:" hour prefix.
                            mPayTime.setText("剩余支付时间 00:" + times);
                        }

                        @Override
                        public void onFinish() {
                            // When time runs out the row is hidden, the change is flagged and the
                            // order is reloaded so the status returned by the server replaces the
                            // pay buttons.
                            mPayTime.setVisibility(View.GONE);
                            isChangeStatus = true;
                            mPresenter.get_details(order_id + "");
                        }
                    })
                    .create();
            payCountDownTimer.start();
        } else {
            mPayTime.setVisibility(View.GONE);
        }

    }

    @Override
    public void gone(boolean hasCache, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean hasCache, View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling the timer stop late events and ticks from reaching this
        // destroyed activity's views.
        EventBus.getDefault().unregister(this);
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }
        payCountDownTimer = null;

    }

    @Override
    public void operateSuccess(String message) {
        // Only flags the change for back navigation; no views are refreshed here.
        isChangeStatus = true;
    }

    @Override
    public void operateError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void getIndexData(List<ActivityBaseBean> data) {
        // A null or empty list leaves the activity section hidden.
        if (data == null || data.size() == 0) {
            findViewById(R.id.llActivity).setVisibility(View.GONE);
            return;
        }
        List<HomeItemBean.CarouselsBean> mItemHomeBeanList = new ArrayList<>();
        for (ActivityBaseBean bean : data) {
            // Each activity becomes a carousel item built from its title, thumbnail path and id.
            mItemHomeBeanList.add(new HomeItemBean.CarouselsBean(bean.getTitle(), bean.getImagePathThumb(), bean.getId()));
        }
        findViewById(R.id.llActivity).setVisibility(View.VISIBLE);
        // A new horizontal adapter is created on each call, replacing the previous one.
        activities.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        HomeHorizontalAdapter hotActivitiesAdapter = new HomeHorizontalAdapter(this, R.layout.item_home_horizontal, mItemHomeBeanList);
        hotActivitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The clicked item's id is sent as "data" to the ticket detail route.
                bundle.putString("data", ((HomeItemBean.CarouselsBean) hotActivitiesAdapter.getData().get(position)).getItem_id());
                ARouterUtils.navigation("/ticket/main/detail_new", true, bundle);
            }
        });
        activities.setAdapter(hotActivitiesAdapter);
    }

    @Override
    public void onBackPressed() {
        // When something changed, the result is 2001, carrying the launching intent as data when
        // one exists.
        if (isChangeStatus) {
            setResult(2001);
            if (getIntent() != null) {
                setResult(2001, getIntent());
            }
        }
        super.onBackPressed();
    }

    /**
     * The popup is created once and reused. Each data reply toggles it: if it is showing it is
     * closed, otherwise it is filled and shown at the bottom bar's height.
     */
    void showPriceInfoView(View view, List<HotelPriceInfoBean> data) {
        if (hotelPricePopupWindows == null) {
            hotelPricePopupWindows = new HotelPricePopupWindows(this);
        }
        if (hotelPricePopupWindows.isShowing()) {
            hotelPricePopupWindows.dismiss();
        } else {
            hotelPricePopupWindows.setListAdapter(data);
            hotelPricePopupWindows.showPopup(view, mBottom.getHeight());
        }
    }


    /**
     * Runs on the main thread. Success and status 20 reload the order, while cancel and any other
     * status only show a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData event) {
        if (event.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            ToastUtils.showShort("支付成功");
            page = 1;
            mPresenter.get_details(order_id);
        } else if (event.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showShort("支付取消");
        } else if (event.getStatus() == 20) {

            mPresenter.get_details(order_id);
        } else {
            ToastUtils.showShort("支付失败");
        }

    }


    /**
     * The number is read from the phone view, so it is whatever the last get_details wrote there.
     * With refund true, a dialog shows the cancellation text and number and dials only on its
     * button.
     */
    private void startPermissionsTask() {
        String phone = mPhone.getText().toString();
        if (refund) {
            dialog = new CustomDialog.Builder(this)
                 .setMessage(orderDetailBean.getHotel_info().getOrder_cancel_desc() + "\n" + phone)
                    .setPositiveButton("拨打电话", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentUtils.openCall(OrderDetailActivity.this, phone);
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
        } else {
            IntentUtils.openCall(this, phone);
        }
    }

}

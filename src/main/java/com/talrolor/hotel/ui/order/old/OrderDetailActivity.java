/*
 * Shows one hotel order and lets the user act on it by its status. The order id from the intent
 * extras drives presenter calls, and results come back through the OrderDetailContract.View
 * callbacks. get_details fills the views, stores the order beans that the click handlers later
 * read, and picks button labels by status code. Clicks are routed by view id and then by status to
 * one of several actions: the comment screen, rebooking, cancel or delete after a confirm dialog,
 * a phone call, or the map route. EventBus is registered in initView and unregistered in onDestroy
 * so that payment results reach Event. A successful operation sets a flag that makes leaving the
 * screen return result 2001.
 */
package com.talrolor.hotel.ui.order.old;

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
import com.talrolor.hotel.ui.comment.HotelCommentActivity;
import com.talrolor.hotel.ui.detail.HotelDetailActivity;
import com.talrolor.hotel.ui.order.old.adapter.OrderDetailArrAdapter;
import com.talrolor.hotel.ui.order.old.bean.OldOrderDetailBean;
import com.talrolor.hotel.ui.order.old.bean.OrderBaseBean;
import com.talrolor.hotel.weight.HotelPricePopupWindows;
import com.talrolor.hotel.weight.PayCountDownTimer;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.weight.WebViewCustom;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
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
 * Serves as the View of the order-detail MVP triple, and as the single click listener for the
 * buttons, rows and toolbar icon wired in setListener.
 */
public class OrderDetailActivity extends BaseFrameActivity<OrderDetailPresenter, OrderDetailModel> implements OrderDetailContract.View, View.OnClickListener {
    private TextView mPrice;
    private TextView mParticulars;
    private TextView mStatus;
    private TextView mHotelTaocan;
    private TextView mPayTime;
    private RelativeLayout mBottom;
    private RecyclerView mInfosRecycler;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mLeftButton;
    private TextView mHoteName;
    private TextView mHotelType;
    private TextView mHotelDesc;
    private TextView mHotelAddress;
    private TextView mPhone;
    private TextView mRightButton;
    private OrderDetailArrAdapter mOrderDetailArrAdapter;
    private PayCountDownTimer payCountDownTimer;
    /**
     * Decimal string of the int extra "id", passed to every presenter request and parsed back to
     * an int for the comment screen.
     */
    private String order_id;
    /**
     * Set by operateSuccess; read by the toolbar navigation and onBackPressed to return result
     * 2001 to the caller.
     */
    private boolean isChangeStatus = false;
    /**
     * Both beans stay null until the first successful get_details, and the click and dialog
     * handlers dereference them without checks.
     */
    private OldOrderDetailBean orderDetailBean;
    OrderBaseBean order_info;
    WebViewCustom webViewCustom;
    private TextView checkin_desc;
    private RelativeLayout mAddressLayout;
    private RelativeLayout mPhoneLayout;
    private RelativeLayout mRoomLayout;
    RecyclerView activities;

    /**
     * 记录当前点击事件
     * 左按钮：取消订单、修改订单、删除订单
     * 右按钮：前往评价、再次预定
     */
    private int clickId = 0;
    /**
     * Chooses the branch in startPermissionsTask: true shows the hotel's cancel description with a
     * call button, and false dials at once.
     */
    private boolean refund = false;
    /**
     * Request code used when the comment screen is opened for a result.
     */
    private int COMMENT_CODE = 0;

    @Override
    public void onClick(View v) {
        // Stored so the shared confirm dialog's positive button can tell which button opened it.
        clickId = v.getId();
        int id = v.getId();
        /**
         * 点击右按钮
         * 状态4、5则前往评价
         * 状态6、8、9则再次预定
         */
        if (id == R.id.rightButton) {
            Bundle bundle = new Bundle();
            // Both ids go through Integer.parseInt, so a non-numeric hotel id from the server
            // would throw NumberFormatException here.
            if (order_info.getStatus() == 4 || order_info.getStatus() == 5) {
                bundle.putInt(IntentBean.ORDER_ID, Integer.parseInt(order_id));
                bundle.putInt(IntentBean.HOTEL_ID, Integer.parseInt(orderDetailBean.getHotel_info().getHotel_id()));
                bundle.putString(IntentBean.HOTEL_NAME, orderDetailBean.getHotel_info().getHotel_name());
                IntentUtils.showIntentForResult(this, HotelCommentActivity.class, bundle, COMMENT_CODE);
            } else if (order_info.getStatus() == 6 || order_info.getStatus() == 8 || order_info.getStatus() == 9) {
                // Rebooking sends only the hotel id inside a fresh HotelHomeEntity; the detail
                // screen receives no other hotel field.
                HotelHomeEntity hotelHomeEntity = new HotelHomeEntity();
                hotelHomeEntity.setHotel_id(orderDetailBean.getHotel_info().getHotel_id());
                bundle.putSerializable("data", hotelHomeEntity);
                bundle.putString("um_name", "订单列表-酒店订单详情-再次预定");
                IntentUtils.showIntent(this, HotelDetailActivity.class, bundle);
            }
        } else if (id == R.id.particulars) {
            // Requests the price breakdown; the reply arrives in particulars(list), which toggles
            // the price popup.
            mPresenter.particulars(order_id);
        /**
         * 点击左按钮
         * 状态1则取消订单
         * 状态3则联系酒店修改或取消
         * 状态4、5、6、8、9则删除订单
         */
        } else if (id == R.id.leftButton) {
            if (order_info.getStatus() == 1) {
                showDialog("您确认取消本次预订吗？订单取消后无法恢复，您可以再次进行预订。", order_info.getStatus(), String.valueOf(order_info.getId()),
                        "再想想", "确定");
            } else if (order_info.getStatus() == 3) {
                // Status 3 skips the confirm dialog: with refund set, startPermissionsTask shows
                // the cancel description together with the hotel phone.
                refund = true;
                startPermissionsTask();
            } else if (order_info.getStatus() == 4 || order_info.getStatus() == 5) {
                showDialog("是否确认删除订单？", order_info.getStatus(), String.valueOf(order_info.getId()),
                        "取消", "删除");
            } else if (order_info.getStatus() == 6
                    || order_info.getStatus() == 8
                    || order_info.getStatus() == 9) {
                showDialog("是否确认删除订单？", order_info.getStatus(), String.valueOf(order_info.getId()),
                        "取消", "删除");
            }
        } else if (id == R.id.phonelayout) {
            // The phone row dials the hotel straight away, with no dialog.
            refund = false;
            startPermissionsTask();
        } else if (id == R.id.addressLayout) {
            Bundle bundle = new Bundle();
            // Coordinates go to the map route as the raw strings from the hotel info, along with
            // the name and position text.
            bundle.putString("lat", orderDetailBean.getHotel_info().getLatitude());
            bundle.putString("lon", orderDetailBean.getHotel_info().getLongitude());
            bundle.putString("name", orderDetailBean.getHotel_info().getHotel_name());
            bundle.putString("location", orderDetailBean.getHotel_info().getHotel_postion_desc());
            bundle.putString("um_name", "酒店-订单详情-酒店地址-点击");
            ARouterUtils.navigation("/map/ali", bundle);
        } else if (id == R.id.ivMore) {
            ARouterUtils.navigation("/ticket/main/list", true);
        }
    }

    CustomDialog dialog;

    /**
     * Builds and shows the confirm dialog. The positive button acts on clickId and the current
     * order_info status, not on its own arguments: leftButton with status 1 cancels, and statuses
     * 4, 5, 6, 8 and 9 delete, both by order_id.
     */
    public void showDialog(String message, final int status, final String orderId, String left, String r) {
        dialog = new CustomDialog.Builder(this)
                .setTitle("")
                .setMessage(message)
                .setNegativeButton(left, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(r, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The branches here mirror the leftButton branches in onClick, so a status
                        // added there needs a matching case here.
                        if (OrderDetailActivity.this.clickId == R.id.leftButton) {
                            if (order_info.getStatus() == 1) {
                                mPresenter.put_cancelOrder(order_id);
                            } else if (order_info.getStatus() == 3) {
                                refund = false;
                                startPermissionsTask();
                            } else if (order_info.getStatus() == 4 || order_info.getStatus() == 5) {
                                mPresenter.put_deleteOrder(order_id);
                            } else if (order_info.getStatus() == 6
                                    || order_info.getStatus() == 8
                                    || order_info.getStatus() == 9) {
                                mPresenter.put_deleteOrder(order_id);
                            }
                        } else if (clickId == R.id.rightButton) {

                        }
                        // The dialog closes after the action is sent; the outcome arrives later
                        // through put_cancelOrder or put_deleteOrder.
                        dialog.dismiss();
                    }
                }).setNegativeButton(new View.OnClickListener() {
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
        // Registration is needed for Event(PayEventData); it is undone in onDestroy.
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
        mHotelAddress = findViewById(R.id.hotel_address);
        mPhone = findViewById(R.id.phone);
        mInfosRecycler = findViewById(R.id.infoRecycler);
        webViewCustom = findViewById(R.id.webViewRefund);
        checkin_desc = findViewById(R.id.checkin_desc);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mInfosRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled with other_info on each successful get_details.
        mOrderDetailArrAdapter = new OrderDetailArrAdapter(R.layout.hotel_order_detail_adapter);
        mInfosRecycler.setAdapter(mOrderDetailArrAdapter);
        mAddressLayout = findViewById(R.id.addressLayout);
        mPhoneLayout = findViewById(R.id.phonelayout);
        mRoomLayout = findViewById(R.id.roomLayout);
        activities = findViewById(R.id.activities);
        // Wraps rlContent with the loading-state view that showLoadSuccess and showLoadFailed
        // switch.
        initLoadingStatusViewIfNeed(findViewById(R.id.rlContent));
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // A missing "id" key falls back to 0, so order_id becomes "0"; an extra of 1234 gives
            // "1234".
            order_id = String.valueOf(getIntent().getExtras().getInt("id", 0));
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
        // Pull-to-refresh reloads the whole order; get_details calls finishRefresh when data
        // arrives.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.get_details(order_id);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow follows the same result rule as onBackPressed before
                // finishing.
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
    public void toastShort(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void get_details(OldOrderDetailBean orderDetailBean) {
        // The bean is stored before any view is filled, so clicks and dialogs opened after this
        // call see the newest order data.
        showLoadSuccess();
        this.orderDetailBean = orderDetailBean;
        order_info = orderDetailBean.getOrder_info();
        findViewById(R.id.bottom).setVisibility(View.VISIBLE);
        // The activity strip starts hidden on every load; only getIndexData can show it again, and
        // only when it has items.
        findViewById(R.id.llActivity).setVisibility(View.GONE);
        mRefreshLayout.finishRefresh();
        mStatus.setText(order_info.getStatus_zh());
        mHoteName.setText(orderDetailBean.getHotel_info().getHotel_name());
        mHotelType.setText(order_info.getRoom_name());
        mHotelTaocan.setText(order_info.getCombo_name());
        // Arrival dates, booking days and booking count are joined with carriage returns into one
        // text.
        String desc = order_info.getArrival_dep_date() + "\r" + order_info.getBooking_days() + "\r" + order_info.getBooking_num();
        mHotelDesc.setText(desc);
        mHotelAddress.setText(orderDetailBean.getHotel_info().getHotel_postion_desc());
        mPhone.setText(orderDetailBean.getHotel_info().getHotel_phone());
        mOrderDetailArrAdapter.setNewData(orderDetailBean.getOther_info());
        //展示退款政策
        if (TextUtils.isEmpty(orderDetailBean.getHotel_refund_url())) {
            findViewById(R.id.policy_tv).setVisibility(View.GONE);
            webViewCustom.setVisibility(View.GONE);
        } else {
            webViewCustom.loadUrl(orderDetailBean.getHotel_refund_url());
        }
        //入住登记
        if (TextUtils.isEmpty(orderDetailBean.getHotel_checkin_desc())) {
            findViewById(R.id.checkin_desc_tv).setVisibility(View.GONE);
            checkin_desc.setVisibility(View.GONE);
        } else {
            checkin_desc.setText(orderDetailBean.getHotel_checkin_desc());
        }
        // Shows the currency string resource followed by the raw amount, with no formatting.
        mPrice.setText(getResources().getString(R.string.cny) + order_info.getAmount());
        // The pay time and right button are hidden on every load, and any running timer is
        // cancelled, so a reload after a status change starts from a neutral state; only the cases
        // below show the right button again.
        mPayTime.setVisibility(View.GONE);
        mRightButton.setVisibility(View.GONE);
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }
        switch (order_info.getStatus()) {
            case 1:
                mLeftButton.setText("取消");
                mStatus.setTextColor(getResources().getColor(R.color.priority_red));
                String corderDate = order_info.getOrder_created_time();//下单时间
                // The pay deadline is the creation time plus wait_payment_time minutes. A value of
                // 30 puts it 30 minutes after creation, and an unparsable value gives 0, so the
                // deadline equals the creation time.
                String cpayDate = DateUtils.addDateMinute(corderDate, UnitUtils.parseInt(order_info.getWait_payment_time(), 0));
                long val = DateUtils.dateDiff(DateUtils.currentTime(), cpayDate);
                // 支付时限已过，按已取消显示
                if (val <= 0) {
                    // The status is rewritten in memory only, so leftButton and the dialog then
                    // treat the order as status 9 and offer deletion.
                    order_info.setStatus(9);
                    mStatus.setTextColor(getResources().getColor(R.color.theme_color_height));
                    mStatus.setText("已取消");
                    mLeftButton.setText("删除订单");
                    mLeftButton.setVisibility(View.VISIBLE);
                    mRightButton.setVisibility(View.GONE);
                }
                break;

            // Status 2 hides both buttons, so this order has no actions from the bottom bar.
            case 2:
                mStatus.setTextColor(getResources().getColor(R.color.theme_color_height));
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);
                break;
            // Status 3 leaves only the left button, which leads to the hotel phone dialog rather
            // than a server call.
            case 3:
                mLeftButton.setText("修改/取消订单");
                mRightButton.setVisibility(View.GONE);
                mStatus.setTextColor(getResources().getColor(R.color.theme_color_height));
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
            case 9: // 已取消
                mLeftButton.setText("删除订单");
                mLeftButton.setVisibility(View.VISIBLE);
                break;
            // Status 7 hides the left button; the right button is already hidden above.
            case 7:
                mLeftButton.setVisibility(View.GONE);
                mStatus.setTextColor(getResources().getColor(R.color.theme_color_height));
                break;
            default:
                break;
        }

        // The strip stays hidden until getIndexData returns; the title falls back to a fixed
        // prompt when the note is empty.
        if (orderDetailBean.getActivity_state_open()) {
            mPresenter.getIndexData();
            if (!TextUtils.isEmpty(orderDetailBean.getActivity_note())) {
                ((TextView) findViewById(R.id.titleText)).setText(orderDetailBean.getActivity_note());
            } else {
                ((TextView) findViewById(R.id.titleText)).setText("查看入住期间有哪些热门活动");
            }

        }

    }

    @Override
    public void get_details_fail(String message) {
        // On failure the loading-state view shows its failed state, and the previously shown data,
        // if any, stays in the views.
        showLoadFailed();
        ToastUtils.showToast(message);
    }

    @Override
    public void particulars(List<HotelPriceInfoBean> list) {
        // The popup is anchored to the bottom bar, which is also used for its height offset.
        showPriceInfoView(mBottom, list);
    }


    @Override
    public void put_cancelOrder() {
        // After a cancel the order is reloaded so the new status and buttons show, and the order
        // list is told to refresh.
        mPresenter.get_details(order_id);
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }


    @Override
    public void put_deleteOrder() {
        // A deleted order has nothing left to show, so the screen closes and only the list refresh
        // event is posted.
        finish();
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }


    @Override
    public void getIndexData(List<ActivityBaseBean> activityBaseBeans) {
        // A null or empty list leaves the activity strip hidden and keeps the adapter unchanged.
        if (activityBaseBeans == null || activityBaseBeans.size() == 0) {
            findViewById(R.id.llActivity).setVisibility(View.GONE);
            return;
        }
        List<HomeItemBean.CarouselsBean> list = new ArrayList<>();
        for (ActivityBaseBean activityBaseBean : activityBaseBeans
        ) {
            // Each activity becomes a carousel item of title, thumbnail path and id; the id is
            // read back on click.
            list.add(new HomeItemBean.CarouselsBean(activityBaseBean.getTitle(), activityBaseBean.getImagePathThumb(), activityBaseBean.getId()));
        }
        findViewById(R.id.llActivity).setVisibility(View.VISIBLE);
        activities.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        HomeHorizontalAdapter hotActivitiesAdapter = new HomeHorizontalAdapter(this, R.layout.item_home_horizontal, list);
        hotActivitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                Bundle bundle = new Bundle();
                // The item id is taken by position from the adapter's data and passed as "data" to
                // the ticket detail route.
                bundle.putString("data", ((HomeItemBean.CarouselsBean) hotActivitiesAdapter.getData().get(position)).getItem_id());
                ARouterUtils.navigation("/ticket/main/detail_new", true, bundle);
            }
        });
        activities.setAdapter(hotActivitiesAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The timer is cancelled and dropped so it cannot fire after the screen is gone.
        if (payCountDownTimer != null)
            payCountDownTimer.cancel();
        payCountDownTimer = null;
    }

    @Override
    public void operateSuccess(String message) {
        // Only records the change; the caller learns of it through result 2001 when the screen is
        // left.
        isChangeStatus = true;
    }

    @Override
    public void operateError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onBackPressed() {
        if (isChangeStatus) {
            // Sets result 2001 first, then again with the launching intent as data when one
            // exists.
            setResult(2001);
            if (getIntent() != null)
                setResult(2001, getIntent());
        }
        super.onBackPressed();
    }

    HotelPricePopupWindows hotelPricePopupWindows;

    /**
     * Toggles the price popup: it is created on first use, a second tap dismisses it, and
     * otherwise it is filled with the new list and shown above the bottom bar.
     */
    void showPriceInfoView(View v, List<HotelPriceInfoBean> data) {
        if (hotelPricePopupWindows == null) {
            hotelPricePopupWindows = new HotelPricePopupWindows(this);
        }
        if (hotelPricePopupWindows.isShowing()) {
            hotelPricePopupWindows.dismiss();
        } else {
            hotelPricePopupWindows.setListAdapter(data);
            hotelPricePopupWindows.showPopup(v, mBottom.getHeight());
        }
    }

    /**
     * 支付
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData data) {
        // A success shows a toast and reloads the order, a cancel only shows a toast, status code
        // 20 reloads silently, and any other code shows a failure toast.
        if (data.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            ToastUtils.showShort("支付成功");
            page = 1;
            mPresenter.get_details(order_id);
        } else if (data.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showShort("支付取消");
        } else if (data.getStatus() == 20) {
            mPresenter.get_details(order_id);
        } else {
            ToastUtils.showShort("支付失败");
        }
    }

    private void startPermissionsTask() {
        // The number is read from the displayed phone text filled by get_details, so before a load
        // it is empty.
        final String phone = mPhone.getText().toString();
        if (refund) {
            // The message is the hotel's cancel description, a newline, then the phone; only the
            // positive button dials, and it closes the dialog afterwards.
            dialog = new CustomDialog.Builder(this)
                    .setMessage(orderDetailBean.getHotel_info().getOrder_cancel_desc() + "\n" + phone)
                    .setPositiveButton("拨打电话", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentUtils.openCall(OrderDetailActivity.this, phone);
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        } else {
            IntentUtils.openCall(this, phone);
        }
    }

    /**
     * These BaseView visibility hooks do nothing on this screen.
     */
    @Override
    public void gone(boolean tooGone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean toVisible, View view) {

    }
}

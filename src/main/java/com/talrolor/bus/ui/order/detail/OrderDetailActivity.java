/*
 * Shows one bus ticket order and lets the user pay, cancel, refund or delete it. initData reads
 * the order id from the intent and asks the presenter for details, and get_details binds the
 * returned OrderDetailsBean to the views, choosing from its status which action buttons, payment
 * countdown and ride QR code appear. Each action goes through a confirmation dialog to a presenter
 * call; the success callbacks post an order-list refresh event and then either close the screen or
 * reload through refreshData. Payment results arrive as PayEventData events, and refreshData marks
 * the order as changed so that leaving the screen returns result 2001.
 */
package com.talrolor.bus.ui.order.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.OrderDetailsBean;
import com.talrolor.bus.ui.order.OrderAdapter;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.weight.TagGroup;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

public class OrderDetailActivity extends BaseFrameActivity<OrderDetailPresenter, OrderDetailModel> implements OrderDetailContract.View {
    /**
     * Order id from the "id" intent extra, passed to every presenter call; the pay button parses
     * it with Integer.parseInt, so paying needs a decimal integer string or a
     * NumberFormatException is thrown.
     */
    private String order_id;

    private String order_no;
    private LinearLayout bus_llButton;
    private TextView bus_tvRefund;
    private TextView bus_orderTime;
    private ImageView bus_ivQrcode;
    private LinearLayout bus_llImage;
    private RecyclerView bus_recyclerView;
    /**
     * Created empty in assignViews and filled by get_details with the order's distribution
     * entries.
     */
    OrderAdapter orderDescAdapter;

    /**
     * Non-null only while a pending-payment countdown runs; refreshData and onDestroy cancel and
     * clear it so a reload never leaves an old timer ticking beside a new one.
     */
    private CountDownTimer countDownTimer;
    private CustomDialog dialog;
    private TextView bus_tvProtocol;

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void visible(boolean gone, View view) {

    }

    /**
     * Pairs with operateLoading, a modal dialog for user actions, while showLoading and
     * hideLoading switch the status view over the content area registered in assignViews.
     */
    @Override
    public void operateFinish() {
        loadingDialogs.hide();
    }

    @Override
    public void operateLoading() {
        showLoadDialog();
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        showLoadSuccess();
    }

    @Override
    public void operateError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void deleteSuccess(String data) {
        // After a delete the order no longer exists, so the list is told to refresh and this
        // screen closes instead of reloading.
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        ToastUtils.showToast(data);
        finish();
    }

    @Override
    public void operateSuccess(String data) {
        // Used after cancel or refund: the list refreshes and this screen reloads in place, which
        // also sets isChangeStatus through refreshData.
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        ToastUtils.showToast(data);

        refreshData();
    }

    @Override
    public void toastLong(String message) {
    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showToast(message);
    }

    TagGroup tagGroup;

    private TextView busStartTime,
            busStartStation,
            busBusNumber,
            busTime,
            busEndTime,
            busEndStation,
            busBusTimeInfo,

    busTvPersonNum,
            busTvPersonPrice,

            busTvChildNum,
            busTvChildPrice,

            busTvTotalPrice,

    busTvUserName,
            busTvUserPhone,
            busTvCancel,
            busTvConfirm, busTvDelete;


    private EditText busTvVisitAim, busTvDate;

    private LinearLayout llPerson;

    private LinearLayout ll_child;
    private LinearLayout ll_pet;
    private TextView bus_tvPetNum;
    private TextView bus_tvPetPrice;

    /**
     * Every later binding and listener uses these fields, so this must run first; initView calls
     * it before anything else.
     */
    private void assignViews() {
        busStartTime = (TextView) findViewById(R.id.bus_startTime);
        busStartStation = (TextView) findViewById(R.id.bus_startStation);
        busBusNumber = (TextView) findViewById(R.id.bus_busNumber);
        busTime = (TextView) findViewById(R.id.bus_time);
        busEndTime = (TextView) findViewById(R.id.bus_endTime);
        busEndStation = (TextView) findViewById(R.id.bus_endStation);
        busBusTimeInfo = (TextView) findViewById(R.id.bus_busTimeInfo);

        tagGroup = (TagGroup) findViewById(R.id.tagGroup);

        busTvPersonNum = (TextView) findViewById(R.id.bus_tvPersonNum);
        busTvPersonPrice = (TextView) findViewById(R.id.bus_tvPersonPrice);

        busTvChildNum = (TextView) findViewById(R.id.bus_tvChildNum);
        busTvChildPrice = (TextView) findViewById(R.id.bus_tvChildPrice);

        busTvTotalPrice = (TextView) findViewById(R.id.bus_tvTotalPrice);

        busTvUserName = (TextView) findViewById(R.id.bus_tv_userName);
        busTvUserPhone = (TextView) findViewById(R.id.bus_tv_userPhone);

        busTvCancel = (TextView) findViewById(R.id.bus_tv_cancel);
        busTvConfirm = (TextView) findViewById(R.id.bus_tv_confirm);
        busTvDelete = (TextView) findViewById(R.id.bus_tvDelete);

        busTvVisitAim = (EditText) findViewById(R.id.bus_tv_visit_aim);
        busTvDate = (EditText) findViewById(R.id.bus_tv_date);
        bus_tvProtocol = (TextView) findViewById(R.id.bus_tvProtocol);
        bus_orderTime = (TextView) findViewById(R.id.bus_orderTime);
        bus_llButton = (LinearLayout) findViewById(R.id.bus_llButton);
        bus_tvRefund = (TextView) findViewById(R.id.bus_tvRefund);
        bus_ivQrcode = (ImageView) findViewById(R.id.bus_ivQrcode);
        bus_llImage = (LinearLayout) findViewById(R.id.bus_llImage);
        llPerson = (LinearLayout) findViewById(R.id.llPerson);
        ll_child = (LinearLayout) findViewById(R.id.ll_child);
        ll_pet = (LinearLayout) findViewById(R.id.ll_pet);
        bus_recyclerView = (RecyclerView) findViewById(R.id.bus_recyclerView);
        bus_tvPetNum = (TextView) findViewById(R.id.bus_tvPetNum);
        bus_tvPetPrice = (TextView) findViewById(R.id.bus_tvPetPrice);
        station_name = (TextView) findViewById(R.id.station_name);

        // Visit purpose and date are display-only, so the fields cannot take focus or open a
        // keyboard.
        busTvVisitAim.setFocusable(false);
        busTvDate.setFocusable(false);

        // 是否车主
        UserInfoEntity mUserInfo = AppConfig.INSTANCE.getUserInfoEntity();
        // Without stored user info the visit section stays visible; it is hidden only for a user
        // flagged as owner.
        if (mUserInfo != null) {
            if (mUserInfo.isOwner()) {
                findViewById(R.id.bus_ll_orderVisit).setVisibility(View.GONE);
            }
        }

        bus_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; get_details swaps in the real entries with setNewData.
        orderDescAdapter = new OrderAdapter(R.layout.bus_order_item_desc, new ArrayList<OrderDetailsBean.Distribution>());
        bus_recyclerView.setAdapter(orderDescAdapter);

        // Hands the content area to the base class's loading-status setup, which showLoading and
        // hideLoading then switch.
        initLoadingStatusViewIfNeed(findViewById(R.id.bus_ll_content));
    }

    @Override
    public void onClick(View v) {
        // Every view registered in setListener routes here; the order-dependent branches read
        // orderDetailsBean from the last get_details call.
        int id = v.getId();
        if (id == R.id.bus_tvProtocol) {//预定协议
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", instruction_url);
            intent.putExtra("flag", true);
            intent.putExtra("title", "预退订政策");
            startActivity(intent);
        } else if (id == R.id.bus_tv_confirm) {//支付
            // Bus id comes from the loaded bus info, and the total price string is parsed to a
            // double and passed through DoubleUtils.bigDecimal. The payment outcome comes back
            // later as a PayEventData handled by Event.
            PayUtils.startPayActivity(OrderDetailActivity.this, new PayIntentBean(
                    "bus_id",
                    orderDetailsBean.getBus_info().getBus_id(),
                    Integer.parseInt(order_id),
                    "api/traffics/buses/get_pay_types.json",
                    "api/traffics/orders/pay",
                    DoubleUtils.bigDecimal(Double.parseDouble(orderDetailsBean.getTotal_price())),
                    false)
            );
        } else if (id == R.id.bus_tv_cancel || id == R.id.bus_tvRefund || id == R.id.bus_tvDelete) {
            // Cancel, refund and delete share one dialog; showDialogToast chooses the action from
            // which buttons are visible and from the order status.
            showDialogToast();
        } else if (id == R.id.station_name) {
            Bundle bundle = new Bundle();
            // Navigation happens only when both coordinates are non-empty; otherwise the tap does
            // nothing.
            if(!TextUtils.isEmpty(orderDetailsBean.getLatitude())&&!TextUtils.isEmpty(orderDetailsBean.getLongitude())){
                bundle.putString("lat", orderDetailsBean.getLatitude());
                bundle.putString("lon", orderDetailsBean.getLongitude());
                bundle.putString("name", orderDetailsBean.getStart_through_station_name());
                bundle.putString("location", orderDetailsBean.getStart_through_station_address());
                ARouterUtils.navigation("/map/ali", bundle);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bus_activity_order_detail;
    }

    @Override
    public void initView() {

        assignViews();
        // All five section headers reuse one layout with the same bus_view_title id, so each is
        // looked up inside its own container.
        TextView bus_tv_by_user = (TextView) findViewById(R.id.bus_layout_byInfo).findViewById(R.id.bus_view_title);
        TextView bus_tv_visitor = (TextView) findViewById(R.id.bus_layout_visit).findViewById(R.id.bus_view_title);
        TextView bus_tv_order = (TextView) findViewById(R.id.bus_layout_orderInfo).findViewById(R.id.bus_view_title);
        TextView bus_tv_image = (TextView) findViewById(R.id.bus_layout_image).findViewById(R.id.bus_view_title);
        TextView bus_tv_station = (TextView) findViewById(R.id.bus_layout_station).findViewById(R.id.bus_view_title);
        bus_tv_by_user.setText("购票信息");
        bus_tv_visitor.setText("到访信息");
        bus_tv_order.setText("订单详情");
        bus_tv_image.setText("乘车码");
        bus_tv_station.setText("上车站点");


        // Needed to receive PayEventData in Event; onDestroy unregisters to balance this call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        order_id = getIntent().getStringExtra("id");
        order_no = getIntent().getStringExtra("data");
        // Loads the order by id; get_details is the view callback that binds the result.
        mPresenter.get_details(order_id);

    }

    @Override
    public void initToolsbar() {
        setTitle("订单详情");
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {


        bus_tvProtocol.setOnClickListener(this);
        bus_tvRefund.setOnClickListener(this);
        busTvCancel.setOnClickListener(this);
        bus_llButton.setOnClickListener(this);
        busTvConfirm.setOnClickListener(this);
        busTvDelete.setOnClickListener(this);
        // Mirrors onBackPressed: result 2001 is set only if refreshData has run at least once.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (isChangeStatus) {
                    setResult(2001);
                }
                finish();
            }
        });
        station_name.setOnClickListener(this);
    }

    @Override
    public void get_details(OrderDetailsBean data) {

        orderDetailsBean = data;
        OrderDetailsBean.Bus bus_info = orderDetailsBean.getBus_info();
        // Kept for the protocol link, which opens it in WebViewActivity.
        instruction_url = bus_info.getInstruction_url();
        busBusTimeInfo.setText(bus_info.getStart_datetime());
        busStartTime.setText(bus_info.getStart_at());
        busStartStation.setText(bus_info.getStart_station_name());
        busBusNumber.setText(bus_info.getBus_num());
        busTime.setText(bus_info.getDuration());
        busEndTime.setText(bus_info.getEnd_at());
        busEndStation.setText(bus_info.getEnd_station_name());
        String[] tag_names = bus_info.getTag_names();

        // Tags are shown only when the array is non-null and non-empty; each name is wrapped in a
        // BaseEntity for TagGroup.
        if (tag_names != null && tag_names.length > 0) {
            List<BaseEntity> list = new ArrayList<>();
            for (String s : tag_names) {
                list.add(new BaseEntity(s));
            }
            tagGroup.setTags(list);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            tagGroup.setVisibility(View.VISIBLE);
        } else {
            tagGroup.setVisibility(View.GONE);
        }

        busTvUserName.setText(orderDetailsBean.getContact_name());
        busTvUserPhone.setText(orderDetailsBean.getContact_phone());
        busTvVisitAim.setText(orderDetailsBean.getHotel_info().getName());
        busTvDate.setText(orderDetailsBean.getHotel_info().getDate());
        station_name.setText(orderDetailsBean.getStart_through_station_name());

        // 乘客信息
        OrderDetailsBean.Person passengers_info = orderDetailsBean.getPassengers_info();
        // Each passenger row is shown only for a positive count; for example, 2 adults and 0
        // children shows the adult row and hides the child row.
        if (passengers_info.getAdult_num() > 0) {
            llPerson.setVisibility(View.VISIBLE);
            busTvPersonNum.setText(passengers_info.getAdult_numString());
            busTvPersonPrice.setText(passengers_info.getAdult_total_price());
        } else {
            llPerson.setVisibility(View.GONE);
        }
        if (passengers_info.getChild_num() > 0) {
            ll_child.setVisibility(View.VISIBLE);
            busTvChildNum.setText(passengers_info.getChild_numString());
            busTvChildPrice.setText(passengers_info.getChild_total_price());
        } else {
            ll_child.setVisibility(View.GONE);
        }
        if (passengers_info.getPet_num() > 0) {
            ll_pet.setVisibility(View.VISIBLE);
            bus_tvPetNum.setText(passengers_info.getPet_numString());
            bus_tvPetPrice.setText(passengers_info.getPetTotal_price());
        } else {
            ll_pet.setVisibility(View.GONE);
        }
        busTvTotalPrice.setText("¥" + orderDetailsBean.getTotal_price());
        //按钮状态**************************************************************
        int status = UnitUtils.parseInt(orderDetailsBean.getStatus(), 0);
        int refundType = UnitUtils.parseInt(orderDetailsBean.getRefund_type(), 1);

        // The payment deadline is the creation time plus the allowed wait in minutes; for example,
        // created at 10:00 with a wait of 15 gives 10:15. A positive millisecond is treated as
        // time still left to pay.
        String endTime = DateUtils.addDateMinute(orderDetailsBean.getOrder_created_time(),
                UnitUtils.parseInt(orderDetailsBean.getWait_payment_time(), 0));
        long millisecond = DateUtils.dateDiff(DateUtils.currentTime(), endTime);

        // Resets these before the switch so a reload that leaves status 1 does not keep showing
        // the countdown or a hidden button bar.
        bus_orderTime.setVisibility(View.GONE);
        bus_llButton.setVisibility(View.VISIBLE);

        switch (status) {
            case 1: // 待支付
                // Pending payment: while time remains, the countdown, cancel and pay buttons show;
                // once expired, only delete shows, which showDialogToast maps to a delete.
                if (millisecond > 0) {
                    setCountdown(endTime);
                    busTvCancel.setVisibility(View.VISIBLE);
                    busTvConfirm.setVisibility(View.VISIBLE);
                    bus_tvRefund.setVisibility(View.GONE);
                    busTvDelete.setVisibility(View.GONE);
                    bus_orderTime.setVisibility(View.VISIBLE);
                } else {
                    busTvCancel.setVisibility(View.GONE);
                    busTvConfirm.setVisibility(View.GONE);
                    bus_tvRefund.setVisibility(View.GONE);
                    busTvDelete.setVisibility(View.VISIBLE);
                }
                break;

            case 2: // 待使用
                busTvCancel.setVisibility(View.GONE);
                busTvConfirm.setVisibility(View.GONE);
                // The refund button set here is overridden after the switch: it stays visible only
                // when status is 2 and the refund type is 2.
                bus_tvRefund.setVisibility(View.VISIBLE);
                busTvDelete.setVisibility(View.GONE);

                break;
            case 3:
            case 4:
            case 6:
                busTvCancel.setVisibility(View.GONE);
                busTvConfirm.setVisibility(View.GONE);
                bus_tvRefund.setVisibility(View.GONE);
                busTvDelete.setVisibility(View.VISIBLE);
                break;
            case 5:
            case 15:
                // Statuses 5 and 15 hide the whole action bar, so no action is offered.
                bus_llButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        //订单描述 字段信息 列表
        orderDescAdapter.setNewData(data.getDistribution_info());

        //显示订单二维码
        if (status == 2 || status == 3) {
            // Status 2 renders qrcode_url as a 100dp square QR bitmap, converted to pixels; status
            // 3 shows a fixed expired-code image instead.
            bus_llImage.setVisibility(View.VISIBLE);
            if (status == 2) {
                Bitmap bitmap = ZXingUtils.createQRImage(data.getQrcode_url(), UnitUtils.dip2px(this, 100), UnitUtils.dip2px(this, 100));
                bus_ivQrcode.setImageBitmap(bitmap);
            } else {
                bus_ivQrcode.setImageResource(R.mipmap.bus_code_outime);
            }
        } else {
            bus_llImage.setVisibility(View.GONE);
        }

        //支持退款
        bus_tvRefund.setVisibility(status == 2
                && refundType == 2 ? View.VISIBLE : View.GONE);
    }

    private OrderDetailsBean orderDetailsBean;
    private String instruction_url;
    TextView station_name;

    void setCountdown(final String endTime) {
        // The duration is Integer.MAX_VALUE ms, so onFinish never matters in practice. Each tick
        // recomputes the remaining time from the clock rather than millisUntilFinished, so the
        // display stays right even when ticks are late.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                bus_orderTime.setVisibility(View.VISIBLE);
                long millisecond = DateUtils.dateDiff(DateUtils.currentTime(), endTime);
                //结束了
                if (millisecond <= 0) {
                    bus_orderTime.setText("00:00");
                    // At or past the deadline the text shows 00:00 and a message is posted after
                    // one second; the handler hides the countdown and reloads, and the reload
                    // cancels this timer.
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // Worked example: 125000 ms gives minute = 125000 % 3600000 / 60000 = 2 and
                    // second = 125000 % 60000 / 1000 = 5, each padded to two digits, so the text
                    // shows "02:05".
                    long minute = millisecond % (3600 * 1000L) / (60 * 1000L);
                    long second = millisecond % (60 * 1000) / 1000;
                    String strTime = minute + "";
                    if (minute < 10) {
                        strTime = "0" + strTime;
                    }
                    strTime += ":";
                    if (second < 10) {
                        strTime += "0";
                    }
                    strTime += second + "";
                    bus_orderTime.setText(strTime);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    /**
     * Created on the activity's thread, so handleMessage runs there and can touch views. The
     * message's what value is not checked.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            bus_orderTime.setVisibility(View.GONE);
            //刷新数据
            refreshData();
        }
    };

    /**
     * Set only by refreshData and never cleared, so any reload makes back and toolbar navigation
     * return result 2001.
     */
    private boolean isChangeStatus;

    void showDialogToast() {
        // A visible delete button forces 0, meaning delete; otherwise status 1 means cancel and 2
        // means refund. For example, an expired status-1 order shows delete, so order_status is 0
        // and confirming deletes it.
        final int order_status = busTvDelete.getVisibility() == View.VISIBLE
                ? 0 : UnitUtils.parseInt(orderDetailsBean.getStatus(), 0);
        String msg = "";
        if (order_status == 1) {
            msg = "确认取消订单？";
        } else if (order_status == 2) {
            msg = "退款并取消订单？";
        } else {
            msg = "确定删除订单？";
        }
        // Kept in a field so both button listeners can dismiss it.
        dialog = new CustomDialog.Builder(this).setTitle("").setMessage(msg)
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (order_status == 1) {
                            //取消
                            mPresenter.put_cancelOrder(order_id);
                        } else if (order_status == 2) {
                            //退款
                            mPresenter.put_refundOrder(order_id);
                        } else {
                            //删除
                            mPresenter.putDeleteOrder(order_id);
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
    protected void onDestroy() {
        // The timer is cancelled and pending handler messages are removed so no refresh fires
        // after the activity is gone; unregistering balances the register in initView.
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        hideLoadDialog();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (isChangeStatus) {
            setResult(2001);
        }
        super.onBackPressed();
    }

    /**
     * Delivered on the main thread, so toasts and the reload touch views directly. Only success
     * reloads the order, since cancel and failure leave its status unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData event) {
        if (event.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            refreshData();
            ToastUtils.showToast("支付成功");
        } else if (event.getStatus() == PingppConstant.RESULT_PAY_CANCEL) {
            ToastUtils.showToast("支付取消");
        } else {
            if (!TextUtils.isEmpty(event.getMsg())) {
                ToastUtils.showToast(event.getMsg());
            } else {
                ToastUtils.showToast("支付失败");
            }
        }
    }

    /**
     * The timer is cancelled first because a reload that still finds status 1 starts a new one
     * through setCountdown.
     */
    void refreshData() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = null;
        isChangeStatus = true;
        mPresenter.get_details(order_id);
    }

}

/*
 * Shows the usage rules and details of one hotel room voucher and keeps that screen current.
 * initView binds the views and registers with EventBus. initData reads the voucher id from the
 * intent and asks the presenter to load it. The presenter then calls back either range, which
 * fills every section, or rangeFail. A pay-success event, an order-list refresh event, or the end
 * of the expiry countdown reloads the same voucher id.
 */
package com.talrolor.hotel.range;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.coupon.weight.CountdownTextView;
import com.talrolor.hotel.adapter.LimitAdapter;
import com.talrolor.hotel.bean.HotelRangeBean;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.paytype.bean.PayEventData;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

public class HotelRangeActivity extends BaseFrameActivity<HotelRangePresenter, HotelRangeModel> implements HotelRangeContract.View {
    /**
     * Read from the intent, false by default; when true, the hotel name is never turned into a
     * link.
     */
    boolean isUse;
    TextView projectName;
    TextView hotelName;
    RecyclerView recyclerView;
    LimitAdapter limitAdapter;
    TextView tvHotelTime;
    TextView tvHotelDayCount;
    CountdownTextView tvTime;
    TextView couponId;
    TextView tvCopy;
    TextView tvOrderNo;
    TextView tvTitle;
    TextView tvDesc;
    /**
     * Taken from the "voucherId" intent extra; it is what the copy button copies and what every
     * reload requests.
     */
    String voucherId;
    int status;
    int invalidityType;
    /**
     * The last bean passed to range; the order-number and hotel-name clicks read it, so they rely
     * on at least one successful load.
     */
    HotelRangeBean useRangeBean;

    @Override
    public void onClick(View v) {
        // tvCopy and tvOrderNo get this listener in setListener, while hotelName only gets it
        // inside range when jumping is allowed.
        if (v.getId() == R.id.tvCopy) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", voucherId + ""));
            ToastUtils.showShort("复制成功");
        } else if (v.getId() == R.id.tvOrderNo) {
            // An empty order id shows a toast and stops here, so no navigation happens.
            if (TextUtils.isEmpty(useRangeBean.getOrderId())) {
                ToastUtils.showToast("订单已删除");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(IntentBean.ORDER_ID, useRangeBean.getOrderId());
            ARouterUtils.navigation("/hotel/order/detail_new", bundle);
        } else if (v.getId() == R.id.hotelName) {
            Bundle bundle = new Bundle();
            bundle.putString("id", useRangeBean.getUse_scope().getHotelId());
            ARouterUtils.navigation("/hotel/detail", bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_hotel_activity_range;
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy; without that pair EventBus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
        isUse = getIntent().getBooleanExtra(IntentBean.COUPON_RANGE_ISUSE, false);
        projectName = findViewById(R.id.projectName);
        hotelName = findViewById(R.id.hotelName);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; range swaps in the real limit rows through setNewData.
        limitAdapter = new LimitAdapter(R.layout.point_item_txt, new ArrayList<>());
        recyclerView.setAdapter(limitAdapter);

        HashMap<String, Integer> map = new HashMap<>();
        // Bottom spacing of 4dp, converted to pixels, for each row of the list.
        map.put("bottom_decoration", UnitUtils.dip2px(this, 4.0F));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));

        tvHotelTime = findViewById(R.id.tvHotelTime);
        tvHotelDayCount = findViewById(R.id.tvHotelDayCount);
        tvTime = findViewById(R.id.tvTime);
        couponId = findViewById(R.id.couponId);
        tvCopy = findViewById(R.id.tvCopy);
        tvOrderNo = findViewById(R.id.tvOrderNo);
        tvTitle = findViewById(R.id.tvTitle);
        tvDesc = findViewById(R.id.tvDesc);

        // These scan views are declared further down and stay hidden until a load carries a scan
        // date time.
        llScanHotel = findViewById(R.id.llScanHotel);
        scanHotelProject = findViewById(R.id.scanHotelProject);
        scanHotelName = findViewById(R.id.scanHotelName);
        scanDateTime = findViewById(R.id.scanDateTime);

        // Wraps llContent so that showLoadSuccess and showLoadFailed can switch between content
        // and the failed state.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
    }

    @Override
    public void initData() {
        voucherId = getIntent().getStringExtra("voucherId");
        status = getIntent().getIntExtra("status", 0);
        // Shows the intent's id straight away; range later overwrites it with the id from the
        // server.
        couponId.setText(voucherId + "");
        // The countdown's onFinish also calls initData, which re-reads the intent and requests the
        // voucher again.
        mPresenter.range(voucherId);
    }

    @Override
    public void initToolsbar() {
        setTitle("酒店房券使用规则");
    }

    @Override
    public void setListener() {
        tvOrderNo.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
    }

    LinearLayout llScanHotel;
    TextView scanHotelProject;
    TextView scanHotelName;
    TextView scanDateTime;


    @Override
    public void range(HotelRangeBean useRangeBean) {
        showLoadSuccess();
        this.useRangeBean = useRangeBean;
        //券使用信息
        projectName.setText(useRangeBean.getProjectName());
        HotelRangeBean.useScope useScope = useRangeBean.getUse_scope();
        hotelName.setText("可用酒店：" + useScope.getHotelName());

        //可以跳转且没有使用过显示绿色
        if (useScope.getCanJump() && !isUse) {
            hotelName.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            hotelName.setOnClickListener(HotelRangeActivity.this);
        }


        //限制
        limitAdapter.setNewData(useScope.getList());

        // Joins the dates with newlines and no trailing one, e.g. ["d1","d2"] gives "d1\nd2"; an
        // empty array gives "".
        String[] nightDateList = useRangeBean.getNightDateList();
        StringBuffer nightStringBuffer = new StringBuffer();
        for (int i = 0; i < nightDateList.length; i++) {
            nightStringBuffer.append(nightDateList[i]);
            if (i < nightDateList.length - 1) {
                nightStringBuffer.append("\n");
            }
        }
        tvHotelTime.setText(nightStringBuffer.toString());
        tvHotelDayCount.setText(useRangeBean.getNightPerVoucher());
        // Provisional text; every branch below either replaces it with the "有效期：" form or lets the
        // countdown's onTick overwrite it.
        tvTime.setText(useRangeBean.getValidDateTimeStr());

        // The countdown only runs when invalidityType is 0 and the voucher status is 2; every
        // other case falls through to the static validity text.
        if (invalidityType == 0 && useRangeBean.getVoucherStatus() == 2) {
            try {
                // The remaining time is validTime minus the server timestamp, e.g. 900000 - 300000
                // = 600000 passed to start. Any exception from the check falls back to the static
                // text.
                if (DateUtils.isWithin24Hours(useRangeBean.getTimestampServer(), useRangeBean.getValidTime())) {
                    tvTime.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
                    tvTime.start(useRangeBean.getValidTime() - useRangeBean.getTimestampServer());
                    tvTime.setOnTimerChange(new CountdownTextView.onTimerChangeListener() {

                        @Override
                        public void onTick(String time) {
                            tvTime.setText(time + "后失效");
                        }

                        @Override
                        public void onFinish() {
                            // On expiry, tells the coupon list to refresh and reloads this voucher
                            // so the new status is shown.
                            EventBus.getDefault().post(new MessageEvent(EventCode.COUPON_LIST_REFRESH));
                            initData();
                        }
                    });
                } else {
                    // Cancelling stops a countdown from an earlier load from continuing to
                    // overwrite the static text.
                    tvTime.cancelTimer();
                    tvTime.setTextColor(getResources().getColor(R.color.Color_58595B));
                    tvTime.setText("有效期：" + useRangeBean.getValidDateTimeStr());
                }
            } catch (Exception e) {
                e.printStackTrace();
                tvTime.cancelTimer();
                tvTime.setTextColor(getResources().getColor(R.color.Color_58595B));
                tvTime.setText("有效期：" + useRangeBean.getValidDateTimeStr());
            }

        } else {
            tvTime.cancelTimer();
            tvTime.setTextColor(getResources().getColor(R.color.Color_58595B));
            tvTime.setText("有效期：" + useRangeBean.getValidDateTimeStr());
        }
        couponId.setText(useRangeBean.getVoucherId());

        // Shown only when an order number exists; there is no else branch, so a later load without
        // one does not hide it.
        if (!TextUtils.isEmpty(useRangeBean.getOrderNo())) {
            tvOrderNo.setText("订单号：" + useRangeBean.getOrderNo());
            tvOrderNo.setVisibility(View.VISIBLE);
        }

        //核销推过来的信息
        if (!TextUtils.isEmpty(useRangeBean.getScanDateTime())) {
            llScanHotel.setVisibility(View.VISIBLE);
            scanHotelProject.setText(useRangeBean.getScanHotelProject());
            scanHotelName.setText(useScope.getHotelName());
            scanDateTime.setText(useRangeBean.getScanDateTime());
        }

        //使用规则
        if (!TextUtils.isEmpty(useRangeBean.getInstructionRichTextTitle())) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(useRangeBean.getInstructionRichTextTitle() + "：");
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvDesc.setText(useRangeBean.getInstructionRichText());
    }

    @Override
    public void rangeFail(String msg, int code) {
        // Failure code 4301 refreshes the coupon list and closes the screen; any other code shows
        // the failed state. Both paths show the message.
        if (code == 4301) {
            EventBus.getDefault().post(new MessageEvent(EventCode.COUPON_LIST_REFRESH));
            this.finish();
        } else {
            showLoadFailed();
        }
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData data) {
        if (data.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            mPresenter.range(voucherId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent data) {
        // Reacts to ORDER_LIST_REFRESH only, so the COUPON_LIST_REFRESH events this screen posts
        // itself never trigger a reload here.
        if (data.getCode() == EventCode.ORDER_LIST_REFRESH) {
            mPresenter.range(voucherId);
        }
    }

    /**
     * The presenter calls showLoading and hideLoading, but these do nothing; the loading state
     * comes from the view set up in initView.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void gone(boolean visible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }
}

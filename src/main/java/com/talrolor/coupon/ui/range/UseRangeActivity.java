/*
 * Shows a coupon's usage rules. It reads the coupon number and flags from the intent, asks the
 * presenter for a UseRangeBean, and renders it in a list whose footer holds the rules, validity
 * time, hotel dates, verifications and linked order number. When the coupon is active and expires
 * within 24 hours, the validity text counts down, and on finish it broadcasts a coupon-list
 * refresh and reloads. The screen also reloads when EventBus delivers a successful payment or an
 * order-list refresh. It registers in initView and unregisters in onDestroy. The footer can copy
 * the coupon number and open the order page that matches the coupon type.
 */
package com.talrolor.coupon.ui.range;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.coupon.bean.UseRangeBean;
import com.talrolor.coupon.ui.range.adapter.Limits1Adapter;
import com.talrolor.coupon.ui.range.adapter.VerificationsAdapter;
import com.talrolor.coupon.weight.CountdownTextView;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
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

public class UseRangeActivity extends BaseFrameActivity<UseRangePresenter, UseRangeModel> implements UseRangeContract.View {

    Limits1Adapter storeLimitsAdapter;

    TextView tvRules, tvHotelTime, tvHotelDayCount, tvTitle, tvDesc, tvOrderNo, tvCopy;
    CountdownTextView tvTime;
    RecyclerView recyclerView, recyclerViewVerifications;
    LinearLayout llHotelTime;
    TextView couponId;
    boolean isUse;
    int invalidityType;
    String couponNumber;
    /**
     * Stays 0 until range() sets it from getCouponType. The adapter is built with this initial
     * value and updated through setType, and onClick's switch ignores 0.
     */
    int type;
    UseRangeBean useRangeBean;
    int status;

    @Override
    public void onClick(View v) {
        // Concatenating with an empty string turns a null couponNumber into the text "null"
        // instead of failing.
        if (v.getId() == R.id.tvCopy) {
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", "" + couponNumber));
            ToastUtils.showShort("复制成功");
        } else if (v.getId() == R.id.tvOrderNo) {
            // A false order status is reported as a deleted order, and navigation stops there.
            if (!useRangeBean.getOrderStatus()) {
                ToastUtils.showToast("订单已删除");
                return;
            }
            // The route is chosen by coupon type. Types 1, 2 and 3 open the ticket, hotel and
            // store order pages with the order id. Type 4 opens the homes page with the H5 URL
            // from AppConfig instead of an order id. Any other type does nothing.
            switch (type) {
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putString(IntentBean.ORDER_ID, useRangeBean.getOrderID());
                    ARouterUtils.navigation("/ticket/order/info", bundle);
                    break;
                case 2:
                    Bundle bundle1 = new Bundle();
                    bundle1.putString(IntentBean.ORDER_ID, useRangeBean.getOrderID());
                    ARouterUtils.navigation("/hotel/order/detail_new", bundle1);
                    break;
                case 3:
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(IntentBean.ORDER_ID, useRangeBean.getOrderID());
                    ARouterUtils.navigation("/store/order/detail", bundle2);
                    break;
                case 4:
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("data", AppConfig.INSTANCE.getMinsu_order_h5_url());
                    ARouterUtils.navigation("/homes/main", bundle4);
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.point_activity_range;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(UseRangeActivity.this);
        // The footer is inflated without a parent, so its views are looked up through view. This
        // is why recyclerViewVerifications finds the footer's own R.id.recyclerView rather than
        // the activity's list with the same id.
        View view = LayoutInflater.from(this).inflate(R.layout.point_item_bottom, null);
        isUse = getIntent().getBooleanExtra(IntentBean.COUPON_RANGE_ISUSE, false);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built with an empty list and the initial type; range() later replaces both.
        storeLimitsAdapter = new Limits1Adapter(R.layout.point_item_txt, type, isUse, new ArrayList<>());
        recyclerView.setAdapter(storeLimitsAdapter);
        storeLimitsAdapter.addFooterView(view);
        HashMap<String, Integer> map = new HashMap<>();
        // Adds 4dp of bottom spacing per item, converted to pixels and passed to the divider under
        // the key "bottom_decoration".
        map.put("bottom_decoration", UnitUtils.dip2px(this, 4));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        tvRules = view.findViewById(R.id.tvRules);
        tvTime = view.findViewById(R.id.tvTime);
        llHotelTime = view.findViewById(R.id.llHotelTime);
        tvHotelTime = view.findViewById(R.id.tvHotelTime);
        tvHotelDayCount = view.findViewById(R.id.tvHotelDayCount);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvDesc = view.findViewById(R.id.tvDesc);
        tvOrderNo = view.findViewById(R.id.tvOrderNo);
        recyclerViewVerifications = view.findViewById(R.id.recyclerView);
        recyclerViewVerifications.setLayoutManager(new LinearLayoutManager(this));
        couponId = view.findViewById(R.id.couponId);
        tvCopy = view.findViewById(R.id.tvCopy);
        // The status view wraps llContent. range() switches it to success, and toastShort switches
        // it to failed.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
    }

    @Override
    public void initData() {
        // initData runs again from the countdown's onFinish, re-reading the extras and refetching
        // the rules.
        invalidityType = getIntent().getIntExtra("type", 0);
        couponNumber = getIntent().getStringExtra("data");
        status = getIntent().getIntExtra("status", 0);
        couponId.setText("" + couponNumber);
        mPresenter.range(couponNumber);
    }

    @Override
    public void initToolsbar() {
        setTitle("优惠券使用规则");
    }

    @Override
    public void setListener() {
        tvOrderNo.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
    }

    /**
     * Left empty; loading is shown by the status view set up in initView instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean visible, View listView) {

    }

    @Override
    public void gone(boolean visible, View listView) {

    }

    @Override
    public void inVisible(View listView) {

    }

    @Override
    public void toastShort(String tip) {
        // The presenter calls this on request failure, so besides the toast it marks the status
        // view as failed.
        showLoadFailed();
        ToastUtils.showToast(tip);
    }

    @Override
    public void toastLong(String tip) {

    }


    @Override
    public void range(UseRangeBean useRangeBean) {
        // Data arrival path: show the content, store the bean, then update the adapter type before
        // its list so rows bind with the right type.
        showLoadSuccess();
        this.useRangeBean = useRangeBean;
        this.type = useRangeBean.getCouponType();
        storeLimitsAdapter.setType(this.type);
        storeLimitsAdapter.setNewData(useRangeBean.getList());
        tvTime.setText(useRangeBean.getDateTime());
        if (!TextUtils.isEmpty(useRangeBean.getRules())) {
            tvRules.setVisibility(View.VISIBLE);
            tvRules.setText(useRangeBean.getRules());
        }
        //倒计时
        if (invalidityType == 0 && useRangeBean.getState() == 1) {
            // The countdown runs only when the intent type is 0, the state is 1 and DateUtils
            // reports the valid time within 24 hours of the bean's timestamp. The remaining time
            // passed to start is validTime minus timestamp; for example, 5000 and 2000 give 3000.
            // Any exception, like the other branches, falls back to gray static text with the
            // timer cancelled.
            try {
                if (DateUtils.isWithin24Hours(useRangeBean.getTimestamp(), useRangeBean.getValidTime())) {
                    tvTime.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
                    tvTime.start(useRangeBean.getValidTime() - useRangeBean.getTimestamp());
                    tvTime.setOnTimerChange(new CountdownTextView.onTimerChangeListener() {
                        @Override
                        public void onTick(String time) {

                        }

                        @Override
                        public void onFinish() {
                            // On expiry, tells coupon lists to refresh and re-runs initData so
                            // this screen reloads its own state.
                            EventBus.getDefault().post(new MessageEvent(EventCode.COUPON_LIST_REFRESH));
                            initData();
                        }
                    });
                } else {
                    tvTime.cancelTimer();
                    tvTime.setTextColor(getResources().getColor(R.color.Color_58595B));
                    tvTime.setText(useRangeBean.getDateTime());
                }
            } catch (Exception e) {
                e.printStackTrace();
                tvTime.cancelTimer();
                tvTime.setTextColor(getResources().getColor(R.color.Color_58595B));
                tvTime.setText(useRangeBean.getDateTime());
            }
        } else {
            tvTime.cancelTimer();
            tvTime.setTextColor(getResources().getColor(R.color.Color_58595B));
            tvTime.setText(useRangeBean.getDateTime());
        }
        // Hotel coupons list their check-in dates one per line; for example, ["a","b"] becomes
        // "a\nb" and an empty array gives "". The array itself must not be null.
        if (type == 2) {
            llHotelTime.setVisibility(View.VISIBLE);
            String[] checkinDate = useRangeBean.getCheckinDate();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < checkinDate.length; i++) {
                sb.append(checkinDate[i]);
                if (i < (checkinDate.length - 1)) {
                    sb.append("\n");
                }
            }
            tvHotelTime.setText(sb.toString());
            tvHotelDayCount.setVisibility(View.VISIBLE);
            tvHotelDayCount.setText(useRangeBean.getDayCount());
        } else if (type == 5) {
            // Verifications are attached only when the list is non-empty; otherwise the footer
            // list gets no adapter.
            if (useRangeBean.getVerifications() != null && useRangeBean.getVerifications().size() > 0) {
                VerificationsAdapter verificationsAdapter = new VerificationsAdapter(R.layout.coupon_item_verifications, useRangeBean.getVerifications());
                recyclerViewVerifications.setAdapter(verificationsAdapter);
            }
        }
        if (!TextUtils.isEmpty(useRangeBean.getTitle())) {
            tvTitle.setVisibility(View.VISIBLE);
            // Appends a full-width colon so the title reads as a label before tvDesc.
            tvTitle.setText(useRangeBean.getTitle() + "：");
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvDesc.setText(useRangeBean.getContent());
        // The order number is shown for every type except 5, and only when it is non-empty.
        if (type != 5) {
            if (!TextUtils.isEmpty(useRangeBean.getOrderNo())) {
                tvOrderNo.setVisibility(View.VISIBLE);
                tvOrderNo.setText("订单号：" + useRangeBean.getOrderNo());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(UseRangeActivity.this);
    }

    /**
     * Two handlers share the name Event; EventBus dispatches by parameter type, and both run on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData data) {
        if (data.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            mPresenter.range(couponNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent data) {
        // Only ORDER_LIST_REFRESH reloads. The COUPON_LIST_REFRESH this screen posts on countdown
        // finish is ignored here, so it does not trigger a second fetch.
        if (data.getCode() == EventCode.ORDER_LIST_REFRESH) {
            mPresenter.range(couponNumber);
        }
    }

}

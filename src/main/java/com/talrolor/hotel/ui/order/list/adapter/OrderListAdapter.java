/*
 * Binds one hotel order row per OrderBean: price, stay description, room and package names, a
 * status label whose color depends on the status code, and one action that depends on the status.
 * Unpaid orders (status 1) get a PayTimeView countdown measured from currentTime, which the owning
 * fragment sets before it refreshes the list. Clicking the countdown opens either the in-app pay
 * screen or a web pay page. Rows are recycled, so convert resets the pay container, book button
 * and refund label on every bind before deciding what to show.
 */
package com.talrolor.hotel.ui.order.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.OrderBean;
import com.talrolor.hotel.weight.PayTimeView;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.ui.web.PaySelectWebActivity;
import com.talrolor.paytype.utils.PayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    
    /**
     * Read at bind time and handed only to countdowns that still have time left, so it must be set
     * before rows are bound.
     */
    private PayTimeView.onTimerChangeListener onTimerChangeListener;
    String type;
    /**
     * Base time in milliseconds for the countdowns: server seconds times 1000, or device
     * milliseconds when the server time call fails.
     */
    long currentTime;
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
    
    public OrderListAdapter(int layoutResId, List<OrderBean> data) {
        super(layoutResId, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, final OrderBean item) {
        // Values are joined by single spaces; with 2 days and 3 people the text ends in "2 3".
        String s = item.getArrive_date() + " " + item.getCheck_in_days() + " " + item.getPeople_count();
        helper.setTextColor(R.id.order_tv_title, mContext.getResources().getColor(com.talrolor.order.R.color.Color_58595B));
        TextView tvMoney = (TextView) helper.getView(R.id.order_hotel_tvMoney);
        TextView tvDesc = (TextView) helper.getView(R.id.order_hotel_tvDesc);
        TextView tvTitle = (TextView) helper.getView(R.id.order_hotel_tvTitle);
        TextView tvName = (TextView) helper.getView(R.id.order_hotel_tvName);
        LinearLayout llPay = helper.getView(R.id.llPay);
        TextView tvRefund = helper.getView(R.id.tvRefund);
        TextView tvBook = helper.getView(R.id.order_tvBook);
        TextView tvLocal = helper.getView(R.id.tvLocal);
        tvMoney.setText("¥" + item.getTotal_price());
        tvDesc.setText(s);
        // Shown only for orders outside the local zone and hidden otherwise, so a recycled row
        // does not keep the local-time label from an earlier order.
        if (!TextUtils.isEmpty(item.getTimeZone()) && !item.getTimeZone().equals("Asia/Shanghai")) {
            tvLocal.setVisibility(View.VISIBLE);
        } else {
            tvLocal.setVisibility(View.GONE);
        }
        // Defaults for every bind: the book button keeps its space but is hidden, and the refund
        // label takes no space; later branches show them again.
        tvBook.setVisibility(View.INVISIBLE);
        tvRefund.setVisibility(View.GONE);
        // statuses shown in the highlight color
        Integer[] integers = new Integer[]{2, 3, 6, 10, 31};
        // Clears any countdown added for an earlier order in this recycled row, so the container
        // holds at most one.
        llPay.removeAllViews();
        helper.setText(R.id.order_tv_status, item.getOrder_status_name());
        if (item.getStatus() == 1) {
            // Inflated without a parent so its PayTimeView can be added straight into llPay.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_pay, null);
            PayTimeView timeView = inflate.findViewById(R.id.order_PayTime);
            llPay.addView(timeView);
            timeView.setVisibility(View.VISIBLE);
            // A result of zero or less means the payment window had already closed when the row
            // was bound.
            long timerMillis = timeView.start(currentTime, item.getOrder_created_at(),item.getWait_payment_time());
            if (timerMillis <= 0) {
                // Marks the bean as cancelled in memory only, so later binds of this row skip the
                // countdown branch and still show the cancelled status.
                item.setStatus(4);
                item.setOrder_status_name("已取消");
                helper.setText(com.talrolor.order.R.id.order_tv_status, "已取消");
                helper.setTextColor(com.talrolor.order.R.id.order_tv_status, mContext.getResources().getColor(com.talrolor.order.R.color.Color_999999));
            } else {
                // Only running countdowns report back; when one ends, the fragment reloads its
                // list from onFinish.
                timeView.setOnTimerChange(onTimerChangeListener);
                helper.setTextColor(com.talrolor.order.R.id.order_tv_status, mContext.getResources().getColor(com.talrolor.order.R.color.Color_FF44));
            }
            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pay type 0 uses the in-app pay flow; Integer.parseInt and Double.parseDouble
                    // throw NumberFormatException if the id or total price is not numeric.
                    if (item.getPayType() == 0) {
                        PayIntentBean intentBean = new PayIntentBean("orderId",item.getId(),
                            Integer.parseInt(item.getId()),
                            "/api/bussfun/api/fun/get_hotel_pay_types.json",
                            "/api/anybussmall/api/lodges/orders/pay.json",
                            Double.parseDouble( item.getTotal_price()),false);
                        intentBean.setType(PayUtils.PAY_TYPE_HOTEL);
                        PayUtils.startPayActivity((Activity) mContext, intentBean);
                    } else {
                        // Any other pay type opens PaySelectWebActivity with the order's H5 pay
                        // address under "data" and the order id.
                        Bundle bundle = new Bundle();
                        bundle.putString("data", item.getPayH5());
                        bundle.putString(IntentBean.ORDER_ID, item.getId());
                        IntentUtils.showIntent((Context) mContext, PaySelectWebActivity.class, bundle);
                    }
                }
            });
        } else {
            // Highlighted statuses get no action button, so tvBook stays invisible for them.
            if (Arrays.asList(integers).contains(item.getStatus())) {
                helper.setTextColor(com.talrolor.order.R.id.order_tv_status, mContext.getResources().getColor(com.talrolor.order.R.color.Color_1DB4A3));
            } else {
                helper.setTextColor(com.talrolor.order.R.id.order_tv_status, mContext.getResources().getColor(com.talrolor.order.R.color.Color_999999));
                // Status 8 offers "前往评价", which opens the comment editor with type 5; every other
                // grey status offers "再次预订", which opens the hotel detail for the supplier id.
                if (item.getStatus() != 8) {
                    tvBook.setText("再次预订");
                    tvBook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", item.getSupplier_id());
                            ARouterUtils.navigation("/hotel/detail", bundle);
                        }
                    });
                } else {
                    tvBook.setText("前往评价");
                    tvBook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString(IntentBean.ORDER_ID, item.getId());
                            bundle.putString("venue_id", item.getSupplier_id());
                            bundle.putInt("type", 5);
                            ARouterUtils.navigation("/comment/edit", bundle);
                        }
                    });
                }
                tvBook.setVisibility(View.VISIBLE);
            }
        }
        
        // Statuses 6, 7 and 32 show the refund price. Status 6 is highlighted, so it has no button
        // and the space is collapsed here; 7 and 32 are grey, so they show the refund beside the
        // "再次预订" button.
        if (item.getStatus() == 6 || item.getStatus() == 7 || item.getStatus() == 32) {
            if (item.getStatus() == 6) {
                tvBook.setVisibility(View.GONE);
            }
            tvRefund.setVisibility(View.VISIBLE);
            tvRefund.setText(item.getRefund_price());
        }
        // Room and package names are written only when non-empty; otherwise the view keeps the
        // text it already has.
        if (!TextUtils.isEmpty(item.getRoom_name())) {
            tvTitle.setText(item.getRoom_name());
        }
        if (!TextUtils.isEmpty(item.getCombo_name())) {
            tvName.setText(item.getCombo_name());
        }
        // The status text is set before the countdown branch, so a cancelled status set there
        // is kept.
        helper.setText(R.id.order_tv_title, item.getSupplier_name());
    }
    
    public void setOnTimerChangeListener(PayTimeView.onTimerChangeListener onTimer) {
        this.onTimerChangeListener = onTimer;
    }
}

/*
 * Binds each CouponItemBean into one coupon row of a BaseQuickAdapter list. The coupon's type
 * picks the discount text and icon, its state picks the label and enabled state of the action
 * button, its couponType picks where that button navigates, and its timestamp and validTime decide
 * whether the time field runs a countdown or shows a fixed date. One listener, set through
 * setOnItemClick and shared by every row, receives taps on offline coupons and the end of any
 * row's countdown. The tvButton link opens UseRangeActivity for the coupon's id.
 */
package com.talrolor.hotel.ui.order.detail.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.coupon.bean.CouponItemBean;
import com.talrolor.coupon.ui.adapter.CouponItemAdapter;
import com.talrolor.coupon.ui.range.UseRangeActivity;
import com.talrolor.coupon.weight.CountdownTextView;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponItemBean, BaseViewHolder> {
    /**
     * Listener shared by all rows. It stays null until setOnItemClick is called, and every use
     * checks for null, so rows still bind and click without one.
     */
    CouponItemAdapter.OnItemClick onItemClick;

    public CouponAdapter(int layoutResId, List<CouponItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponItemBean item) {
        helper.setText(R.id.tvTitle, item.getName());
        CountdownTextView tvTime = helper.getView(R.id.tvTime);
        TextView button = helper.getView(R.id.button);
        ImageView ivType = helper.getView(R.id.ivType);
        // Types 1 to 3 show the deduction amount and a type icon. Type 1 clears the description
        // line, while 2 and 3 show the deduction limit. Any other type blanks both texts and hides
        // the icon, so a recycled row keeps none of a previous coupon's values.
        switch (item.getType()) {
            case 1:
                helper.setText(R.id.tvDiscount, item.getDeductionMoney());
                helper.setText(R.id.tvDiscountDesc, "");
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.coupon_icon_duihuan);
                break;
            case 2:
                helper.setText(R.id.tvDiscount, item.getDeductionMoney());
                helper.setText(R.id.tvDiscountDesc, item.getDeductionConfine());
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.coupon_icon_zhekou);
                break;
            case 3:
                helper.setText(R.id.tvDiscount, item.getDeductionMoney());
                helper.setText(R.id.tvDiscountDesc, item.getDeductionConfine());
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.coupon_icon_daijin);
                break;
            default:
                helper.setText(R.id.tvDiscount, "");
                helper.setText(R.id.tvDiscountDesc, "");
                ivType.setVisibility(View.GONE);
        }

        // Any state other than 1 disables and selects the button, and states 2 to 5 also set a
        // status label. A disabled view does not deliver clicks, so the navigation below fires
        // only for state 1.
        if (item.getState() == 1) {
            button.setSelected(false);
            button.setEnabled(true);
            button.setText("去使用");
        } else {
            button.setSelected(true);
            button.setEnabled(false);
            switch (item.getState()) {
                case 2:
                    button.setText("已使用");
                    break;
                case 3:
                    button.setText("已过期");
                    break;
                case 4:
                    button.setText("已作废");
                    break;
                case 5:
                    button.setText("暂未生效");
                    break;
            }
        }

        // Passes the coupon id under the key "data" to UseRangeActivity.
        helper.setOnClickListener(R.id.tvButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("data", item.getId());
                IntentUtils.showIntent(mContext, UseRangeActivity.class, b);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // couponType 1 opens the ticket coupon list with couponId under "id". Types 2 and
                // 3 open fixed hotel and store routes, 5 hands the item to the listener, and any
                // other value does nothing.
                switch (item.getCouponType()) {
                    case 1:
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getCouponId());
                        ARouterUtils.navigation("/ticket/list_coupon", bundle);
                        break;
                    case 2:
                        ARouterUtils.navigation(v, "/hotel/list");
                        break;
                    case 3:
                        ARouterUtils.navigation(v, "/store/main");
                        break;
                    case 5:
                        // 线下代金券按钮点击
                        if (onItemClick != null) {
                            onItemClick.OfflineCouponClick(item);
                        }
                        break;
                }
            }
        });

        try {
            // Within 24 hours the row shows a live countdown of validTime minus the current time
            // (so a row bound again counts from now, not from the load); otherwise the timer is
            // cancelled so a recycled row stops counting down for a previous coupon.
            if (DateUtils.isWithin24Hours(item.getTimestamp(), item.getValidTime())) {
                tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_1DB4A3));
                tvTime.start(item.getValidTime() - DateUtils.getTimeMillis());
                // Ticks are ignored. When the countdown ends, the shared listener's onTimerFinish
                // is called without any coupon argument.
                tvTime.setOnTimerChange(new CountdownTextView.onTimerChangeListener() {
                    @Override
                    public void onTick(String content) {

                    }

                    @Override
                    public void onFinish() {
                        if (onItemClick != null) {
                            onItemClick.onTimerFinish();
                        }
                    }
                });
            } else {
                tvTime.cancelTimer();
                tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
                tvTime.setText(item.getValidDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvTime.cancelTimer();
            tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
            tvTime.setText(item.getValidDate());
        }
    }

    /**
     * Replaces the listener for every row, including rows already bound, because their click and
     * timer callbacks read this field only when they fire.
     */
    public void setOnItemClick(CouponItemAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onTimerFinish();
        void OfflineCouponClick(CouponItemBean bean);
    }
}

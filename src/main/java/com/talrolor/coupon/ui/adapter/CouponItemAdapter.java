/*
 * Binds each coupon row of a quick-adapter list. convert fills the title, discount figures and
 * type icon from the item's type, colours the title by the adapter-wide type, and sets the action
 * button from the item's state. Usable coupons near expiry get a countdown whose end is reported
 * through OnItemClick.onTimerFinish. The button routes by couponType to other screens, or for type
 * 5 hands the item back through OfflineCouponClick. The timestamp and listener fields are read at
 * bind or click time.
 */
package com.talrolor.coupon.ui.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.coupon.bean.CouponItemBean;
import com.talrolor.coupon.ui.range.UseRangeActivity;
import com.talrolor.coupon.weight.CountdownTextView;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CouponItemAdapter extends BaseQuickAdapter<CouponItemBean, BaseViewHolder> {

    /**
     * Row style chosen at construction; 1 greys the title, and the value is forwarded to
     * UseRangeActivity as type.
     */
    int type;
    /**
     * Fallback reference time used when an item's own timestamp is 0.
     */
    long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Optional; each use checks for null, so leaving it unset only drops the callbacks.
     */
    OnItemClick onItemClick;

    public interface OnItemClick {
        /**
         * Called when the action button of a couponType 5 coupon is tapped.
         */
        void OfflineCouponClick(CouponItemBean item);

        void onTimerFinish();  //优惠券时间倒计时完毕
    }

    public CouponItemAdapter(int layoutResId, int type, List<CouponItemBean> data) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponItemBean item) {

        helper.setText(R.id.tvTitle, item.getName());

        CountdownTextView tvTime = helper.getView(R.id.tvTime);
        TextView tvButton = helper.getView(R.id.button);
        ImageView ivType = helper.getView(R.id.ivType);

        TextView tvDiscountDesc = helper.getView(R.id.tvDiscountDesc);
        TextView tvDiscount = helper.getView(R.id.tvDiscount);
        // Reset to visible because rows are recycled and the default case hides it.
        tvDiscount.setVisibility(View.VISIBLE);
        // Type 1 shows deductionConfine as the main figure with no description. Types 2 and 3 show
        // deductionMoney with deductionConfine beneath it. Any other type hides all three views.
        switch (item.getType()) {
            case 1://兑换券
                tvDiscount.setText(item.getDeductionConfine());
                tvDiscountDesc.setVisibility(View.GONE);

                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.coupon_icon_duihuan);

                break;
            case 2://折扣券
                tvDiscountDesc.setVisibility(View.VISIBLE);
                tvDiscountDesc.setText(item.getDeductionConfine());
                tvDiscount.setText(item.getDeductionMoney());
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.coupon_icon_zhekou);
                break;
            case 3://代金券
                tvDiscountDesc.setVisibility(View.VISIBLE);
                tvDiscountDesc.setText(item.getDeductionConfine());
                tvDiscount.setText(item.getDeductionMoney());
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.coupon_icon_daijin);
                break;
            default:
                tvDiscountDesc.setVisibility(View.GONE);
                tvDiscount.setVisibility(View.GONE);
                ivType.setVisibility(View.GONE);
                break;
        }

        if (type == 1) {  //Select样式
            helper.setTextColor(R.id.tvTitle, mContext.getColor(R.color.Color_999999));
        } else {
            helper.setTextColor(R.id.tvTitle, mContext.getColor(R.color.Color_58595B));
        }

        // Colour, text and any running timer are reset before the state check, so a recycled view
        // never keeps a countdown or highlight from the coupon it showed before.
        tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
        tvTime.setText(item.getValidDate());
        tvTime.cancelTimer();

        // Only state 1 leaves the button enabled; a disabled button receives no clicks, so the
        // routing listener below acts for usable coupons only.
        if (item.getState() == 1) {
            tvButton.setSelected(false);
            tvButton.setEnabled(true);

            tvButton.setText("去使用");

            //判断是否要显示倒计时
            try {
                // The item's own timestamp (the server's time at load) is preferred; 0 means
                // absent, so the adapter-wide timestamp set through setTimestamp is used.
                long mTimestamp = item.getTimestamp();
                if (mTimestamp == 0) {
                    mTimestamp = timestamp;
                }

                // Only coupons expiring within 24 hours of that reference time get the highlight
                // colour and a live countdown of validTime minus the current time in
                // milliseconds, so a row bound again counts from now, not from the load.
                if (DateUtils.isWithin24Hours(mTimestamp, item.getValidTime())) {
                    tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_1DB4A3));
                    // For example, a validTime 3600000 ms after the device clock starts a one-hour
                    // countdown.
                    tvTime.start(item.getValidTime() - DateUtils.getTimeMillis());
                    tvTime.setOnTimerChange(new CountdownTextView.onTimerChangeListener() {
                        @Override
                        public void onTick(String time) {
                        }

                        @Override
                        public void onFinish() {
                            // The listener is read when the timer ends, so one set after binding
                            // still receives the event.
                            if (onItemClick != null) {
                                onItemClick.onTimerFinish();
                            }
                        }
                    });
                } else {
                    tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
                }

            } catch (Exception e) {
                e.printStackTrace();
                tvTime.cancelTimer();
                tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
            }
        } else {
            tvButton.setSelected(true);
            tvButton.setEnabled(false);

            // States 2 to 5 each set a label; other values leave the button text unchanged.
            switch (item.getState()) {
                case 2:  //已使用
                    tvButton.setText("已使用");
                    break;
                case 3:  //已过期
                    tvButton.setText("已过期");
                    break;
                case 4:  //已作废
                    tvButton.setText("已作废");
                    break;
                case 5:  //暂未生效
                    tvButton.setText("暂未生效");
                    break;
            }
        }

        //限制详情跳转
        helper.setOnClickListener(R.id.tvButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is on view R.id.tvButton, not R.id.button. It passes the row type,
                // the coupon id rather than couponId, and the state.
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putString("data", item.getId());//优惠券ID
                bundle.putInt("status", item.getState());
                IntentUtils.showIntent(mContext, UseRangeActivity.class, bundle);
            }
        });

        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Routing uses couponType: 1 opens the ticket list with couponId under id, 2 and 3
                // navigate to the hotel and store routes, 5 hands the item to the listener, and
                // any other value does nothing.
                switch (item.getCouponType()) {
                    case 1: //票券使用
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getCouponId());
                        ARouterUtils.navigation("/ticket/list_coupon", bundle);
                        break;
                    case 2: //酒店使用
                        ARouterUtils.navigation(v, "/hotel/list");
                        break;
                    case 3:  //超市使用
                        ARouterUtils.navigation(v, "/store/main");
                        break;
                    case 5://快速出站优惠券
                        if (onItemClick != null) {
                            onItemClick.OfflineCouponClick(item);
                        }
                        break;

                }
            }
        });
    }

    /**
     * Can be called before or after rows are bound, since callbacks read the field at event time.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}

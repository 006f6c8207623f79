/*
 * Binds each usable coupon to a list row: its name, validity text with an optional countdown,
 * type-specific discount text and icon, and a checkbox. The adapter never changes selection
 * itself. Checkbox taps and expired countdowns go through the single OnItemClick listener, and the
 * owner updates the bean and rebinds the row. A range button on each row opens UseRangeActivity
 * for that coupon.
 */
package com.talrolor.coupon.ui.use.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.coupon.bean.CouponUseBean;
import com.talrolor.coupon.ui.range.UseRangeActivity;
import com.talrolor.coupon.weight.CountdownTextView;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UseCouponAdapter extends BaseQuickAdapter<CouponUseBean, BaseViewHolder> {
    /**
     * Single listener set through setOnItemClick; while it is null, taps and countdown ends are
     * ignored.
     */
    OnItemClick onItemClick;

    public UseCouponAdapter(int layoutResId, List<CouponUseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponUseBean item) {
        helper.setText(R.id.tvTitle, item.getName());
        CountdownTextView tvTime = helper.getView(R.id.tvTime);
        // RecyclerView reuses row views, so any countdown from a previous binding is cancelled and
        // the plain validity text is restored before the check below runs again.
        tvTime.cancelTimer();
        tvTime.setText(item.getValidDate());
        try {
            // Only coupons expiring within 24 hours get the highlight colour and a live countdown
            // for the remaining milliseconds, e.g. validTime 90000 minus the current time 30000
            // counts 60000, so a row bound again counts from now, not from the load.
            if (DateUtils.isWithin24Hours(item.getTimestamp(), item.getValidTime())) {
                tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_1DB4A3));
                tvTime.start(item.getValidTime() - DateUtils.getTimeMillis());
                tvTime.setOnTimerChange(new CountdownTextView.onTimerChangeListener() {

                    @Override
                    public void onFinish() {
                        if (onItemClick != null) {
                            // The position is read when the countdown ends, so it reflects rows
                            // removed since the bind.
                            onItemClick.onTimerFinish(helper.getLayoutPosition(), item.getId());
                        }
                    }

                    @Override
                    public void onTick(String text) {
                    }
                });
            } else {
                tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
            }
        } catch (Exception e) {
            // Any failure in the date check or the countdown falls back to a grey label with no
            // timer.
            e.printStackTrace();
            tvTime.cancelTimer();
            tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
        }
        TextView tvDiscount = helper.getView(R.id.tvDiscount);
        TextView tvDiscountDesc = helper.getView(R.id.tvDiscountDesc);
        tvDiscount.setVisibility(View.VISIBLE);
        ImageView ivType = helper.getView(R.id.ivType);
        // Type 1 shows only the limit text; types 2 and 3 show the deduction amount with the limit
        // as the description; any other type clears both texts and hides the icon.
        switch (item.getType()) {
            case 1://兑换券
                tvDiscountDesc.setVisibility(View.GONE);
                helper.setText(R.id.tvDiscount, item.getDeductionConfine());
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.coupon_icon_duihuan);
                break;
            case 2://折扣
                tvDiscountDesc.setVisibility(View.VISIBLE);
                helper.setText(R.id.tvDiscount, item.getDeductionMoney());
                helper.setText(R.id.tvDiscountDesc, item.getDeductionConfine());
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.coupon_icon_zhekou);
                break;
            case 3://代金
                tvDiscountDesc.setVisibility(View.VISIBLE);
                helper.setText(R.id.tvDiscount, item.getDeductionMoney());
                helper.setText(R.id.tvDiscountDesc, item.getDeductionConfine());
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.coupon_icon_daijin);
                break;
            default:
                helper.setText(R.id.tvDiscount, "");
                helper.setText(R.id.tvDiscountDesc, "");
                ivType.setVisibility(View.GONE);
                break;
        }
        helper.setText(R.id.tvDeductionText, item.getDeductionText());

        ImageView checkbox = helper.getView(R.id.checkbox);
        // The checkbox is set from isUse on every bind, since a reused view may still carry
        // another coupon's state.
        if (item.getIsUse()) {
            checkbox.setSelected(true);
        } else {
            checkbox.setSelected(false);
        }
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    // Reports the opposite of the current state as the requested one, e.g. a
                    // ticked box reports false; the box changes only when the owner updates isUse
                    // and rebinds the row.
                    onItemClick.onItemSelect(checkbox, item, helper.getLayoutPosition(), !checkbox.isSelected());
                }
            }
        });
        helper.setOnClickListener(R.id.tvButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The range screen gets the coupon ID under "data" and COUPON_RANGE_ISUSE set to
                // true.
                bundle.putString("data", item.getId());
                bundle.putBoolean(IntentBean.COUPON_RANGE_ISUSE, true);
                IntentUtils.showIntent(mContext, UseRangeActivity.class, bundle);
            }
        });
    }

    public interface OnItemClick {
        void onItemSelect(View view, CouponUseBean bean, int position, boolean isSelect);

        void onTimerFinish(int position, String id);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnItemClick(OnItemClick listener) {
        onItemClick = listener;
    }
}

/*
 * Binds hotel coupons to list rows for a picker: each row shows the coupon title, a checkbox
 * reflecting its in-use flag and a validity line that becomes a live countdown when expiry is
 * within 24 hours of the server timestamp. Rows are recycled, so each bind first cancels any
 * running timer before deciding again whether to count down. Checkbox taps and timer expiry are
 * passed to the single OnItemClick listener with the row position. The range button opens
 * HotelRangeActivity for a result. Views that start a countdown are gathered in textViewList,
 * which the owner can read through getTextViewList.
 */
package com.talrolor.hotel.use.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.coupon.R;
import com.talrolor.coupon.weight.HotelCountdownTextView;
import com.talrolor.hotel.bean.HotelCouponUseBean;
import com.talrolor.hotel.range.HotelRangeActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HotelCouponUseAdapter extends BaseQuickAdapter<HotelCouponUseBean, BaseViewHolder> {

    OnItemClick onItemClick;
    /**
     * Collects countdown views as they start so the owner can reach them later, for example to
     * cancel them; views that fall outside the 24-hour window or fail the date check are removed
     * again.
     */
    List<HotelCountdownTextView> textViewList = new ArrayList<>();

    public HotelCouponUseAdapter(int layoutResId, List<HotelCouponUseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HotelCouponUseBean item) {
        helper.setText(R.id.tvTitle, item.getTemplateName());
        final HotelCountdownTextView view = helper.getView(R.id.tvTime);
        // A recycled view may still hold the previous row's timer, so it is cancelled before the
        // new text is set; otherwise an old countdown would keep overwriting this row.
        view.cancelTimer();
        view.setText(item.getValidDateTimeStr());

        final ImageView checkbox = helper.getView(R.id.checkbox);
        if (item.getIsUse()) {
            checkbox.setSelected(true);
        } else {
            checkbox.setSelected(false);
        }

        try {
            // Compares the server timestamp with the coupon's valid time; a parse failure or other
            // exception falls through to the catch below and shows the row as a plain grey date.
            if (DateUtils.isWithin24Hours(item.getTimestampServer(), item.getValidTime())) {
                //多个倒计时
                textViewList.add(view);
                view.setTextColor(mContext.getResources().getColor(R.color.Color_1DB4A3));
                // Remaining time is validTime minus the current time, e.g. 1000 - 400 starts a
                // countdown of 600 in the same unit, so a row bound again counts from now.
                view.start(item.getValidTime() - DateUtils.getTimeMillis());
                view.setOnTimerChange(new HotelCountdownTextView.onTimerChangeListener() {
                    @Override
                    public void onFinish() {
                        if (onItemClick != null) {
                            // The position is read when the timer fires, not captured at bind
                            // time, so it reflects where the row sits then.
                            onItemClick.onTimerFinish(helper.getLayoutPosition(), item.getVoucherId());
                        }
                    }
                });
            } else {
                textViewList.remove(view);
                view.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
            }
        } catch (Exception e) {
            e.printStackTrace();
            textViewList.remove(view);
            view.cancelTimer();
            view.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
        }


        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // Passes the state the user is asking for, the inverse of the current
                    // selection, and leaves the checkbox unchanged; the listener decides whether
                    // to call setSelected.
                    onItemClick.onItemSelect(checkbox, item, helper.getLayoutPosition(), !checkbox.isSelected());
                }
            }
        });

        helper.getView(R.id.tvButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("voucherId", item.getVoucherId());
                bundle.putBoolean(IntentBean.COUPON_RANGE_ISUSE, true);
                // Casts the adapter context to Activity, so the adapter must be built with an
                // Activity context; 200 is the request code the caller receives in
                // onActivityResult.
                IntentUtils.showIntentForResult((Activity) mContext, HotelRangeActivity.class, bundle, 200);
            }
        });
    }


    /**
     * 设置监听
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    public interface OnItemClick {

        /**
         * 参与或退出
         */
        void onItemSelect(View view, HotelCouponUseBean couponBean, int position, boolean select);

        /**
         * 倒计时结束
         *
         * @param position
         * @param voucherId
         */
        void onTimerFinish(int position, String voucherId);
    }

    public List<HotelCountdownTextView> getTextViewList() {
        return textViewList;
    }


}

/*
 * Binds one ticket row inside an activity coupon, showing the level name, the seat name, the
 * seat's original price and a checkbox whose look comes from the seat status. Taps are not applied
 * here. The adapter reports the wanted new state through OnTicketItemClick and leaves the actual
 * selection to the listener.
 */
package com.talrolor.ticket.ui.coupon.use.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.ticket.R;
import com.talrolor.ticket.ui.coupon.use.bean.ActivityCouponUseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TicketAdapter extends BaseQuickAdapter<ActivityCouponUseBean.TicketInfo, BaseViewHolder> {

    /**
     * Set through setOnTicketItemClick. It stays null until then, and taps do nothing while it is
     * null.
     */
    OnTicketItemClick onTicketItemClick;

    public TicketAdapter(int layoutResId, @Nullable List<ActivityCouponUseBean.TicketInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityCouponUseBean.TicketInfo item) {
        ImageView checkbox = helper.getView(R.id.checkbox);
        helper.setText(R.id.tvName, item.getTicketLevelName());
        helper.setText(R.id.tvSet, item.getSeat().getSeatName());
        // For an original price of 120 the row reads ¥120.
        helper.setText(R.id.tvPrice, "¥" + item.getSeat().getOriginalPrice());
        // Status 2 marks the seat as unavailable. The checkbox is disabled, so Android delivers no
        // clicks to it, and the name and price turn grey.
        if (item.getSeat().getStatus() == 2) {
            checkbox.setEnabled(false);
            checkbox.setImageResource(R.mipmap.coupon_checkbox_un);
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.Color_999999));
            helper.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_999999));
        } else {
            checkbox.setEnabled(true);
            checkbox.setImageResource(R.drawable.coupon_checkbox);

            // Status 1 shows a checked box, and any other status shows an unchecked one.
            if (item.getSeat().getStatus() == 1) {
                checkbox.setSelected(true);
            } else {
                checkbox.setSelected(false);
            }

            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.Color_58595B));
            helper.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_58595B));

            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTicketItemClick != null) {
                        // The third argument is the requested state, the opposite of what is shown
                        // now. The box itself is not toggled here, so it only changes when the
                        // listener updates it or the row is rebound.
                        onTicketItemClick.onTicketClick(checkbox, item, !checkbox.isSelected());
                    }
                }
            });
        }

    }

    public void setOnTicketItemClick(OnTicketItemClick onTicketItemClick) {
        this.onTicketItemClick = onTicketItemClick;
    }

    public interface OnTicketItemClick {
        void onTicketClick(View view, ActivityCouponUseBean.TicketInfo ticketInfo, boolean isChecked);
    }
}

/*
 * Binds ticket levels to label cells showing the level name and, when stock is low, a remaining
 * count or a sold-out state. It has no selection handling of its own.
 */
package com.talrolor.ticket.ui.book.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.TicketBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TickAdapter extends BaseQuickAdapter<TicketBean, BaseViewHolder> {

    public TickAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Lets the adapter start with a prefilled list instead of setting data later.
     */
    public TickAdapter(int layoutResId, List<TicketBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketBean item) {
        LinearLayout llTick = helper.getView(R.id.llTick);
        llTick.setPadding(UnitUtils.dip2px(mContext, 11), UnitUtils.dip2px(mContext, 4), UnitUtils.dip2px(mContext, 11), UnitUtils.dip2px(mContext, 4));
        TextView textView = helper.getView(R.id.textView);
        TextView tvDesc = helper.getView(R.id.tvDesc);
        // Reset on each bind so recycled cells drop the gray sold-out background.
        llTick.setBackgroundResource(R.drawable.ticket_selector_label_blue);
        textView.setText(item.getTicketLevelName());
        // Threshold of 10: stock 11 hides the note, stock 7 shows 仅7张, and stock 0 shows 无票 on a
        // gray background.
        if (item.getStock() <= 10) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText("仅" + item.getStock() + "张");
            if (item.getStock() == 0) {
                llTick.setBackgroundResource(R.drawable.ticket_selector_label_gray);
                tvDesc.setText("无票");
            }
        } else {
            tvDesc.setVisibility(View.GONE);
        }
    }

}

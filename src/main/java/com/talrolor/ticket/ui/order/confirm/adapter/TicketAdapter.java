/*
 * Renders each ticket line on the order confirmation page: the admission-voucher note, seat names,
 * an optional struck-through original price, the sale price and the ticket level name. The colour
 * of the sale price depends on whether an original price is shown.
 */
package com.talrolor.ticket.ui.order.confirm.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.utils.StringUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TicketAdapter extends BaseQuickAdapter<ConfirmOrderData.TicketInfo, BaseViewHolder> {
    public TicketAdapter(int layoutResId) {
        super(layoutResId);
    }

    public TicketAdapter(int layoutResId, List<ConfirmOrderData.TicketInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Each visibility, text and colour is set in both branches, so a reused row never keeps a
     * previous ticket's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderData.TicketInfo item) {
        if (item.getAdmissionTicket()) {
            helper.setText(R.id.isAdmissionTicket, "该活动可作为入园凭证");
        } else {
            helper.setText(R.id.isAdmissionTicket, "该活动不作为入园凭证");
        }
        TextView tvSet = helper.getView(R.id.tvSet);
        // Seat names are joined with a space after each one, so [A1, A2] gives "A1 A2 "; a null or
        // empty list hides the view.
        if (item.getSeatName() == null || (item.getSeatName() != null &&  item.getSeatName().size() == 0)) {
            tvSet.setVisibility(View.GONE);
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (String set : item.getSeatName()) {
                stringBuffer.append(set).append(" ");
            }
            tvSet.setText(stringBuffer);
            tvSet.setVisibility(View.VISIBLE);
        }

        TextView tvOriginalPrice = helper.getView(R.id.tvOriginalPrice);
        // setFlags replaces all other paint flags with the strike flag.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Shown only for a non-empty price above zero, so "0" or "0.00" hides it. A non-numeric
        // string makes parseDouble throw.
        if (!TextUtils.isEmpty(item.getOriginalPrice()) && Double.parseDouble(item.getOriginalPrice()) > 0) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText("¥" + StringUtils.subZeroAndDot(item.getOriginalPrice()));
            helper.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_1DB4A3));
        } else {
            tvOriginalPrice.setVisibility(View.GONE);
            helper.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_58595B));
        }
        helper.setText(R.id.tvPrice, "¥" + StringUtils.subZeroAndDot(item.getSalePrice()));
        helper.setText(R.id.tvName, item.getTicketLevelName());
    }
}

/*
 * Binds one ticket row in a BaseQuickAdapter list: price, tier name, an optional seat name, a
 * status label and an admission-voucher note. A positive state greys the row and shows the state
 * name. Otherwise the row uses normal colours and hides the status label while keeping its space.
 * In both branches, a positive original price adds a struck-through original price and puts a paid
 * prefix in front of the price.
 */
package com.talrolor.ticket.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.utils.StringUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.TicketInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TicketsAdapter extends BaseQuickAdapter<TicketInfoBean, BaseViewHolder> {

    public TicketsAdapter(int layoutId) {
        super(layoutId);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, TicketInfoBean ticketInfoBean) {
        TextView setTv = baseViewHolder.getView(R.id.ivStatus);
        TextView originalPriceTv = baseViewHolder.getView(R.id.tvOriginalPrice);
        // Paint.setFlags replaces all the paint's flags with strike-through alone, so the original
        // price is always drawn crossed out.
        originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        baseViewHolder.setText(R.id.tvPrice, ticketInfoBean.getPrice());
        // Example: state 2, original price "80" and price "60" show the state name, "实付：60" and a
        // struck "¥" original price, with seat, price and name all in Color_999999.
        if (ticketInfoBean.getState() > 0) {
            setTv.setVisibility(View.VISIBLE);
            setTv.setText(ticketInfoBean.getStateName());
            // The empty check runs first, so parseDouble never sees a null or empty string. A
            // non-numeric value still throws NumberFormatException here.
            if (!TextUtils.isEmpty(ticketInfoBean.getOriginalPrice()) && Double.parseDouble(ticketInfoBean.getOriginalPrice()) > 0) {
                originalPriceTv.setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tvPrice, "实付：" + ticketInfoBean.getPrice());
                originalPriceTv.setText("¥" + StringUtils.subZeroAndDot(ticketInfoBean.getOriginalPrice()));
            } else {
                originalPriceTv.setVisibility(View.GONE);
            }

            baseViewHolder.setTextColor(R.id.tvSet, mContext.getResources().getColor(R.color.Color_999999));
            baseViewHolder.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_999999));
            baseViewHolder.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.Color_999999));
        } else {
            if (!TextUtils.isEmpty(ticketInfoBean.getOriginalPrice()) && Double.parseDouble(ticketInfoBean.getOriginalPrice()) > 0) {
                originalPriceTv.setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tvPrice, "实付：" + ticketInfoBean.getPrice());
                originalPriceTv.setText("¥" + StringUtils.subZeroAndDot(ticketInfoBean.getOriginalPrice()));
                // Only this branch gives the paid price its own highlight colour. A row without a
                // discount falls to the plain Color_58595B below.
                baseViewHolder.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_1DB4A3));
            } else {
                originalPriceTv.setVisibility(View.GONE);
                baseViewHolder.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_58595B));
            }
            // INVISIBLE rather than GONE keeps the status label's space in the layout for rows
            // without a status.
            setTv.setVisibility(View.INVISIBLE);

            baseViewHolder.setTextColor(R.id.tvSet, mContext.getResources().getColor(R.color.Color_58595B));
            baseViewHolder.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.Color_58595B));
        }
        if (ticketInfoBean.getAdmissionTicket()) {
            baseViewHolder.setText(R.id.isAdmissionTicket, "该活动可作为入园凭证");
        } else {
            baseViewHolder.setText(R.id.isAdmissionTicket, "该活动不作为入园凭证");
        }

        // This is the same tvSet view that was coloured above. Its fallback reads the status
        // label's visibility, so it must run after the state branch. With no seat name, state 3
        // gives INVISIBLE and state 0 gives GONE.
        TextView seatView = baseViewHolder.getView(R.id.tvSet);
        if (!TextUtils.isEmpty(ticketInfoBean.getSeatName())) {
            seatView.setText(ticketInfoBean.getSeatName());
            seatView.setVisibility(View.VISIBLE);
        } else {
            if (setTv.getVisibility() == View.VISIBLE) {
                seatView.setVisibility(View.INVISIBLE);
            } else {
                seatView.setVisibility(View.GONE);
            }

        }
        baseViewHolder.setText(R.id.tvName, ticketInfoBean.getTicketLevelName());
    }
}

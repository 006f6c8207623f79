/*
 * Binds ticket rows with the level name, an optional seat name, a check icon and the price,
 * keeping each ticket's selection on the icon itself. The icon carries two tags: the keyed tag
 * R.id.ivCheck holds the ticket it shows, and the plain tag holds a Boolean for that ticket's
 * selection. When a row is rebound, the old ticket's Boolean is saved into the checked map before
 * the new ticket's value is loaded, so a choice survives view recycling. A tap flips only the
 * Boolean tag and hands the icon view itself to the listener; the icon image is chosen here during
 * binding.
 */
package com.talrolor.ticket.ui.refund.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.utils.StringUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.RefundBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundTicketsAdapter extends BaseQuickAdapter<RefundBean.TicketInfo, BaseViewHolder> {

    public RefundTicketsAdapter(int layoutResId) {
        super(layoutResId);
    }

    private List<ImageView> selectImageView = new ArrayList<>();

    /**
     * Selection of tickets whose icon has since been rebound to another ticket; lookups use
     * TicketInfo's equals and hashCode.
     */
    private Map<RefundBean.TicketInfo, Boolean> checked = new HashMap<>();

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final RefundBean.TicketInfo item) {
        helper.setText(R.id.tvName, item.getTicketLevelName());
        TextView tvSeat = helper.getView(R.id.tvSet);
        if (!TextUtils.isEmpty(item.getSeatName())) {
            tvSeat.setVisibility(View.VISIBLE);
            tvSeat.setText(item.getSeatName());
        } else {
            tvSeat.setVisibility(View.GONE);
        }
        final ImageView imageView = helper.getView(R.id.ivCheck);
        // A reused row first hands its previous ticket's selection back, then shows this ticket's.
        Object shown = imageView.getTag(R.id.ivCheck);
        if (shown != null) {
            checked.put((RefundBean.TicketInfo) shown, Boolean.TRUE.equals(imageView.getTag()));
        }
        imageView.setTag(R.id.ivCheck, item);
        // Boolean.TRUE.equals turns a ticket with no stored entry into false, so the tag always
        // holds a Boolean after binding.
        imageView.setTag(Boolean.TRUE.equals(checked.get(item)));
        TextView tvReason = helper.getView(R.id.tvReason);
        if (item.getValid()) {
            // The image follows the Boolean tag just set, e.g. a ticket stored as true shows
            // icon_check_select.
            imageView.setImageResource((Boolean) imageView.getTag() ? R.mipmap.icon_check_select : R.mipmap.icon_check_normal);
            imageView.setEnabled(true);
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.Color_58595B));
            helper.setTextColor(R.id.tvSet, mContext.getResources().getColor(R.color.Color_58595B));
            tvReason.setVisibility(View.GONE);
        } else {
            // An invalid ticket keeps its stored selection in the tag but always shows the
            // disabled icon, and its reason text is shown.
            imageView.setImageResource(R.mipmap.act_icon_refund_disabled);
            imageView.setEnabled(false);
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.Color_999999));
            helper.setTextColor(R.id.tvSet, mContext.getResources().getColor(R.color.Color_999999));
            tvReason.setVisibility(View.VISIBLE);
            tvReason.setText(item.getInvalidReason());
        }

        TextView tvOriginalAmount = helper.getView(R.id.tvOriginalPrice);
        // setFlags replaces the paint's flags with strike-through alone, marking the original
        // price as struck out.
        tvOriginalAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price is shown only when it is non-empty and parses above 0; e.g. "120"
        // with price "99" shows "¥" plus the trimmed 120 struck through and "实付：¥99" in
        // Color_1DB4A3. A non-numeric value makes parseDouble throw.
        if (!TextUtils.isEmpty(item.getOriginalPrice())) {
            if (Double.parseDouble(item.getOriginalPrice()) > 0) {
                tvOriginalAmount.setVisibility(View.VISIBLE);
                tvOriginalAmount.setText("¥" + StringUtils.subZeroAndDot(item.getOriginalPrice()));
                helper.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_1DB4A3));
                helper.setText(R.id.tvPrice, "实付：¥" + item.getPrice());
            } else {
                tvOriginalAmount.setVisibility(View.GONE);
                helper.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_58595B));
                helper.setText(R.id.tvPrice, "¥" + item.getPrice());
            }
        } else {
            tvOriginalAmount.setVisibility(View.GONE);
            helper.setTextColor(R.id.tvPrice, mContext.getResources().getColor(R.color.Color_58595B));
            helper.setText(R.id.tvPrice, "¥" + item.getPrice());
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds this ticket's selection from binding, so a tap flips the
                // Boolean (a tag still null counts as unselected).
                if (imageView.getTag() == null) {
                    imageView.setTag(true);
                } else {
                    imageView.setTag(!(Boolean) imageView.getTag());
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onCheck(imageView, helper.getLayoutPosition(), item);
                }
            }
        });

    }

    public void clearImageView() {
        for (ImageView imageView : selectImageView) {
            imageView.setSelected(false);
        }
        selectImageView.clear();
    }

    /**
     * Receives the icon view, whose Boolean tag carries the ticket's selection after the tap.
     */
    public interface onItemClickListener {
        void onCheck(ImageView imageView, int position, RefundBean.TicketInfo data);

    }

    onItemClickListener onItemClickListener;

    public void setOnItemClickListener(RefundTicketsAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

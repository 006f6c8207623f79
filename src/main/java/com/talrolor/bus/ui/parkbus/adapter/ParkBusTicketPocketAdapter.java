/*
 * Binds ticket cards in a ticket pocket: title, number of people, buy and expiry times, a rounded
 * background image, and a button that opens the identity screen by router path. A single
 * adapter-wide isInvalid flag switches every card to a grey style. Otherwise the image borders and
 * the divider take CardViewBg's colour. Setting the flag applies to all items at once rather than
 * per ticket.
 */
package com.talrolor.bus.ui.parkbus.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.ParkBusTicketBean;
import com.talrolor.bus.weight.CardViewBg;
import com.talrolor.bus.weight.DividerLineView;
import com.talrolor.bus.weight.NiceImageView;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.ui.weight.UpdateTimeTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ParkBusTicketPocketAdapter extends BaseQuickAdapter<ParkBusTicketBean, BaseViewHolder> {

    public ParkBusTicketPocketAdapter( @LayoutRes int layoutResId, @Nullable List<ParkBusTicketBean> data) {
        super(layoutResId, data);

    }

    /**
     * Shared by all items, so setInvalid should be called before the data is bound. Cards already
     * on screen change only when they are rebound.
     */
    boolean isInvalid = false;

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkBusTicketBean item) {
        helper.setText(R.id.tvTicketTitle, item.getTitle());
        helper.setText(R.id.tvTicketNum, item.getTicket_num() + "人");
        helper.setText(R.id.tvTicketTime, "购票：" + item.getBuy_time());
        helper.setText(R.id.tvExpireTime, "失效：" + item.getExpire_time());

        UpdateTimeTextView timeView = helper.getView(R.id.timeView);
        // The time view formats dates as year, month and day, with a 24-hour clock and seconds.
        timeView.setDateFormat("yyyy年MM月dd日 HH:mm:ss");
        NiceImageView imageView2 = helper.getView(R.id.imageView2);
        NiceImageView imageView = helper.getView(R.id.imageView);
        DividerLineView dividerLine = helper.getView(R.id.dividerLine);
        // The non-grey branch sets only the image borders and the divider colour; it does not set
        // text colours.
        if (isInvalid) {
            imageView.setBorderColor(Color.parseColor("#999999"));
            imageView2.setBorderColor(Color.parseColor("#999999"));
            helper.setTextColor(R.id.tvTicketTitle, mContext.getResources().getColor(R.color.Color_999999));
            helper.setTextColor(R.id.tvTicketNum, mContext.getResources().getColor(R.color.Color_999999));
            helper.setTextColor(R.id.tvTicketTime, mContext.getResources().getColor(R.color.Color_999999));
            helper.setTextColor(R.id.tvExpireTime, mContext.getResources().getColor(R.color.Color_999999));
            timeView.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
            dividerLine.setColor(mContext.getResources().getColor(R.color.Color_999999));
        } else {
            imageView.setBorderColor(CardViewBg.getColor(mContext));
            imageView2.setBorderColor(CardViewBg.getColor(mContext));
            dividerLine.setColor(CardViewBg.getColor(mContext));
        }

        // Loads the background image into imageView with corners rounded by 2dp.
        ImageUtils.loadImgByGlideWithRound(mContext, item.getBackground_image(), (ImageView) helper.getView(R.id.imageView), UnitUtils.dip2px(mContext, 2));

        helper.setOnClickListener(R.id.ivIdentity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the identity screen through ARouterUtils, passing the tapped view and the
                // route path.
                ARouterUtils.navigation(v, "/identity/main/activity");
            }
        });
    }
}

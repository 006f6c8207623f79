/*
 * Binds each ticket pocket entry into a list row showing a rounded thumbnail, title, date, site
 * name, ticket count and an optional real-name badge. A flag set at construction applies to every
 * row. It decides whether the invalid label is shown and whether the badge and count switch to the
 * grey color resource, so each adapter instance serves one of the two list kinds.
 */
package com.talrolor.ticket.ui.pocket.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.TicketPocketBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PocketAdapter extends BaseQuickAdapter<TicketPocketBean, BaseViewHolder> {

    /**
     * Fixed for the life of the adapter; false marks every row as no longer usable.
     */
    boolean isUse;

    public PocketAdapter(@LayoutRes int layoutResId,boolean isUse) {
        super(layoutResId);
        this.isUse=isUse;
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketPocketBean item) {
        ImageView imageView= helper.getView(R.id.imageView);
        // The corner radius is 8 dp converted to pixels for the current display, and the
        // placeholder image shows until the thumbnail loads.
        ImageUtils.loadImageByGlideRound(mContext, item.getImagePathThumb(), R.mipmap.act_img_hot,imageView, UnitUtils.dip2px(mContext,8));
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvTime, item.getDate());
        helper.setText(R.id.tvAddress, item.getSiteName());
        // The count is concatenated with a fixed suffix, so a count of 3 renders as "3" directly
        // followed by that suffix.
        helper.setText(R.id.tvNum, item.getTicketCount()+"张票");
        TextView isRealName=helper.getView(R.id.tvisNameAuth);
        if(item.isNameAuth()){
            isRealName.setVisibility(View.VISIBLE);
        }else{
            isRealName.setVisibility(View.GONE);
        }
        // Only the unusable branch recolors the badge and count.
        if(isUse){
            helper.getView(R.id.tvInvalid).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tvInvalid).setVisibility(View.VISIBLE);
            isRealName.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
            helper.setTextColor(R.id.tvNum, mContext.getResources().getColor(R.color.Color_999999));
        }
    }


}

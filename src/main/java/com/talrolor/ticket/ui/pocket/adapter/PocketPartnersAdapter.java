/*
 * Binds each partner status into a row numbered by its list position, showing the nickname. A
 * positive state adds a status icon and greys all three labels. Otherwise the icon is made
 * invisible but keeps its space, and the labels use the darker color resource.
 */
package com.talrolor.ticket.ui.pocket.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.PartnerStatusBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PocketPartnersAdapter extends BaseQuickAdapter<PartnerStatusBean, BaseViewHolder> {

    /**
     * Indexed directly by state: states 1, 2 and 3 pick the refund, expire and finish icons, while
     * slot 0 is never read because only positive states reach the lookup.
     */
    int[] images={0,R.mipmap.act_icon_status_refund,R.mipmap.act_icon_status_expire,R.mipmap.act_icon_status_finish};

    public PocketPartnersAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerStatusBean item) {
        ImageView imageView=helper.getView(R.id.ivStatus);
        // Numbering is one-based from the layout position, so the row at position 0 reads as
        // participant 1.
        helper.setText(R.id.tvPartners,"参与者"+(helper.getLayoutPosition()+1));
        helper.setText(R.id.tvPartnersName,item.getNickName());


        if(item.getState()>0){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(images[item.getState()]);
            helper.setTextColor(R.id.tv,mContext.getResources().getColor(R.color.Color_999999));
            helper.setTextColor(R.id.tvPartners,mContext.getResources().getColor(R.color.Color_999999));
            helper.setTextColor(R.id.tvPartnersName,mContext.getResources().getColor(R.color.Color_999999));
        }else{
            imageView.setVisibility(View.INVISIBLE);
            helper.setTextColor(R.id.tv,mContext.getResources().getColor(R.color.Color_58595B));
            helper.setTextColor(R.id.tvPartners,mContext.getResources().getColor(R.color.Color_58595B));
            helper.setTextColor(R.id.tvPartnersName,mContext.getResources().getColor(R.color.Color_58595B));
        }

    }
}

/*
 * Binds a single QR code entry, always writing its title and status text, with validity choosing
 * the three label colors and whether the time line appears.
 */
package com.talrolor.ticket.ui.pocket.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.ProgressBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProgressTicketAdapter extends BaseQuickAdapter<ProgressBean.QrCode, BaseViewHolder> {


    public ProgressTicketAdapter(@LayoutRes int layoutResId, @Nullable List<ProgressBean.QrCode> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgressBean.QrCode item) {
        helper.setText(R.id.tvTitle,item.getTitle());
        helper.setText(R.id.tvStatus,item.getContent());
        // Held as a view because its visibility toggles with validity below.
        TextView time=helper.getView(R.id.tvTime);
        // Valid entries are greyed and show their date, and this is the only place the date text
        // is written.
        if(item.getValid()){
            helper.setTextColor(R.id.tvTime,mContext.getResources().getColor(R.color.Color_999999));
            helper.setTextColor(R.id.tvTitle,mContext.getResources().getColor(R.color.Color_999999));
            helper.setTextColor(R.id.tvStatus,mContext.getResources().getColor(R.color.Color_999999));
            time.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvTime,item.getDate());
        }else{
            // Invalid entries hide the time line instead of clearing it, and the status is
            // highlighted in a third color resource.
            time.setVisibility(View.GONE);
            helper.setTextColor(R.id.tvTime,mContext.getResources().getColor(R.color.Color_58595B));
            helper.setTextColor(R.id.tvTitle,mContext.getResources().getColor(R.color.Color_58595B));
            helper.setTextColor(R.id.tvStatus,mContext.getResources().getColor(R.color.Color_1DB4A3));
        }

    }
}

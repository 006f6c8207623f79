/*
 * Binds each auth entry to one list row, showing its value as text and marking its check box
 * selected when that value equals the name given to setSelectName. Rows whose code parses to a
 * negative number are drawn as a centred hint line with no check box or divider. All other rows
 * get left-aligned text, a narrower margin and a visible check box.
 */
package com.talrolor.ticket.ui.identity;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.TicketBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IdentityAdapter extends BaseQuickAdapter<TicketBean.Auth, BaseViewHolder> {

    /**
     * Compared with each item's value on bind; while null, no row is marked selected.
     */
    private String selectName;

    public IdentityAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * Only stores the name, so the caller must refresh the adapter (notifyDataSetChanged) for
     * bound rows to redraw.
     */
    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }



    @Override
    protected void convert(BaseViewHolder holder, TicketBean.Auth item) {
        TextView nameTv = holder.getView(R.id.identity_tv_name);
        nameTv.setText(item.getValue());
        CheckBox selectCb = holder.getView(R.id.identity_iv_select);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nameTv.getLayoutParams();
        // The item's code must be an integer string, because Integer.parseInt below throws
        // NumberFormatException otherwise.
        View view = holder.getView(R.id.line);
        // Negative codes mark the hint row rather than a selectable identity
        if(Integer.parseInt(item.getCode())<0){
            selectCb.setVisibility(View.GONE);
            nameTv.setTextColor(mContext.getColor(R.color.Color_FF44));
            nameTv.setGravity(Gravity.CENTER);
            layoutParams.leftMargin = UnitUtils.dip2px(mContext,16.0f);
            view.setVisibility(View.GONE);
        }else{
            selectCb.setVisibility(View.VISIBLE);
            nameTv.setGravity(Gravity.LEFT);
            nameTv.setTextColor(mContext.getColor(R.color.Color_58595B));
            layoutParams.leftMargin = UnitUtils.dip2px(mContext,4.0f);
            view.setVisibility(View.VISIBLE);
        }
        nameTv.setLayoutParams(layoutParams);
        // Matching is by value text, so two entries with the same value would both show as
        // selected.
        if(selectName!= null && selectName.equals(item.getValue())){
            selectCb.setSelected(true);
        }else{
            selectCb.setSelected(false);
        }

    }
}

/*
 * Binds each sort option to a row showing its name. The selected option gets a selected-state name
 * and a visible check icon. Both branches set state explicitly, because a recycled row would
 * otherwise keep the previous option's look.
 */
package com.talrolor.hotel;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.hotel.bean.HotelIndexBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SortPopupAdapter extends BaseQuickAdapter<HotelIndexBean.SortCondition, BaseViewHolder> {

    public SortPopupAdapter(int layoutResId, @Nullable List<HotelIndexBean.SortCondition> data) {
        super(layoutResId, data);
    }

    public SortPopupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelIndexBean.SortCondition item) {
        TextView tvName = helper.getView(R.id.tvName);
        ImageView ivCheck = helper.getView(R.id.ivCheck);
        tvName.setText(item.getName());
        if (item.isSelect()) {
            tvName.setSelected(true);
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            tvName.setSelected(false);
            // GONE rather than INVISIBLE, so unselected rows reserve no space for the icon.
            ivCheck.setVisibility(View.GONE);

        }
    }
}

/*
 * Lists card detail records, one row per entry, writing each entry's date and count into the row's
 * date and count views.
 */
package com.talrolor.venue.adapter;

import android.support.annotation.Nullable;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.CardParticularsEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CardParticularsAdapter extends BaseQuickAdapter<CardParticularsEntity, BaseViewHolder> {

    public CardParticularsAdapter(int layoutResId, @Nullable List<CardParticularsEntity> data) {
        super(layoutResId, data);
    }

    public CardParticularsAdapter(@Nullable List<CardParticularsEntity> data) {
        super(data);
    }

    public CardParticularsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardParticularsEntity item) {
        // Every bind overwrites both fields, so a recycled row never keeps the previous entry's
        // values.
        helper.setText(R.id.date,item.getDate());
        helper.setText(R.id.count,item.getCount());
    }

}

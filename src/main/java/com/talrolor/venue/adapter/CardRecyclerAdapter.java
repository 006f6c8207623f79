/*
 * Shows time cards in a list by handing each TimeCardEntity to the DetailCardView inside its row
 * through setData. The adapter sets no other view itself.
 */
package com.talrolor.venue.adapter;

import android.support.annotation.Nullable;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;
import com.talrolor.talrolor_playfreely.weight.DetailCardView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 卡详情
 */
public class CardRecyclerAdapter extends BaseQuickAdapter<TimeCardEntity, BaseViewHolder> {

    public CardRecyclerAdapter(int layoutResId, @Nullable List<TimeCardEntity> data) {
        super(layoutResId, data);
    }

    public CardRecyclerAdapter(@Nullable List<TimeCardEntity> data) {
        super(data);
    }

    public CardRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeCardEntity item) {
        // Requires the row layout to contain a DetailCardView with id cardView, since the result
        // of getView is assigned to that type.
        DetailCardView  mDetailCardView = helper.getView(R.id.cardView);
        mDetailCardView.setData(item);
    }


}

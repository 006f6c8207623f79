/*
 * Shows time cards by handing each TimeCardEntity to the DetailCardView in its row, which draws
 * the card itself. The adapter only forwards data, and its constructors pass the layout and list
 * to BaseQuickAdapter.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.support.annotation.Nullable;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;
import com.talrolor.talrolor_playfreely.weight.DetailCardView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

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
        // The row layout must contain a DetailCardView with the id cardView, because getView's
        // result is assigned to that type.
        DetailCardView cardView = helper.getView(R.id.cardView);
        cardView.setData(item);
    }
}

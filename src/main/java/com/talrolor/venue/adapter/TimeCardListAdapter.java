/*
 * Passes each TimeCardEntity to the MyCardView in its row through setData, leaving the card's
 * rendering to that view. The data list is given at construction.
 */
package com.talrolor.venue.adapter;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;
import com.talrolor.talrolor_playfreely.weight.MyCardView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TimeCardListAdapter extends BaseQuickAdapter<TimeCardEntity, BaseViewHolder> {

    public TimeCardListAdapter(int layoutResId, List<TimeCardEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeCardEntity item) {

        MyCardView myCardView = helper.getView(R.id.cardView);
        // Called on every bind, including for recycled rows, so setData receives the row's current
        // item each time.
        myCardView.setData(item);
    }
}

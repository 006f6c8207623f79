/*
 * Renders each extra-information entry of an order detail as a row with a title, a right-hand
 * subtitle and a nested vertical list of its sub-items. convert builds a fresh inner adapter for
 * every bound row and fills it from the entry's sub_title list.
 */
package com.talrolor.venue.activity.order.rev.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.venue.activity.order.rev.bean.OrderDetailEntity;
import com.talrolor.venue.adapter.PlayFreelyOrderDetailInfoAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlayFreelyOrderDetailAdapter extends BaseQuickAdapter<OrderDetailEntity.OtherInfoBean, BaseViewHolder> {

    /**
     * Holds the inner adapter created by the most recent convert call; each bind replaces it, so
     * it refers to one row only.
     */
    private PlayFreelyOrderDetailInfoAdapter mPlayFreelyOrderDetailAdapter;

    public PlayFreelyOrderDetailAdapter(int layoutResId, List<OrderDetailEntity.OtherInfoBean> data) {
        super(layoutResId, data);
    }

    public PlayFreelyOrderDetailAdapter(List<OrderDetailEntity.OtherInfoBean> data) {
        super(data);
    }

    public PlayFreelyOrderDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderDetailEntity.OtherInfoBean orderInfo) {
        holder.setText(R.id.title, orderInfo.getTitle());
        holder.setText(R.id.subtitle, orderInfo.getRight_title());

        RecyclerView recyclerView = holder.getView(R.id.item_recycler);
        // The nested list gets a new layout manager and adapter on every bind, so a recycled row
        // never keeps the previous entry's items.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A null or empty sub_title list leaves the inner adapter with no data instead of passing
        // null to setNewData.
        if ( orderInfo.getSub_title() == null ||  orderInfo.getSub_title().size() == 0) {
            recyclerView.setAdapter(mPlayFreelyOrderDetailAdapter = new PlayFreelyOrderDetailInfoAdapter(R.layout.item_playfreely_order_detail_item));
        } else {
            recyclerView.setAdapter(mPlayFreelyOrderDetailAdapter = new PlayFreelyOrderDetailInfoAdapter(R.layout.item_playfreely_order_detail_item));
            mPlayFreelyOrderDetailAdapter.setNewData( orderInfo.getSub_title());
        }
    }
}

/*
 * Builds a two-level list. Each outer row shows a title and a right-hand title, and hosts a nested
 * RecyclerView that lists the row's sub_title entries through a PlayFreelyOrderDetailInfoAdapter.
 * Each bind creates a fresh layout manager and inner adapter, so the nested list shows the current
 * item rather than what a recycled row showed.
 */
package com.talrolor.venue.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.venue.entity.OrderDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlayFreelyOrderDetailAdapter extends BaseQuickAdapter<OrderDetailEntity.OtherInfoBean, BaseViewHolder> {

    /**
     * Holds only the inner adapter of the most recently bound row, and is replaced on every
     * convert.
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
    protected void convert(BaseViewHolder helper, OrderDetailEntity.OtherInfoBean item) {

        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.subtitle, item.getRight_title());
        RecyclerView recyclerView = helper.getView(R.id.item_recycler);
        // A new LinearLayoutManager is set on each bind, replacing the one the recycled view had.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        // A null or empty sub_title gets an inner adapter with no data, which clears whatever list
        // the recycled view showed. Otherwise the new adapter is filled with setNewData.
        if (item.getSub_title() == null || item.getSub_title().size() == 0){
            mPlayFreelyOrderDetailAdapter = new PlayFreelyOrderDetailInfoAdapter(R.layout.item_playfreely_order_detail_item);
            recyclerView.setAdapter(mPlayFreelyOrderDetailAdapter);
        } else {
            mPlayFreelyOrderDetailAdapter = new PlayFreelyOrderDetailInfoAdapter(R.layout.item_playfreely_order_detail_item);
            recyclerView.setAdapter(mPlayFreelyOrderDetailAdapter);
            mPlayFreelyOrderDetailAdapter.setNewData(item.getSub_title());
        }
    }
}

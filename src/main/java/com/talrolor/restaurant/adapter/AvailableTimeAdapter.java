/*
 * Lists reservation periods, each showing its start-end range above a nested five-column grid of
 * its time slots. Each bind gives the row's inner RecyclerView a fresh AvailableTimeItemAdapter
 * over that period's times. A slot tap reports both indexes to the CallBack: the period row's
 * adapter position and the slot's position inside it.
 */
package com.talrolor.restaurant.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.restaurant.R;
import com.talrolor.restaurant.bean.RestaurantsReserveDateEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AvailableTimeAdapter extends BaseQuickAdapter<RestaurantsReserveDateEntity, BaseViewHolder> {

    /**
     * Set only by the (layoutResId, callBack) constructor. With the other two constructors it
     * stays null, and a slot tap would then throw.
     */
    private CallBack callBack;

    public AvailableTimeAdapter(int layoutResId, @Nullable List<RestaurantsReserveDateEntity> data) {
        super(layoutResId, data);
    }

    public AvailableTimeAdapter(@Nullable List<RestaurantsReserveDateEntity> data) {
        super(data);
    }

    public AvailableTimeAdapter(int layoutResId, CallBack callBack) {
        super(layoutResId);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantsReserveDateEntity item) {
        // The label is start_at, "-", end_at; for example "11:00" and "14:00" give "11:00-14:00".
        helper.setText(R.id.time, item.getStart_at() + "-" + item.getEnd_at());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        // A new inner adapter and layout manager on every bind make sure a recycled row never
        // keeps the previous period's slots.
        AvailableTimeItemAdapter availableTimeItemAdapter = new AvailableTimeItemAdapter(R.layout.available_time_item_adapter, item.getTimes());
        recyclerView.setAdapter(availableTimeItemAdapter);
        availableTimeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getAdapterPosition is read at tap time, not captured at bind time, so it
                // reflects the row's current place. Tapping the fourth slot of the second period
                // gives callBack(1, 3).
                callBack.callBack(helper.getAdapterPosition(), position);
            }
        });
    }

    public interface CallBack {
        void callBack(int onePosition, int twoPosition);
    }

}

/*
 * Shows the delivery details for one order in two vertical lists, one for the order's info entries
 * and one for its tracking routes. initView reads the order id from the intent and sets up both
 * lists with empty adapters. initData passes the id to the presenter, and the presenter's result
 * arrives in logistics(), which replaces the data of both adapters.
 */
package com.talrolor.store.ui.logistics;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.store.R;
import com.talrolor.store.adapter.LogisticsInfoAdapter;
import com.talrolor.store.adapter.LogisticsTrackingAdapter;
import com.talrolor.store.bean.LogisticsEntity;

public class LogisticsActivity extends BaseFrameActivity<LogisticsPresenter, LogisticsModel> implements LogisticsContract.View{
    private int order_id;
    private RecyclerView mInfoRecycler;
    private RecyclerView mRecyclerView;
    LogisticsInfoAdapter mLogisticsInfoAdapter;
    LogisticsTrackingAdapter mLogisticsTrackingAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics;
    }

    @Override
    public void initView() {
        mInfoRecycler = (RecyclerView) findViewById(R.id.infoRecycler);
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        Intent intent = getIntent();
        // Falls back to 0 when the intent carries no order id extra, so the request then goes out
        // with id 0.
        order_id = intent.getIntExtra(IntentBean.ORDER_ID,0);
        mInfoRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLogisticsInfoAdapter = new LogisticsInfoAdapter(R.layout.item_mall_order_detail_addinfos);
        mInfoRecycler.setAdapter(mLogisticsInfoAdapter);
        mLogisticsTrackingAdapter = new LogisticsTrackingAdapter(R.layout.item_logistics_info_adapter);
        mRecyclerView.setAdapter(mLogisticsTrackingAdapter);
    }


    @Override
    public void initData() {
        mPresenter.logistics(order_id);
    }

    @Override
    public void initToolsbar() {
        setTitle("物流信息");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void logistics(LogisticsEntity entity) {
        // Relies on initView having created both adapters; setNewData replaces each adapter's
        // contents, the order info list above and the route list below.
        mLogisticsInfoAdapter.setNewData(entity.getOrder_info());
        mLogisticsTrackingAdapter.setNewData(entity.getRoutes_info());
    }

}

/*
 * Shows the logistics screen for one order. initView reads the order id from the launching intent
 * and sets up two vertical RecyclerViews, each with its own adapter. initData asks the presenter
 * to load that order, and the presenter later calls back logistics, which fills one list with
 * order info and the other with route entries. The adapters must exist before logistics runs,
 * since it uses them without checks.
 */
package com.talrolor.store.oldrev.logistics;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.store.R;
import com.talrolor.store.adapter.LogisticsInfoAdapter;
import com.talrolor.store.adapter.LogisticsTrackingAdapter;
import com.talrolor.store.bean.LogisticsEntity;

/**
 * Function :  物流信息
 */
public class LogisticsActivity extends BaseFrameActivity<LogisticsPresenter, LogisticsModel>
        implements LogisticsContract.View {
    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics;
    }

    private RecyclerView mInfoRecycler;
    private RecyclerView mRecyclerView;
    LogisticsInfoAdapter mLogisticsInfoAdapter;
    LogisticsTrackingAdapter mLogisticsTrackingAdapter;
    /**
     * Order id taken from the intent extra. It stays 0 when the extra is missing, and that 0 is
     * still sent to the presenter.
     */
    private int order_id;

    @Override
    public void initView() {
        mInfoRecycler = (RecyclerView) findViewById(R.id.infoRecycler);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        mInfoRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Order info and tracking routes each get a separate adapter and item layout, so the two
        // lists are bound independently.
        mLogisticsInfoAdapter = new LogisticsInfoAdapter(R.layout.item_mall_order_detail_addinfos);
        mInfoRecycler.setAdapter(mLogisticsInfoAdapter);

        mLogisticsTrackingAdapter = new LogisticsTrackingAdapter(R.layout.item_logistics_info_adapter);
        mRecyclerView.setAdapter(mLogisticsTrackingAdapter);
    }

    @Override
    public void setListener() {

    }


    @Override
    public void initData() {
        // Only starts the request; the data comes back asynchronously through logistics, not as a
        // return value.
        mPresenter.logistics(order_id);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void gone(boolean is, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean is, View view) {

    }

    @Override
    public void toastShort(String toast) {

    }

    @Override
    public void toastLong(String toast) {

    }

    @Override
    public void initToolsbar() {
        setTitle("物流信息");
    }

    @Override
    public void logistics(LogisticsEntity logisticsEntity) {
        // Replaces each list's contents with the new entity's order info and routes. A null entity
        // would throw here, since nothing checks it.
        mLogisticsInfoAdapter.setNewData(logisticsEntity.getOrder_info());
        mLogisticsTrackingAdapter.setNewData(logisticsEntity.getRoutes_info());
    }

}

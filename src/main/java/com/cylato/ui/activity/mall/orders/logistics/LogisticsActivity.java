/*
 * Shows the shipment information for one order in two lists, with order details above and tracking
 * routes below. The order id comes from the launching intent, and the presenter fetches the
 * logistics data with it. The result is then split between the two adapters.
 */
package com.cylato.ui.activity.mall.orders.logistics;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.LogisticsInfoAdapter;
import com.cylato.adapter.LogisticsTrackingAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.LogisticsEntity;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.widget.TitleBar;

public class LogisticsActivity extends BaseFrameActivity<LogisticsPresenter, LogisticsModel> implements LogisticsContract.View {
    /**
     * Defaults to 0 when the intent carries no ORDER_ID extra, and the request is still sent with
     * that value.
     */
    private int order_id;
    @BindView(R.id.infoRecycler)
    RecyclerView infoRecycler;

    LogisticsInfoAdapter mLogisticsInfoAdapter;
    LogisticsTrackingAdapter mLogisticsTrackingAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics;
    }

    @Override
    public void initView() {
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);

        initRecyclerViewNoLine(this, infoRecycler);
        mLogisticsInfoAdapter = new LogisticsInfoAdapter(R.layout.item_mall_order_detail_addinfos);
        infoRecycler.setAdapter(mLogisticsInfoAdapter);

        initRecyclerViewNoLine(this, recyclerView);
        mLogisticsTrackingAdapter = new LogisticsTrackingAdapter(R.layout.item_logistics_info_adapter);
        recyclerView.setAdapter(mLogisticsTrackingAdapter);
    }

    @Override
    public void initData() {
        // Sends the request with the order_id read from the intent in initView.
        mPresenter.logistics(order_id);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("物流信息");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                // The left title-bar button only closes the screen; the right button has no
                // action.
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void logistics(LogisticsEntity entity) {
        // The response is split: order_info goes to the upper info list and routes_info goes to
        // the tracking list. Both adapters are handed new data on every response.
        mLogisticsInfoAdapter.setNewData(entity.getOrder_info());

        mLogisticsTrackingAdapter.setNewData(entity.getRoutes_info());
    }
}

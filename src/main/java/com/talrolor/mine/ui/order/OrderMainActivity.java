/*
 * Shows the user's order categories as a three-column grid and sends each tap to the order screen
 * for that category. initData asks OrderPresenter for the menu list, and getMyOrderMenus stores
 * the list and fills the adapter. The click listener reads the stored list and picks a route by
 * each tab's type code. Refresh and load-more are turned off, so the list loads once, when the
 * activity is set up.
 */
package com.talrolor.mine.ui.order;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.mine.R;
import com.talrolor.mine.adapter.OrderItemAdapter;
import com.talrolor.mine.bean.OrderTabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 我的订单
 */
public class OrderMainActivity extends BaseFrameActivity<OrderPresenter, OrderModel> implements OrderContract.View {
    OrderItemAdapter orderItemAdapter;

    /**
     * Type codes compared against OrderTabBean.getType() in the click switch. Each maps to a
     * route, and 5 and 9 share the hotel route.
     */
    public static final int TYPE_ORDER_ACTIVITY = 1;
    public static final int TYPE_ORDER_HOMES = 2;
    public static final int TYPE_ORDER_MALL = 3;
    public static final int TYPE_ORDER_TAKE = 4;
    public static final int TYPE_ORDER_HOTEL = 5;
    public static final int TYPE_ORDER_VENUE = 6;
    public static final int TYPE_ORDER_BUS = 7;
    public static final int TYPE_ORDER_BUS_PARK = 8;
    public static final int TYPE_ORDER_INTERNATIONAL = 9;
    public static final int TYPE_ORDER = 10;
    RecyclerView recyclerView;
    /**
     * The list handed to the adapter, which the click listener indexes by position. It is null
     * until getMyOrderMenus runs, but the adapter has no rows to tap before then.
     */
    List<OrderTabBean> orderTabBeans;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card;
    }

    @Override
    public void initView() {
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Both gestures are off because the menu is fetched only once, in initData.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.whiteBg));
        // Three columns: positions 0 to 2 fill the first row, 3 to 5 the second.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        HashMap<String, Integer> map = new HashMap<>();
        int dimension = UnitUtils.dip2px(this, 16);
        // Only a bottom margin is set in the divider map, which spaces the grid rows 16dp apart.
        map.put("bottom_decoration", (int) dimension);
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        orderItemAdapter = new OrderItemAdapter(R.layout.item_order_main);
        recyclerView.setAdapter(orderItemAdapter);
        initLoadingStatusViewIfNeed(recyclerView);
    }

    @Override
    public void initData() {
        mPresenter.getMyOrderMenus();
    }

    @Override
    public void setListener() {
        orderItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle= new Bundle();
                // A type code outside the listed constants matches no case, so the tap does
                // nothing.
                switch (orderTabBeans.get(position).getType()) {
                    case TYPE_ORDER_ACTIVITY:
                        ARouterUtils.navigation(view, "/ticket/order/list");
                        break;
                    case TYPE_ORDER_HOMES:

                        // This route gets a URL from AppConfig under the bundle's "data" key, not
                        // just a path.
                        bundle.putString("data", AppConfig.INSTANCE.getMinsu_order_h5_url());
                        ARouterUtils.navigation("/homes/main", bundle);
                        break;
                    case TYPE_ORDER_MALL:
                        ARouterUtils.navigation(view, "/store/MallOrderFragment");
                        break;
                    case TYPE_ORDER_TAKE:
                        ARouterUtils.navigation(view, "/takeaway/order/list");
                        break;
                    case TYPE_ORDER_HOTEL:
                    case TYPE_ORDER_INTERNATIONAL:
                        // Hotel and international tabs share one route and are told apart by the
                        // type code passed as a string; for example, 9 becomes "9".
                        bundle.putString("type",orderTabBeans.get(position).getType()+"");
                        ARouterUtils.navigation("/hotel/order/list",bundle);
                        break;
                    case TYPE_ORDER_VENUE:
                        ARouterUtils.navigation(view, "/playfreely/order");
                        break;
                    case TYPE_ORDER_BUS:
                        ARouterUtils.navigation(view, "/bus/order/list");
                        break;
                    case TYPE_ORDER_BUS_PARK:
                        ARouterUtils.navigation(view, "/bus/park/order/list");
                        break;
                    case TYPE_ORDER:
                        ARouterUtils.navigation(view, "/order_list/main");
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initToolsbar() {
        setTitle("我的订单");
    }

    /**
     * OrderPresenter calls this on failure. It only switches to the failed state and does not show
     * the message text.
     */
    @Override
    public void toastShort(String msg) {
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void visible(boolean show, android.view.View view) {
    }

    @Override
    public void gone(boolean gone, android.view.View view) {
    }

    @Override
    public void inVisible(android.view.View view) {
    }

    @Override
    public void getMyOrderMenus(List<OrderTabBean> orderTabBeans) {
        // The stored reference is what the click listener indexes by position, so it must be set
        // together with the adapter data.
        showLoadSuccess();
        this.orderTabBeans = orderTabBeans;
        orderItemAdapter.setNewData(orderTabBeans);
    }
}

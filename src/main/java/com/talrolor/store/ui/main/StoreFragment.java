/*
 * Builds the store home page inside a pull-to-refresh scroll view: a horizontal list of
 * recommended products, a four-column good-things grid, a vertical best-seller list, and a cart
 * button whose icon shows whether the cart has items. Data from the presenter arrives in storeHome
 * and shoppingCartList, which fill the adapters and pick the icon. The host activity is captured
 * in onAttach and used for layout managers, navigation and finishing. The fragment registers with
 * EventBus in initView and unregisters in onDestroy, reloading home data on login or logout and
 * the cart list after an order payment.
 */
package com.talrolor.store.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.store.R;
import com.talrolor.store.adapter.BaseStoreAdapter;
import com.talrolor.store.adapter.GoodThingsAdapter;
import com.talrolor.store.adapter.RecommendProductsAdapter;
import com.talrolor.store.ui.cart.bean.ShoppingCartListEntity;
import com.talrolor.store.bean.StoreHomeBean;
import com.talrolor.store.ui.goods.GoodsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreFragment extends BaseFrameFragment<StorePresenter, StoreModel> implements StoreContract.View {

    /**
     * Set in onAttach; the layout managers, navigation calls and toolbar handler below all use it.
     */
    private Activity activity;
    FrameLayout mShoppingCart;
    private SmartRefreshLayout refreshLayout;
    RecommendProductsAdapter mRecommendProductsAdapter;
    GoodThingsAdapter mGoodThingsAdapter;
    RecyclerView good_things;
    ImageView mShoppingCartImage;
    private NestedScrollView scrollview;
    private View view_status;//状态栏布局
    RecyclerView sellWell;
    BaseStoreAdapter mBaseStoreAdapter;
    RecyclerView recommend_products;


    @Override
    public void fetchData() {
        // Home data is always requested, but the cart list only for a logged-in user.
        mPresenter.storeHome();
        //判断是否登录
        if (AppConfig.INSTANCE.isLogin()) {
            mPresenter.shoppingCartList();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the cart frame is given this listener in setListener, so it is the one id handled
        // here.
        if (view.getId() == R.id.shoppingcart) {
            ARouterUtils.navigationCallback("/store/cart",activity);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        scrollview = (NestedScrollView) rootView.findViewById(R.id.scrollview);
        mShoppingCart = (FrameLayout) rootView.findViewById(R.id.shoppingcart);
        mShoppingCartImage = (ImageView) rootView.findViewById(R.id.iv_right_img);

        initRecommendProductsRecycler();
        initGoodThingRecycler();
        initSellWellRecycler();
        // Prepares the status views for the scroll view, which showLoading, storeHome and netError
        // later switch between.
        initLoadingStatusViewIfNeed(scrollview);
        // Registered here and unregistered in onDestroy, so the two Event handlers only run
        // between those calls.
        EventBus.getDefault().register(this);
        forceUpdate = false;
    }

    private void initGoodThingRecycler() {
        good_things = (RecyclerView) rootView.findViewById(R.id.good_things);
        // Four spans per row: eight entries lay out as two rows of four.
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        good_things.setLayoutManager(manager);
        mGoodThingsAdapter = new GoodThingsAdapter(R.layout.store_goodthing_item);
        good_things.setAdapter(mGoodThingsAdapter);
    }

    private void initSellWellRecycler() {
        sellWell = (RecyclerView) rootView.findViewById(R.id.sell_wells);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        sellWell.setLayoutManager(manager);
        manager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the layout manager size this list to its content while it sits inside
        // the NestedScrollView.
        manager.setAutoMeasureEnabled(true);

        mBaseStoreAdapter = new BaseStoreAdapter(R.layout.store_base_item);
        sellWell.setAdapter(mBaseStoreAdapter);
        // With nested scrolling off, drags on this list scroll the enclosing NestedScrollView
        // instead of the list itself.
        sellWell.setNestedScrollingEnabled(false);
        sellWell.setHasFixedSize(true);
    }

    private void initRecommendProductsRecycler() {
        recommend_products = (RecyclerView) rootView.findViewById(R.id.recommend_products);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        // Horizontal orientation makes the recommended products a sideways-scrolling row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommend_products.setLayoutManager(manager);
        mRecommendProductsAdapter = new RecommendProductsAdapter(R.layout.store_recommend_products_item);
        recommend_products.setAdapter(mRecommendProductsAdapter);
    }

    @Override
    public void initData() {
        // Data loads here only when the fragment was created with the "data" argument
        // "/store/main"; a missing bundle or any other value leaves the lists empty until a
        // pull-to-refresh or a login event.
        if (getArguments() != null) {
            if ("/store/main".equals(getArguments().getString("data"))) {
                fetchData();
            }
        }
    }

    @Override
    public void initToolsbar() {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back button closes the whole host activity, not just this
                // fragment.
                activity.finish();
            }
        });
    }

    @Override
    public void setListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads only the home data; storeHome ends the refresh indicator
                // on success, and netError ends it on failure.
                mPresenter.storeHome();
            }
        });
        mShoppingCart.setOnClickListener(this);
        mRecommendProductsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Logs an analytics event labelled with the product name, then opens the detail route
            // with the product id under IntentBean.STOREID and a source label under um_name.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //友盟统计
                UMClickAgentUtils.onEvent(context, "store_banner_click", UMClickAgentUtils.BY_NAME, new StringBuffer().append("商城-").append("推荐商品-轮播-").append(mRecommendProductsAdapter.getData().get(position).getName()).toString());
                Bundle bundle = new Bundle();
                bundle.putString(IntentBean.STOREID, mRecommendProductsAdapter.getData().get(position).getId());
                bundle.putString("um_name", "商城-推荐商品-轮播");
                ARouterUtils.navigationCallback("/store/detail", bundle, activity);
            }
        });
        mGoodThingsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Unlike the other two lists, this opens GoodsActivity directly with the entry's id,
            // type and title, and logs the event only after starting it.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bun = new Bundle();
                String title = mGoodThingsAdapter.getData().get(position).getTitle();
                bun.putString("id", mGoodThingsAdapter.getData().get(position).getId());
                bun.putInt("type", mGoodThingsAdapter.getData().get(position).getType());
                bun.putString("title", title);
                IntentUtils.showIntent(activity, GoodsActivity.class, bun);
                //友盟统计
                UMClickAgentUtils.onEvent(context, "store_category_click", UMClickAgentUtils.BY_TITLE, new StringBuffer().append("商城-").append("按钮-").append(title).toString());
            }
        });

        mBaseStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Same flow as the recommended list, with the best-seller label for both the analytics
            // event and um_name.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //友盟统计
                UMClickAgentUtils.onEvent(context, "store_hot_click", UMClickAgentUtils.BY_NAME, new StringBuffer().append("商城-").append("畅销商品-列表-").append(mBaseStoreAdapter.getData().get(position).getName()).toString());
                Bundle bundle = new Bundle();
                bundle.putString(IntentBean.STOREID, mBaseStoreAdapter.getData().get(position).getId());
                bundle.putString("um_name", "商城-畅销商品-列表");
                ARouterUtils.navigationCallback("/store/detail", bundle, activity);
            }
        });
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
        // Switches the page to its loading state through the status views prepared in initView.
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void shoppingCartList(List<ShoppingCartListEntity> entitys) {

        // Null and empty lists both give the shoppingcart drawable, and any entry switches to
        // shoppingcar; for example, a list of 3 items gives shoppingcar.
        if (entitys != null) {
            if (entitys.size() == 0) {
                mShoppingCartImage.setBackgroundResource(R.drawable.shoppingcart);
            } else {//改图标
                mShoppingCartImage.setBackgroundResource(R.drawable.shoppingcar);
            }
        } else {//改图标
            mShoppingCartImage.setBackgroundResource(R.drawable.shoppingcart);
        }
    }

    @Override
    public void storeHome(StoreHomeBean bean) {
        // Stops the pull-to-refresh indicator first, so it ends whether this call came from the
        // first load, a refresh or an event.
        refreshLayout.finishRefresh();
        showLoadSuccess();
        // bean may be null, so each section reads it only after a null check.
        if (bean != null) {
            mRecommendProductsAdapter.setNewData(bean.getRecommend_products());
        }
        // A null bean or a missing or empty sell-wells list shows the empty view over that list
        // instead of new data. For example, a list of size 0 skips setNewData, so the adapter
        // keeps whatever it held before.
        if (bean != null && bean.getSell_wells() != null && bean.getSell_wells().size() != 0) {
            mBaseStoreAdapter.setNewData(bean.getSell_wells());
        } else {
            showEmptyView(sellWell);
        }
        if (bean != null) {
            mGoodThingsAdapter.setNewData(bean.getGood_things());
        }
    }

    // This earlier form shows the home's sell wells only and asks for no product pages.
    @Override
    public void getProducts(List<StoreHomeBean.SellWellsBean> sell_wells) {
    }

    @Override
    public void getProductsMore(List<StoreHomeBean.SellWellsBean> sell_wells) {
    }

    @Override
    public void getProductsFail() {
    }

    @Override
    public void netError() {
        // finishRefresh runs only when a pull is in progress; the failed state is shown either
        // way.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        showLoadFailed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册事件
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        //购物车变动或退出登录时刷新
        if (event.getCode() == EventCode.LOGIN_SUCCEED || event.getCode() == EventCode.LOGINOUT) {
            mPresenter.storeHome();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData event) {
        // The constant comes first, so a null operation just skips. An "order" operation
        // re-queries the cart list, so the cart icon follows the payment.
        if ("order".equals(event.getOperation())) {//购物车结算成功后
            //更新购物车界面
            mPresenter.shoppingCartList();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity for this cast.
        activity = (Activity) context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}

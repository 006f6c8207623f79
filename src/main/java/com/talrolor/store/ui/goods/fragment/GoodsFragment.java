/*
 * Shows a paged, pull-to-refresh list of products for the menuid argument and opens a product's
 * detail screen on tap. initData and pull-to-refresh reset page to 1 and request that page.
 * Load-more requests the current page. goods then replaces, appends to or empties the adapter's
 * data. The page field is shared across these paths: it always holds the next page to request and
 * rises by one only when a non-empty page arrives.
 */
package com.talrolor.store.ui.goods.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.store.R;
import com.talrolor.store.adapter.GoodsAdapter;
import com.talrolor.store.bean.ProductItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

/**
 * @Description:分类列表
 */
public class GoodsFragment extends BaseFrameFragment<GoodsPresenter, GoodsModel> implements GoodsContract.View {
    /**
     * Next page to request. It starts at 1, and only goods advances it.
     */
    int page = 1;
    private SmartRefreshLayout mSmartRefreshLayout;
    private GoodsAdapter mGoodsAdapter;
    private RecyclerView recyclerView;
    private ImageView imageView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods;
    }


    @Override
    public void initView() {
        mSmartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        imageView = (ImageView) rootView.findViewById(R.id.iv_image);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGoodsAdapter = new GoodsAdapter(R.layout.store_base_item);
        recyclerView.setAdapter(mGoodsAdapter);
        initLoadingStatusViewIfNeed(mSmartRefreshLayout);
        // The divider reads 16dp gaps for the right, left and bottom from these keyed values, each
        // converted to pixels for this screen.
        HashMap<String, Integer> decorationParams = new HashMap<>();
        decorationParams.put("right_decoration", UnitUtils.dip2px(getContext(), 16));
        decorationParams.put("left_decoration", UnitUtils.dip2px(getContext(), 16));
        decorationParams.put("bottom_decoration", UnitUtils.dip2px(getContext(), 16));
        recyclerView.addItemDecoration(new RecycleViewDivider(decorationParams));
    }


    @Override
    public void initData() {
        page = 1;
        mPresenter.goods(getArguments().getString("menuid"), page);
    }

    @Override
    public void setListener() {
        //  下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes goods replace the list instead of appending to it.
                page = 1;
                mPresenter.goods(getArguments().getString("menuid"), page);

            }
        });

        //  上拉加载更多
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is not changed here because it already names the next page after the last
                // successful load, e.g. 3 after pages 1 and 2 arrived.
                mPresenter.goods(getArguments().getString("menuid"), page);
            }
        });

        mGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the adapter's current data, so the id belongs to the tapped
                // row.
                bundle.putString(IntentBean.STOREID, mGoodsAdapter.getData().get(position).getId());
                bundle.putString("um_name", "商城分类-分类列表");
                // Opens the /store/detail route with the product id and a fixed source label.
                ARouterUtils.navigationCallback("/store/detail", bundle,getActivity());
            }
        });

    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showToast(message);
        // After a failure with page above 1 the list is shown again and page is kept, so the failed
        // page is asked again next time. At page 1 the failure state is shown.
        if (page > 1) {
            showLoadSuccess();
            mSmartRefreshLayout.finishLoadmore();
        } else {
            showLoadFailed();
        }
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean b, View v) {

    }

    @Override
    public void gone(boolean b, View v) {

    }

    @Override
    public void inVisible(View v) {

    }

    @Override
    public void goods(List<ProductItemBean> productItemBeanList) {
        // Both the refresh and the load-more spinners are stopped, whichever one started this
        // call.
        showLoadSuccess();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadmore();
        // An empty page after page 1, e.g. a request for page 4 when only 3 exist, leaves the data
        // and page unchanged, so a later load-more asks for page 4 again.
        if (productItemBeanList == null || productItemBeanList.size() == 0) {
            if (page == 1) {
                if (productItemBeanList == null || productItemBeanList.size() == 0) {
                    // Setting the data to null empties any list left from an earlier load before
                    // the empty state is shown.
                    mGoodsAdapter.setNewData(null);
                    showEmpty();
                }
            }
        } else {
            // Page 1 replaces the data, which covers both the first load and pull-to-refresh.
            // Later pages append after the existing rows.
            if (page == 1) {
                mGoodsAdapter.setNewData(productItemBeanList);
            } else {
                mGoodsAdapter.addData(productItemBeanList);
            }
            // Example: a first load of 10 rows at page 1 sets the data and moves page to 2, so the
            // next load-more fetches page 2.
            page++;
        }
        mGoodsAdapter.notifyDataSetChanged();

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void onClick(View view) {

    }

}

/*
 * Shows keyword search results in a two-column grid with pull-to-refresh and load-more, driven by
 * SearchResultPresenter. The keyword comes from the "data" argument. The page field holds the next
 * page to request: it starts at 1, is reset to 1 on refresh or when the fragment is shown again,
 * and advances only after a non-empty page arrives. The presenter sends page 1 results to getList
 * and later pages to getListLoadMore. Tapping an item opens StoreDetailActivity with the store id
 * under "data".
 */
package com.talrolor.point.ui.store.search.result;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrolor.coupon.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.point.bean.PointStoreBean;
import com.talrolor.point.ui.store.adapter.PointStoreAdapter;
import com.talrolor.point.ui.store.detail.StoreDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultListFragment extends BaseFrameFragment<SearchResultPresenter, SearchResultModel> implements SearchResultContract.View{

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    /**
     * The next page to request, not the last one loaded; the callbacks check it to choose between
     * replacing and appending.
     */
    int page=1;
    PointStoreAdapter pointStoreAdapter;
    private String key_word;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.swipe_target);
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        ((RelativeLayout.LayoutParams)recyclerView.getLayoutParams()).setMargins(UnitUtils.dip2px(context,10),0,UnitUtils.dip2px(context,10),0);


        // Spacing is given in dp and converted to px; these four keys are what is passed to
        // RecycleViewDivider.
        HashMap<String, Integer> map=new HashMap<>();
        map.put("right_decoration", UnitUtils.dip2px(context,6));
        map.put("left_decoration", UnitUtils.dip2px(context,6));
        map.put("bottom_decoration", UnitUtils.dip2px(context,8));
        map.put("top_decoration", UnitUtils.dip2px(context,8));

        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        pointStoreAdapter = new PointStoreAdapter(R.layout.point_item_store, new ArrayList<>());
        recyclerView.setAdapter(pointStoreAdapter);

        initLoadingStatusViewIfNeed(recyclerView);

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initData() {
        // The keyword is read from the arguments and the first request uses page 1.
        key_word = getArguments().getString("data");
        mPresenter.getList(key_word,page);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // When shown again, the grid is cleared and paging starts over. This re-enables
            // load-more, which may have been switched off at the end of a previous result set.
            page = 1;
            smartRefreshLayout.setEnableLoadmore(true);
            pointStoreAdapter.setNewData(new ArrayList<>());
            // Re-read each time so the search uses whatever keyword the arguments hold now.
            key_word = getArguments().getString("data");
            mPresenter.getList(key_word,page);
        }

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void setListener() {
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page already points past the last loaded page, because it is incremented after
                // each successful load.
                mPresenter.getList(key_word,page);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 and turns load-more back on.
                page = 1;
                smartRefreshLayout.setEnableLoadmore(true);
                mPresenter.getList(key_word,page);
            }
        });

        pointStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle =new Bundle();
                bundle.putString("data",pointStoreAdapter.getData().get(position).getId());
                IntentUtils.showIntent(getContext(), StoreDetailActivity.class,bundle);
            }
        });

    }



    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String Msg) {

    }

    @Override
    public void showLoading() {
        // The presenter calls this only for page 1; later pages rely on the load-more footer.
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void gone(boolean change, View view) {

    }

    @Override
    public void visible(boolean change, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getList(List<PointStoreBean> dRbean, int pages) {
        // Stops whichever indicator started this request, refresh or load-more.
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (dRbean == null || dRbean.size() <= 0) {
            // An empty first page shows the empty state, and its button posts CLICK_BACK. An empty
            // later page only turns off load-more.
            if (page == 1) {
                showLoadFailed("没有找到符合条件的活动\n您可以更改筛选条件重新尝试", View.VISIBLE, "换个关键词试试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MessageEvent(EventCode.CLICK_BACK));
                    }
                });
                return;
            }
            smartRefreshLayout.setEnableLoadmore(false);
            ToastUtils.showShort("没有更多数据");
            return;
        }
        showLoadSuccess();
        if (page == 1) {
            pointStoreAdapter.setNewData(dRbean);
        } else {
            pointStoreAdapter.addData(dRbean);
        }
        // For example, after page 1 loads, page becomes 2 for the next load-more.
        page++;
    }

    @Override
    public void getListLoadMore(List<PointStoreBean> dRbean, int pages) {
        smartRefreshLayout.finishLoadmore();
        // New items are appended before the end check, so the final page is still shown.
        pointStoreAdapter.addData(dRbean);
        // The end is reached when the page just loaded equals the server's page count. For
        // example, pages=3 with page=3 turns off load-more, while pages=3 with page=2 moves page
        // to 3.
        if (pages == page || dRbean.size() == 0) {
            ToastUtils.showShort("暂无更多数据～");
            smartRefreshLayout.setEnableLoadmore(false);
            return;
        }
        page++;
    }

    @Override
    public void getListFail(String Message) {
        // The presenter calls this only when page 1 fails; it clears the indicators and shows the
        // failure state.
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        showLoadFailed();
    }
}

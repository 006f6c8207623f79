/*
 * Shows one tab's collected items in a RecyclerView inside a SmartRefreshLayout, with
 * pull-to-refresh and load-more paging. Arguments from PagerAdapter supply the tab entry, its type
 * and a load-marker map; fetchData loads page 1 only when the marker for this type is absent or
 * false. Every load goes through the presenter, using getCollectionListByType for entry types of 3
 * or more and getCollectionList otherwise. Results return to getCollectionList, which advances
 * page only on a non-empty response. A collection-change event reloads from page 1, and tapping an
 * item opens a screen chosen by the item's type.
 */
package com.talrolor.mine.ui.collect.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.filter.bean.FilterEntity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.SerializableMap;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.mine.R;
import com.talrolor.mine.adapter.CollectOfMeAdapter;
import com.talrolor.mine.bean.CollectBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectFragment extends BaseFrameFragment<CollectPresenter, CollectModel>
        implements CollectContract.View {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mSwipeTarget;
    /**
     * Next page to request, starting at 1. Refresh and collection-change events reset it, and
     * getCollectionList increments it after each non-empty response.
     */
    private int page = 1;
    private CollectOfMeAdapter collectOfMeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    /**
     * Tab entry taken from the "data" argument in fetchData. The listeners and the event handler
     * read its type, so they rely on fetchData having run first.
     */
    FilterEntity.SearchTitlesBean searchTitlesBean;

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so Event receives messages only while the
        // fragment exists.
        EventBus.getDefault().register(this);
        // Requires the "statesMap" argument that PagerAdapter sets; without it this line throws.
        refreshMap = ((SerializableMap) getArguments().getSerializable("statesMap")).getObjMap();
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mSwipeTarget = rootView.findViewById(R.id.swipe_target);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        collectOfMeAdapter = new CollectOfMeAdapter(R.layout.item_collection, new ArrayList<>());
        mSwipeTarget.setAdapter(collectOfMeAdapter);
        initLoadingStatusViewIfNeed(mSwipeTarget);
    }

    /**
     * Item type that opens the store detail screen in the click handler.
     */
    public static final int TYPE_MALL = 7;

    @Override
    public void setListener() {
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more requests the current page, which already points past the last loaded
                // one.
                if (searchTitlesBean.getType() >= 3) {
                    mPresenter.getCollectionListByType(searchTitlesBean.getType(), page);
                } else {
                    mPresenter.getCollectionList(searchTitlesBean.getType(), page);
                }

            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 so that getCollectionList replaces the list instead
                // of appending to it.
                page = 1;
                if (searchTitlesBean.getType() >= 3) {
                    mPresenter.getCollectionListByType(searchTitlesBean.getType(), page);
                } else {
                    mPresenter.getCollectionList(searchTitlesBean.getType(), page);
                }
            }
        });
        collectOfMeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle;
                // The item type picks the destination route; unlisted types do nothing.
                switch (((CollectBean) adapter.getData().get(position)).getType()) {
                    case 1:
                        bundle = new Bundle();
                        // The id is parsed to an int here, so a non-numeric related_type_id throws
                        // NumberFormatException. The other routes pass it as a string.
                        bundle.putInt("id", Integer.parseInt(((CollectBean) adapter.getData().get(position)).getRelated_type_id()));
                        ARouterUtils.navigation("/notepad/detail", bundle);
                        break;
                    case 3:
                        bundle = new Bundle();
                        bundle.putString("id", ((CollectBean) adapter.getData().get(position)).getRelated_type_id());
                        bundle.putString("um_name", "我的-收藏-畅玩详情");
                        ARouterUtils.navigation("/playfreely/detail", bundle);
                        break;
                    case 4:
                        bundle = new Bundle();
                        bundle.putString("data", ((CollectBean) adapter.getData().get(position)).getRelated_type_id());
                        ARouterUtils.navigation("/ticket/main/detail_new", bundle);
                        break;
                    case 5://游记详情
                        if (AppConfig.INSTANCE.isLogin()) {
                            bundle = new Bundle();
                            // This route takes related_type_url rather than related_type_id as its
                            // id, plus the title. Without login the user goes to the login screen
                            // instead.
                            bundle.putString("id", ((CollectBean) adapter.getData().get(position)).getRelated_type_url());
                            bundle.putString("title", ((CollectBean) adapter.getData().get(position)).getTitle());
                            ARouterUtils.navigation("/note/main", bundle);
                        } else {
                            ARouterUtils.navigation(view, "/login/LoginMainActivity/");
                        }

                        break;
                    // Types 6 and 9 share the hotel route and the same login check.
                    case 6://酒店
                    case 9:
                        if (AppConfig.INSTANCE.isLogin()) {
                            bundle = new Bundle();
                            bundle.putString("id", ((CollectBean) adapter.getData().get(position)).getRelated_type_id());
                            ARouterUtils.navigation("/hotel/detail", bundle);
                        } else {
                            ARouterUtils.navigation(view, "/login/LoginMainActivity/");
                        }
                        break;
                    case TYPE_MALL://商城
                        bundle = new Bundle();
                        bundle.putString(IntentBean.STOREID, ((CollectBean) adapter.getData().get(position)).getRelated_type_id());
                        ARouterUtils.navigation("/store/detail", bundle);
                        break;
                    case 8:
                        bundle = new Bundle();
                        bundle.putString("data", ((CollectBean) adapter.getData().get(position)).getRelated_type_id());
                        ARouterUtils.navigation("/identity/housing/main", bundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }



    /**
     * Load markers keyed by tab type, obtained from the arguments in initView.
     */
    private Map<Integer, Object> refreshMap;
    /**
     * This tab's type from the arguments, used as the refreshMap key.
     */
    private int type;

    @Override
    public void fetchData() {
        type = getArguments().getInt("type");
        searchTitlesBean = (FilterEntity.SearchTitlesBean) getArguments().getSerializable("data");
        // The short-circuit matters: isRefresh unboxes the stored value and would throw on null,
        // so it runs only when an entry exists. Example: the first call finds no entry, stores
        // true and loads page 1; a later call that finds true skips the request.
        if (refreshMap.get(type) == null || isRefresh()) {
            refreshMap.put(type, true);
            type = getArguments().getInt("type");
            if (searchTitlesBean.getType() >= 3) {
                mPresenter.getCollectionListByType(searchTitlesBean.getType(), page);
            } else {
                mPresenter.getCollectionList(searchTitlesBean.getType(), page);
            }

        }
    }

    /**
     * True when the marker for this type is false, meaning the tab should load again.
     */
    boolean isRefresh() {
        return !(boolean) refreshMap.get(type);
    }

    @Override
    public void toastShort(String message) {
        // On failure, any running refresh or load-more animation is ended before the failed state
        // is shown. The message itself is not displayed.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }
        showLoadFailed();
    }

    @Override
    public void gone(boolean showGone, View view) {

    }

    @Override
    public void visible(boolean clickable, View view) {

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
    public void getCollectionList(List<CollectBean> bean) {
        // Both request paths report here, so any running refresh or load-more animation is stopped
        // first.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }
        if (bean == null) {
            bean = new ArrayList<>();
        }
        // Page 1 replaces the list. A non-empty result shows the items, moves to page 2 and
        // enables both gestures; an empty one shows the empty state and disables both.
        if (page == 1) {
            // A null list is treated as empty.
            if (bean.size() > 0) {
                showLoadSuccess();
                collectOfMeAdapter.setNewData(bean);
                page++;
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.setEnableLoadmore(true);
            } else {
                showEmpty("暂无收藏");
                mRefreshLayout.setEnableRefresh(false);
                mRefreshLayout.setEnableLoadmore(false);
            }
        } else {
            // Later pages append. An empty page turns off load-more, shows a toast and leaves page
            // unchanged.
            if (bean.size() > 0) {
                mRefreshLayout.setEnableLoadmore(true);
                collectOfMeAdapter.addData(bean);
                page++;
            } else {
                mRefreshLayout.setEnableLoadmore(false);
                ToastUtils.showToast("没有更多数据");
            }
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {

    }

    /**
     * Reloads from page 1 on the main thread when a COLLECT_CHANGE event arrives; other event
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.COLLECT_CHANGE) {
            page = 1;
            if (searchTitlesBean.getType() >= 3) {
                mPresenter.getCollectionListByType(searchTitlesBean.getType(), page);
            } else {
                mPresenter.getCollectionList(searchTitlesBean.getType(), page);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows one entrance type's items as a three-column grid with pull-to-refresh and load-more. Every
 * request goes through mPresenter.playFreelyLists. The list arrives in playFreelyLists, which
 * stops the refresh indicators and loads the adapter, while failures reach toastShort. A map
 * shared with sibling pages records for each state whether its data is current, so fetchData
 * reloads only when the entry is missing or has been cleared by refreshData. setRefreshMap must be
 * called before fetchData runs.
 */
package com.talrolor.talrolor_playfreely.activity.main.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.activity.detail.PlayFreelyDetailActivity;
import com.talrolor.talrolor_playfreely.adapter.PlayFreelyEntranceByTypeAdapter;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

/**
 * 功能描述:玩乐首页fragment
 */

public class PlayFreelyEntranceFragment extends BaseFrameFragment<PlayFreelyEntranceByTypePresenter, PlayFreelyEntranceByTypeModel>
        implements PlayFreelyEntranceByTypeContract.View {
    CustomDialog dialog;
    private RecyclerView mSwipeTarget;
    private SmartRefreshLayout mRefreshLayout;
    private PlayFreelyEntranceByTypeAdapter mPlayFreelyEntranceByTypeAdapter;
    /**
     * Read from the "id" argument and used only by the first request in initData.
     */
    private int tag_id;
    /**
     * Read from the IntentBean.RESTAURANTS_ORDER_TYPE argument, 0 when absent; it keys refreshMap
     * and is the value sent on refresh, load-more and fetchData.
     */
    private int state;

    /**
     * Shared with the other pages; its values are Booleans, true while this state's list is
     * current.
     */
    private Map<Integer, Object> refreshMap;

    public void setRefreshMap(Map<Integer, Object> refreshMap) {
        this.refreshMap = refreshMap;
    }

    @Override
    public void fetchData() {
        // Loads when no entry exists yet or the entry was set to false. Example: the first call
        // finds null, stores true and requests page 1; a later call finds true and does nothing
        // until refreshData on another page sets this entry to false.
        if (refreshMap.get(state) == null || isRefresh()) {
            refreshMap.put(state, true);
            page=1;
            mPresenter.playFreelyLists(state);
        }
    }

    boolean isRefresh() {
        // Unboxes the stored Boolean, so it may run only after a non-null check, which the
        // short-circuit in fetchData provides.
        return !(boolean) refreshMap.get(state);
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void inVisible(android.view.View targetView) {

    }

    @Override
    public void gone(boolean isVisible, android.view.View targetView) {

    }

    @Override
    public void visible(boolean isVisible, android.view.View targetView) {

    }

    @Override
    public void initView() {
        tag_id = getArguments().getInt("id", 0);
        mSwipeTarget = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        mRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        state = getArguments().getInt(IntentBean.RESTAURANTS_ORDER_TYPE);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mSwipeTarget.setLayoutManager(manager);
        mPlayFreelyEntranceByTypeAdapter = new PlayFreelyEntranceByTypeAdapter(R.layout.item_playfreely_by_type_adapter);
        mSwipeTarget.setAdapter(mPlayFreelyEntranceByTypeAdapter);
        mPlayFreelyEntranceByTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                Bundle bundle=new Bundle();
                bundle.putInt("id",mPlayFreelyEntranceByTypeAdapter.getData().get(position).getId());
                IntentUtils.showIntent(getActivity(), PlayFreelyDetailActivity.class,bundle);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.playFreelyLists(state);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more leaves page unchanged here and requests the same state.
                mPresenter.playFreelyLists(state);
            }
        });
        initLoadingStatusViewIfNeed(mSwipeTarget);

    }

    @Override
    public void initData() {
        mPresenter.playFreelyLists(tag_id);

    }

    @Override
    public void setListener() {

    }

    @Override
    public void showLoading() {
        // Shows the LoadSir loading state. hideLoading does nothing, so the indicators are stopped
        // in toastShort on failure and in initRefreshState on success.
        showLoadSir();

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(message);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();

    }


    @Override
    public void onClick(android.view.View v) {

    }

    @Override
    public void toastLong(String message) {

    }

    void refreshData(){

        // Marks this state current and every other existing entry stale, so sibling pages reload
        // on their next fetchData; keys not yet in the map stay absent, which fetchData also
        // treats as needing a load.
        for (Map.Entry<Integer, Object> entry : refreshMap.entrySet()) {
            if (entry.getKey() == state) {
                entry.setValue(true);
            } else {
                entry.setValue(false);
            }
        }
        mRefreshLayout.autoRefresh();
        page = 1;
        mPresenter.playFreelyLists(state);
    }

    private void initRefreshState() {
        // Switches the loading view to success and ends both the refresh and load-more animations
        // before the new data is bound.
        showLoadSuccess();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }


    @Override
    protected void onLoadRetry() {
        super.onLoadRetry();
        // A retry from the loading-status view reruns the full refresh path, which includes
        // marking sibling pages stale.
        refreshData();
    }

    @Override
    public void playFreelyLists(List<PlayFreelyListEntity> data) {
        initRefreshState();
        // adapterLoad is inherited from the base fragment and receives the data together with this
        // adapter.
        adapterLoad(data, mPlayFreelyEntranceByTypeAdapter);
    }
}

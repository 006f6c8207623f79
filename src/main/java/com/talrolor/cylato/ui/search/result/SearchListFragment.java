/*
 * Shows paged search results for the keyword passed in the fragment's "data" argument, in a list
 * that loads more on scroll but cannot be pulled to refresh. initData asks the presenter for the
 * first page; each non-empty reply is appended and advances pageSize, and the load-more listener
 * requests further pages from it. An empty first page shows a not-found state whose button posts a
 * back event; an empty later page turns load-more off. When the fragment is shown again with a
 * different keyword, the list and counter are reset and the search restarts.
 */
package com.talrolor.cylato.ui.search.result;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talrolor.talrolor_playfreely.adapter.ClassifyAdapter;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.cylato.R;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchListFragment extends BaseFrameFragment<SearchPresenter, SearchModel> implements SearchListContract.View {
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    ClassifyAdapter mAdapter;
    private String key_word;
    /**
     * Number of non-empty pages received; 0 means no results have come back yet, which decides
     * between the not-found state and the no-more-data toast.
     */
    int pageSize;


    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initToolsbar() {

    }




    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.swipe_target);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new ClassifyAdapter(R.layout.classify_adapter, new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Pull-to-refresh is off; only load-more at the bottom fetches data.
        refreshLayout.setEnableRefresh(false);
        initLoadingStatusViewIfNeed(recyclerView);

    }

    @Override
    public void initData() {
        // getArguments must not be null here, or this line throws.
        key_word = getArguments().getString("data");
        mPresenter.searchList(pageSize, key_word);


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            String data = getArguments().getString("data");
            // Throws if the "data" argument is missing; the same keyword leaves the current
            // results untouched.
            if (!data.equals(key_word)) {
                key_word = data;
                pageSize = 0;
                mAdapter.setNewData(new ArrayList<>());
                mPresenter.searchList(pageSize, key_word);
                // Load-more is turned back on because an earlier keyword may have disabled it
                // after running out of pages.
                refreshLayout.setEnableLoadmore(true);
            }


        }
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The clicked row's id and type 1 are routed to the detail screen.
                bundle.putInt("id", mAdapter.getData().get(position).getId());
                bundle.putInt("type", 1);
                ARouterUtils.navigationCallback("/playfreely/detail", bundle, getActivity());
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mPresenter.searchList(pageSize + 1, key_word);

            }
        });

    }

    @Override
    public void visible(boolean isLoading, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean isLoading, View view) {

    }

    @Override
    public void toastShort(String msg) {
        // The presenter reports failed requests here, so a failure shows the load-failed state
        // instead of a toast and the message is not shown.
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {
    }

    @Override
    public void showLoading() {
        // The presenter calls this only for page 0, so the loading state covers just the first
        // search.
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void searchList(List<PlayFreelyListEntity> data) {
        // Ends the load-more spinner whether or not this reply has data.
        if (refreshLayout.isLoading()){
            refreshLayout.finishLoadmore();
        }
        // A non-empty page is appended, so results accumulate across pages.
        if (data != null && data.size() > 0) {
            pageSize++;
            showLoadSuccess();
            mAdapter.addData(data);
        } else {
            if (pageSize == 0) {
                showLoadFailed("抱歉，没有找到相关\n的场馆", 0, "换个关键词试试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Posts CLICK_BACK on EventBus so whichever subscriber handles it performs
                        // the back action.
                        EventBus.getDefault().post(new MessageEvent(EventCode.CLICK_BACK));
                    }
                });
            } else {
                // An empty page after at least one good page marks the end of results.
                refreshLayout.setEnableLoadmore(false);
                ToastUtils.showShort("没有更多数据");
            }

        }


    }
}

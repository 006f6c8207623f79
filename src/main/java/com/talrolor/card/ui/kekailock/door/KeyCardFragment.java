/*
 * Shows the user's key cards in a pull-to-refresh list. initData asks the presenter for the list,
 * and pulling down repeats that request. The presenter calls keyCardsList with the records, or
 * with an empty list after a failure. That method ends any refresh in progress and switches
 * between the list and the empty state.
 */
package com.talrolor.card.ui.kekailock.door;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.card.R;
import com.talrolor.card.bean.KeyCardBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class KeyCardFragment extends BaseFrameFragment<KeyCardPresenter, KeyCardModel>  implements KeyCardContract.View {

    private RecyclerView recyclerView;
    private KeyCardAdapter mKeyCardAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_key_card;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; the whole list comes in one request.
        smartRefreshLayout.setEnableLoadmore(false);///禁用加载加载更多

        recyclerView = rootView.findViewById(R.id.swipe_target);
        // The loading and empty states are laid over the RecyclerView, so showLoading,
        // showLoadSuccess and showEmpty swap the list with those views.
        initLoadingStatusViewIfNeed(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mKeyCardAdapter = new KeyCardAdapter(R.layout.item_key_cards);
        recyclerView.setAdapter(mKeyCardAdapter);
        // A pull-down re-runs initData, and keyCardsList later ends the refresh animation.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

    }



    @Override
    public void initData() {
        mPresenter.keyCardsList();
    }

    @Override
    public void fetchData() {

    }




    /**
     * The loading view is replaced by showLoadSuccess or showEmpty in keyCardsList, so hideLoading
     * has nothing left to do.
     */
    @Override
    public void showLoading() {
        this.showLoadSir();
    }



    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void toastLong(String message) {

    }
    @Override
    public void onClick(View v) {

    }



    @Override
    public void gone(boolean isPlaying, android.view.View gone) {

    }

    @Override
    public void visible(boolean isPlaying, android.view.View visible) {

    }

    @Override
    public void inVisible(android.view.View inVisible) {

    }

    @Override
    public void initToolsbar() {

    }

    /**
     * Receives both success and failure results. A null or empty list shows the empty state and
     * keeps the old rows in the adapter. Any other list replaces all rows.
     */
    @Override
    public void keyCardsList(List<KeyCardBean> list) {
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
        if(list!=null&&list.size()!=0){
            showLoadSuccess();
            mKeyCardAdapter.setNewData(list);
        }else{
            showEmpty();
        }
    }

}

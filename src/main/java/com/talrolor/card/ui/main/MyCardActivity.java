/*
 * Lists the user's bound cards with pull to refresh but no paging. initData and each refresh ask
 * the presenter for the cards. The presenter calls showLoading and then either get_myCard or
 * toastShort, which switch the screen between its loading, success, empty and failed states.
 * Tapping a card passes that card to the detail screen, and the toolbar action opens the add-card
 * list.
 */
package com.talrolor.card.ui.main;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.card.R;
import com.talrolor.card.bean.CardBean;
import com.talrolor.card.ui.bind.AddCardListActivity;
import com.talrolor.card.ui.detail.CardDetailActivity;
import com.talrolor.card.ui.main.adapter.CardsAdapter;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡：the user's bound cards; a card opens its detail, "添加" adds a card.
 */
public class MyCardActivity extends BaseFrameActivity<MyCardPresenter, MyCardModel> implements MyCardContract.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView card_recyclerView;
    private CardsAdapter cardsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.card_activity_main;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        card_recyclerView = findViewById(R.id.card_recyclerView);
        card_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with an empty list, so nothing shows until the first reply arrives.
        cardsAdapter = new CardsAdapter(R.layout.card_item_card, new ArrayList<CardBean>());
        card_recyclerView.setAdapter(cardsAdapter);
        // All cards come in a single list, so load more stays off.
        refreshLayout.setEnableLoadmore(false);
        initLoadingStatusViewIfNeed(card_recyclerView);
    }

    @Override
    public void initData() {
        mPresenter.get_myCard();
    }

    @Override
    public void initToolsbar() {
        setTitle("我的卡", "添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCardActivity.this, AddCardListActivity.class));
            }
        });
        setBarLineVisibility(View.GONE);
    }

    /**
     * Uses cardsAdapter and refreshLayout, so initView must already have run.
     */
    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.get_myCard();
            }
        });
        cardsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyCardActivity.this, CardDetailActivity.class);
                // The tapped card is passed whole as the extra "card_detail".
                intent.putExtra("card_detail", cardsAdapter.getData().get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void get_myCard(List<CardBean> list) {
        // Only a pull-to-refresh needs finishing here; the first load used the loading state
        // instead.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // An empty reply shows the empty state and leaves the adapter's old data in place. Only a
        // non-empty list replaces it.
        if (list == null || list.isEmpty()) {
            showEmpty();
        } else {
            showLoadSuccess();
            cardsAdapter.setNewData(list);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The presenter calls this before every request, including refreshes.
     */
    @Override
    public void showLoading() {
        showLoadSir();
    }

    /**
     * Any failure switches the screen to its failed state as well as showing the message.
     */
    @Override
    public void toastShort(String msg) {
        showLoadFailed();
        ToastUtils.showToast(msg);
    }
}

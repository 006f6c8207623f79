/*
 * Shows the bills of one card, page by page, with pull to refresh and load more. The card comes
 * from the "data" extra, and both of its ids go with every request. card_record receives each page
 * and decides whether to replace the list, append to it or stop paging, and the inherited page
 * field records the last page received. Tapping a bill passes that RecordBean on to the detail
 * screen.
 */
package com.talrolor.card.ui.record;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.card.R;
import com.talrolor.card.bean.CardBean;
import com.talrolor.card.bean.RecordBean;
import com.talrolor.card.ui.record.adapter.RecordListAdapter;
import com.talrolor.card.ui.record.detail.RecordDetailActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录：the bills of the card in the "data" extra; a bill opens its detail.
 */
public class RecordListActivity extends BaseFrameActivity<RecordListPresenter, RecordListModel> implements RecordListContract.View {
    private SmartRefreshLayout refreshLayout;
    private RecordListAdapter listAdapter;
    private CardBean cardBean;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new RecordListAdapter(R.layout.card_item_record, new ArrayList<RecordBean>());
        recyclerView.setAdapter(listAdapter);
        initLoadingStatusViewIfNeed(recyclerView);
    }

    @Override
    public void initData() {
        // The extra must hold a card, or load throws when it reads the ids.
        cardBean = (CardBean) getIntent().getSerializableExtra("data");
        // The loading state is shown only for the first load; later loads use the refresh
        // indicators.
        showLoadSir();
        load(1);
    }

    /**
     * Every request carries both the card id and its lvyun card id along with the page.
     */
    void load(int page) {
        mPresenter.card_record(cardBean.getId(), cardBean.getLvyun_cardid(), page);
    }

    @Override
    public void initToolsbar() {
        setTitle("消费记录");
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                load(1);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page moves only when a result arrives, so after a failure this asks for the same
                // page again.
                load(page + 1);
            }
        });
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(RecordListActivity.this, RecordDetailActivity.class);
                intent.putExtra("data", listAdapter.getData().get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void card_record(List<RecordBean> list, int page) {
        // Both indicators are ended whichever gesture started the load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // list must not be null, since isEmpty is called on it directly. Page 1 replaces the data
        // and turns load more back on, as a refresh may follow an earlier end of data.
        if (page == 1) {
            refreshLayout.setEnableLoadmore(true);
            if (list.isEmpty()) {
                showEmpty();
            } else {
                showLoadSuccess();
            }
            listAdapter.setNewData(list);
        } else if (list.isEmpty()) {
            ToastUtils.showToast("没有更多数据～");
            refreshLayout.setEnableLoadmore(false);
        } else {
            listAdapter.addData(list);
        }
        // With page 2 recorded, the next load more asks for page 3. Refresh always restarts at 1.
        this.page = page;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Failures end both indicators so the list can be pulled again, and page is left as it was.
     */
    @Override
    public void toastShort(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        ToastUtils.showToast(msg);
    }
}

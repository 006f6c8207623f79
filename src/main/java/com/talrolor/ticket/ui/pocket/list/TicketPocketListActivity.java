/*
 * Shows the user's ticket pocket as a paged list inside a pull-to-refresh layout. initData shows
 * the loading state and fetches the first page. Pull-to-refresh reloads from ApiConfig.pageStart
 * and load-more asks for page + 1, and both go through load. The page field holds the last page
 * that loaded successfully, so a failed load-more retries the same next page. Tapping an item
 * opens its detail by pocket id, and the history entry opens the invalid pockets.
 */
package com.talrolor.ticket.ui.pocket.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.TicketPocketBean;
import com.talrolor.ticket.ui.pocket.adapter.PocketAdapter;
import com.talrolor.ticket.ui.pocket.info.PocketInfoActivity;
import com.talrolor.ticket.ui.pocket.invalid.InvalidPocketsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Ticket pocket: the tickets still valid, paged; the history (invalid) tickets open from the bottom entry.
 */
public class TicketPocketListActivity extends BaseActivity {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    PocketAdapter pocketAdapter;
    /**
     * Last page that loaded successfully. Only onSuccess advances it, so after a failed request
     * the next load-more asks for the same page number again.
     */
    int page = ApiConfig.pageStart;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_pocket_list;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.swipe_target);
        pocketAdapter = new PocketAdapter(R.layout.item_pocket, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(pocketAdapter);
        initLoadingStatusViewIfNeed(recyclerView);
    }

    @Override
    public void initData() {
        showLoadSir();
        load(ApiConfig.pageStart);
    }

    /**
     * Requests toPage with a second argument of 0, on the RxSchedulerHelper schedulers and bound
     * to the activity's lifecycle. The first page replaces the list and chooses the empty or
     * loaded state, while later pages are appended.
     */
    void load(final int toPage) {
        TicketNetWork.getInstance().configRetrofit(TicketApi.class)
                .getTicketPocketList(toPage, 0)
                .compose(RxSchedulerHelper.<TicketResult<List<TicketPocketBean>>>getScheduler())
                .compose(this.<TicketResult<List<TicketPocketBean>>>bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult<List<TicketPocketBean>>>() {
                    @Override
                    protected void onSuccess(TicketResult<List<TicketPocketBean>> result) {
                        List<TicketPocketBean> data = result.getData().getRecords();
                        // Set before the branch so that the load-more check at the end compares
                        // against the page just received.
                        page = toPage;
                        if (toPage == ApiConfig.pageStart) {
                            // setNewData replaces everything, so a refresh drops the earlier pages
                            // instead of duplicating them.
                            pocketAdapter.setNewData(data);
                            if (data == null || data.isEmpty()) {
                                showEmpty();
                            } else {
                                showLoadSuccess();
                            }
                        } else if (data != null) {
                            pocketAdapter.addData(data);
                        }
                        // Load-more stays enabled while the server reports more pages than have
                        // been loaded. With getPages() 3, page 2 gives 3 > 2 and keeps it on, and
                        // page 3 gives 3 > 3, which turns it off.
                        refreshLayout.setEnableLoadmore(result.getData().getPages() > page);
                    }

                    @Override
                    protected void onFail(NetException error) {
                        // Only a first-page failure switches to the failed view. A failed
                        // load-more keeps the rows already shown and only shows a toast.
                        if (toPage == ApiConfig.pageStart) {
                            showLoadFailed();
                        }
                        toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        // Both are called after success or failure, whichever gesture started the
                        // request, so its indicator always stops.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    @Override
    public void initToolsbar() {
        setTitle("票夹");
    }

    @Override
    public void setListener() {
        // The history entry is handled in onClick below.
        findViewById(R.id.tvHistory).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load(ApiConfig.pageStart);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                load(page + 1);
            }
        });
        pocketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the adapter's current data, which load keeps in step with the
                // rows on screen.
                bundle.putString("data", pocketAdapter.getData().get(position).getTicketPocketId());
                // The pocket id travels under the key "data", and type is always 0 from this list.
                bundle.putInt("type", 0);
                IntentUtils.showIntent(TicketPocketListActivity.this, PocketInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvHistory) {
            IntentUtils.showIntent(this, InvalidPocketsActivity.class);
        }
    }
}

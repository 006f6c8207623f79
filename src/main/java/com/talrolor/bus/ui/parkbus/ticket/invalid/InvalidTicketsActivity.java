/*
 * Shows a list with pull-to-refresh and load-more for tickets rendered by the adapter in its
 * invalid mode, and opens the detail screen of a ticket when it is tapped. The activity holds the
 * last loaded page number. The first load and refresh request page 1 and replace the adapter's
 * data. Load-more requests page + 1 and moves the counter only when that page arrives. Presenter
 * errors come in through toastShort, which ends any running indicator and switches to the failed
 * state. setListener and the view callbacks use refreshLayout and the adapter created in initView.
 */
package com.talrolor.bus.ui.parkbus.ticket.invalid;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.ParkBusTicketBean;
import com.talrolor.bus.ui.parkbus.adapter.ParkBusTicketPocketAdapter;
import com.talrolor.bus.ui.parkbus.ticket.info.TicketInfoActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvalidTicketsActivity extends BaseFrameActivity<InvalidTicketPresenter, InvalidTicketModel> implements InvalidTicketContract.View {
    /**
     * Last page that was loaded successfully; it starts at 1 and is reset to 1 by refresh.
     */
    int page = 1;
    SmartRefreshLayout refreshLayout;
    RecyclerView swipe_target;
    ParkBusTicketPocketAdapter ticketPocketAdapter;

    @Override
    public void getTicketPocketList(List<ParkBusTicketBean> data) {
        // Finishes the pull-to-refresh indicator when this result answers a refresh; on the first
        // load nothing is refreshing.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // A null or empty first page shows the empty state, though the adapter still receives the
        // data.
        if (data != null && data.size() > 0) {
            showLoadSuccess();
        } else {
            showEmpty();
        }
        ticketPocketAdapter.setNewData(data);
    }

    @Override
    public void getTicketPocketListLoadMore(List<ParkBusTicketBean> data) {
        // The counter advances here, after results arrive, not when the request is sent. For
        // example, page 1 → load-more asks for 2 → on delivery page becomes 2, so the next
        // load-more asks for 3. It also advances when the delivered list is empty.
        page++;
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        ticketPocketAdapter.addData(data);
    }

    @Override
    public void showLoading() {

    }

    /**
     * The presenter's onFinish calls this, but the indicators are stopped in the result and error
     * callbacks instead.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean b, View view) {

    }

    @Override
    public void visible(boolean b, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        swipe_target = findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        HashMap<String, Integer> dividerConfigs = new HashMap<>();
        // A 16 dp gap, converted to pixels for the current screen, goes on the right, left and top
        // of each item; no bottom key is set.
        int spacingSize = UnitUtils.dip2px(this, 16);
        dividerConfigs.put("right_decoration", spacingSize);
        dividerConfigs.put("left_decoration", spacingSize);
        dividerConfigs.put("top_decoration", spacingSize);
        swipe_target.addItemDecoration(new RecycleViewDivider(dividerConfigs));
        ticketPocketAdapter = new ParkBusTicketPocketAdapter(R.layout.park_bus_ticket, new ArrayList<ParkBusTicketBean>());
        // The same adapter class serves other ticket lists; this flag switches it to its invalid
        // mode for this screen.
        ticketPocketAdapter.setInvalid(true);
        swipe_target.setAdapter(ticketPocketAdapter);
        initLoadingStatusViewIfNeed(swipe_target);
    }

    @Override
    public void initData() {
        showLoadSir();
        // The first request uses the field's starting value of 1, so its result goes through
        // getTicketPocketList and replaces the list.
        mPresenter.getTicketPocketList(page);
    }

    @Override
    public void initToolsbar() {
        setTitle("巴士失效票");
    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the request so that a later load-more continues from page 2.
                page = 1;
                mPresenter.getTicketPocketList(page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the next page without changing page yet; getTicketPocketListLoadMore
                // increments it on success, so a failed load-more retries the same page.
                mPresenter.getTicketPocketList(page + 1);
            }
        });
        ticketPocketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped ticket's id is passed to the detail screen under the "id" key.
                bundle.putString("id", ticketPocketAdapter.getData().get(position).getId());
                IntentUtils.showIntent(InvalidTicketsActivity.this, TicketInfoActivity.class, bundle);
            }
        });

    }
}

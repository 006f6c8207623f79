/*
 * Shows the user's bus tickets as a paged list with pull-to-refresh and load-more, and opens a
 * ticket's detail screen or the invalid-tickets screen. initData and the refresh listener ask the
 * presenter for page 1, and the load-more listener asks for page + 1. The presenter then calls
 * back getTicketPocketList for page 1, or getTicketPocketListLoadMore for any other page. The page
 * field is shared between the listeners and those callbacks, and toastShort is the failure
 * callback that stops whichever indicator is running.
 */
package com.talrolor.bus.ui.parkbus.ticket;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.ParkBusTicketBean;
import com.talrolor.bus.ui.parkbus.adapter.ParkBusTicketPocketAdapter;
import com.talrolor.bus.ui.parkbus.ticket.info.TicketInfoActivity;
import com.talrolor.bus.ui.parkbus.ticket.invalid.InvalidTicketsActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ParkBusTicketActivity extends BaseFrameActivity<ParkBusTicketPresenter, ParkBusTicketModel> implements ParkBusTicketContract.View {

    RecyclerView swipe_target;
    SmartRefreshLayout refreshLayout;
    ParkBusTicketPocketAdapter ticketPocketAdapter;
    /**
     * Last page shown. It moves forward only when a load-more result arrives, so after a failed
     * load-more the next attempt asks for the same page again.
     */
    int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        HashMap<String, Integer> map = new HashMap<>();
        // 16dp converted to pixels, used as the left, right and top gap around each ticket card.
        int space = UnitUtils.dip2px(this, 16);
        map.put("right_decoration", space);
        map.put("left_decoration", space);
        map.put("top_decoration", space);
        swipe_target.addItemDecoration(new RecycleViewDivider(map));
        // Starts empty; tickets arrive only through setNewData or addData in the presenter
        // callbacks below.
        ticketPocketAdapter = new ParkBusTicketPocketAdapter(R.layout.park_bus_ticket, new ArrayList<>());
        swipe_target.setAdapter(ticketPocketAdapter);
        // Hooks the status views onto the list; showLoadSir, showEmpty, showLoadSuccess and
        // showLoadFailed switch between them.
        initLoadingStatusViewIfNeed(swipe_target);
    }

    @Override
    public void initData() {
        showLoadSir();
        mPresenter.getTicketPocketList(page);
    }

    @Override
    public void initToolsbar() {
        setTitle("巴士票夹");
    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(refresh -> {
            // Reset before requesting, so the reply for page 1 replaces the list and later
            // load-mores continue from page 2.
            page = 1;
            mPresenter.getTicketPocketList(page);
        });
        refreshLayout.setOnLoadmoreListener(loadmore -> {
            // page is not advanced here. For example, with page 2 shown this asks for 3, and page
            // becomes 3 only in getTicketPocketListLoadMore.
            mPresenter.getTicketPocketList(page + 1);
        });
        ticketPocketAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The ticket id goes under the key "id", which TicketInfoActivity reads back in
            // initData.
            bundle.putString("id", ((ParkBusTicketBean) ticketPocketAdapter.getData().get(position)).getId());
            IntentUtils.showIntent(this, TicketInfoActivity.class, bundle);
        });
    }

    @Override
    public void getTicketPocketList(List<ParkBusTicketBean> list) {
        // A null or empty first page switches to the empty state, but the list is still handed to
        // setNewData below.
        if (list != null && list.size() > 0) {
            showLoadSuccess();
        } else {
            showEmpty();
        }
        // finishRefresh runs only when a pull-to-refresh is in progress; the first load from
        // initData is not one.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        ticketPocketAdapter.setNewData(list);
    }

    @Override
    public void getTicketPocketListLoadMore(List<ParkBusTicketBean> list) {
        // Advances even when the returned list is empty.
        page += 1;
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        ticketPocketAdapter.addData(list);
    }

    @Override
    public void toastShort(String message) {
        // Any failed request, for page 1 or a later page, ends here through the presenter's
        // onFail.
        showLoadFailed();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        ToastUtils.showToast(message);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting_app, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The second entry of the shared menu is not used on this screen.
        menu.findItem(R.id.menu_2).setVisible(false);
        // Relabels the first menu entry as the invalid-tickets action in the given colour;
        // onOptionsItemSelected opens InvalidTicketsActivity for it.
        menu.findItem(R.id.menu_1).setTitle(Html.fromHtml("<font color=\'#1DB4A3\'>失效票</font>"));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_1) {
            IntentUtils.showIntent(this, InvalidTicketsActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void gone(boolean visible, View view) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void inVisible(View view) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void toastLong(String message) {
    }

    @Override
    public void visible(boolean visible, View view) {
    }
}

/*
 * Shows the paged list of historical ticket pockets with pull-to-refresh and load-more, and opens
 * PocketInfoActivity for a tapped pocket. The page field records the last page shown. Refresh and
 * EventBus events reset it to ApiConfig.pageStart and reload, while load-more asks the presenter
 * for page + 1 and advances page only when that page arrives. The presenter calls
 * getTicketPocketList for the first page, which replaces the list, and getTicketPocketListLoadMore
 * for later pages, which appends. Both callbacks decide from the total page count whether
 * load-more stays enabled.
 */
package com.talrolor.ticket.ui.pocket.invalid;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.TicketPocketBean;
import com.talrolor.ticket.ui.pocket.adapter.PocketAdapter;
import com.talrolor.ticket.ui.pocket.info.PocketInfoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvalidPocketsActivity extends BaseFrameActivity<InvalidPocketsPresenter, InvalidPocketsModel> implements InvalidPocketsContract.View {


    SmartRefreshLayout refreshLayout;
    RecyclerView swipe_target;
    PocketAdapter pocketAdapter;
    /**
     * Last page loaded successfully. A load-more request does not advance it by itself, so after a
     * failed load-more the next attempt asks for the same page number.
     */
    int page = ApiConfig.pageStart;


    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        swipe_target = findViewById(R.id.swipe_target);
        pocketAdapter = new PocketAdapter(R.layout.item_pocket, false);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        swipe_target.setAdapter(pocketAdapter);
        initLoadingStatusViewIfNeed(swipe_target);

        // Divider spacing of 16dp on the top, left and right of each item, converted to pixels for
        // the current screen density.
        HashMap<String, Integer> map = new HashMap<>();
        int margin16 = UnitUtils.dip2px(this, 16);
        map.put("top_decoration",  margin16);
        map.put("left_decoration", margin16);
        map.put("right_decoration", margin16);
        swipe_target.addItemDecoration(new RecycleViewDivider(map));
        swipe_target.setBackgroundColor(getResources().getColor(R.color.Color_f7f8f8));
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        mPresenter.getTicketPocketList(page);
    }

    @Override
    public void initToolsbar() {
        setTitle("活动历史票");
    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = ApiConfig.pageStart;
                mPresenter.getTicketPocketList(page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mPresenter.getTicketPocketList(page + 1);
            }
        });
        pocketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the pocket id under "data" and a fixed "type" of 1 to the detail screen.
                bundle.putString("data", pocketAdapter.getData().get(position).getTicketPocketId());
                bundle.putInt("type", 1);
                IntentUtils.showIntent(InvalidPocketsActivity.this, PocketInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getTicketPocketList(List<TicketPocketBean> data, int pages) {
        // Finished first so a pull-to-refresh gesture ends whether the reply is empty or not.
        refreshLayout.finishRefresh();
        if (data != null && data.size() > 0) {
            showLoadSuccess();
            pocketAdapter.setNewData(data);
        } else {
            showEmpty();
        }
        // Load-more stays enabled only while pages exceeds page: with pages 3 and page 1 it stays
        // on. When pages equals page it is turned off, as it is by the presenter's empty fallback,
        // which passes page itself as pages.
        if (pages <= page) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
        if (data != null) {
            pocketAdapter.setNewData(data);
        }
    }

    @Override
    public void getTicketPocketListLoadMore(List<TicketPocketBean> data, int pages) {
        pocketAdapter.addData(data);
        refreshLayout.finishLoadmore();
        // page now matches the page just appended, so the next load-more asks for the one after
        // it.
        page++;
            // Equality with the total ends paging: with pages 3, loading page 3 makes page 3,
            // shows the no-more toast and disables load-more. The presenter's null-data fallback
            // passes the requested page as pages, which also lands here.
            if (pages == page) {
                ToastUtils.showShort("没有更多数据～");
                refreshLayout.setEnableLoadmore(false);
            }
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * The presenter calls this for first-page failures; it ends the refresh and shows the
     * load-failed state, and the message itself is not displayed.
     */
    @Override
    public void toastShort(String message) {
        refreshLayout.finishRefresh();
        showLoadFailed();
    }


    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean animate, View view) {

    }

    @Override
    public void gone(boolean animate, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both event codes reload from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getCode() == EventCode.LOGIN_SUCCEED){
            page = ApiConfig.pageStart;
            initData();
        } else if (messageEvent.getCode() == EventCode.POCKET_LIST_DELETE){
            page = ApiConfig.pageStart;
            initData();
        }
    }

}

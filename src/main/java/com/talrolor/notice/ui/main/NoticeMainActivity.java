/*
 * Shows community notice categories in a three-column grid that can be pulled to refresh, and
 * opens the notice list screen when a category or the search menu item is tapped. The presenter's
 * get_tab fetch hands its result back through getTabs, which rebuilds the adapter each time. The
 * refresh layout and the full-screen loading view share the loading state: showLoading uses the
 * loading view only when no pull refresh is running, and hideLoading ends the refresh as well.
 */
package com.talrolor.notice.ui.main;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.notice.R;
import com.talrolor.notice.bean.TabBean;
import com.talrolor.notice.ui.list.NoticeListActivity;
import com.talrolor.notice.ui.main.adapter.NoticeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 社区公告
 */
public class NoticeMainActivity extends BaseFrameActivity<NoticeMainPresenter, NoticeMainModel>
        implements NoticeMainContract.View {


    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Stays null until the first getTabs call, and onResume relies on that to choose between an
     * animated refresh and a direct load.
     */
    private NoticeAdapter noticeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setBackgroundColor(getResources().getColor(R.color.Color_f7f8f8));
        // Only pull-to-refresh is enabled, because get_tab takes no paging parameter and returns
        // the whole tab list at once.
        smartRefreshLayout.setEnableLoadmore(false);
        recyclerView = findViewById(R.id.swipe_target);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The cast requires the RecyclerView's parent in base_refresh_recycle to be a
        // RelativeLayout, or a ClassCastException is thrown. The margins are 12dp on the left, top
        // and right, with none at the bottom.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.leftMargin = UnitUtils.dip2px(this, 12f);
        layoutParams.topMargin = UnitUtils.dip2px(this, 12f);
        layoutParams.rightMargin = UnitUtils.dip2px(this, 12f);
        recyclerView.setLayoutParams(layoutParams);
        initLoadingStatusViewIfNeed(recyclerView);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        setTitle("社区公告");
        setBarLineVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_setting_app, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both ids come from the library's R because the inflated menu is shared: the first item
        // is hidden and the second is reused as a search button.
        menu.findItem(com.talrolor.library.R.id.menu_1).setVisible(false);
        menu.findItem(com.talrolor.library.R.id.menu_2).setIcon(R.mipmap.notice_icon_search);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_1) {
        } else if (id == R.id.menu_2) {
            // Sends id 0 and no "data" extra, whereas tapping a grid item sends that category's id
            // and type name.
            Intent intent = new Intent(this, NoticeListActivity.class);
            intent.putExtra("id", 0);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.get_tab();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once tabs are on screen, autoRefresh plays the refresh animation and reaches get_tab
        // through the listener. On the first resume the adapter is still null, so get_tab is
        // called directly and the full loading view appears.
        if (smartRefreshLayout != null && noticeAdapter != null && noticeAdapter.getData() != null && noticeAdapter.getData().size() > 0) {
            smartRefreshLayout.autoRefresh();
        } else {
            mPresenter.get_tab();
        }
    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastShort(String text) {

    }

    @Override
    public void toastLong(String text) {

    }

    @Override
    public void getTabs(final List<TabBean> orderTabBeans) {
        smartRefreshLayout.finishRefresh();
        // A new adapter replaces the old one on every load, and the click listener captures this
        // call's list, so a clicked position always indexes the list being shown.
        noticeAdapter = new NoticeAdapter(R.layout.notice_item_list, orderTabBeans);
        recyclerView.setAdapter(noticeAdapter);
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NoticeMainActivity.this, NoticeListActivity.class);
                intent.putExtra("id", orderTabBeans.get(position).getId());
                intent.putExtra("data", orderTabBeans.get(position).getType_name());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void showLoading() {
        // While a pull refresh is running, its header already shows progress, so the full loading
        // view is shown only when the layout is not refreshing.
        if (!smartRefreshLayout.isRefreshing()) {
            showLoadSir();
        }
    }

    @Override
    public void hideLoading() {
        smartRefreshLayout.finishRefresh();
        showLoadSuccess();
    }
}

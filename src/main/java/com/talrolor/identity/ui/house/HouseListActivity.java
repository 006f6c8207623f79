/*
 * Shows a paged list of houses with pull-to-refresh and load-more, and passes the house received
 * in the intent to the adapter. Refresh resets page to 1 and requests page 1, while load-more
 * requests page+1. The presenter routes page-1 results to get_house_list, which replaces the data,
 * and later pages to get_house_list_more, which appends. Both switch load-more off once a page
 * comes back short.
 */
package com.talrolor.identity.ui.house;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talrolor.identity.bean.HouseBean;
import com.talrolor.identity.ui.adapter.OwnerHouseAdapter;
import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class HouseListActivity extends BaseFrameActivity<HouseListPresenter, HouseListModel>
        implements HouseListContract.View{

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    OwnerHouseAdapter ownerHouseAdapter;

    /**
     * The last page shown, advanced only by get_house_list_more when rows arrive, so a failed
     * load-more leaves it unchanged and a retry asks for the same page.
     */
    int page = 1;
    int pageSize = 10;
    HouseBean houseBean;

    @Override
    public int getLayoutId() {
        // The layout comes from the library R imported above, while every id, colour and item
        // layout below is qualified with the identity module's R.
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {

        recyclerView =findViewById(com.talrolor.identity.R.id.swipe_target);
        refreshLayout = findViewById(com.talrolor.identity.R.id.refreshLayout);

        HashMap<String, Integer> dimen = new HashMap<> ();
        dimen.put("left_decoration", UnitUtils.dip2px(this,16));
        dimen.put("right_decoration", UnitUtils.dip2px(this,16));
        dimen.put("top_decoration", UnitUtils.dip2px(this,16));
        recyclerView.addItemDecoration(new RecycleViewDivider(dimen));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(getResources().getColor(com.talrolor.identity.R.color.Color_f7f8f8));
        recyclerView.setLayoutFrozen(true);
        ownerHouseAdapter = new OwnerHouseAdapter(com.talrolor.identity.R.layout.identity_item_house);

        View view = new View(this);
        // A 32dp transparent footer, made full width by -1, leaves blank space under the last
        // item.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1,(int)UnitUtils.dpToPx(this,32)));
        view.setBackgroundColor(getResources().getColor(com.talrolor.identity.R.color.transparent));
        ownerHouseAdapter.addFooterView(view);

        recyclerView.setAdapter(ownerHouseAdapter);
        initLoadingStatusViewIfNeed(recyclerView);

    }

    @Override
    public void initData() {
        // Null if the intent carries no such extra; it is handed to the adapter after each
        // first-page load.
        houseBean = (HouseBean) getIntent().getSerializableExtra("data");
        mPresenter.house_list(page,pageSize);
    }

    @Override
    public void initToolsbar() {
        setTitle("房产选择");
    }

    @Override
    public void setListener() {
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.house_list(page+1,pageSize);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                mPresenter.house_list(page,pageSize);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void toastShort(String msg) {
        // Read before finishLoadmore clears the loading state, to tell a failed load-more from a
        // failed first load. Example: with page at 1, a failed load-more of page 2 keeps the list
        // and only toasts, while a failed initial load or refresh swaps in the failed state page.
        boolean loadingMore = refreshLayout.isLoading();
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        refreshLayout.finishLoadmore();
        if(page==1 && !loadingMore){
            showLoadFailed();
        }else {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void get_house_list(List<HouseBean> houseBeans) {
        showLoadSuccess();
        refreshLayout.finishRefresh();

        ownerHouseAdapter.setNewData(houseBeans);
        // A short page means no more data: 7 rows with pageSize 10 disables load-more, and exactly
        // 10 keeps it on.
        if(houseBeans.size()<pageSize){
            refreshLayout.setEnableLoadmore(false);
        }else {
            refreshLayout.setEnableLoadmore(true);
        }
        ownerHouseAdapter.setHouseBean(houseBean);
    }

    @Override
    public void get_house_list_more(List<HouseBean> houseBeans) {
        refreshLayout.finishLoadmore();
        // An empty page stops paging without advancing page, so nothing is appended.
        if(houseBeans.size()==0){
            ToastUtils.showToast("没有更多数据～");
            refreshLayout.setEnableLoadmore(false);
            return;
        }
        page++;
        if(houseBeans.size()<pageSize){
            refreshLayout.setEnableLoadmore(false);
        }
        ownerHouseAdapter.addData(houseBeans);
    }

    @Override
    public void gone(boolean z, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean z, View view) {

    }
}

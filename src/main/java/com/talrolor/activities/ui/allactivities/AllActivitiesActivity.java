/*
 * Shows a refreshable list of activities with a drop-down filter bar, and opens a detail page when
 * a row is tapped. On start it asks the presenter for the filter conditions and for the list at
 * the same time. The conditions come back through activityCondition and build the drop-down; the
 * list comes back through activities, which shows either the rows or an empty state. The shared
 * field map holds the current query parameters. onFilterDone replaces map and reloads, and
 * pull-to-refresh reuses whatever map holds at that moment.
 */
package com.talrolor.activities.ui.allactivities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.activities.R;
import com.talrolor.activities.adapter.AllActivitiesAdapter;
import com.talrolor.activities.adapter.DropMenuAdapter;
import com.talrolor.activities.bean.ActivitiesConditionsEntity;
import com.talrolor.activities.bean.ActivitiesEntity;
import com.talrolor.activities.bean.ActivitiesMenusEntity;
import com.talrolor.activities.ui.calendarfilter.CalendarFilterActivity;
import com.talrolor.filter.DropDownMenu;
import com.talrolor.filter.interfaces.OnFilterDoneListener;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllActivitiesActivity extends BaseFrameActivity<AllActivitiesPresenter, AllActivitiesModel> implements AllActivitiesContract.View, OnFilterDoneListener {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mSwipeTarget;
    private AllActivitiesAdapter mAllActivitiesAdapter;
    private DropDownMenu mDropDownMenu;
    /**
     * Query parameters for the list request. It starts empty, so the first load is unfiltered.
     * onFilterDone replaces it with a new map rather than editing it.
     */
    private Map<String,String> map = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_activities;
    }

    @Override
    public void initView() {
        mSwipeTarget = findViewById(R.id.swipe_target);//列表
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this));
        mAllActivitiesAdapter = new AllActivitiesAdapter(R.layout.item_activities_home);
        mSwipeTarget.setAdapter(mAllActivitiesAdapter);
        initRecyclerView(this, mSwipeTarget);
        mRefreshLayout = findViewById(R.id.refreshLayout);//刷新布局
        mDropDownMenu = findViewById(R.id.dropDownMenu);//下拉框
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reads the field when the pull happens, so a refresh keeps the filter last
                // applied in onFilterDone.
                mPresenter.activities(map);
            }
        });
        // Only pull-down refresh is enabled; each request returns the whole list and no further
        // pages are requested.
        mRefreshLayout.setEnableLoadmore(false);
        initLoadingStatusViewIfNeed(mRefreshLayout);
    }

    @Override
    public void initData() {
        // The two requests are sent back to back without waiting for each other, so the list may
        // arrive before or after the drop-down is built.
        mPresenter.activityCondition();
        mPresenter.activities(map);
        Bundle bundle = getIntent().getExtras();
        // The launching intent may carry no extras. getExtras() then returns null and no source
        // name is read.
        String um_name = bundle != null ? bundle.getString("um_name") : null;
        if (!TextUtils.isEmpty(um_name)) {
            // Logs a display event tagged with the source name the caller put in "um_name";
            // nothing is logged when the name is missing or empty.
            UMClickAgentUtils.onEvent(this, "activity_list_display", UMClickAgentUtils.BY_SOURCE, um_name);
        }
    }

    /**
     * 初始化下拉框
     */
    private void initFilterDropDownView(List<ActivitiesConditionsEntity> headers) {
        // Runs each time the conditions arrive, building a new adapter from the received headers.
        mDropDownMenu.setMenuAdapter(new DropMenuAdapter(this, headers,this));
    }


    @Override
    public void initToolsbar() {
        // The calendar icon in the title bar opens the calendar filter screen.
        setTitle("全部活动", getResources().getDrawable(R.mipmap.calendar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到日历页面
                IntentUtils.showIntent(AllActivitiesActivity.this, CalendarFilterActivity.class);
            }
        });
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        mAllActivitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the adapter's current data, so the id comes from the row shown
                // at that position. "um_name" tags the detail page with this list as its source,
                // the same key initData reads.
                bundle.putInt(IntentBean.ACTIVITIESID, mAllActivitiesAdapter.getData().get(position).getId());
                bundle.putString("um_name","活动列表-点击");
                ARouterUtils.navigationCallback("/activities/detail", bundle, AllActivitiesActivity.this);
            }
        });
    }

    @Override
    public void showLoading() {
        // hideLoading is empty, so the load-state view changes only when activities() calls
        // showLoadSuccess or showEmpty.
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean loading, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean loading, View view) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void activityMenus(List<ActivitiesMenusEntity> activitiesMenusEntity) {

    }

    @Override
    public void activityCondition(List<ActivitiesConditionsEntity> activitiesConditionsEntity) {
        initFilterDropDownView(activitiesConditionsEntity);
    }
    @Override
    public void activities(List<ActivitiesEntity> activitiesEntity) {
        // A null or empty result shows the empty state; for example, a filter that matches nothing
        // leaves the old rows behind the empty view. setNewData replaces the rows instead of
        // appending.
        if (activitiesEntity!=null&&activitiesEntity.size()!=0) {
            showLoadSuccess();
            mAllActivitiesAdapter.setNewData(activitiesEntity);
        } else {
            showEmpty();
        }
        // Runs in both branches so the pull-to-refresh indicator stops whether or not rows came
        // back.
        mRefreshLayout.finishRefresh();
    }
    @Override
    public void onFilterDone(String menu, String date, String price, String current) {
        // A fresh map drops keys from the previous filter; a date chosen earlier and now null is
        // not sent again.
        map = new HashMap<String,String>();
        // menu is tested for containing the text "null", not for being null, so it must be
        // non-null here. A value such as "null" or "1,null" is left out of the query.
        if (!menu.contains("null")){
            map.put("search_menu",menu);
        }
        if (date!=null) {
            map.put("search_date",date);
        }
        if (price!=null) {
            map.put("search_price",price);
        }
        // Updates the open tab's label and sends the request before closing the menu.
        mDropDownMenu.setCurrentIndicatorText(current);
        mPresenter.activities(map);
        mDropDownMenu.close();
    }
}

/*
 * Shows restaurant search results for a keyword and lets the user change sort order, delivery
 * address and time, rerunning the search after each change. The arguments give the keyword under
 * data and a SearchEventData under body. initData copies that object's type, address, date and
 * time into fields, and refreshData sends those fields with the current sort to the presenter. The
 * presenter answers through search_conditions, search_dataList or toastShort, which switch between
 * the list, the empty view and the error page. Opening a restaurant passes the same fields on in a
 * Bundle, and when the screen type is 1 an address must be chosen first.
 */
package com.talrolor.takeaway.ui.search.list.resultlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.DateTimeBean;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.RestaurantSearchDataEntity;
import com.talrolor.takeaway.bean.SearchConditionsBean;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.datas.SearchEventData;
import com.talrolor.takeaway.ui.address.list.AddressListActivity;
import com.talrolor.takeaway.ui.search.list.resultlist.adapter.SearchListAdapter;
import com.talrolor.takeaway.weight.TakeOutSortView;
import com.talrolor.takeaway.weight.TimePopupWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RestaurantSearchListFragment extends BaseFrameFragment<RestaurantSearchListPresenter, RestaurantSearchListModel>
        implements RestaurantSearchListContract.View, TakeOutSortView.SortListener {

    View layoutEmpty;
    TextView tv_empty;
    TextView tvRefresh;
    TextView tvAddress;
    TextView tvTime;
    private TakeOutSortView customScreenView;//排序+筛选
    private RecyclerView recyclerView;
    SearchListAdapter searchListAdapter;
    /**
     * Screen type from the arguments, sent as status in requests; with the default 1, an item
     * click demands a delivery address first.
     */
    int screenType = 1;
    List<DateTimeBean> dateTimeBeanList;

    String select_date;//日期
    String select_time;//时间
    List<SearchConditionsBean> search_dataList;//排序，筛选，当前排序选中的item
    /**
     * Snapshot of type and address that refreshData rebuilds and getSearchEventData returns; it is
     * null until the first refresh.
     */
    SearchEventData searchEventData;
    private String key_word;//用户输入
    AddressItemBean addressItemBean;
    /**
     * Address id sent to the server, taken as the first of the chosen address's address_ids; it is
     * null when no address is set.
     */
    String delivery_address_id;
    /**
     * Index of the sort item picked in the sort view, reset to 0 for each new keyword.
     */
    private int custom_sort;//当前正在使用的排序

    @Override
    public void fetchData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    public void initToolsbar() {
    }

    @Override
    public void initView() {
        // The address and time bars are hidden on this screen, but the item click below still
        // opens the address picker by calling onClick directly.
        rootView.findViewById(R.id.llAddress).setVisibility(View.GONE);
        rootView.findViewById(R.id.tvTime).setVisibility(View.GONE);

        layoutEmpty = rootView.findViewById(R.id.layoutEmpty);
        tv_empty = layoutEmpty.findViewById(R.id.tv_empty);
        tvRefresh = layoutEmpty.findViewById(R.id.tvRefresh);
        tvRefresh.setVisibility(View.VISIBLE);
        tv_empty.setText("抱歉，没有找到相关\n商品和商户");
        tvRefresh.setText("换个关键词试试");
        tvAddress = rootView.findViewById(R.id.tvAddress);
        tvTime = rootView.findViewById(R.id.tvTime);
        customScreenView = rootView.findViewById(R.id.customScreenView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        //列表分割线
        recyclerView.addItemDecoration(new RecycleViewDivider(context,
                LinearLayoutManager.VERTICAL, UnitUtils.dip2px(context, 4.0F), getResources().getColor(R.color.Color_f7f8f8)));

        searchListAdapter = new SearchListAdapter(R.layout.item_take_away_search, new SearchListAdapter.onItemClick() {
            @Override
            public void onItemClick(int position, RestaurantFoodEntity bean) {
                // Type 1 needs an address before a restaurant can open, so the address picker
                // opens instead and the click goes no further.
                if (addressItemBean == null && screenType == 1) {
                    ToastUtils.showToast("请选择外卖收货地址");
                    onClick(tvAddress);
                    return;
                }
                Bundle bundle = new Bundle();
                // The adapter hands the restaurant's id in as position; it is sent as the id string.
                bundle.putString("RESTAURANTS_ID", String.valueOf(position));
                bundle.putInt("type", screenType);
                bundle.putString("address_id", delivery_address_id);
                bundle.putString("date", select_date);
                bundle.putString("time", select_time);
                if (bean != null) {
                    bundle.putSerializable("RESTAURANTS_DT", bean);
                }
                bundle.putString("um_name", "首页-美食-外卖列表-搜索-结果页点击");
                bundle.putSerializable("data", addressItemBean);
                ARouterUtils.navigationCallback("/takeaway/restaurant", bundle, context);
            }
        }).setScreenType(screenType);
        recyclerView.setAdapter(searchListAdapter);
        initLoadingStatusViewIfNeed(rootView.findViewById(R.id.fragment_rlContent));
    }

    @Override
    public void initData() {
        // The keyword is kept so that onHiddenChanged can tell whether a later search changed it.
        key_word = getArguments().getString("data");
        // This local is separate from the searchEventData field, which only refreshData sets.
        SearchEventData searchEventData = (SearchEventData) getArguments().getSerializable("body");
        custom_sort = 0;
        if (searchEventData != null) {
            screenType = searchEventData.getStatus();
            addressItemBean = searchEventData.getAddressBean();
            dateTimeBeanList = searchEventData.getDateTimeBeanList();
            select_date = searchEventData.getDate();
            select_time = searchEventData.getTime();
            if (addressItemBean != null && addressItemBean.getAddress_ids() != null)
                delivery_address_id = String.valueOf(addressItemBean.getAddress_ids().get(0));
            refreshData();
        } else {
            // Without a body, no search is made and the failure page is shown.
            showLoadFailed();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            String newData = getArguments().getString("data");
            //点击跳转搜索时没变化就不去请求
            if (!newData.equals(key_word)) {
                key_word = newData;
                // A new keyword starts again from sort 0 and resets the sort view. This calls the
                // presenter directly, so the searchEventData snapshot is not rebuilt as it would
                // be in refreshData.
                custom_sort = 0;
                customScreenView.resetData();
                mPresenter.search_dataList(key_word, custom_sort, screenType, delivery_address_id, select_date, select_time);
            }
        }
    }

    @Override
    public void setListener() {
        customScreenView.setCustomScreenListener(this);
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry text asks for another keyword; tapping it posts CLICK_BACK on the
                // default EventBus instead of searching here.
                EventBus.getDefault().post(new MessageEvent(EventCode.CLICK_BACK));
            }
        });
    }

    @Override
    public void toastShort(String msg) {
        // Every request failure arrives here. The message is dropped in favour of a fixed network
        // error page whose reload button reruns initData, which rereads the arguments and resets
        // the sort to 0.
        showLoadFailed("网络错误\n请检查网络连接后重试", 0, "重新加载", new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    @Override
    public void showLoading() {
        // The loading state is cleared by showLoadSuccess in search_dataList or replaced by the
        // failure page in toastShort.
        showLoadSir();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void gone(boolean empty, android.view.View view) {
    }

    @Override
    public void visible(boolean empty, android.view.View view) {
    }

    @Override
    public void inVisible(android.view.View view) {
    }

    @Override
    public void toastLong(String msg) {
    }

    @Override
    public void search_conditions(List<SearchConditionsBean> dataList) {
        // A null list leaves the previous conditions in the sort view.
        if (dataList == null)
            return;
        search_dataList = dataList;
        customScreenView.setBeanList(dataList);
    }

    @Override
    public void search_dataList(AddressItemBean defaultAddress, List<RestaurantSearchDataEntity.RestaurantDataEntity> dataList) {
        // Loading ends before the list is checked, so an empty result shows the empty view rather
        // than the error page.
        showLoadSuccess();
        if (dataList != null && dataList.size() > 0) {
            // The returned default address is taken only when no address is chosen yet, so a
            // user-chosen address is never overwritten.
            if (addressItemBean == null)
                addressItemBean = defaultAddress;
            searchListAdapter.setNewData(dataList);
            recyclerView.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
        } else {
            // The old results are dropped as well as hidden.
            searchListAdapter.setNewData(null);
            recyclerView.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getData() {//顶部条件筛选
        // Asks the presenter for the sort and filter options; the reply fills the sort view
        // through search_conditions.
        mPresenter.search_conditions();
    }

    @Override
    public void onItemClick(int position) {
        // The position is sent as the sort value, so picking position 2 requests sort=2.
        custom_sort = position;
        refreshData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAddress) {
            Bundle bundle = new Bundle();
            // Request code 1 links this call to onActivityResult; the picker gets the area id and
            // the current address.
            bundle.putString("id", AppNetConfig.AREA_ID);
            bundle.putSerializable("ADDRESS", addressItemBean);
            IntentUtils.showIntentForResult(this, AddressListActivity.class, bundle, 1);
        } else if (v.getId() == R.id.tvTime) {
            new TimePopupWindow.Builder(context)
                    .setParent(rootView.findViewById(R.id.layoutContent))
                    .setTimeSelectListener(new TimePopupWindow.SelectTimeListener() {
                        @Override
                        public void onTimeSelect(String date, String select_date, String select_time) {
                            tvTime.setText(select_date + " " + select_time);
                            RestaurantSearchListFragment.this.select_date = date;
                            RestaurantSearchListFragment.this.select_time = select_time;
                        }
                    })
                    .setData(dateTimeBeanList)
                    .createShow();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing. An OK result with no address clears both the address
        // and the id; otherwise both are taken from the returned address. In either case the
        // search runs again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data == null || data.getSerializableExtra("data") == null) {
                addressItemBean = null;
                delivery_address_id = null;
                tvAddress.setText("");
            } else {
                addressItemBean = (AddressItemBean) data.getSerializableExtra("data");
                tvAddress.setText(addressItemBean.getFull_name());
                delivery_address_id = String.valueOf(addressItemBean.getAddress_ids().get(0));
            }
            refreshData();
        }
    }

    /**
     * Rebuilds the snapshot from type and address, then searches with the current keyword, sort,
     * address id, date and time.
     */
    void refreshData() {
        searchEventData = new SearchEventData(screenType, addressItemBean);
        mPresenter.search_dataList(key_word, custom_sort, screenType, delivery_address_id, select_date, select_time);
    }

    /**
     * Returns null until refreshData has run once.
     */
    public SearchEventData getSearchEventData() {
        return searchEventData;
    }

}

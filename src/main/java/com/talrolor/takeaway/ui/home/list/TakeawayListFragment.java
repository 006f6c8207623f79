/*
 * Shows the takeaway restaurant list for either delivery (screenType 1) or pickup (screenType 2),
 * filtered by sort order, delivery address and chosen date and time. Every criterion change goes
 * through the private refreshData(). It resets paging, updates the time label, snapshots the
 * criteria into searchData and asks the presenter for page one. The presenter answers through
 * refreshData, loadMoreData, getDeliveryTime and search_conditions. The address comes from the
 * address list activity, the event bus or the search screen result; when none is chosen, it can
 * come from the server's list response.
 */
package com.talrolor.takeaway.ui.home.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talrolor.filter.bean.FilterEntity;
import com.talrolor.filter.ui.FilterBlurDialog;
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
import com.talrolor.takeaway.bean.RestaurantBean;
import com.talrolor.takeaway.bean.SearchConditionsBean;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.datas.SearchEventData;
import com.talrolor.takeaway.ui.address.list.AddressListActivity;
import com.talrolor.takeaway.ui.home.list.adapter.TakeawayListAdapter;
import com.talrolor.takeaway.weight.TakeOutSortView;
import com.talrolor.takeaway.weight.TimePopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the MVP view for TakeawayListPresenter, the click handler for the address and time
 * labels, and the sort listener of customScreenView; the FilterBlurDialog callbacks have empty
 * bodies.
 */
public class TakeawayListFragment extends BaseFrameFragment<TakeawayListPresenter, TakeawayListModel>
        implements TakeawayListContract.View, View.OnClickListener, FilterBlurDialog.CallBack, TakeOutSortView.SortListener {
    private TakeOutSortView customScreenView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView takeaway_recycler;
    private TakeawayListAdapter takeawayListAdapter;
    TextView tvAddress, tvTime;

    /**
     * Last page loaded. Every refresh resets it to 1, and it advances only when a load-more
     * returns rows, so load-more always asks for page + 1.
     */
    private int page = 1;
    /**
     * Sort key sent with every list request; the sort view's onItemClick replaces it.
     */
    int custom_sort = 1;

    /**
     * Chosen address, or null; in delivery mode a list item cannot be opened while it is null.
     */
    AddressItemBean addressItemBean;
    /**
     * 1 means delivery and 2 means pickup, as set by the radio group and the search screen result;
     * it is sent to the server as a string.
     */
    int screenType = 1;
    /**
     * Criteria snapshot rebuilt by each refreshData() call and compared against the search
     * screen's result in onActivityResult.
     */
    SearchEventData searchData;

    /**
     * delivery_address_id holds the first id of the chosen address, or null. select_date and
     * select_time stay null until a time slot is chosen, and date_desc is the label shown before a
     * clock time.
     */
    String delivery_address_id,select_time,select_date,date_desc;

    @Override
    public int getLayoutId() {
        return R.layout.takeaway_fragment_restaurant;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvTime = view.findViewById(R.id.tvTime);
        takeaway_recycler = view.findViewById(R.id.swipe_target);
        // A zero change duration makes item updates redraw in place instead of cross-fading.
        takeaway_recycler.getItemAnimator().setChangeDuration(0);
        customScreenView = view.findViewById(R.id.customScreenView);
        takeaway_recycler.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        refreshLayout = view.findViewById(R.id.refreshLayout);

        takeawayListAdapter = new TakeawayListAdapter(getContext(), R.layout.takeaway_item_restaurant_new, new ArrayList<>());
        // The adapter is given the mode up front and again on every mode switch.
        takeawayListAdapter.setScreenType(screenType);
        takeaway_recycler.setAdapter(takeawayListAdapter);
        takeaway_recycler.addItemDecoration(new RecycleViewDivider(context, OrientationHelper.VERTICAL, UnitUtils.dip2px(context, 4), getResources().getColor(R.color.Color_f7f8f8)));
        // Registration here is paired with the unregister in onDestroy; EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
        initLoadingStatusViewIfNeed(takeaway_recycler);
    }

    @Override
    public void initData() {
        // Marks this as the automatic load, so getDeliveryTime picks the first slot and loads the
        // list without opening the time popup.
        isInitData = true;
        mPresenter.getDeliveryTime(String.valueOf(screenType));
    }

    @Override
    public void setListener() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reuses the current criteria and does not rebuild searchData or
                // the time label.
                page = 1;
                mPresenter.refreshData(custom_sort, String.valueOf(screenType), delivery_address_id, select_date, select_time);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page advances only in loadMoreData after rows arrive, so a request that returns
                // nothing asks for the same page next time.
                mPresenter.loadMoreData(page + 1, custom_sort, String.valueOf(screenType), delivery_address_id, select_date, select_time);
            }
        });

        takeawayListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Delivery needs an address before a restaurant can open, so the user is sent
                // straight to the address list.
                if (addressItemBean == null && screenType == 1) {
                    ToastUtils.showToast("请选择或添加外卖地址");
                    onClick(tvAddress);
                    return;
                }
                // The restaurant screen gets the id, the address, the mode and the chosen date and
                // time; in pickup mode the address may be null.
                Bundle b = new Bundle();
                b.putString("RESTAURANTS_ID", String.valueOf(takeawayListAdapter.getData().get(position).getId()));
                b.putString("um_name", "首页-美食-外卖-列表项-点击");
                b.putSerializable("data", addressItemBean);
                b.putInt("type", screenType);
                b.putString("date",select_date);
                b.putString("time",select_time);
                ARouterUtils.navigationCallback("/takeaway/restaurant", b,getActivity());
            }
        });
        customScreenView.setCustomScreenListener(this);

        tvAddress.setOnClickListener(this);
        RadioGroup groupTakeOut = rootView.findViewById(R.id.groupTakeOut);
        groupTakeOut.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching mode restores or clears the address label. Pickup disables the address
                // label and shows a fixed pickup hint instead.
                if (i == R.id.radioDelivery) {
                    screenType = 1;
                    tvAddress.setEnabled(true);
                    if (addressItemBean != null) {
                        tvAddress.setText(addressItemBean.getFull_name());
                        // Only the first id in getAddress_ids() is sent to the server; an address
                        // without ids sends none.
                        if (addressItemBean.getAddress_ids() != null && addressItemBean.getAddress_ids().size() > 0) {
                            delivery_address_id=String.valueOf(addressItemBean.getAddress_ids().get(0));
                        } else {
                            delivery_address_id=null;
                        }
                    } else {
                        tvAddress.setText("");
                    }
                } else {
                    screenType = 2;
                    tvAddress.setEnabled(false);
                    tvAddress.setText("下单后前往商家自取");
                }
                // A chosen slot came from the previous mode's time list, so both values are
                // cleared and refreshData() shows the as-soon-as-possible label for the new mode.
                select_date = null;
                select_time = null;
                takeawayListAdapter.setScreenType(screenType);
                refreshData();
            }
        });
        tvTime.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // Chooses between content and empty state from whatever the adapter currently holds.
        if (takeawayListAdapter.getData().size() > 0) {
            showLoadSuccess();
        } else {
            showEmpty();
        }
    }

    @Override
    public void loadMoreData(AddressItemBean data, List<RestaurantBean> restaurantBean) {
        // The load-more footer is closed first, whatever the result.
        refreshLayout.finishLoadmore();
        if (restaurantBean != null && restaurantBean.size() > 0) {
            takeawayListAdapter.addData(restaurantBean);
            // Example: from page 2, a load-more asks for page 3 and gets 10 rows, so page becomes
            // 3; an empty answer leaves page at 2.
            page++;
        }
        setLoadView(restaurantBean == null ? 0 : restaurantBean.size());
    }

    @Override
    public void refreshData(AddressItemBean data, List<RestaurantBean> restaurantBean) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // An empty refresh result clears the list so rows from earlier criteria are not kept.
        if (restaurantBean != null && restaurantBean.size() > 0) {
            takeawayListAdapter.setNewData(restaurantBean);
            // Scrolls back to the top so new results start at their first row.
            takeaway_recycler.scrollToPosition(0);
        } else {
            takeawayListAdapter.setNewData(new ArrayList<>());
        }
        // A default address from the server is adopted only when the user has none yet, delivery
        // is active and the name is not empty. It is also copied into searchData so the snapshot
        // matches the label.
        if (data != null && !TextUtils.isEmpty(data.getFull_name()) && addressItemBean == null && screenType == 1) {
            addressItemBean = data;
            if (searchData != null) {
                searchData.setAddressBean(addressItemBean);
            }
            tvAddress.setText(addressItemBean.getFull_name());
            delivery_address_id=String.valueOf(addressItemBean.getAddress_ids().get(0));
        }
        setLoadView(restaurantBean == null ? 0 : restaurantBean.size());
    }

    /**
     * An empty result turns load-more off and a non-empty one turns it back on. The
     * no-more-restaurants toast shows only once page is past 1: with page 3 and an empty answer it
     * shows, with page 1 it does not.
     */
    void setLoadView(int length) {
        if (length == 0) {
            if (page > 1) {
                ToastUtils.showToast("没有更多餐厅数据~");
            }
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void search_conditions(List<SearchConditionsBean> searchConditionsBeans) {
        // A null answer leaves the sort view's current conditions in place.
        if (searchConditionsBeans != null) {
            customScreenView.setBeanList(searchConditionsBeans);
        }
    }

    /**
     * True for the automatic load from initData and false after the time label is clicked; only
     * the false case opens the time popup.
     */
    boolean isInitData = true;
    @Override
    public void getDeliveryTime(List<DateTimeBean> beans) {
        // With no slot chosen yet, the first time of the first date becomes the default and the
        // list reloads. Example: beans [{date D, list [T1, T2]}] gives select_date D and
        // select_time T1. An empty list leaves both null, and the list loads as soon as possible.
        if(TextUtils.isEmpty(select_date)&&TextUtils.isEmpty(select_time))
        {
            if(beans!=null&&beans.size()>0&&select_date==null&&select_time==null)
            {
                date_desc = beans.get(0).getDateDesc();
                select_date = beans.get(0).getDate();
                select_time = beans.get(0).getList().get(0).getTime();
            }
            refreshData();
        }
        // The popup starts at the current selection, and its title depends on the mode.
        if(!isInitData) {
            String hint;
            if (screenType == 1) {
                hint = "选择送达时间";
            } else {
                hint = "选择自取时间";
            }
            new TimePopupWindow.Builder(context).setSelectDate(select_date, select_time).setTitle(hint).setParent(rootView.findViewById(R.id.layoutContent)).setTimeSelectListener(new TimePopupWindow.SelectTimeListener() {
                @Override
                public void onTimeSelect(String date, String desc, String time) {
                    // Clock times, with an ASCII or a full-width colon, are shown after the date
                    // label, as in "Today 12:30"; other times, such as the as-soon-as-possible
                    // labels, are shown alone.
                    if (time.contains(":") || time.contains("：")) {
                        tvTime.setText(desc + " " + time);
                    } else {
                        tvTime.setText(time);
                    }
                    date_desc = desc;
                    select_date = date;
                    select_time = time;
                    refreshData();
                }
            }).setData(beans).createShow();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvAddress) {
            Bundle b = new Bundle();
            // Request code 1 is matched in onActivityResult; the address list receives the area id
            // and the current address.
            b.putString("id", AppNetConfig.AREA_ID);
            b.putSerializable("ADDRESS", addressItemBean);
            IntentUtils.showIntentForResult(this, AddressListActivity.class, b, 1);
        } else if (view.getId() == R.id.tvTime) {
            // Clearing the flag makes the next getDeliveryTime answer open the time popup.
            isInitData = false;
            mPresenter.getDeliveryTime(String.valueOf(screenType));
        }

    }

    @Override
    public void toastShort(String msg) {
        // Any presenter message switches the status view to its failed state and closes the
        // dialog; the message text is not shown.
        showLoadFailed();
        hideLoadDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // After login the list reloads with the current criteria straight through the presenter,
        // without rebuilding searchData or the time label.
        if (event.getCode() == EventCode.LOGIN_SUCCEED) {
            page = 1;
            mPresenter.initData(custom_sort, String.valueOf(screenType), delivery_address_id, select_date, select_time);
        } else if (event.getCode() == EventCode.UPDATE_TAKEAWAY_ADDRESS) {
            if (event.getObject() != null) {
                addressItemBean = (AddressItemBean) event.getObject();
                delivery_address_id=String.valueOf(addressItemBean.getAddress_ids().get(0));
                if (screenType == 1) {
                    tvAddress.setText(addressItemBean.getFull_name());
                }
            } else {
                addressItemBean = null;
                delivery_address_id=null;
                if (screenType == 1) {
                    tvAddress.setText("");
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the address list. A result without an address clears the selection.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getSerializableExtra("data") != null) {
                addressItemBean = (AddressItemBean) data.getSerializableExtra("data");
                delivery_address_id=String.valueOf(addressItemBean.getAddress_ids().get(0));
                tvAddress.setText(addressItemBean.getFull_name());
            } else {
                addressItemBean = null;
                delivery_address_id=null;
                tvAddress.setText("");
            }
            refreshData();
        } else if (requestCode == 3) {
            if (data != null && data.getSerializableExtra("data") != null) {
                SearchEventData searchEventData = (SearchEventData) data.getSerializableExtra("data");
                // A changed snapshot adopts its mode and address. Checking the pickup button fires
                // the radio group listener when it changes the checked button, which clears the
                // time and reloads. The delivery branch reloads explicitly.
                if (!searchEventData.equals(searchData)) {
                    screenType = searchEventData.getStatus();
                    addressItemBean = searchEventData.getAddressBean();
                    if (addressItemBean != null && addressItemBean.getAddress_ids()!=null&&addressItemBean.getAddress_ids().size()>0) {
                        String addressName = addressItemBean.getFull_name();
                        if (!TextUtils.isEmpty(addressName))
                            tvAddress.setText(addressName);
                        delivery_address_id=String.valueOf(addressItemBean.getAddress_ids().get(0));
                    } else {
                        tvAddress.setText("");
                        delivery_address_id=null;
                    }
                    if (screenType == 2) {
                        RadioButton radioPick = rootView.findViewById(R.id.radioPick);
                        radioPick.setChecked(true);
                    } else {
                        RadioButton radioDelivery = rootView.findViewById(R.id.radioDelivery);
                        radioDelivery.setChecked(true);
                        if(addressItemBean!=null&&addressItemBean.getAddress_ids()!=null&&addressItemBean.getAddress_ids().size()>0){
                            delivery_address_id=String.valueOf(addressItemBean.getAddress_ids().get(0));
                        }else{
                            delivery_address_id=null;
                        }
                        refreshData();
                    }
                } else {
                    //切换地址重新刷新数据
                    if (searchEventData.getStatus() == 1 && searchEventData.getAddressBean() != null && searchData.getAddressBean() != null && !searchEventData.getAddressBean().getFull_name().equals(searchData.getAddressBean().getFull_name())) {
                        screenType = searchEventData.getStatus();
                        addressItemBean = searchEventData.getAddressBean();
                        if (addressItemBean != null && addressItemBean.getAddress_ids() != null && addressItemBean.getAddress_ids().size() > 0) {
                            delivery_address_id=String.valueOf(addressItemBean.getAddress_ids().get(0));
                        }else{
                            delivery_address_id=null;
                        }
                        refreshData();
                    }
                }
            }
        }
    }

    @Override
    public void callBackDate(FilterEntity.SearchDatesBean bean) {

    }

    @Override
    public void callBackTitle(FilterEntity.SearchTitlesBean bean) {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean b, View view) {

    }

    @Override
    public void visible(boolean b, View view) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void getData() {
        // The answer fills customScreenView through search_conditions.
        mPresenter.search_conditions();
    }

    @Override
    public void onItemClick(int custom_sort) {
        // A new sort from customScreenView restarts the list at page one.
        this.custom_sort = custom_sort;
        refreshData();
    }

    /**
     * Central reload for every criterion change: resets paging, updates the time label, snapshots
     * the criteria and requests page one through the presenter's initData.
     */
    void refreshData() {
        page = 1;
        if (TextUtils.isEmpty(select_date)&&TextUtils.isEmpty(select_time)) {
            if (screenType == 1) {
                tvTime.setText("尽快送达");
            } else {
                tvTime.setText("尽快自取");
            }
        } else {
            // A kept as-soon-as-possible label is swapped to the current mode's wording; for
            // example, the delivery label becomes the pickup label when screenType is 2.
            if (select_time.equals("尽快送达") && screenType == 2) {
                select_time = "尽快自取";
            } else if (select_time.equals("尽快自取") && screenType == 1) {
                select_time = "尽快送达";
            }
            if(select_time.contains(":")||select_time.contains("：")){
                tvTime.setText(date_desc+" " + select_time);
            }else {
                tvTime.setText(select_time);
            }
        }
        // A fresh snapshot on each call, so getSearchData() and the request-3 comparison both see
        // the criteria of the latest load.
        searchData = new SearchEventData(screenType, addressItemBean);
        searchData.setSelectTime(select_date, date_desc, select_time);
        mPresenter.initData(custom_sort, String.valueOf(screenType), delivery_address_id, select_date, select_time);
    }

    /**
     * Returns null until refreshData() has run once.
     */
    public SearchEventData getSearchData() {
        return searchData;
    }
}

/*
 * Shows takeaway restaurant results for a search keyword and lets the user pick a delivery
 * address. The first results come ready-made in the arguments and are drawn without a request.
 * Tapping the address label opens the address list for a result. A valid returned address is
 * stored and the search is run again through the presenter, which calls search_dataList with the
 * new records. The stored address gates item taps: without it the user is sent to pick one before
 * the restaurant screen opens.
 */
package com.talrolor.cylato.ui.search.result.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.cylato.R;
import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.RestaurantSearchDataEntity;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.ui.address.list.AddressListActivity;
import com.talrolor.takeaway.ui.search.list.resultlist.adapter.SearchListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchRestaurantFragment extends BaseFrameFragment<SearchRestaurantPresenter, SearchRestaurantModel> implements SearchRestaurantContract.View {
    public static String TAG ="SearchRestaurantFragment";

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    SearchListAdapter searchListAdapter;
    TextView tvAddress;

    /**
     * Non-null only when it holds an address with a non-empty id; item taps and the address picker
     * both read it.
     */
    AddressItemBean addressItemBean;
    /**
     * Set only from a picked address in onActivityResult, so it stays null when the address came
     * from a search result's default.
     */
    String delivery_address_id;

    String key_word;
int page=1;
    @Override
    public void search_dataList(AddressItemBean addressItemBean, List<RestaurantSearchDataEntity.RestaurantDataEntity> datas) {

        // The address part runs only while no address is held, so a default address in a later
        // result never replaces one already chosen or stored.
        if (this.addressItemBean == null) {
            if (addressItemBean != null) {
                if (TextUtils.isEmpty(addressItemBean.getId())) {
                    tvAddress.setText("暂无地址信息，如需配送请先选择收货地址");
                    tvAddress.setTextColor(getResources().getColor(R.color.Color_999999));
                } else {
                    this.addressItemBean = addressItemBean;
                    tvAddress.setText(addressItemBean.getFull_name());
                    tvAddress.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
                }
            } else {
                tvAddress.setText("暂无地址信息，如需配送请先选择收货地址");
                tvAddress.setTextColor(getResources().getColor(R.color.Color_999999));
            }
        }

        // Ends a running load-more animation before the list is updated.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }

        // A non-empty list replaces the adapter's data and re-enables load-more; the return skips
        // the empty state below.
        if (datas != null) {
            if (datas.size() > 0) {
                showLoadSuccess();
                searchListAdapter.setNewData(datas);
                refreshLayout.setEnableLoadmore(true);
                return;
            }
        }

        // Null and empty lists both end here: load-more is turned off and the empty state is
        // shown, whose button posts CLICK_BACK on the EventBus.
        refreshLayout.setEnableLoadmore(false);
        showLoadSir();
        showLoadFailed("抱歉，没有找到相关\n商品和商户", 0, "换个关键词试试", new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                EventBus.getDefault().post(new MessageEvent(EventCode.CLICK_BACK));
            }
        });
    }

    @Override
    public void onClick(android.view.View v) {
        // Only the address label is handled; request code 1 is the one onActivityResult checks
        // for.
        switch (v.getId()) {
            case R.id.tvAddress:
                Bundle beanBundle = new Bundle();
                beanBundle.putString("id", AppNetConfig.AREA_ID);
                beanBundle.putSerializable("ADDRESS", addressItemBean);
                IntentUtils.showIntentForResult(this, AddressListActivity.class, beanBundle, 1);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_restaurant;
    }

    @Override
    public void initView() {
        // initData and setListener use these views, so they must be found before those run.
        tvAddress = rootView.findViewById(R.id.tvAddress);
        recyclerView = rootView.findViewById(R.id.swipe_target);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        searchListAdapter = new SearchListAdapter(R.layout.item_take_away_search, new SearchListAdapter.onItemClick() {
            @Override
            public void onItemClick(int id, RestaurantFoodEntity entity) {
                // With no held address the tap shows a toast and opens the address picker through
                // onClick instead of navigating.
                if (addressItemBean == null){
                    ToastUtils.showToast("请选择外卖收货地址");
                    onClick(tvAddress);
                    return;
                }
                Bundle beanBundle = new Bundle();
                beanBundle.putString("RESTAURANTS_ID",String.valueOf(id));
                // May be null when the held address came from a search result's default rather
                // than the picker.
                beanBundle.putString("address_id",delivery_address_id);

                // The entity is optional; only the id is always passed to the restaurant route.
                if (entity !=null){
                    beanBundle.putSerializable("RESTAURANTS_DT",entity);
                }
                beanBundle.putSerializable("data", addressItemBean);
                beanBundle.putInt("type",1);
                ARouterUtils.navigationCallback("/takeaway/restaurant", beanBundle, context);

            }
        });
        searchListAdapter.setScreenType(1);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The divider is 4dp, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, UnitUtils.dip2px(context, 4), getResources().getColor(R.color.Color_f7f8f8)));
        recyclerView.setAdapter(searchListAdapter);
        initLoadingStatusViewIfNeed(recyclerView);
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void initData() {
        // The keyword is kept for refreshData; "body" carries results already fetched, which are
        // drawn directly without a request.
        key_word = getArguments().getString("data");
        KeyWordsEntity keyWordsEntity = (KeyWordsEntity)  getArguments().getSerializable("body");

        // With no body nothing is drawn until an address is picked and the search runs.
        if (keyWordsEntity !=null){
            search_dataList(keyWordsEntity.getDefault_address(), keyWordsEntity.getTakeAway_items());
        }
    }

    @Override
    public void setListener() {
        // Pull-to-refresh is off; new results only come from picking an address.
        refreshLayout.setEnableRefresh(false);
        tvAddress.setOnClickListener(this);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for request 1, such as a cancel, leaves the current
        // address and list untouched.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getSerializableExtra("data") != null) {
                        addressItemBean = (AddressItemBean) data.getSerializableExtra("data");
                        // A returned address with an empty id is treated the same as no address:
                        // both fields are cleared and the prompt is shown.
                        if (TextUtils.isEmpty(addressItemBean.getId())) {
                            addressItemBean = null;
                            delivery_address_id = null;
                            tvAddress.setText("暂无地址信息，如需配送请先选择收货地址");
                            tvAddress.setTextColor(getResources().getColor(R.color.Color_999999));
                        } else {
                            tvAddress.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
                            tvAddress.setText(addressItemBean.getFull_name());
                            // Uses only the first address id, so getAddress_ids must be non-empty
                            // or get(0) throws; for ids [42] the field becomes "42".
                            delivery_address_id = String.valueOf(addressItemBean.getAddress_ids().get(0));

                            // Searches again with the new address id so the results match the
                            // chosen delivery address.
                            refreshData();
                        }
                    } else {
                        addressItemBean = null;
                        delivery_address_id = null;
                        tvAddress.setText("暂无地址信息，如需配送请先选择收货地址");
                        tvAddress.setTextColor(getResources().getColor(R.color.Color_999999));
                    }
                }else {
                    addressItemBean = null;
                    delivery_address_id = null;
                    tvAddress.setText("暂无地址信息，如需配送请先选择收货地址");
                    tvAddress.setTextColor(getResources().getColor(R.color.Color_999999));
                }
            }
        }
    }
    void refreshData(){
        // Type 6 is fixed here, and page is 1 and not changed anywhere in this class, so each
        // request asks for the first page.
        mPresenter.search_dataList(key_word,6,delivery_address_id, page);
    }

    /**
     * These view callbacks have no behaviour here, so calls to them, such as toastShort from the
     * presenter, have no effect.
     */
    @Override
    public void gone(boolean isGone, View view) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void inVisible(View view) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void toastLong(String msg) {
    }

    @Override
    public void toastShort(String msg) {
    }

    @Override
    public void visible(boolean isVisible, View view) {
    }

}

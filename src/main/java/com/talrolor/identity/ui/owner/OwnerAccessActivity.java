/*
 * Owner access screen for one property: initData sends the property id from the "data" extra to
 * the presenter, and get_house_service fills a house detail list and a four-column service grid
 * from the reply. The house in that reply is kept in houseBeanSelect. It drives both the change
 * button, which opens HouseListActivity for a result, and the service taps, which route by service
 * type. The screen reloads with the same id on an IDENTITY_CHANGE_MANAGER event and with a new id
 * when a house is picked.
 */
package com.talrolor.identity.ui.owner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.HouseBean;
import com.talrolor.identity.bean.HouseInfoBean;
import com.talrolor.identity.bean.ServiceBean;
import com.talrolor.identity.ui.adapter.ItemBaseAdapter;
import com.talrolor.identity.ui.adapter.ServiceAdapter;
import com.talrolor.identity.ui.friends.FriendsActivity;
import com.talrolor.identity.ui.house.HouseListActivity;
import com.talrolor.identity.ui.housing.HousingManageActivity;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OwnerAccessActivity extends BaseFrameActivity<OwnerAccessPresenter, OwnerAccessModel>
        implements OwnerAccessContract.View {
    RecyclerView recyclerViewHouse, recyclerViewService;
    ServiceAdapter serviceAdapter;
    /**
     * Request code for the house picker; onActivityResult matches on it.
     */
    public static final int REQUEST_HOUSE = 1;
    TextView tvChange;
    TextView tvForbid;
    /**
     * Id of the property on display; a picked house replaces it, so later event reloads use the
     * new id.
     */
    String propertyId;
    /**
     * House from the latest reply; it goes to the picker and supplies the id and project name sent
     * to each service.
     */
    HouseBean houseBeanSelect;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvChange) {
            UMClickAgentUtils.onEvent(this, "property_home_change_click", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", houseBeanSelect);
            // The current house is passed so the list can refer to it; the pick comes back in
            // onActivityResult.
            IntentUtils.showIntentForResult(this, HouseListActivity.class, bundle, REQUEST_HOUSE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.identity_activity_owner;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so events reach the screen only while it
        // exists.
        EventBus.getDefault().register(this);
        recyclerViewHouse = (RecyclerView) findViewById(R.id.recyclerViewHouse);
        recyclerViewHouse.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewService = (RecyclerView) findViewById(R.id.recyclerViewService);
        HashMap<String, Integer> dividerConfig = new HashMap<>();
        dividerConfig.put("bottom_decoration", UnitUtils.dip2px(this, 8));
        dividerConfig.put("top_decoration", UnitUtils.dip2px(this, 8));
        // Adds 8 dp of spacing above and below each service cell, converted to pixels.
        recyclerViewService.addItemDecoration(new RecycleViewDivider(dividerConfig));
        recyclerViewService.setLayoutManager(new GridLayoutManager(this, 4));
        serviceAdapter = new ServiceAdapter(R.layout.identity_item_service);
        recyclerViewService.setAdapter(serviceAdapter);
        // Wraps the content area in the status view that showLoading, get_house_service and
        // toastShort switch between loading, success and failure.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
        tvChange = (TextView) findViewById(R.id.tvChange);
        tvForbid = (TextView) findViewById(R.id.tvForbid);
    }

    @Override
    public void initData() {
        propertyId = getIntent().getStringExtra("data");
        mPresenter.get_house_service(propertyId);
    }

    @Override
    public void initToolsbar() {
        setTitle("业主通道", "帮助", getResources().getColor(R.color.Color_1DB4A3), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMClickAgentUtils.onEvent(OwnerAccessActivity.this, "property_home_help_click", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
                UMClickAgentUtils.onEvent(OwnerAccessActivity.this, "service_home_display", UMClickAgentUtils.BY_SOURCE, "业主通道-帮助");
                com.talrolor.udesk.utils.IntentUtils.startUDesk(OwnerAccessActivity.this);
            }
        });
    }

    @Override
    public void setListener() {
        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceBean serviceBean = (ServiceBean) serviceAdapter.getData().get(position);
                UMClickAgentUtils.onEvent(OwnerAccessActivity.this, "property_service_click", UMClickAgentUtils.BY_TITLE, serviceBean.getName());
                // A service with a false status shows its own message and opens nothing.
                if (!serviceBean.isStatus()) {
                    ToastUtils.showToast(serviceBean.getToastMessage());
                    return;
                }
                Bundle bundle = new Bundle();
                // Every target gets the selected house id under "id"; the cases below add more
                // keys.
                bundle.putString("id", houseBeanSelect.getId());
                // Types 1 to 6 each open a screen; any other type does nothing.
                switch (serviceBean.getType()) {
                    case 1:
                        IntentUtils.showIntent(OwnerAccessActivity.this, FriendsActivity.class, bundle);
                        break;
                    // Types 2 and 3 open the same route with the project name and rule URL, and
                    // differ only in the "type" value, 2 or 4.
                    case 2:
                        bundle.putInt("type", 2);
                        bundle.putString("title", houseBeanSelect.getProjectName());
                        bundle.putString("data", serviceBean.getRuleUrl());
                        ARouterUtils.navigation("/inviter_car/inviter_car", bundle);
                        break;
                    case 3:
                        bundle.putInt("type", 4);
                        bundle.putString("title", houseBeanSelect.getProjectName());
                        bundle.putString("data", serviceBean.getRuleUrl());
                        ARouterUtils.navigation("/inviter_car/inviter_car", bundle);
                        break;
                    case 4:
                    // Types 4 and 5 open the service URL in a web page titled with the service
                    // name.
                    case 5:
                        WebViewActivity.lunch(OwnerAccessActivity.this, serviceBean.getPropertyServicesUrl(), serviceBean.getName(), true);
                        break;
                    case 6:
                        // The house's detail list is cast to Serializable so it fits in the bundle
                        // for the housing manage screen.
                        bundle.putSerializable("data", (Serializable) houseBeanSelect.getHouseInfo());
                        IntentUtils.showIntent(OwnerAccessActivity.this, HousingManageActivity.class, bundle);
                        break;
                }
            }
        });
        tvChange.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        // Shows the loading state; get_house_service replaces it with success, and toastShort
        // replaces it with failure.
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showToast(message);
        // The presenter calls this with the error message of a failed request, so besides the
        // toast the content switches to the failed state.
        showLoadFailed();
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean visiable, View view) {

    }

    @Override
    public void gone(boolean visiable, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void get_house_service(HouseInfoBean houseInfoBean) {
        showLoadSuccess();
        tvChange.setVisibility(View.VISIBLE);
        // A status of 1 shows the forbid label; the same status is also given to ItemBaseAdapter.
        int type = houseInfoBean.getHouseInfo().getStatus();
        if (type == 1) {
            tvForbid.setVisibility(View.VISIBLE);
        } else {
            tvForbid.setVisibility(View.GONE);
        }
        houseBeanSelect = houseInfoBean.getHouseInfo();
        // A new ItemBaseAdapter is built for each reply rather than updating the previous one.
        ItemBaseAdapter adapter = new ItemBaseAdapter(R.layout.identity_item_text, type, houseBeanSelect.getHouseInfo());
        recyclerViewHouse.setAdapter(adapter);
        serviceAdapter.setNewData(houseInfoBean.getHouseServiceInfo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_HOUSE:
                // A result with null data or no "data" extra, such as a cancelled pick, leaves the
                // screen as it was.
                if (data != null && data.getSerializableExtra("data") != null) {
                    HouseBean houseBean = (HouseBean) data.getSerializableExtra("data");
                    propertyId = houseBean.getId();
                    mPresenter.get_house_service(propertyId);

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(MessageEvent event) {
        // Only IDENTITY_CHANGE_MANAGER is handled; it reloads the current property.
        switch (event.getCode()) {
            case EventCode.IDENTITY_CHANGE_MANAGER:
                mPresenter.get_house_service(propertyId);
                break;
        }
    }
}

/*
 * Shows the user's Bluetooth lock keys and keeps that list current. initData asks KeyListPresenter
 * for the keys, and the presenter answers through getKeyList on success or toastShort on failure;
 * either way the loading view changes state and any pull-to-refresh is stopped. A non-empty list
 * fills the RecyclerView, where a tap opens KeyDetailActivity, while an empty list shows the
 * no-data panel. The list is fetched again on pull-to-refresh, on a KEY_REFRESH event and after a
 * deletion is confirmed from the detail screen. Banners prompt the user to enable Bluetooth or
 * location and are rechecked when the activity restarts.
 */
package com.talrolor.bluetooth.ui.main;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.bluetooth.R;
import com.talrolor.bluetooth.bean.BluetoothBean;
import com.talrolor.bluetooth.ui.detail.KeyDetailActivity;
import com.talrolor.bluetooth.ui.main.adapter.KeyListAdapter;
import com.talrolor.bluetooth.ui.web.WebViewActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.GPSUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钥匙列表页
 */
public class KeyListActivity extends BaseFrameActivity<KeyListPresenter, KeyListModel> implements KeyListContract.View {

    /**
     * This placeholder is shown instead of layoutData when the fetched list is null or empty;
     * getKeyList toggles the two together.
     */
    LinearLayout ll_no_data;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    View layoutData;
    /**
     * These banners link to the system Bluetooth and location settings, and startPermissionsTask
     * decides whether each one is visible.
     */
    TextView tvBluetooth, tvLocation;
    /**
     * The deletion confirmation dialog is kept in a field so its own button callback can dismiss
     * it.
     */
    CustomDialog dialog;

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tvBluetooth){
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        }else if(v.getId() == R.id.tvLocation){
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }else if(v.getId() == R.id.layoutAdd){
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            IntentUtils.showIntent(KeyListActivity.this, WebViewActivity.class, bundle);
        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.bluetooth_main;
    }

    @Override
    public void initView() {
        // This registers for the EventBus events handled by Event and must be balanced by the
        // unregister in onDestroy. EventBus throws if the same object registers twice.
        EventBus.getDefault().register(this);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.swipe_target);
        ll_no_data = findViewById(R.id.ll_no_data);
        layoutData = findViewById(R.id.layoutData);
        tvBluetooth = findViewById(R.id.tvBluetooth);
        tvLocation = findViewById(R.id.tvLocation);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds 8dp of spacing, converted to pixels, passed to the divider under the
        // bottom_decoration key.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("bottom_decoration", UnitUtils.dip2px(this, 8));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        // Only pull-to-refresh is enabled, because the whole list is fetched at once with no
        // paging.
        smartRefreshLayout.setEnableLoadmore(false);

        // Prepares the loading status view around the list; showLoading, getKeyList and toastShort
        // later change its state.
        initLoadingStatusViewIfNeed(recyclerView);

        // Checks the location permission and Bluetooth state immediately so both banners start out
        // correct.
        startPermissionsTask();
    }

    /**
     * Only the two location permissions are requested by startPermissionsTask.
     */
    private static final String[] LOCATION_AND_CONTACTS =
            {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
            };

    @Override
    public void initData() {
        // Also called on KEY_REFRESH events and after a confirmed deletion. Each call shows the
        // loading state and, on success, replaces the whole list with a new adapter.
        mPresenter.getKeyList();
    }

    @Override
    public void initToolsbar() {
        setTitle(getResources().getString(R.string.manage_key_title));
    }

    @Override
    public void setListener() {
        // These listeners rely on the views found in initView.
        tvLocation.setOnClickListener(this);
        tvBluetooth.setOnClickListener(this);
        findViewById(R.id.layoutAdd).setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner is stopped by whichever of getKeyList or toastShort the
                // presenter calls.
                mPresenter.getKeyList();
            }
        });

    }

    @Override
    public void showLoading() {
        // The presenter calls this before every request.
        showLoadSir();
    }


    /**
     * inVisible, gone, visible, hideLoading and toastLong are required by the base view but do
     * nothing on this screen.
     */
    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean addLayout, View view) {

    }

    @Override
    public void visible(boolean addLayout, View view) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        // Failure path: the message text is not displayed. Instead, the loading view switches to
        // its failed state and any running refresh is ended so the spinner stops.
        showLoadFailed();
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void getKeyList(List<BluetoothBean> list) {
        // This runs on every successful response, including an empty one.
        showLoadSuccess();
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }

        // A null list is handled like an empty one and shows the no-data panel.
        if (list != null && list.size() > 0) {
            // This posts LK_SYNCHRONOUS only when at least one key exists; this activity's own
            // Event handler ignores that code.
            EventBus.getDefault().post(new MessageEvent(EventCode.LK_SYNCHRONOUS));

            ll_no_data.setVisibility(View.GONE);
            layoutData.setVisibility(View.VISIBLE);

            // A new adapter, with its item click listener, is built on every successful fetch.
            KeyListAdapter listAdapter = new KeyListAdapter(R.layout.bluetooth_item, list);
            recyclerView.setAdapter(listAdapter);

            // With keys present, the title bar gets an add icon that opens the same page as
            // layoutAdd.
            setTitle(getResources().getString(R.string.manage_key_title), getResources().getDrawable(R.mipmap.bl_icon_add, null), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    IntentUtils.showIntent(KeyListActivity.this, WebViewActivity.class, bundle);
                }
            });
            listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // Passes the tapped key's user_key_id. Request code 2 is what onActivityResult
                    // checks for a deletion reported back by the detail screen.
                    bundle.putString("data", listAdapter.getData().get(position).getUser_key_id());
                    IntentUtils.showIntentForResult(KeyListActivity.this, KeyDetailActivity.class, bundle, 2);
                }
            });

        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            layoutData.setVisibility(View.GONE);
            // With no keys, the title bar gets a help text link instead, which opens
            // WebViewActivity with type 1.
            setTitle(getResources().getString(R.string.manage_key_title), getResources().getString(R.string.help), getResources().getColor(R.color.Color_1DB4A3), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    IntentUtils.showIntent(KeyListActivity.this, WebViewActivity.class, bundle);
                }
            });
        }

    }


    private void startPermissionsTask() {
        // The grant or denial arrives through onRequestPermissionsResult, which forwards it to
        // XPermissionUtils.
        XPermissionUtils.requestPermissions(this, 8, LOCATION_AND_CONTACTS, new XPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Even with the permission granted, the location banner stays visible while
                // GPSUtils reports location as off.
                if (GPSUtils.isOPen(KeyListActivity.this)) {
                    tvLocation.setVisibility(View.GONE);
                } else {
                    tvLocation.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPermissionDenied(final String[] deniedPermissions, boolean alwaysDenied) {
                // Whether denied once or permanently, the location banner stays visible.
                tvLocation.setVisibility(View.VISIBLE);
            }
        });

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on a device without Bluetooth, and then the Bluetooth
        // banner keeps its current visibility.
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                tvBluetooth.setVisibility(View.GONE);
            } else {
                tvBluetooth.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An exception from either call is only printed, so the activity keeps running.
        try {
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the settings screens opened by the banners restarts this activity, so
        // both banners are rechecked here.
        startPermissionsTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Event codes other than KEY_REFRESH are ignored.
        switch (messageEvent.getCode()) {
            case EventCode.KEY_REFRESH:
                initData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 2 shows the dialog; any other result leaves the list
        // unchanged.
        if(resultCode == RESULT_OK){
            if(requestCode == 2){//删除钥匙
                dialog = new CustomDialog.Builder(KeyListActivity.this)
                        .setTitle("操作成功").setMessage("钥匙已删除")
                        .setNegativeBtnShow(false)
                        .setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The list is reloaded only when the user confirms, because the
                                // dialog cannot be cancelled.
                                initData();
                                if(dialog.isShowing()){
                                    dialog.dismiss();
                                }
                            }
                        }).create();
                // Because the dialog is not cancelable, neither back nor a tap outside can close
                // it and skip the reload.
                dialog.setCancelable(false);
                if(!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }
}

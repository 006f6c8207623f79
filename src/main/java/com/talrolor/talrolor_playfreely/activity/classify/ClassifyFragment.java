/*
 * Shows a paged list of play entries for the category id in the fragment arguments, sending the
 * device location with the request when it can. Loading starts by asking the application-wide
 * location service for a fix. Its listener then calls the presenter, which returns results through
 * playFreelyList for page 1 and playListLoadMore for later pages. The refresh, load-more and
 * location callbacks share the page counter, the last fix in dataLatLng and the listEntities copy,
 * so the listener only refetches before the first page arrives or while a pull-to-refresh runs.
 */
package com.talrolor.talrolor_playfreely.activity.classify;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.adapter.ClassifyAdapter;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.services.LocationService;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.dialog.WaringDialog;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFrameFragment<ClassifyPresenter, ClassifyModel> implements ClassContract.View
        , ClassifyAdapter.onNavClickListener, OnLoadmoreListener, OnRefreshListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last page the view has accepted. It starts at 1, a refresh resets it to 1, and it only grows
     * when a load-more page comes back non-empty, so an empty or failed load-more leaves it
     * unchanged.
     */
    private int page = 1;
    private ClassifyAdapter mAdapter;
    /**
     * Last location fix; load-more reuses it, so later pages send the same coordinates as page 1
     * without a new fix.
     */
    private LatLng dataLatLng;
    /**
     * Passed as the request's place argument to tell a found location apart from missing
     * permission or a failed fix.
     */
    private static final int STATUS_LOCATION_SUCCESS = 0x01;
    private static final int STATUS_PERMISSIONS_CLOSE = 0x02;
    private static final int STATUS_LOCATION_FAIL = 0x03;
    private LocationService locService;
    /**
     * Stays null until the first page arrives; the location listener reads it to decide whether a
     * new fix should reload the list.
     */
    List<PlayFreelyListEntity> listEntities;


    @Override
    public void playFreelyList(List<PlayFreelyListEntity> result) {
        // Keeps its own copy of the first page, so load-more appends below do not also grow the
        // adapter's list.
        listEntities = result == null ? null : new ArrayList<>(result);
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        // Null and empty results both show the empty state, and the adapter's rows are left as
        // they were.
        if (result == null || result.size() == 0)
            showEmpty();
        else {
            showLoadSuccess();
            mAdapter.setNewData(result);
            // Load-more is switched back on here because an earlier empty page may have turned it
            // off.
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void playListLoadMore(List<PlayFreelyListEntity> result) {
        if (refreshLayout.isLoading())
            refreshLayout.finishLoadmore();

        if (listEntities != null && result != null)
            listEntities.addAll(result);

        // Only a non-empty page advances the counter. With page 1, a load-more asks for 2; if page
        // 2 returns items, page becomes 2 and the next load-more asks for 3. An empty page turns
        // load-more off instead.
        if (result != null && result.size() > 0) {
            page++;
            mAdapter.addData(result);
        } else
            refreshLayout.setEnableLoadmore(false);

    }

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }


    @Override
    public void initToolsbar() {
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.swipe_target);
        // The refresh layout id is taken from the com.talrolor.arts R class, not this module's.
        refreshLayout = rootView.findViewById(com.talrolor.arts.R.id.refreshLayout);

        mAdapter = new ClassifyAdapter(R.layout.classify_adapter, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        initLoadingStatusViewIfNeed(recyclerView);

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void initData() {
        // Without location permission, the first page is fetched at once with no coordinates;
        // otherwise the fetch waits for the location listener.
        if (PermissionsUtils.haveLocationPermissions(getContext()))
            location();
        else
            getData(STATUS_PERMISSIONS_CLOSE, null, null);
    }

    @Override
    public void setListener() {
        mAdapter.setOnNavClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", mAdapter.getData().get(position).getId());
                bundle.putInt("type", 1);
                bundle.putString("um_name", "畅玩-分类列表");
                ARouterUtils.navigationCallback("/playfreely/detail", bundle, getActivity());
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }


    @Override
    public void onClick(View v) {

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

    /**
     * Left empty, so the presenter's showLoading and hideLoading calls change nothing here; the
     * loading, empty and failed states come from the base-class calls in the result handlers.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * The presenter calls this for each failed request. Besides the toast, it shows the failed
     * state and stops whichever of refresh or load-more is running, which would otherwise keep
     * spinning.
     */
    @Override
    public void toastShort(String message) {
        ToastUtils.showToast(message);
        showLoadFailed();
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (refreshLayout.isLoading())
            refreshLayout.finishLoadmore();

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void onStop() {
        super.onStop();
        if (locService != null)
            locService.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return for request code 200, locating starts only if permission is now held.
        if (requestCode == 200) {
            if (PermissionsUtils.haveLocationPermissions(getContext())) {
                location();
            }
        }
    }

    /**
     * Takes the shared service from the application once and registers the listener before the
     * first start, so the first fix reaches this fragment; later calls only restart it.
     */
    void location() {
        if (locService == null) {
            locService = ((LibApplication) context.getApplication()).locationService;
            locService.registerListener(listener);
            locService.setLocationOption(locService.getDefaultLocationClientOption());
        }
        locService.start();
    }


    BDAbstractLocationListener listener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix is used once, so the service is stopped as soon as one arrives.
            if (locService.isStart())
                locService.stop();
            // Once the first page has loaded, a fix reloads the list only while a pull-to-refresh
            // is running.
            if (listEntities != null && !refreshLayout.isRefreshing())
                return;
            // For a null location or loc type 167, no request is sent.
            if (location != null && location.getLocType() != 167) {
                dataLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // The refresh indicator is closed before the request, so playFreelyList finds no
                // refresh running when page 1 returns.
                if (refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
                getData(STATUS_LOCATION_SUCCESS, String.valueOf(dataLatLng.longitude), String.valueOf(dataLatLng.latitude));
            }
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
            // A diagnostic message is handled as a failed fix, and the list is requested without
            // coordinates.
            getData(STATUS_LOCATION_FAIL, null, null);
            if (locService.isStart())
                locService.stop();
        }
    };

    /**
     * Sends the current page counter, which refresh resets to 1 before relocating, so the
     * presenter treats the answer as a first page.
     */
    void getData(int place, String longitude, String latitude) {
        mPresenter.playFreelyList(getArguments().getInt("id"), place, longitude, latitude, page);
    }

    @Override
    public void onCLick(int position) {
        // Navigation needs location permission. Without it, the button only asks for permission
        // and, once it is granted, starts locating rather than navigating.
        if (PermissionsUtils.haveLocationPermissions(getContext())) {
            PlayFreelyListEntity data = mAdapter.getData().get(position);
            // Rows missing either coordinate do nothing when their navigation button is tapped.
            if (!TextUtils.isEmpty(data.getLatitude()) && !TextUtils.isEmpty(data.getLongitude())) {
                UMClickAgentUtils.onEvent(getContext(), "play_list_navigation", UMClickAgentUtils.BY_NAME, new StringBuffer("畅玩-").append("列表-导航-点击-").append(data.getName()).toString());

                Bundle bundle = new Bundle();
                bundle.putString("lat", data.getLatitude());
                bundle.putString("lon", data.getLongitude());
                bundle.putString("name", data.getName());
                bundle.putString("um_name", "畅玩-列表-导航-点击");
                ARouterUtils.navigation("/map/ali", bundle);
            }
        } else
            XPermissionUtils.requestPermissions(this, 8, LOCATION_AND_CONTACTS,
                    new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            location();
                        }

                        @Override
                        public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                            // Only a permanent denial shows the warning dialog; a plain denial
                            // passes silently.
                            if (alwaysDenied)
                                WaringDialog.showWaringDialog(context, "未开启手机定位/存储权限,无法计算距离,是否开启？");
                        }
                    }
            );
    }

    String[] LOCATION_AND_CONTACTS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service belongs to the application and outlives this fragment, so the listener is
        // removed here or later fixes would reach a destroyed view.
        if (locService != null) {
            locService.unregisterListener(listener); //注销掉监听
            locService.stop(); //停止定位服务
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Load-more asks for page + 1 without changing page; playListLoadMore advances it only on
        // a non-empty result. The place argument depends on permission and on whether a fix was
        // ever stored.
        if (PermissionsUtils.haveLocationPermissions(getContext())) {
            if (dataLatLng == null)
                mPresenter.playFreelyList(getArguments().getInt("id"), STATUS_LOCATION_FAIL, null, null, page + 1);
            else
                mPresenter.playFreelyList(getArguments().getInt("id"), STATUS_LOCATION_SUCCESS, String.valueOf(dataLatLng.longitude), String.valueOf(dataLatLng.latitude), page + 1);

        } else
            mPresenter.playFreelyList(getArguments().getInt("id"), STATUS_PERMISSIONS_CLOSE, null, null, page + 1);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        if (PermissionsUtils.haveLocationPermissions(getContext())) {
            // With permission, the refresh waits for a new fix, and the listener lets it through
            // because the refresh is running.
            if (locService != null) {
                locService.start();
            } else
                location();
        } else
            getData(STATUS_PERMISSIONS_CLOSE, null, null);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Forwarded so the listener passed in onCLick gets called; any exception is caught and
            // printed instead of propagating.
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Base activity that builds an MVP presenter from its generic type, takes one location fix when
 * location permission is held, and plans walking routes from that fix to a list of places. The fix
 * comes from a location service kept on the application object. The listener removes itself after
 * its first callback, storing locationLatLng and calling onLocation for subclasses. Subclasses
 * fill locationBeans and planPosition; getRoutePlanBean and nextRoutePlan then step through the
 * beans that have coordinates, and WalkRoutePlan passes each result to the abstract route hooks.
 */
package com.talrolor.ticket.ui.base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.utils.TUtil;
import com.talrolor.library.services.LocationService;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.dialog.WaringDialog;
import com.talrolor.ticket.bean.LocationBean;
import com.talrolor.ticket.ui.detail.adapter.AddressAdapter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.map.inter.WalkRouteListener;
import com.map.utils.RoutePlanUtils;

import java.util.List;

/**
 * MVP基类
 *
 * @param <P> Presenter
 * @param <M> Model
 */
public abstract class LocationActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity implements AddressAdapter.MapClickListener {

    /**
     * Created in onCreate from the first type argument. It is attached to a view and model only
     * when this activity implements BaseView.
     */
    public P mPresenter;
    private LocationService locService;
    /**
     * Null until the first successful fix. WalkRoutePlan uses it as the route start, which is why
     * nextRoutePlan checks it first.
     */
    public LatLng locationLatLng;
    protected List<LocationBean> locationBeans;
    /**
     * Index in locationBeans of the bean being routed. getRoutePlanBean may move it forward past
     * beans that lack coordinates.
     */
    protected int planPosition;
    String[] LOCATION_AND_CONTACTS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    } ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created and attached before super.onCreate, so it already exists while
        // the base class's onCreate runs.
        mPresenter = TUtil.getT(this, 0);//获取第一个类上泛型P的实例
        if (this instanceof BaseView) {
            mPresenter.attachVM(this, TUtil.getT(this, 1));
        }
        super.onCreate(savedInstanceState);
        initLocation();
    }
    public void initLocation() {
        if (PermissionsUtils.haveLocationPermissions(this)) {
            // One LocationService is shared through the application. The first activity holding
            // permission agrees to the SDK privacy setting and then builds it; later activities
            // reuse it.
            if (((LibApplication) getApplication()).locationService == null) {
                LocationClient.setAgreePrivacy(true);
                ((LibApplication) getApplication()).locationService = new LocationService(getApplication());
            }
            locService = ((LibApplication) getApplication()).locationService;
            //获取locationservice实例，建议应用中只初始化1个location实例，然后使用，也可以为每个页面初始化一个单独使用
            if (getIntent() != null && getIntent().getExtras() != null) {
                // A missing type extra reads as 0 and resets the default option. Any other type,
                // or no extras at all, keeps the option the shared service already has.
                int locationType = getIntent().getExtras().getInt("type", 0);
                if (locationType == 0) {
                    locService.setLocationOption(locService.getDefaultLocationClientOption());
                }
            }
            // Without permission nothing is registered, so onLocation is not called until
            // initLocation runs again after a grant.
            locService.registerListener(listener);
            locService.start(); //开始实时定位
        }
    }

    public void showWaringDialog() {
        // 8: 定位权限请求码
        XPermissionUtils.requestPermissions(this, 8, LOCATION_AND_CONTACTS,
                new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        initLocation();
                    }

                    @Override
                    public void onPermissionDenied(final String[] deniedPermissions,
                                                   boolean alwaysDenied) {
                        // Only a permanent denial shows the dialog. An ordinary denial does
                        // nothing, so the next map click asks again.
                        if (alwaysDenied) {

                            WaringDialog.showWaringDialog(LocationActivity.this, "未开启手机定位/存储权限,无法计算距离,是否开启？");
                        }
                    }
                });
    }


    /**
     * One-shot listener. Whichever arrives first, a fix or a diagnostic message, stops the service
     * and unregisters the listener, so a later fix needs initLocation again.
     */
    BDAbstractLocationListener listener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (locService.isStart()) {
                locService.stop();//停止定位
            }
            // A null fix or a server error still ends the listener, but leaves locationLatLng
            // unchanged and skips onLocation.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                onLocation(location);
            }
            locService.unregisterListener(listener); //注销掉监听
            locService.stop(); //停止定位服务
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
            if (locService.isStart()) {
                locService.stop();//停止定位
            }
            locService.unregisterListener(listener); //注销掉监听
            locService.stop(); //停止定位服务
        }
    };

    public abstract void onLocation(BDLocation location);


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 887: 从系统设置页返回
        if (requestCode == 887) {
            // Permission is checked again because the user can come back from settings without
            // granting it.
            if (PermissionsUtils.haveLocationPermissions(this)) {
                initLocation();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Forwarding lets XPermissionUtils call the listener passed in showWaringDialog. Any
            // exception is printed and swallowed.
            XPermissionUtils.onRequestPermissionsResult(
                    this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy. The shared service is then stopped and
        // this listener removed, so no fix is delivered to a destroyed activity.
        if (mPresenter != null)
            mPresenter.detachVM();
        super.onDestroy();
        if (locService != null) {
            locService.stop();
            locService.unregisterListener(listener); //注销掉监听
        }
    }

    public abstract void onRouteResult(int type, int spendTime, int spendDistance, int mNumberDistance, String goPosition);

    public abstract void onRouteResultFail(int type, int mNumberDistance, String goPosition);

    /**
     * Plans a route from the current fix to route_start, so locationLatLng must be non-null.
     * goPosition is handed to RoutePlanUtils, and its two callbacks are forwarded to the abstract
     * route hooks.
     */
    public void WalkRoutePlan(LatLng route_start, int goPosition) {
        new RoutePlanUtils(PlanNode.withLocation(locationLatLng), PlanNode.withLocation(route_start), goPosition, new WalkRouteListener() {
            @Override
            public void onGetWalkingRouteResultFail(int code, int mNumberDistance, String msg) {
                onRouteResultFail(code, mNumberDistance, msg);
            }

            @Override
            public void onGetWalkingRouteResult(int spendTime, int spendDistance, int mNumberDistance, int goPosition, String msg) {
                onRouteResult(spendTime, spendDistance, mNumberDistance, goPosition, msg);
            }
        });
    }

    protected LocationBean getRoutePlanBean() {
        // locationBeans must be non-null and planPosition within its range; otherwise get throws.
        LocationBean bean = locationBeans.get(planPosition);
        if (bean != null && !TextUtils.isEmpty(bean.getLatitude()) && !TextUtils.isEmpty(bean.getLongitude())) {
            return bean;
        } else {
            // Scans forward from planPosition, setting planPosition to each index it checks.
            // Example: beans A and B without coordinates, then C with them, and planPosition 0. A
            // and B fail, so C is returned with planPosition 2. If no bean has coordinates, the
            // method returns null with planPosition on the last index.
            for (int i = planPosition; i < locationBeans.size(); i++) {
                planPosition = i;
                LocationBean temp = locationBeans.get(i);
                if (temp != null && !TextUtils.isEmpty(temp.getLatitude()) && !TextUtils.isEmpty(temp.getLongitude())) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * Advances to the next bean; beans without coordinates are skipped through getRoutePlanBean.
     */
    protected void nextRoutePlan() {
        planPosition = planPosition + 1;
        // Past the last bean nothing is planned, which ends the walk through the list.
        if (planPosition < locationBeans.size()) {
            LocationBean temp = getRoutePlanBean();
            if (temp != null && locationLatLng != null) {
                // Coordinates are stored as strings and parsed here. getRoutePlanBean has already
                // ensured they are not empty.
                WalkRoutePlan(new LatLng(Double.parseDouble(temp.getLatitude()), Double.parseDouble(temp.getLongitude())), temp.getMaxDistance());
            }
        }
    }

    public void hasLocationPermissionsAndInto(LocationBean bean) {
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("lat", bean.getLatitude());
            bundle.putString("lon", bean.getLongitude());
            // The name key is added only for a non-empty site name. lat, lon and location are
            // always put, even when empty.
            if (!TextUtils.isEmpty(bean.getSiteInfoName())) {
                bundle.putString("name", bean.getSiteInfoName());
            }
            bundle.putString("location", bean.getAddress());
            ARouterUtils.navigation("/map/ali", bundle);
        }
    }

    @Override
    public void mapClickListener(LocationBean bean) {
        // Without permission the bean is not kept, and a grant only starts location, so the user
        // has to tap again to open the map.
        if (PermissionsUtils.haveLocationPermissions(this)) {
            hasLocationPermissionsAndInto(bean);
        } else {
            showWaringDialog();
        }
    }
}

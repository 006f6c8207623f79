/*
 * Subclasses get a ready map after initView and listeners after setListener, and the location
 * lookup starts in onCreate, before both. The single LocationService kept on the application is
 * shared, and the listener stops it after the first answer, so a screen makes only one lookup.
 * Subclasses read location_status, mCurrentLon and mCurrentLat; these may change after the screen
 * is built, because the answer arrives later. onDestroy unregisters the listener and stops the
 * service before destroying the map.
 */
package com.map.overlay.base;

import android.os.Bundle;

import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.services.LocationService;
import com.talrolor.library.utils.PermissionsUtils;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.flyco.tablayout.CommonTabLayout;
import com.map.R;

/**
 * Base of a map screen: the map (R.id.bmapView) with its marker clicks and load callback, the
 * category tabs (R.id.tablayout, where the layout has them) and the user's location, looked up
 * once: location_status is 1 with a fix, 2 without location permission, 3 when no fix came.
 */
public abstract class TileOverlayActivity<P extends BasePresenter, M extends BaseModel> extends BaseFrameActivity<P, M>
        implements BaiduMap.OnMarkerClickListener {
    public static final int STATUS_LOCATION_SUCCESS = 1, STATUS_PERMISSIONS_CLOSE = 2, STATUS_LOCATION_FAIL = 3;

    protected MapView mMapView;
    protected BaiduMap mBaiduMap;
    protected CommonTabLayout mTablayout;
    /**
     * Starts as "no fix", so the status reads 3 until a usable answer arrives, and stays 3 if none
     * does.
     */
    protected int location_status = STATUS_LOCATION_FAIL;
    /**
     * Both coordinates stay 0 until a GPS or network fix writes them.
     */
    protected double mCurrentLon, mCurrentLat;
    private LocationService locService;

    private final BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The service is stopped on the first answer of any kind, so the lookup is never
            // retried.
            locService.stop();
            // Any other location type leaves the status and coordinates as they were.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                location_status = STATUS_LOCATION_SUCCESS;
                mCurrentLon = location.getLongitude();
                mCurrentLat = location.getLatitude();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PermissionsUtils.haveLocationPermissions(this)) {
            LibApplication application = (LibApplication) getApplication();
            // The service lives on the application and is created only once; setAgreePrivacy is
            // called before it is constructed, and later screens reuse it.
            if (application.locationService == null) {
                LocationClient.setAgreePrivacy(true);
                application.locationService = new LocationService(application);
            }
            locService = application.locationService;
            locService.registerListener(listener);
            // The listener is registered and the default options are set before start, so the
            // first answer reaches this screen.
            locService.setLocationOption(locService.getDefaultLocationClientOption());
            locService.start();
        } else {
            // Without permission no lookup runs and locService stays null.
            location_status = STATUS_PERMISSIONS_CLOSE;
        }
    }

    @Override
    public void initView() {
        mMapView = findViewById(R.id.bmapView);
        // This may be null when a subclass's layout has no tab bar.
        mTablayout = findViewById(R.id.tablayout);
        mBaiduMap = mMapView.getMap();
        // The map's built-in compass is hidden.
        mBaiduMap.getUiSettings().setCompassEnabled(false);
    }

    @Override
    public void setListener() {
        mBaiduMap.setOnMarkerClickListener(this);
        // The load callback is hooked up only when the subclass itself implements
        // OnMapLoadedCallback.
        if (this instanceof BaiduMap.OnMapLoadedCallback) {
            mBaiduMap.setOnMapLoadedCallback((BaiduMap.OnMapLoadedCallback) this);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // This does nothing here; subclasses override it to react to marker taps.
        return false;
    }

    /** Stops looking for the user's location before the screen closes. */
    public void finishActivity() {
        // locService is null when location permission was missing, so there is nothing to stop.
        if (locService != null) {
            locService.unregisterListener(listener);
            locService.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the map view is destroyed.
        finishActivity();
        mMapView.onDestroy();
        super.onDestroy();
    }
}

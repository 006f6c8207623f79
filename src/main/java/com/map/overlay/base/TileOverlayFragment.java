/*
 * Like the activity base, but the location lookup starts in onStart and runs only until a result
 * is recorded. The result goes from the listener through onLocation to getData, which stores the
 * status and coordinates and sets isFinishLoc; a subclass can override getData to start loading
 * once the position is known. The handler turns the compass image opposite to the map's rotation,
 * starting each animation at the angle where the last one ended. onDestroy stops the shared
 * location service and then the map.
 */
package com.map.overlay.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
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
import com.map.R;

/**
 * Base of a map fragment: the map (R.id.bmapView) with its marker clicks, the compass
 * (R.id.ivCompass) turning against the map's rotation (post the rotation as a message to handler),
 * and the user's location once started: location_status is 1 with a fix, 2 without location
 * permission, 3 when no fix came.
 */
public abstract class TileOverlayFragment<P extends BasePresenter, M extends BaseModel> extends BaseFrameFragment<P, M>
        implements BaiduMap.OnMarkerClickListener {
    public static final int STATUS_LOCATION_SUCCESS = 1, STATUS_PERMISSIONS_CLOSE = 2, STATUS_LOCATION_FAIL = 3;

    protected MapView mMapView;
    protected BaiduMap mBaiduMap;
    protected int location_status = STATUS_LOCATION_FAIL;
    protected double mCurrentLon, mCurrentLat;
    /**
     * Set only by getData; once true, later onStart calls skip the lookup.
     */
    protected boolean isFinishLoc;
    private ImageView ivCompass;
    /**
     * The angle where the previous compass animation ended, so the next one starts there and does
     * not jump.
     */
    private float lastBearing;
    private LocationService locService;

    /**
     * Runs on the main looper, so a message posted from any thread animates on the UI thread.
     * msg.obj must be a Float, otherwise the cast throws. Example: a rotation of 90 gives 360 - 90
     * = 270, and the animation runs from lastBearing (say 0) to 270.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            float rotate = 360 - (float) msg.obj;
            if (ivCompass != null) {
                // The rotation pivots on the centre of the image (0.5, 0.5 of its own size).
                RotateAnimation animation = new RotateAnimation(lastBearing, rotate, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // setFillAfter keeps the image at its final angle after the animation ends.
                animation.setFillAfter(true);
                ivCompass.startAnimation(animation);
            }
            // This is updated even when there is no compass view, so the angle stays current.
            lastBearing = rotate;
        }
    };

    private final BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The service is stopped on the first answer, so each lookup gives one result.
            locService.stop();
            onLocation(location);
        }
    };

    @Override
    public void initView() {
        mMapView = rootView.findViewById(R.id.bmapView);
        ivCompass = rootView.findViewById(R.id.ivCompass);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.getUiSettings().setCompassEnabled(false);
    }

    @Override
    public void setListener() {
        mBaiduMap.setOnMarkerClickListener(this);
    }

    @Override
    public void initToolsbar() {
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isFinishLoc) {
            return;
        }
        if (PermissionsUtils.haveLocationPermissions(getContext())) {
            LibApplication application = (LibApplication) getActivity().getApplication();
            if (application.locationService == null) {
                LocationClient.setAgreePrivacy(true);
                application.locationService = new LocationService(application);
            }
            locService = application.locationService;
            locService.registerListener(listener);
            locService.setLocationOption(locService.getDefaultLocationClientOption());
            locService.start();
        } else {
            // Without permission the result is recorded at once: status 2 and coordinates 0, 0.
            getData(STATUS_PERMISSIONS_CLOSE, 0, 0);
        }
    }

    /** A fix (GPS or network) gives its coordinates; any other answer counts as no fix. */
    public void onLocation(BDLocation location) {
        if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
            getData(STATUS_LOCATION_SUCCESS, location.getLongitude(), location.getLatitude());
        } else {
            // Any other type counts as failure, and the coordinates are reset to 0, 0.
            getData(STATUS_LOCATION_FAIL, 0, 0);
        }
    }

    /** Where the user is, as far as known. */
    public void getData(int locationStatus, double lon, double lat) {
        // A subclass that overrides this must call super; otherwise isFinishLoc stays false and
        // every onStart starts another lookup.
        location_status = locationStatus;
        mCurrentLon = lon;
        mCurrentLat = lat;
        isFinishLoc = true;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // locService is null if permission was missing, or if onStart never reached the lookup.
        if (locService != null) {
            locService.unregisterListener(listener);
            locService.stop();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }
}

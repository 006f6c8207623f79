/*
 * Shows one place from the intent extras: initView finds the map, initToolsbar sets the title, and
 * initData puts a marker on the place and zooms to it. The map view is passed each lifecycle call
 * it gets (resume, pause, destroy), so onResume, onPause and onDestroy must keep forwarding to it.
 */
package com.map;

import android.text.TextUtils;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * Shows one place on the map: a marker at "lat"/"lon" (strings), the map centred on it, its
 * "name" as the title.
 */
public class MapActivity extends BaseActivity {
    private MapView mMapView;

    @Override
    public int getLayoutId() {
        return R.layout.map_activity;
    }

    @Override
    public void initView() {
        mMapView = findViewById(R.id.bmapView);
    }

    @Override
    public void initToolsbar() {
        String name = getIntent().getStringExtra("name");
        // A missing or empty "name" gives a fixed default title.
        setTitle(TextUtils.isEmpty(name) ? "地图" : name);
    }

    @Override
    public void initData() {
        String lat = getIntent().getStringExtra("lat");
        String lon = getIntent().getStringExtra("lon");
        ((TextView) findViewById(R.id.tvName)).setText(getIntent().getStringExtra("name"));
        // Without both coordinates the method stops here, before parsing, and the map stays on its
        // default view with no marker; non-numeric strings would make parseDouble throw.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return;
        }
        LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
        // The marker icon is drawn from the inflated mark_pop_dialog layout, not from an image
        // resource.
        mMapView.getMap().addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.mark_pop_dialog, null))));
        // Centres the map on the same point at zoom level 17.
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(17).build()));
    }

    @Override
    public void setListener() {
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
        // The map is destroyed before the activity's own teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }
}

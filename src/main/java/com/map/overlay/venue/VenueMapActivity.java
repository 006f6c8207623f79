/*
 * Hosts VenueMapFragment in R.id.fragmentLayout, passing it every extra the activity received, and
 * sets the toolbar title.
 */
package com.map.overlay.venue;

import android.text.TextUtils;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.map.R;

/**
 * The venue map as a screen: it shows VenueMapFragment with the extras it was opened with
 * ("title", the filter under "data").
 */
public class VenueMapActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.map_activity_venue;
    }

    @Override
    public void initView() {
        VenueMapFragment fragment = new VenueMapFragment();
        fragment.setArguments(getIntent().getExtras());
        // The fragment is added only when the container is empty; when the activity is recreated,
        // the fragment manager restores the old fragment and the new instance is never used.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentLayout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentLayout, fragment).commit();
        }
    }

    @Override
    public void initToolsbar() {
        String title = getIntent().getStringExtra("title");
        // A missing or empty "title" gives a fixed default title.
        setTitle(TextUtils.isEmpty(title) ? "场馆地图" : title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }
}

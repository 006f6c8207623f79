/*
 * Shows a map screen with a tab strip of place categories and the markers of the chosen category.
 * initData reads the optional "id" extra and asks the presenter for categories. mapClassification
 * builds the tabs, picks the matching or first one and requests its markers, whose overlays
 * mapOfMarkers keeps in overlayList. Switching tabs removes those overlays and the selected marker
 * before reloading. Tapping a marker swaps it for an enlarged copy held in markerSelect and
 * requests its place relations, which mapPlaceRelations shows as a one-item list in recyclerView.
 */
package com.map.overlay.nav;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.talrolor.library.model.MapOfMarkersEntity;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.map.R;
import com.map.adapter.MapPlaceListPopupAdapter;
import com.map.bean.MapClassificationEntity;
import com.map.bean.MapPlaceRelationsEntity;
import com.map.overlay.base.TileOverlayActivity;
import com.map.utils.MapOverlayUtils;

import java.util.ArrayList;
import java.util.List;

public class OverlayActivity extends TileOverlayActivity<OverlayPresenter, OverlayModel> implements OverlayContract.View, BaiduMap.OnMapLoadedCallback {

    MapPlaceListPopupAdapter mMapPlaceListPopuAdapter;

    HorizontalScrollView horizontal;

    RecyclerView recyclerView;

    /**
     * Index of the tab chosen when categories load; read by scrollToCurrentTab, and not changed by
     * later tab taps, whose callback parameter shadows it.
     */
    int position;

    MapClassificationEntity classificationEntity;

    /**
     * Enlarged copy of the tapped marker, also held in overlayList; null when nothing is selected
     * or after a tab switch.
     */
    Marker markerSelect;

    String categoryId;

    /**
     * Overlays currently drawn for the active category; replaced by mapOfMarkers, emptied on tab
     * switch and edited when a marker is selected.
     */
    List<Overlay> overlayList = new ArrayList<>();

    ArrayList<CustomTabEntity> customTabEntities;

    @Override
    public int getLayoutId() {
        return R.layout.map_overlay;
    }

    @Override
    public void initView() {
        super.initView();

        horizontal = findViewById(R.id.horizontal);
        recyclerView = findViewById(R.id.recyclerView);
        // Vertical list holding the place details card, hidden until a selection's details arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMapPlaceListPopuAdapter = new MapPlaceListPopupAdapter(R.layout.map_place_popup, false);
        recyclerView.setAdapter(mMapPlaceListPopuAdapter);
    }

    @Override
    public void initData() {
        // Read before requesting categories so that mapClassification can match it against the
        // returned ids.
        categoryId = getIntent().getStringExtra("id");
        mPresenter.mapClassification();

        //埋点
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        String um_name = getIntent().getExtras().getString("um_name");
        // The event is sent only when the caller passed a non-empty "um_name" extra.
        if (!TextUtils.isEmpty(um_name)) {
            UMClickAgentUtils.onEvent(this, "guide_home_display", UMClickAgentUtils.BY_SOURCE, um_name);
        }
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
                finish();
            }
        });
    }


    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void mapClassification(List<MapClassificationEntity> datas) {
        // The tab list is reset first; with no categories the method returns before touching the
        // tabs or loading markers.
        customTabEntities = new ArrayList<>();
        if (datas == null || datas.size() == 0) {
            return;
        }
        // Without a requested id the first category is used. With an id that matches none,
        // position keeps its previous value, 0 on first load, and classificationEntity is left
        // unchanged.
        if (TextUtils.isEmpty(categoryId)) {
            position = 0;
            classificationEntity = datas.get(0);
        }
        for (int i = 0; i < datas.size(); i++) {
            // Example: ids "3", "7", "9" with categoryId "7" give position 1, so the second tab is
            // selected and markers for "7" are requested.
            if (!TextUtils.isEmpty(categoryId) && datas.get(i).getId().equals(categoryId)) {
                position = i;
                classificationEntity = datas.get(i);
            }
            // Copy of i that the anonymous tab entry can capture, since the loop variable keeps
            // changing.
            int finalI = i;
            customTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return datas.get(finalI).getName();
                }

                @Override
                public int getTabSelectedIcon() {
                    // No icon resources are supplied; the tabs carry titles only.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        // The tab listener is attached only after this, so selecting the initial tab cannot reach
        // it and the first markers are requested explicitly below.
        mTablayout.setTabData(customTabEntities);
        mTablayout.setCurrentTab(position);
        mPresenter.mapOfMarkers(datas.get(position).getId());

        //切换分类时清除旧标记并重新加载
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The details card and every drawn overlay belong to the old category, so both are
                // cleared before the new request.
                recyclerView.setVisibility(View.GONE);
                if (overlayList != null) {
                    for (Overlay o : overlayList) {
                        o.remove();
                    }
                    overlayList.clear();
                }
                // Reset so that the next marker tap does not try to restore a marker from the old
                // category.
                if (markerSelect != null) {
                    markerSelect.remove();
                    markerSelect = null;
                }
                // position here is the tapped tab's index, not the field.
                classificationEntity = datas.get(position);
                mPresenter.mapOfMarkers(classificationEntity.getId());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Scrolling waits for window focus because it reads measured tab widths.
        scrollToCurrentTab();
    }

    @Override
    public void mapOfMarkers(List<MapOfMarkersEntity> list) {
        // The returned overlays replace the tracked list; older ones are removed by the tab
        // listener before each reload, not here.
        overlayList = MapOverlayUtils.addMarkers(this, mMapView, list, false);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Each marker's extras are read for an "id" string and a serialized MapOfMarkersEntity
        // under "data", which is used to redraw it.
        Bundle extraInfo = marker.getExtraInfo();
        String id = extraInfo.getString("id");
        // A previous selection is taken out of overlayList. Tapping the same place again returns
        // false at once, with no redraw and no new request; otherwise the previous place is
        // redrawn at normal scale 1.0 and its enlarged copy is removed.
        if (markerSelect != null) {
            overlayList.remove(markerSelect);
            Bundle selectExtraInfo = markerSelect.getExtraInfo();
            if (id.equals(selectExtraInfo.getString("id"))){
                return false;
            }
            Overlay marker1 = MapOverlayUtils.addMarker(this, mMapView, (MapOfMarkersEntity) selectExtraInfo.getSerializable("data"), 1.0f, false);
            overlayList.add(marker1);
            markerSelect.remove();
        }
        // The tapped normal marker is replaced by a copy drawn at scale 1.2. Example: with "5"
        // selected, tapping "12" redraws "5" at 1.0, removes both old markers and makes the
        // enlarged "12" the new selection.
        overlayList.remove(marker);
        recyclerView.setVisibility(View.GONE);
        marker.remove();

        // addMarker returns an Overlay; the cast relies on it being a Marker.
        markerSelect = (Marker) MapOverlayUtils.addMarker(this, mMapView, (MapOfMarkersEntity) extraInfo.getSerializable("data"), 1.2f, false);
        overlayList.add(markerSelect);

        // Location status and the current coordinates are sent as strings; the answer arrives in
        // mapPlaceRelations.
        mPresenter.mapPlaceRelations(id, String.valueOf(location_status), String.valueOf(mCurrentLon), String.valueOf(mCurrentLat));
        return super.onMarkerClick(marker);
    }

    @Override
    public void mapPlaceRelations(MapPlaceRelationsEntity entity) {
        // The adapter takes a list, so the single entity is wrapped; a null entity hides the card
        // instead.
        if (entity != null) {
            List<MapPlaceRelationsEntity> list = new ArrayList<>();
            list.add(entity);
            recyclerView.setVisibility(View.VISIBLE);
            mMapPlaceListPopuAdapter.setNewData(list);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapLoaded() {

    }

    private void scrollToCurrentTab() {
        // The first five tabs, indices 0 to 4, never trigger a scroll.
        if (position <= 4) {
            return;
        }
        // 得到窗口的大小
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // 得到屏幕宽度
        int screenWidthPx = outMetrics.widthPixels;

        // 得到每个tab宽度的和
        int tabsWidth = mTablayout.getMeasuredWidth();
        // The selected title's width stands in for the width of every tab.
        int width = mTablayout.getTitleView(position).getMeasuredWidth();

        // 计算出滚动距离
        int i = width * (position - 1);

        // Example: a 200 px title at position 7 gives 1200 px, which exceeds a 1080 px wide
        // screen, so the strip scrolls to 1200; at position 6 the 1000 px offset does not, and
        // nothing scrolls.
        if (i > screenWidthPx) {
            horizontal.smoothScrollTo(i, 0);
        }
    }

    @Override
    public void gone(boolean z, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean z, View view) {

    }
}

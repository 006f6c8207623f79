/*
 * Shows a hotel's facilities in a vertical list, fetched by the presenter using the hotel id from
 * the launching intent's extras. initData asks the presenter for the list. The presenter first
 * calls showLoading, which puts up the progress overlay. On success it calls getFacilityList,
 * which hides the overlay and installs a fresh adapter. setDataStatus is the one switch for the
 * overlay, and toastShort sets it to the retry state, where tapping tvRefresh runs initData again.
 */
package com.talrolor.hotel.ui.detail.facility;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.adapter.HotelFacilityListAdapter;
import com.talrolor.hotel.bean.HotelFacilityListBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;

import java.util.List;

public class HotelFacilityActivity extends BaseFrameActivity<HotelFacilityPresenter, HotelFacilityModel> implements HotelFacilityContract.View {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView progressTv;
    private TextView tvRefresh;
    private View viewLoad;
    private View layoutEmpty;

    /**
     * Only the refresh text is wired to this listener, in setListener, and tapping it repeats the
     * whole load from the intent extras.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvRefresh) {
            initData();
        }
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

    @Override
    public int getLayoutId() {
        return R.layout.hotel_activity_facility;
    }

    @Override
    public void initView() {
        viewLoad = findViewById(R.id.viewLoad);
        progressBar = findViewById(R.id.progressBar);
        progressTv = findViewById(R.id.progressTv);
        tvRefresh = findViewById(R.id.tvRefresh);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        recyclerView = findViewById(R.id.recyclerView_facility);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public void initData() {
        // Needs an extras bundle that carries the hotel id under "id", and the bundle is read
        // again on every refresh.
        Bundle receiveBundle = this.getIntent().getExtras();
        mPresenter.getFacilityList(receiveBundle.getString("id"));
    }

    @Override
    public void initToolsbar() {
        setTitle("设施");
    }

    @Override
    public void setListener() {
        tvRefresh.setOnClickListener(this);

    }

    @Override
    public void getFacilityList(List<HotelFacilityListBean> facilityListBeans) {
        setDataStatus(1);
        // A new adapter is built on each successful load, so a refresh replaces the shown list
        // instead of adding to it.
        HotelFacilityListAdapter hotelFacilityListAdapter = new HotelFacilityListAdapter(R.layout.hotel_item_list_facility, facilityListBeans);
        recyclerView.setAdapter(hotelFacilityListAdapter);

    }

    @Override
    public void showLoading() {
        setDataStatus(-1);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        setDataStatus(2);
    }

    @Override
    public void toastLong(String message) {

    }

    /**
     * Drives the shared loading overlay. A value of 1 hides it, and 2 shows it with only the
     * refresh prompt. Any other value shows it with the progress bar and text, and showLoading
     * passes -1. The empty layout stays hidden in both visible states.
     */
    void setDataStatus(int type) {
        if (type == 1) {
            viewLoad.setVisibility(View.GONE);
        } else if (type == 2) {
            viewLoad.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressTv.setVisibility(View.GONE);
        } else {
            viewLoad.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressTv.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Drives the bus home screen's data loads. Each network method subscribes to the matching model
 * Flowable, bound to the view's lifecycle. It forwards the unwrapped data to the view callback of
 * the same name, or the error message to toastShort on failure. stations and get_stations_desc
 * show loading first and hide it in onFinish; date loading does neither. initLocalData makes no
 * request and turns the station and banner values saved in AppConfig into a BusIndexBean for the
 * view.
 */
package com.talrolor.bus.ui.main;

import android.util.Log;

import com.talrolor.bus.bean.BusHomeBean;
import com.talrolor.bus.bean.BusIndexBean;
import com.talrolor.bus.bean.StationBean;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.ArrayList;
import java.util.List;

public class BusPresenter extends BusContract.Presenter {
    @Override
    void stations() {
        // The mView checks guard callbacks that may run after the view has gone; a null mModel
        // skips the request.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.stations()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<BusIndexBean>>(){
                        @Override
                        protected void onSuccess(Result<BusIndexBean> t) {
                            if (mView != null) {
                                mView.stations(t.getData());
                            }
                        }
                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // Sets the fragment's getStations flag to false, then passes the
                                // error message to toastShort.
                                mView.getStationsFail();
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }


    @Override
    void get_dates_by_month(String Year_Month,String start,String end) {
        if (mModel != null) {
            mModel.get_dates_by_month(Year_Month,start,end)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<String>>>(){
                        @Override
                        protected void onSuccess(Result<List<String>> t) {
                            // The list is passed through unchanged, even if null or empty; the
                            // fragment checks both before matching the selected date.
                            List<String> dates = t.getData();
                            if (mView != null) {
                                mView.get_dates_by_month(dates);
                            }
                        }
                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }
                        // Date requests show no loading indicator, so nothing needs hiding here.
                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    @Override
    void initLocalData(AppConfig appConfig) {
        // Builds the bean synchronously from saved values. Its stations list holds exactly two
        // entries, start at index 0 and end at index 1, which the view's initLocalData reads by
        // position.
        BusIndexBean busIndexBean = new BusIndexBean();
        String  bgImageUrl= appConfig.getBus_bgImage();
        Log.e("BusPresenter","url="+bgImageUrl);
        busIndexBean.setImage(bgImageUrl);
        // Each StationBean pairs a saved station ID with its saved name from AppConfig.
        StationBean startStation = new StationBean(appConfig.getBus_start_stationID(),appConfig.getBus_start_stationName());
        StationBean endStation = new StationBean(appConfig.getBus_end_stationID(),appConfig.getBus_end_stationName());
        List<StationBean> stationBeans = new ArrayList<>();
        stationBeans.add(startStation);
        stationBeans.add(endStation);
        busIndexBean.setStations(stationBeans);
        if (mView!=null){
            mView.initLocalData(busIndexBean);
        }
    }

    @Override
    void get_stations_desc() {
        if (mView != null) {
            // Loading is shown here as well as in stations(), and each request's onFinish calls
            // hideLoading separately.
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.get_stations_desc()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<BusHomeBean>>(){
                        @Override
                        protected void onSuccess(Result<BusHomeBean> t) {
                            if (mView != null) {
                                mView.get_stations_desc(t.getData());
                            }
                        }
                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}

/*
 * Runs the three home-screen requests and routes their outcomes to the view. Each method shows a
 * progress indicator and subscribes to the model's Flowable bound to the fragment's lifecycle. It
 * passes records or failure to the view and hides the indicator in onFinish. mView is cast to
 * HotelHomeFragment, so the attached view must be that fragment. Every callback checks mView for
 * null before touching the view.
 */
package com.talrolor.hotel.ui.home;

import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.hotel.bean.HotelIndexBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.google.gson.JsonObject;

import java.util.List;

public class HotelHomePresenter extends HotelHomeContract.Presenter {
    @Override
    void hotelHomeData(String search, String supplier_id, String arrival_date, String departure_date, String price, String facilities, final int page) {
        if (mView != null) {
            // The hotel list uses the load dialog, while the other two requests use showLoading
            // and hideLoading.
            mView.showLoadDialog();
        }

        if (mModel != null) {
            // bindToLifecycle ties the subscription to the fragment, so the request ends with the
            // fragment's lifecycle.
            mModel.hotelHomeData(search,supplier_id,arrival_date,departure_date,price,facilities,page).compose(((HotelHomeFragment) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<HotelHomeEntity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<HotelHomeEntity>> result) {
                            if (mView != null) {
                                // Page 1 replaces the list, while any other page, for example 3,
                                // goes to hotelHomeDataLoadMore to be appended. The page is final
                                // so that this callback can read it.
                                if (page == 1) {
                                    mView.hotelHomeData(result.getData().getRecords());
                                } else {
                                    mView.hotelHomeDataLoadMore(result.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // A list failure is only shown to the user as a toast of the error
                                // message.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                // Hides the dialog that was shown before the request started.
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

    @Override
    void getHomeIndexSort() {
        if (mView != null){
            mView.showLoading();
        }
        if (mModel != null){
            mModel.getHomeIndexSort().compose(((HotelHomeFragment) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<HotelIndexBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<HotelIndexBean> result) {
                            if (mView != null){

                                mView.getHomeIndexSort(result.getData().getRecords());
                            }

                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null){
                                // An index failure is passed on without the error detail.
                                mView.getHomeIndexFail();
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null){
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void getServerTime() {
        if (mView != null){
            mView.showLoading();
        }
        if (mModel != null){
            mModel.getServerTime().compose(((HotelHomeFragment) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> result) {
                            // The records are a JSON object whose "timestamp" field is read as a
                            // long; null records skip the view update entirely.
                            if (mView != null && result.getData().getRecords() != null){
                                long time = result.getData().getRecords().get("timestamp").getAsLong();
                                mView.getServerTime(time);
                            }

                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null){
                                // Like the index request, a time failure reaches the view without
                                // the error message.
                                mView.getServerTimeFail();
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null){
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}

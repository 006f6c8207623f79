/*
 * Drives the passenger list screen. getUserList makes one request bound to the view's lifecycle
 * and passes max_num and the user list to the view, or a failure message when the data is null or
 * the request fails. queryUserList polls every two seconds with an RxJava 1 interval and fires a
 * fresh latest-passengers request on each tick. The interval's Subscription is the only state kept
 * here; queryUserList cancels any earlier one first, so at most one timer runs.
 */
package com.talrolor.bus.service.ui.list;

import com.talrolor.bus.service.bean.ByBusUserBean;
import com.talrolor.bus.service.bean.PassengerBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

public class PassengerPresenter extends PassengerContract.Presenter {
    /**
     * Tracks only the interval timer; the request started on each tick is separate and is not
     * cancelled by unSubscription.
     */
    Subscription subscription;

    @Override
    void getUserList(String bus_qrcode_id, String license_num) {
        if (mView != null) {
            // Shows the loading state before the request starts.
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties this single request to the activity's lifecycle.
            mModel.getUserList(bus_qrcode_id, license_num)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<PassengerBean>>() {
                        @Override
                        protected void onSuccess(Result<PassengerBean> passengerBeanResult) {
                            // A response with null data counts as a failure and passes the
                            // server's message to the view.
                            if (passengerBeanResult.getData()!=null) {
                                mView.getUserList(passengerBeanResult.getData().getMax_num(),passengerBeanResult.getData().getUser_list());
                            }else{
                                mView.getUserListFail(passengerBeanResult.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError e) {
                            if (mView != null)
                                mView.getUserListFail(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    @Override
    void queryUserList(final String bus_qrcode_id) {
        unSubscription();
        // 每2秒轮询一次最新乘客
        subscription= Observable.interval(2000,2000, TimeUnit.MILLISECONDS)
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mModel != null) {
                            // Each tick starts an independent request; a slow response can overlap
                            // with the next tick's request.
                            mModel.queryUserList(bus_qrcode_id)
                                    .subscribe(new MySubscriber<Result<List<ByBusUserBean>>>() {
                                        @Override
                                        protected void onSuccess(Result<List<ByBusUserBean>> listResult) {
                                            if (mView != null) {
                                                // Status 201 is routed to the failure callback
                                                // regardless of the data. Any other status passes
                                                // the data to the view.
                                                if (listResult.getStatus()==201){
                                                    mView.queryUserListFail(listResult.getMsg());
                                                }else {
                                                    mView.queryUserList(listResult.getData());
                                                }
                                            }
                                        }

                                        @Override
                                        protected void onFail(NetError e) {
                                            // Like onSuccess, this checks mView for null.
                                            if (mView != null)
                                                mView.queryUserListFail(e.getMessage());
                                        }

                                        @Override
                                        protected void onFinish() {

                                        }
                                    });
                        }

                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }

    /**
     * Does nothing when no timer exists or when it has already stopped, so it can be called
     * repeatedly.
     */
    public void unSubscription() {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }
}

/*
 * Drives the order detail screen. Each one-shot request shows loading, subscribes to the matching
 * model Flowable bound to the view's lifecycle, and hands the payload to the view on success. On
 * failure it toasts the error message, and it hides loading in onFinish. The QR code method
 * instead starts an RxJava 1 interval that sends a fresh request on each tick, with no loading or
 * error UI. That interval lives in one field, so a new poll stops the old one, and unSubscription
 * ends polling.
 */
package com.talrolor.activities.ui.details;

import com.cylato.entity.ActivitiesOrderRefundRulesEntity;
import com.talrolor.activities.bean.ActivitiesOrdersDetailEntity;
import com.talrolor.activities.bean.QrcodeUrlsBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

public class ActivitiesOrderDetailPresenter extends ActivitiesOrderDetailContract.Presenter {
    @Override
    void activitiesOrderDetail(int order_id) {
        // The view may be null once detached, so every view call here is guarded; the model is
        // guarded the same way below.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the request to the activity's lifecycle; result.getData() is
            // passed as-is, so the view receives whatever payload the server returned.
            mModel.activitiesOrderDetail(order_id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<ActivitiesOrdersDetailEntity>>() {
                @Override
                protected void onSuccess(Result<ActivitiesOrdersDetailEntity> result) {
                    if (mView != null) {
                        mView.activitiesOrderDetail(result.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        // Failures surface only as a short toast with the NetError message; the
                        // screen's content is left unchanged.
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    // Pairs with the showLoading call at the start of the method.
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }

    @Override
    void activitiesCancelOrders(int act_order_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.activitiesCancelOrders(act_order_id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result result) {
                    if (mView != null) {
                        // Success carries no data, so the view only learns that the cancel
                        // completed and decides itself what to refresh.
                        mView.activitiesCancelOrders();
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

    @Override
    void activitiesDeleteOrders(int act_order_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.activitiesDeleteOrders(act_order_id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result result) {
                    if (mView != null) {
                        // As with cancel, only completion is reported for delete.
                        mView.activitiesDeleteOrders();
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

    @Override
    void activitiesOrderRefundRules(int order_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.activitiesOrderRefundRules(order_id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<ActivitiesOrderRefundRulesEntity>>() {
                @Override
                protected void onSuccess(Result<ActivitiesOrderRefundRulesEntity> result) {
                    if (mView != null) {
                        mView.activitiesOrderRefundRules(result.getData());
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
    /**
     * Holds the single active polling interval. It is replaced on each get_member_one_qrcode call
     * and stays null until the first one.
     */
    Subscription subscription;
    // Polls the member's QR code status every two seconds until unsubscribed.
    @Override
    void get_member_one_qrcode(int order_id, int order_member_id, int qrcode_type) {
        // Stops any earlier interval before the field is overwritten. Without this, the old
        // subscription would be lost and would keep polling with its old ids.
        unSubscription();
        // interval(0, 2, SECONDS) fires at once and then every two seconds, at 0s, 2s, 4s and so
        // on. Each tick starts a separate request, so a slow response can overlap with the next
        // one.
        subscription = Observable.interval(0, 2, TimeUnit.SECONDS).doOnNext(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (mModel != null) {
                    mModel.get_member_one_qrcode(order_id,order_member_id,qrcode_type).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<QrcodeUrlsBean>>() {
                        @Override
                        protected void onSuccess(Result<QrcodeUrlsBean> result) {
                            if (mView != null) {
                                mView.get_member_one_qrcode(result.getData());
                            }
                        }

                        // A failed poll is ignored and the next tick simply tries again, so no
                        // toast appears every two seconds while requests fail.
                        @Override
                        protected void onFail(NetError error) {

                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
                }
            }
        }).subscribe(new Observer<Long>() {
            // The outer observer is empty because all the work runs in doOnNext; subscribing is
            // only what starts the interval.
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
     * Does nothing when no poll has started or the poll was already stopped, so callers may invoke
     * it repeatedly. It cancels future ticks only; a request already sent still reaches onSuccess.
     */
    public void unSubscription(){
        if (subscription!=null&&!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}

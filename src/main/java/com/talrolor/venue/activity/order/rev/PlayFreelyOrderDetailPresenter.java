/*
 * Loads one order's detail and cancels or deletes an order by id, relaying each request from the
 * model to the view. Each method follows the same sequence: show the loading indicator, subscribe
 * to the model's request composed with the view's bindToLifecycle transformer, then hand the
 * outcome to the matching view callback on success or to toastShort with the error message on
 * failure, and hide the indicator in onFinish. mView and mModel come from the contract's base
 * presenter and are null-checked inside every callback before use.
 */
package com.talrolor.venue.activity.order.rev;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.venue.activity.order.rev.bean.OrderDetailEntity;

public class PlayFreelyOrderDetailPresenter extends PlayFreelyOrderDetailContract.Presenter {

    @Override
    void detail(int id) {
        if (null != mView) {
            mView.showLoading();
        }
        if (null != mModel) {
            // When the model is absent no request is made, and the indicator shown above stays up,
            // because hideLoading is only reached through the subscriber.
            mModel.detail(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<OrderDetailEntity>>() {
                        @Override
                        protected void onSuccess(Result<OrderDetailEntity> restulEntity) {
                            if (null != mView) {
                                // Only the entity inside the result is forwarded, so the view
                                // receives whatever getData returns, null included.
                                mView.detail(restulEntity.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (null != mView) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }


    @Override
    void cancelOrders(int id) {
        if (null != mView) {
            mView.showLoading();
        }
        if (null != mModel) {
            mModel.cancelOrders(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result restulEntity) {
                            if (null != mView) {
                                mView.cancelOrders();
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (null != mView) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void deleteOrders(int id) {
        if (null != mView) {
            mView.showLoading();
        }
        if (null != mModel) {
            mModel.deleteOrders(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result restulEntity) {
                            if (null != mView) {
                                mView.deleteOrders();
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (null != mView) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}

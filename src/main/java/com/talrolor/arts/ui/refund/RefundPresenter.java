/*
 * Runs the two refund requests for the view. Each request shows loading, subscribes to the model's
 * Flowable bound to the view's lifecycle, and passes on either the data or the error message.
 * Loading is hidden in onFinish. Every callback checks mView first, because the view can be
 * detached while a request is still in flight.
 */
package com.talrolor.arts.ui.refund;

import com.talrolor.arts.bean.PostRefundOrder;
import com.talrolor.arts.bean.RefundBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class RefundPresenter extends RefundContract.Presenter {
    @Override
    void order_allow_refund_num(String id) {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            // bindToLifecycle is called on mView without a null check, so a view must be attached
            // whenever a model is present.
            mModel.order_allow_refund_num(id)
                    .compose(mView.<Result<RefundBean>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<RefundBean>>() {
                        @Override
                        protected void onSuccess(Result<RefundBean> t) {
                            if (mView != null) {
                                // The data is passed on unchecked, and the view reads it directly.
                                mView.order_allow_refund_num(t.getData());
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
    void put_refundOrder(PostRefundOrder params) {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            mModel.put_refundOrder(params)
                    .compose(mView.<Result>bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result t) {
                            if (mView != null) {
                                // The server's message is toasted by the view, which then queries
                                // the refundable counts again.
                                mView.operateSuccess(t.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // A failed submit only shows the message. The view keeps its
                                // current counts and selection.
                                mView.operateError(error.getMessage());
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

/*
 * Runs the refund screen's two requests. Each one shows loading, binds the model's Flowable to the
 * activity's lifecycle and subscribes, then hides loading in onFinish. Page info is passed to the
 * view after being unwrapped from the Result. A refund success triggers the view's success
 * callback and then toasts the server message. Failures are toasted, except for one error type,
 * which goes to a dialog.
 */
package com.talrolor.activities.ui.aftersale;

import com.talrolor.activities.bean.ActivitiesOrdersAfterSaleEntity;
import com.talrolor.activities.bean.ActivitiesOrdersRefundBody;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

/**
 * Mirrors the add-participants presenter; mView is the ActivitiesAfteSalerActivity whose lifecycle
 * the requests are bound to.
 */
public class ActivitiesAfterSalePresenter extends ActivitiesAfteSaleContract.Presenter {
    /**
     * Both ids are passed through unchanged, in the order the model and the endpoint take them.
     */
    @Override
    void apply_refund_page_info(int orderId,int activtiesId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.apply_refund_page_info(orderId,activtiesId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<ActivitiesOrdersAfterSaleEntity>>() {
                        @Override
                        protected void onSuccess(Result<ActivitiesOrdersAfterSaleEntity> result) {
                            if (mView != null) {
                                // result.getData() goes straight to the view, which reads
                                // getAllow_refund_members() from it at once.
                                mView.apply_refund_page_info(result.getData());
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
    void activitiesOrderRefund(ActivitiesOrdersRefundBody body) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.activitiesOrderRefund(body)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            // The view is told first, so it posts its event and finishes; the
                            // server's message is toasted afterwards.
                            if (mView != null) {
                                mView.activitiesOrderRefund();
                                mView.toastShort(result.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // error type 407 is shown in a dialog instead of a toast
                                if (error.getType() == 407) {
                                    mView.showTip(error.getMessage());
                                } else {
                                    mView.toastShort(error.getMessage());
                                }
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // This is the only place the indicator is hidden; onSuccess and onFail
                            // leave it open.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}

/*
 * Runs the add-participants screen's three requests and sends their outcomes back to the view.
 * Each method follows the same pattern: it shows the loading indicator, takes the model's
 * Flowable, binds it to the view's lifecycle and subscribes with a MySubscriber. That subscriber's
 * onSuccess passes result.getData() to the view method of the same name, its onFail toasts the
 * error message, and its onFinish hides the loading indicator. Every view call is guarded against
 * a null mView, and no request is made when mModel is null.
 */
package com.talrolor.activities.ui.addparticipants;

import com.talrolor.activities.bean.ActivitiesConditionEntity;
import com.talrolor.activities.bean.AddParticipantsEntity;
import com.talrolor.activities.bean.VerifyCouponCodesBody;
import com.talrolor.activities.bean.VerifyCouponCodesEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class AddParticipantsPresenter extends AddParticipantsContract.Presenter {
    @Override
    void addParticipants(int id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // mView is the AddParticipantsActivity; bindToLifecycle ties the
            // request to that activity so it is dropped when the activity goes away.
            mModel.addParticipants(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<AddParticipantsEntity>>() {
                        @Override
                        protected void onSuccess(Result<AddParticipantsEntity> result) {
                            // The view is checked again here, when the response is delivered,
                            // rather than relying on the check made before the request.
                            if (mView != null) {
                                mView.addParticipants(result.getData());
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
    void activitiesCondition(int id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.activitiesCondition(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<ActivitiesConditionEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<ActivitiesConditionEntity>> result) {
                            if (mView != null) {
                                mView.activitiesCondition(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // Only the error message reaches the user; unlike the refund
                                // presenter, this code never looks at the error's type.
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
    void verifyCouponCodes(VerifyCouponCodesBody body) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.verifyCouponCodes(body)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<VerifyCouponCodesEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<VerifyCouponCodesEntity>> result) {
                            if (mView != null) {
                                mView.verifyCouponCodes(result.getData());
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

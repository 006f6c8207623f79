/*
 * Runs each request for the screen in the same pattern. It shows the loading dialog, subscribes to
 * the model's Flowable composed with the view's bindToLifecycle, passes getData() to the matching
 * view method on success, toasts the error message on failure, and hides the dialog in onFinish.
 * Each view call is guarded by a null check on mView. The activity calls addParticipants from
 * initData, and its activitiesCondition callback does nothing with the list.
 */
package com.talrolor.activities.ui.registrationpersonnel;

import com.talrolor.activities.bean.ActivitiesConditionEntity;
import com.talrolor.activities.bean.AddParticipantsEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

/**
 * @Description: 活动报名人员Presenter
 */
public class ActivitiesRegistrationPersonnelPresenter extends ActivitiesRegistrationPersonnelContract.Presenter {
    /**
     * 获取默认参与人信息
     */
    @Override
    void addParticipants(int obj) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The presenter keeps no reference to the subscription; the view's lifecycle
            // transformer is the only thing composed onto the stream.
            mModel.addParticipants(obj).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<AddParticipantsEntity>>() {
                        @Override
                        protected void onSuccess(Result<AddParticipantsEntity> addParticipantsEntityResult) {
                            if (mView != null) {
                                // getData() is passed on as is; the view builds a self row with an
                                // empty condition list when it is null.
                                mView.addParticipants(addParticipantsEntityResult.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // On failure the view's addParticipants is never called, so the
                                // Next button stays disabled.
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Hiding the dialog here rather than in onSuccess and onFail gives the
                            // dialog opened above a single place where it is closed.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * 获取活动报名条件
     */
    @Override
    void activitiesCondition(int obj) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Same pattern as addParticipants, with the condition list forwarded to the view.
            mModel.activitiesCondition(obj).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<ActivitiesConditionEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<ActivitiesConditionEntity>> listResult) {
                            if (mView != null) {
                                mView.activitiesCondition(listResult.getData());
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

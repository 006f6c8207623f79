/*
 * Runs the list screen's three requests with a single pattern. Each method shows loading,
 * subscribes to the model's Flowable tied to the view's lifecycle, and passes the data to the
 * matching view callback or the error message to toastShort. onFinish then calls hideLoading.
 * mView is checked for null before every callback because the view can be gone by the time a
 * response arrives.
 */
package com.talrolor.activities.ui.allactivities;

import com.talrolor.activities.bean.ActivitiesConditionsEntity;
import com.talrolor.activities.bean.ActivitiesEntity;
import com.talrolor.activities.bean.ActivitiesMenusEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;
import java.util.Map;

public class AllActivitiesPresenter extends AllActivitiesContract.Presenter{

    @Override
    void activityMenus() {
        if (mView != null)
            mView.showLoading();
        if (mModel != null)
            mModel.activityMenus().compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<ActivitiesMenusEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<ActivitiesMenusEntity>> listResult) {
                            if (mView != null)
                                mView.activityMenus(listResult.getData());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null)
                                mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoading();
                        }
                    });

    }
    @Override
    void activityCondition() {
        if (mView != null)
            mView.showLoading();
        if (mModel != null)
            mModel.activityCondition().compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<ActivitiesConditionsEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<ActivitiesConditionsEntity>> listResult) {
                            if (mView != null)
                                mView.activityCondition(listResult.getData());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null)
                                mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoading();
                        }
                    });

    }

    @Override
    void activities(Map<String,String> map) {
        if (mView != null)
            mView.showLoading();
        if (mModel != null)
            mModel.activities(map).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<ActivitiesEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<ActivitiesEntity>> listResult) {
                            if (mView != null)
                                mView.activities(listResult.getData());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            // The message goes to toastShort; in this activity that method is
                            // empty.
                            if (mView != null)
                                mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoading();
                        }
                    });

    }
}

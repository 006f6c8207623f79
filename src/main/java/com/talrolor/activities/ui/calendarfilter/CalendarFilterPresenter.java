/*
 * Runs both requests the same way. It shows loading, subscribes to the model's Flowable tied to
 * the activity's lifecycle, and then sends the Result's data to the matching view method, a
 * failure's message to toastShort, and a hideLoading call from onFinish. Each successful date
 * response goes to the activity, which may in turn call activities(), so the two methods chain.
 */
package com.talrolor.activities.ui.calendarfilter;

import com.talrolor.activities.bean.ActivitiesEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;
import java.util.Map;

public class CalendarFilterPresenter extends CalendarFilterContract.Presenter {

    @Override
    void activities(Map<String, String> map) {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            // bindToLifecycle ends the subscription along with the activity, and the mView checks
            // inside the callbacks cover a view detached before the response arrives.
            mModel.activities(map).compose((mView).bindToLifecycle()).subscribe(new MySubscriber<Result<List<ActivitiesEntity>>>(){

                @Override
                protected void onSuccess(Result<List<ActivitiesEntity>> data) {
                    if(mView != null){
                        // getData may be null; the activity treats a null list the same as an
                        // empty one.
                        mView.activities(data.getData());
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
    void activity_dates_by_month(String date) {
        if (mView != null) {
            mView.showLoading();
        }

        if (mModel != null) {
            mModel.activity_dates_by_month(date).compose((mView).bindToLifecycle()).subscribe(new MySubscriber<Result<List<String>>>(){

                @Override
                protected void onSuccess(Result<List<String>> data) {
                    if(mView != null){
                        // The date list goes straight to the activity, whose handling may start an
                        // activities() request right after this one finishes.
                        mView.activity_dates_by_month(data.getData());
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

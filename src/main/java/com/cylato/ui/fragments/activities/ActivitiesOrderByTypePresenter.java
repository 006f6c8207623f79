/*
 * Runs the four order requests for the fragment and turns each outcome into a call on the view.
 * Every method shows the loading indicator, subscribes to the model's Flowable bound to the view's
 * lifecycle, forwards the data or a toast, and hides the indicator in onFinish. Because mView is
 * the concrete fragment, the list-load failure path reaches the fragment's swipe layout directly.
 * Cancel and delete report success with no data, and the fragment reloads from page 0 in response.
 */
package com.cylato.ui.fragments.activities;

import com.cylato.api.NetError;
import com.cylato.entity.ActivitiesOrderRefundRulesEntity;
import com.cylato.entity.ActivitiesOrdersEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class ActivitiesOrderByTypePresenter extends ActivitiesOrderByTypeContract.Presenter{
    @Override
    void activitiesOrders(int state, int page) {
        // Pairs with hideLoading in onFinish below; the indicator is shown for every page,
        // including load-more.
        mView.showLoading();
        mModel.activitiesOrders(state, page)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<ActivitiesOrdersEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<ActivitiesOrdersEntity>> result) {
                        // The page list is passed as it came; the fragment appends it and advances
                        // its own page counter.
                        mView.activitiesOrders(result.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Only a page arriving clears the fragment's spinners, so a failure clears them here.
                        mView.swipeRecyclerView.setRefreshing(false);
                        mView.swipeRecyclerView.setLoadingMore(false);
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void activitiesCancelOrders(int id) {
        mView.showLoading();
        mModel.activitiesCancelOrders(id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result result) {
                        // Success carries no payload, so the view reloads the list rather than
                        // editing a single row.
                        mView.activitiesCancelOrders();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void activitiesDeleteOrders(int id) {
        mView.showLoading();
        mModel.activitiesDeleteOrders(id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result result) {
                        mView.activitiesDeleteOrders();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Failures only show the message; the list is left as it was.
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void activitiesOrderRefundRules(int id) {
        mView.showLoading();
        mModel.activitiesOrderRefundRules(id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<ActivitiesOrderRefundRulesEntity>>() {
                    @Override
                    protected void onSuccess(Result<ActivitiesOrderRefundRulesEntity> result) {
                        // Passes the refund rules straight on; the fragment shows their content in
                        // a confirm dialog before opening after-sales.
                        mView.activitiesOrderRefundRules(result.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }
}

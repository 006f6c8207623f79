/*
 * Runs the order list requests for TakeAwayOrderFragment. Each method shows the loading indicator,
 * subscribes to the model's Flowable bound to the fragment's lifecycle and calls the fragment back
 * on success. For cancel and delete, that callback reloads page 0 and so calls takeAwayOrders
 * again. Failures are shown as a toast, and onFinish hides the indicator. mView is typed as the
 * fragment itself, which lets the list's failure branch reach its swipe layout directly.
 */
package com.cylato.ui.fragments;

import com.cylato.api.NetError;
import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayOrdersEntity;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class TakeAwayOrderByTypePresenter extends  TakeAwayOrderByTypeContract.Presenter{
    @Override
    void takeAwayOrders(int order_type, int page) {
        mView.showLoading();
        mModel.takeAwayOrders(order_type,page)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<TakeAwayOrdersEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<TakeAwayOrdersEntity>> result) {
                        // The fragment raises its page counter only in this callback, so a failed
                        // request leaves page as it was and the next pull asks for the same page
                        // again.
                        mView.takeAwayOrders(result.getData());
                    }

                    @Override
                    protected void onFail(NetError e) {
                        // Only a page arriving clears the fragment's spinners, so a failure clears them here.
                        mView.swipeRecyclerView.setRefreshing(false);
                        mView.swipeRecyclerView.setLoadingMore(false);
                        mView.toastShort(e.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void takeAwayCancelOrders(int order_id) {
        mView.showLoading();
        mModel.takeAwayCancelOrders(order_id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result result) {
                        // The fragment clears its list and asks for page 0 again, so the list is
                        // rebuilt from the server after the cancel.
                        mView.takeAwayCancelOrders();
                    }

                    @Override
                    protected void onFail(NetError e) {
                        mView.toastShort(e.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void takeAwayDeleteOrders(int order_id) {
        mView.showLoading();
        mModel.takeAwayDeleteOrders(order_id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result result) {
                        // Same reload as after a cancel: the list is cleared and page 0 is fetched
                        // for the same order type.
                        mView.takeAwayDeleteOrders();
                    }

                    @Override
                    protected void onFail(NetError e) {
                        mView.toastShort(e.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }
}

/*
 * Runs every request the same way: show the view's loading indicator, fetch through the model,
 * bind the stream to the fragment's lifecycle, then send success to the view's matching callback
 * and failure to a short toast, with onFinish hiding the indicator. The cancel, delete and confirm
 * calls report success with no data, and the fragment answers each by reloading page 0 through
 * mallOrders. Only the order-list request touches fragment widgets directly.
 */
package com.cylato.ui.fragments.mall;

import com.cylato.api.NetError;
import com.cylato.entity.MallOrdersEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class MallOrderByTypePresenter extends MallOrderByTypeContract.Presenter {

    /**
     * The list is handed to the view only on success; on failure the fragment's page counter is
     * left unchanged and its refresh spinners are stopped.
     */
    @Override
    void mallOrders(int state, int page) {
        // Paired with hideLoading in onFinish below.
        mView.showLoading();
        mModel.mallOrders(state, page)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<MallOrdersEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<MallOrdersEntity>> data) {
                        // The fragment appends this list to its own and adds one to its page
                        // counter, so even an empty page advances the counter.
                        mView.mallOrders(data.getData());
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
    void mallCancelOrders(int order_id) {
        mView.showLoading();
        mModel.mallCancelOrders(order_id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result data) {
                        // The fragment clears its list and requests page 0 again, so the cancelled
                        // order shows its new state.
                        mView.mallCancelOrders();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure the list is left as it was; the user can retry from the same
                        // row.
                        mView.toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void mallDeleteOrders(int order_id) {
        mView.showLoading();
        mModel.mallDeleteOrders(order_id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result data) {
                        // As with cancel, success makes the fragment reload from page 0 so the
                        // deleted order leaves the list.
                        mView.mallDeleteOrders();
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
    void confirmGoods(int order_id) {
        mView.showLoading();
        mModel.confirmGoods(order_id)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result data) {
                        // Success makes the fragment reload page 0, which picks up the order's
                        // changed state.
                        mView.confirmGoods();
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

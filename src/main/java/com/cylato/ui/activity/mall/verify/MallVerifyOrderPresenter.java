/*
 * Presenter for the mall order-confirmation screen: each of its three methods shows the view's
 * loading indicator, asks the model for one request, ties the stream to the view through
 * bindToLifecycle and subscribes with a MySubscriber. The outcome is routed back through the
 * view's callbacks. Verifying the cart and creating the order pass the server's payload and its
 * message to the view. Fetching an address passes only the payload. Each method hides the loading
 * indicator in its onFinish callback, and on failure shows the NetError message as a short toast.
 */
package com.cylato.ui.activity.mall.verify;

import com.cylato.api.NetError;
import com.cylato.entity.AddressEntity;
import com.cylato.entity.MallCreatOrderBody;
import com.cylato.entity.MallOrderResult;
import com.cylato.entity.MallVefifyBodyEntity;
import com.cylato.entity.Result;
import com.cylato.entity.ShoppingCartSettlementEntity;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class MallVerifyOrderPresenter extends MallVerifyOrderContract.Presenter {
    /**
     * Sends the settlement body for verification; the returned verification entity goes to the
     * view before the server message is toasted, so the view can fill its fields while the toast
     * appears.
     */
    @Override
    void mallVerify(ShoppingCartSettlementEntity body) {
        mView.showLoading();
        mModel.mallVerify(body).compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<MallVefifyBodyEntity>>() {
                    @Override
                    protected void onSuccess(Result<MallVefifyBodyEntity> t) {
                        // getData() is passed as received, with no null check, so the view's
                        // mallVerify must cope with whatever the server put in data.
                        mView.mallVerify(t.getData());
                        mView.toastShort(t.getMsg());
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

    /**
     * Submits the order body; on success the created order result reaches the view first, then the
     * response message is shown as a short toast.
     */
    @Override
    void mallCreatOrder(MallCreatOrderBody body) {
        mView.showLoading();
        mModel.mallCreatOrder(body).compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<MallOrderResult>>() {
                    @Override
                    protected void onSuccess(Result<MallOrderResult> t) {
                        mView.mallCreatOrder(t.getData());
                        mView.toastShort(t.getMsg());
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

    /**
     * Loads one address by id; unlike the two calls above, a successful response is not toasted,
     * so only the address entity reaches the view.
     */
    @Override
    void mallAddress(int id) {
        mView.showLoading();
        mModel.mallAddress(id).compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<AddressEntity>>() {
                    @Override
                    protected void onSuccess(Result<AddressEntity> t) {
                        mView.mallAddress(t.getData());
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

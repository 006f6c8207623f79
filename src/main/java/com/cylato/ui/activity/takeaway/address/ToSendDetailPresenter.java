/*
 * Runs the delivery details requests for ToSendDetailActivity. Each method shows loading and binds
 * the model's Flowable to the view's lifecycle. On success, the result goes to the view; on
 * failure, the message goes to a short toast. Loading is hidden in onFinish.
 */
package com.cylato.ui.activity.takeaway.address;

import com.cylato.api.NetError;
import com.cylato.entity.Result;
import com.cylato.entity.SetAddressBody;
import com.cylato.entity.ToSendAddressesEntity;
import com.cylato.mvpframe.rxjava.MySubscriber;

import java.util.List;

public class ToSendDetailPresenter extends ToSendDetailContract.Presenter {
    @Override
    void restaurantsTakeoutAddresses() {
        mView.showLoading();
        mModel.restaurantsTakeoutAddresses()
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<ToSendAddressesEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<ToSendAddressesEntity>> result) {
                        // The list in the response data is handed over as is, and the activity
                        // stores it for the address popup.
                        mView.restaurantsTakeoutAddresses(result.getData());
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
    void setAddress(SetAddressBody body) {
        mView.showLoading();
        mModel.setAddress(body)
                .compose(mView.bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result result) {
                        // Only success is signalled here. The view builds its result from its own
                        // field texts, not from the response.
                        mView.setAddress();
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

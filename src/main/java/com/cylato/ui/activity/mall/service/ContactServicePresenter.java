/*
 * Loads the customer-service contacts for the view. It shows loading, then subscribes to the
 * model's request bound to the activity lifecycle. On success it hands the data to the view; it
 * toasts the server or error message, and hides loading in onFinish.
 */
package com.cylato.ui.activity.mall.service;

import com.cylato.api.NetError;
import com.cylato.entity.CustomerServicesEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;

public class ContactServicePresenter extends ContactServiceContract.Presenter {
    @Override
    void customerServices() {
        mView.showLoading();
        mModel.customerServices()
                .compose(mView.<Result<CustomerServicesEntity>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<CustomerServicesEntity>>() {
                    @Override
                    protected void onSuccess(Result<CustomerServicesEntity> t) {
                        mView.customerServices(t.getData());
                        // The server message is toasted even on success, after the data has been
                        // handed over.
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
}

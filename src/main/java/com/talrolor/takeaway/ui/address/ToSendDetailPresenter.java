/*
 * Drives the delivery-details screen's two requests. Each request shows the loading dialog,
 * subscribes to the model's Flowable composed with the activity's bindToLifecycle, and reports
 * back through a MySubscriber. Loaded addresses go to the view's restaurantsTakeoutAddresses, and
 * a successful save calls the view's argument-free setAddress. Failures only toast the NetError
 * message.
 */
package com.talrolor.takeaway.ui.address;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.takeaway.bean.SetAddressBody;
import com.cylato.entity.ToSendAddressesEntity;

import java.util.List;

/**
 * Description:  送餐详情
 */
public class ToSendDetailPresenter extends ToSendDetailContract.Presenter {
    @Override
    void restaurantsTakeoutAddresses() {
        // mView and mModel are null-checked before each use; with no model, nothing is requested.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.restaurantsTakeoutAddresses()
                    .compose(((ToSendDetailActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<ToSendAddressesEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<ToSendAddressesEntity>> result) {
                            if (mView != null) {
                                ((ToSendDetailActivity) mView).restaurantsTakeoutAddresses(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                // Closes the dialog opened at the start of this request.
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void setAddress(SetAddressBody body) {
        if (mView != null){
            mView.showLoading();
        }
        if (mModel != null){
            mModel.setAddress(body)
                    .compose(((ToSendDetailActivity)mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if (mView != null) {
                                // The server's Result is not read; the view returns its own field
                                // values.
                                mView.setAddress();
                            }
                        }

                        @Override
                        protected void onFail(NetError e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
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

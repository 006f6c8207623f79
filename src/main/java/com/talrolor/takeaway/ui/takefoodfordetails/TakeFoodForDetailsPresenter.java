/*
 * Saves a SetAddressBody for the take-food details screen. It shows the loading dialog, subscribes
 * to the model's Flowable bound with the activity's bindToLifecycle, and then calls the view's
 * setAddress on success or toasts the NetError message on failure. It mirrors
 * ToSendDetailPresenter.setAddress.
 */
package com.talrolor.takeaway.ui.takefoodfordetails;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.takeaway.bean.SetAddressBody;

public class TakeFoodForDetailsPresenter extends TakeFoodForDetailsContract.Presenter {

    @Override
    void setAddress(SetAddressBody body) {
        if (mView != null){
            mView.showLoading();
        }
        if (mModel != null){
            mModel.setAddress(body)
                    .compose(((TakeFoodForDetailsActivity)mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if (mView != null) {
                                // The response body is ignored; the view only learns that the save
                                // succeeded.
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
                                // Closes the dialog that was shown before the request.
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}

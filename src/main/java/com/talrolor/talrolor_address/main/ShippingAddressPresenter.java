/*
 * Runs the three address requests for the activity and turns each outcome into view calls. The
 * list request drives the page's load states: showLoading comes first, then hideLoading plus
 * address() on success, or a toast plus showError on failure. Set-default and delete use the load
 * dialog instead and, on success, call the matching view method, which reloads the list. Every
 * subscription is composed with the view's bindToLifecycle before subscribing.
 */
package com.talrolor.talrolor_address.main;

import com.talrolor.talrolor_address.bean.AddressListBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class ShippingAddressPresenter extends ShippingAddressContract.Presenter {
    private String TAG = ShippingAddressPresenter.class.getSimpleName();


    @Override
    void address(int page) {
        if(mView!=null){
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.address(page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<AddressListBean>>() {
                        // Set by onSuccess and onFail; onFinish falls back to hideLoading only
                        // when neither ran, so it does not overwrite the error state from
                        // showError or the content or empty state chosen by address().
                        private boolean handled;

                        @Override
                        protected void onSuccess(Result<AddressListBean> t) {
                            handled = true;
                            if(mView!=null){
                                // hideLoading comes first because it shows the content state, and
                                // address() may then replace that with the empty state.
                                mView.hideLoading();
                                mView.address(t.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            handled = true;
                            if(mView!=null){
                                mView.toastShort(error.getMessage());
                                mView.showError();
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if(mView!=null && !handled){
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void setDefaultAddress(int id) {
        if(mView!=null){
            // Uses the dialog loader here, leaving the page's load state as it is.
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.setDefaultAddress(id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result t) {
                    if(mView!=null){
                        mView.setDefaultAddress();
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if(mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                    mView.hideLoadDialog();
                }

                @Override
                protected void onFinish() {
                    // Closes the dialog after whichever outcome came before; on success the reload
                    // started by setDefaultAddress() brings up its own page loader.
                    if(mView!=null){
                        mView.hideLoadDialog();
                    }
                }
            });
        }
    }

    @Override
    void deleteAddress(int id) {
        if(mView!=null){
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.deleteAddress(id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result t) {
                    if(mView!=null){
                        // The view reloads the list, so the removed row disappears only when the
                        // server's new list arrives.
                        mView.deleteAddress();
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if(mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                    mView.hideLoadDialog();
                }

                @Override
                protected void onFinish() {
                    if(mView!=null){
                        mView.hideLoadDialog();
                    }
                }
            });
        }
    }
}

/*
 * Runs each address request for the activity and hands the result back. Every method shows a
 * loading indicator, subscribes to the model's Flowable bound to the view's lifecycle, forwards
 * the data on success, toasts the error message on failure, and hides the indicator in onFinish.
 * All three provinces overloads deliver into the same view method, so the activity cannot tell
 * which level answered and relies on the dialog's state instead. A successful save or update makes
 * the activity finish with its result code.
 */
package com.talrolor.talrolor_address.newaddress;

import com.talrolor.talrolor_address.bean.ProvincesBean;
import com.talrolor.talrolor_address.bean.SaveAddressBean;
import com.talrolor.talrolor_address.bean.SaveAddressEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class NewAddressPresenter extends NewAddressContract.Presenter{
    private String TAG=NewAddressPresenter.class.getSimpleName();
    @Override
    void provinces(int id, int id2) {
        // mView is checked before each call into it because the callbacks below run later, after
        // the request returns.
        if(mView!=null){
            mView.showLoading();
        }
        if(mModel!=null){
            // bindToLifecycle ties the subscription to the activity. onSuccess and onFail report
            // the outcome, and onFinish hides the indicator shown above.
            mModel.provinces(id,id2).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<ProvincesBean>>() {

                @Override
                protected void onSuccess(Result<ProvincesBean> result) {
                    if(mView!=null){
                        // The data may be null or an empty list, and the view treats that as the
                        // end of the region selection.
                        mView.provinces(result.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {

                    if(mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if(mView!=null){
                        mView.hideLoading();
                    }
                }
            });
        }

    }

    @Override
    void saveAddress(SaveAddressEntity saveAddressEntity) {
        if(mView!=null){
            mView.showLoading();
        }
        if(mModel!=null){
            mModel.saveAddress(saveAddressEntity).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<SaveAddressBean>>() {

                @Override
                protected void onSuccess(Result<SaveAddressBean> result) {
                    if(mView!=null){
                        // The SaveAddressBean payload is passed on, but the activity only uses
                        // this call to finish with RESULTCODE_NEW.
                        mView.saveAddress(result.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {

                    if(mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if(mView!=null){
                        mView.hideLoading();
                    }
                }
            });
        }

    }

    @Override
    void upDateAddress(SaveAddressEntity saveAddressEntity) {
        if(mView!=null){
            mView.showLoadDialog();
        }
        if(mModel!=null){
            mModel.upDateAddress(saveAddressEntity).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result>() {

                @Override
                protected void onSuccess(Result result) {
                    if(mView!=null){
                        // The response has no typed data, so the view is only told that the update
                        // succeeded.
                        mView.upDateAddress();
                    }
                }

                @Override
                protected void onFail(NetError error) {

                    if(mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if(mView!=null){
                        mView.hideLoading();
                    }
                }
            });
        }

    }

    @Override
    void provinces() {
        if(mView!=null){
            mView.showLoadDialog();
        }
        if(mModel!=null){
            // Top-level request, sent when the region field is tapped or when the picker asks to
            // start over.
            mModel.provinces().compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<ProvincesBean>>() {

                @Override
                protected void onSuccess(Result<ProvincesBean> result) {
                    if(mView!=null){
                        mView.provinces(result.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {

                    if(mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if(mView!=null){
                        mView.hideLoading();
                    }
                }
            });
        }

    }

    @Override
    void provinces(int id) {
        if(mView!=null){
            mView.showLoading();
        }
        if(mModel!=null){
            // id is the row position from the picker's first tab, not a record id.
            mModel.provinces(id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<ProvincesBean>>() {

                @Override
                protected void onSuccess(Result<ProvincesBean> result) {
                    if(mView!=null){
                        mView.provinces(result.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {

                    if(mView!=null){
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if(mView!=null){
                        mView.hideLoading();
                    }
                }
            });
        }

    }
}

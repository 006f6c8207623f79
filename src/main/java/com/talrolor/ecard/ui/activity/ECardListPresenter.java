/*
 * Runs the card list request for ECardActivity. It shows loading, subscribes to the model's
 * Flowable tied to the view's lifecycle, and hands the result's data to the view's getTraces.
 * Failure messages go to toastShort, and onFinish hides the loading dialog. Each callback checks
 * mView first, so nothing reaches a detached view.
 */
package com.talrolor.ecard.ui.activity;

import com.talrolor.ecard.bean.ECardBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class ECardListPresenter extends ECardListContract.Presenter {
    @Override
    void getTraces() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel!=null){
            mModel.getTraces()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<ECardBean>>>() {
                        @Override
                        protected void onSuccess(Result<List<ECardBean>> result) {
                            if (mView != null) {
                                mView.getTraces(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // The loading state shown at the start is hidden here rather than in
                            // onSuccess or onFail.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }

    }
}

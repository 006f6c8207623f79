/*
 * Runs the house card query. It shows the loading state, subscribes to the model's Flowable with
 * the view's lifecycle binding composed in, and hands either the Result's data or the error
 * message back to the view. The view then updates the screen from whichever callback arrives.
 */
package com.talrolor.identity.ui.housing;

import com.talrolor.identity.bean.HousingManageBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class HousingManagePresenter extends HousingManageContract.Presenter {
    @Override
    void housingManage(String houseIdentify) {
        if (mView != null) {
            // Loading is shown before the model check, so it appears even when no model is
            // attached.
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.housingManage(houseIdentify)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<HousingManageBean>>() {
                        @Override
                        protected void onSuccess(Result<HousingManageBean> value) {
                            if (mView != null) {
                                // Only the payload is forwarded; the Result wrapper stays here.
                                mView.housingManage(value.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // The view decides how to present the failure;
                                // HousingManageActivity turns it into its failed load state.
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }

    }
}

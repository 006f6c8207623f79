/*
 * Runs one story change: it shows loading on the view, subscribes to the model's request, and
 * hands the returned card or the error message back to the view. Each callback checks mView first.
 */
package com.talrolor.ecard.ui.fragment;

import com.talrolor.ecard.bean.ECardBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class ECardPresenter extends ECardContract.Presenter {
    @Override
    void changeStory(String auth_type, String story_image) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // mView is dereferenced here without a check, so a null model guard alone does not
            // cover a detached view; the request is composed with the view's lifecycle binding.
            mModel.changeStory(auth_type, story_image).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<ECardBean>>() {
                        @Override
                        protected void onSuccess(Result<ECardBean> data) {
                            if (mView != null) {
                                // Passes only the unwrapped data to the view, which then keeps its
                                // current fields wherever that data is empty.
                                mView.changeStory(data.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        // Hides the loading dialog opened before subscribing.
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

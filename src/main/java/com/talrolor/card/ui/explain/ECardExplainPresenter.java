/*
 * Loads the card explanation text for ECardExplainActivity. It subscribes to the model's stream
 * bound to the view's lifecycle, passes the result's data to the view on success, and passes the
 * error message to a toast on failure. After either outcome it calls hideLoading, which switches
 * the screen's status view to success.
 */
package com.talrolor.card.ui.explain;

import com.talrolor.card.bean.CardDescBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class ECardExplainPresenter extends ECardExplainContract.Presenter {
    @Override
    void getECardExplain() {
        // Without an attached model no request is made, and the screen keeps whatever state it
        // had.
        if (mModel != null) {
            mModel.getECardExplain()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<CardDescBean>>() {
                        @Override
                        protected void onSuccess(Result<CardDescBean> result) {
                            if (mView != null) {
                                // The data is forwarded without a null check, and the view renders
                                // it directly.
                                mView.getECardExplain(result.getData());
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
                            // Clearing the loading state here also runs after a failure, so the
                            // status view leaves the loading state either way.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}

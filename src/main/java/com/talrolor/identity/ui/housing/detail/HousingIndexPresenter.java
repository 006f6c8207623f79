/*
 * Fetches the tab list. It shows the loading state, subscribes to the model's request with the
 * view's lifecycle binding composed in, and passes the Result's data or the error message back to
 * the view.
 */
package com.talrolor.identity.ui.housing.detail;

import com.talrolor.identity.bean.HousingTabBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class HousingIndexPresenter extends HousingIndexContract.Presenter {
    @Override
    void getTabList() {
        if (mView != null) {
            // Loading is shown before the model check, so it appears even when no model is
            // attached.
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getTabList()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<HousingTabBean>>>() {
                        @Override
                        protected void onSuccess(Result<List<HousingTabBean>> value) {
                            if (mView != null) {
                                // The list may be null; HousingIndexActivity checks for that
                                // before building tabs.
                                mView.getTabList(value.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // HousingIndexActivity's toastShort has an empty body, so a failed
                                // fetch leaves whatever state showLoading set.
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

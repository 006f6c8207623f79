/*
 * Runs one tab fetch. It shows loading on the view, subscribes to the model's stream bound to the
 * view's lifecycle, passes the data or the error message to the view, and hides loading in the
 * finish callback.
 */
package com.talrolor.notice.ui.main;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.notice.bean.TabBean;

import java.util.List;

public class NoticeMainPresenter extends NoticeMainContract.Presenter {


    @Override
    void get_tab() {
        // With no attached view nothing happens, not even the loading indicator.
        if (mView == null) return;
        mView.showLoading();

        if (mModel != null) {
            mModel.get_tab()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<TabBean>>>() {
                        @Override
                        protected void onSuccess(Result<List<TabBean>> result) {
                            // mView is checked again because these callbacks run later, after the
                            // request returns.
                            if (mView != null) {
                                mView.getTabs(result.getData());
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
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }


}

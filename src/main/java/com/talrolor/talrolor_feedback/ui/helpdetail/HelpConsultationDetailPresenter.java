/*
 * Loads a consultation for the view. It shows loading, then subscribes to the model's Flowable
 * bound to the view's lifecycle, and sends the result to helpConsultationDetail or the error
 * message to toastShort.
 */
package com.talrolor.talrolor_feedback.ui.helpdetail;

import com.talrolor.talrolor_feedback.bean.HelpConsultationDetailEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class HelpConsultationDetailPresenter extends HelpConsultationDetailContract.Presenter {

    @Override
    void helpConsultationDetail(int id) {
        if (mView != null) mView.showLoading();
        if (mModel != null) {
            mModel.helpConsultationDetail(id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<HelpConsultationDetailEntity>>() {
                // Set on failure so that onFinish leaves the failed status from toastShort in
                // place instead of switching to success.
                private boolean failed;

                @Override
                protected void onSuccess(Result<HelpConsultationDetailEntity> data) {
                    // Only the payload inside Result is handed to the view.
                    if (mView != null) mView.helpConsultationDetail(data.getData());
                }

                @Override
                protected void onFail(NetError error) {
                    failed = true;
                    if (mView != null) mView.toastShort(error.getMessage());
                }

                @Override
                protected void onFinish() {
                    if (mView != null && !failed) mView.hideLoading();
                }
            });
        }
    }
}

/*
 * Runs one invitation-record request for the view. It shows loading, subscribes to the model's
 * Flowable and routes each outcome back: the list goes to the view's inviteRecord, a failure
 * message to toastShort, and the end of the request to hideLoading.
 */
package com.talrolor.invitecar.ui.record;

import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class InvitedRecordPresenter extends InvitedRecordContract.Presenter {
    @Override
      void  inviteRecord(String mobile, int page) {
        // mView and mModel come from BasePresenter; each callback checks mView again because the
        // response arrives asynchronously.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The stream passes through the view's bindToLifecycle transformer, which ties the
            // subscription to the screen's lifecycle.
            mModel.inviteRecord(mobile,page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<InviteRecordEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<InviteRecordEntity>> data) {
                            if (mView != null) {
                               // The inner list is passed as is; the view ignores a null or empty
                               // list.
                               mView.inviteRecord(data.getData());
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

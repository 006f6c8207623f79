/*
 * Runs the status-list request and passes its result to the activity. The loading indicator is
 * shown first and hidden in onFinish. On success the list inside the Result goes to the activity's
 * inviteOrderStatus; on failure the error message goes to toastShort. Every callback checks mView
 * first because the view may be gone when the response arrives.
 */
package com.talrolor.invitecar.ui.homestayorder;

import com.talrolor.invitecar.entity.InviteOrderStatusEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class HomeStayOrderPresenter extends HomeStayOrderContract.Presenter {

    @Override
    void inviteOrderStatus() {
        if (mView != null) {
            mView.showLoading();
        }
        if (null != mModel) {
            // bindToLifecycle ties the subscription to the activity's lifecycle; the cast requires
            // the attached view to be a HomeStayOrderActivity.
            mModel.inviteOrderStatus()
                    .compose(((HomeStayOrderActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<InviteOrderStatusEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<InviteOrderStatusEntity>> result) {
                            if (mView != null) {
                                ((HomeStayOrderActivity) mView).inviteOrderStatus(result.getData());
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

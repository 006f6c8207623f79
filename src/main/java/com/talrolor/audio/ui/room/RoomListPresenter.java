/*
 * Loads a room's index data and reports it to the view. It shows loading, then subscribes to the
 * model's Flowable bound to the view's lifecycle. It passes the data or the error message to the
 * view and calls hideLoading from onFinish.
 */
package com.talrolor.audio.ui.room;

import com.talrolor.audio.bean.AudioIndexBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class RoomListPresenter extends RoomListContract.Presenter {

    @Override
    void getIndexData(String roomId) {
        if (mView != null) {
            mView.showLoading();
        }
        // Without a model no request is made, and the loading state stays shown.
        if (mModel != null) {
            mModel.getIndexData(roomId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<AudioIndexBean>>() {
                        @Override
                        protected void onSuccess(Result<AudioIndexBean> bean) {
                            if (mView != null) {
                                // Only the Result's payload is passed on; the activity reads the
                                // items and carousels from it.
                                mView.getIndexData(bean.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // The activity turns this into its failed state rather than a
                                // toast.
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

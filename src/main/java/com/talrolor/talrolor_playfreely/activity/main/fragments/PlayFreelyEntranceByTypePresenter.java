/*
 * Runs one list load for the fragment. It shows the loading state, subscribes to the model's
 * Flowable composed with the view's bindToLifecycle transformer, and routes the outcome to the
 * view. A success delivers the unwrapped list, a failure becomes a toast, and the finish step
 * calls hideLoading.
 */
package com.talrolor.talrolor_playfreely.activity.main.fragments;

import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class PlayFreelyEntranceByTypePresenter extends PlayFreelyEntranceByTypeContract.Presenter {


    @Override
    void playFreelyLists(int position) {
        if (mView != null) {
            mView.showLoading();
        }
        // Without a model nothing is requested, so no callback ever calls hideLoading for the
        // loading state shown above.
        if (mModel != null)
            mModel.playFreelyLists(position)
                    .compose(mView.<Result<List<PlayFreelyListEntity>>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<PlayFreelyListEntity>>>() {

                        @Override
                        protected void onSuccess(Result<List<PlayFreelyListEntity>> Result) {
                            if (mView != null) {
                                // Only getData() reaches the view; the rest of the Result wrapper
                                // is not inspected here.
                                mView.playFreelyLists(Result.getData());
                            }
                        }

                        // Failures show the error message and end the view's spinners; the list
                        // keeps its current contents.
                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Ending the loading state is left to onFinish rather than repeated in
                            // onSuccess and onFail.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
    }
}

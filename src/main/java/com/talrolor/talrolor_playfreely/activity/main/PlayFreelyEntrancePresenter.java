/*
 * Issues the two main-screen requests and sends each outcome to the matching view callback.
 * Neither method calls showLoading. The category request leaves the loading state untouched
 * because its onFinish is empty, while the list request calls hideLoading when it ends. Both
 * requests are skipped entirely when no model is set.
 */
package com.talrolor.talrolor_playfreely.activity.main;

import com.talrolor.talrolor_playfreely.entity.MenuEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

/**
 * Requests are bound to the lifecycle of mView, the PlayFreelyMainFragment.
 */
public class PlayFreelyEntrancePresenter extends PlayFreelyEntranceContract.Presenter {


    @Override
    void playFreelyTypes() {
        if (null != mModel) {
            mModel.playFreelyTypes().compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<List<MenuEntity>>>() {
                @Override
                protected void onSuccess(Result<List<MenuEntity>> listResult) {
                    if (null != mView) {
                        mView.playFreelyTypes(listResult.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (null != mView) {
                        // Forwards the error type as the first argument and the message as the
                        // second, matching the order of playFreelyTypesFail.
                        mView.playFreelyTypesFail(error.getType(),error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    @Override
    void playFreelyList(int id) {
        if (null != mModel) {
            // Each call starts a separate subscription, and this method does not cancel an earlier
            // one made for another id.
            mModel.playFreelyLists(id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<List<PlayFreelyListEntity>>>() {
                @Override
                protected void onSuccess(Result<List<PlayFreelyListEntity>> listResult) {
                    if (null != mView) {
                        mView.playFreelyList(listResult.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (null != mView) {
                        mView.playFreelyListFail(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    // hideLoading is reached through onFinish rather than through onSuccess or
                    // onFail.
                    if (null != mView) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }

}

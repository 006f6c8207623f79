/*
 * Drives one load of the feature images. It puts the view into its loading state, subscribes to
 * the model with the subscription bound to the activity's lifecycle, and routes the outcome back
 * to the view. Success passes the unwrapped data list to the view. Failure passes the error
 * message to toastShort, and onFinish calls hideLoading.
 */
package com.talrolor.talrolor_playfreely.activity.characteristic;

import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class CharacteristicImagesPresenter extends CharacteristicImagesContract.Presenter {
    @Override
    void getCharacteristicImages(int venue_id) {
        // mView can be null, so it is checked before use here and in each callback.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity's lifecycle.
            mModel.getCharacteristicImages(venue_id).compose(mView.bindToLifecycle()).subscribe(new MySubscriber<Result<List<CharacteristicImagesBean>>>() {
                @Override
                protected void onSuccess(Result<List<CharacteristicImagesBean>> t) {
                    if (mView != null) {
                        // getData() may be null; the view treats null the same as an empty list.
                        mView.getCharacteristicImages(t.getData());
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

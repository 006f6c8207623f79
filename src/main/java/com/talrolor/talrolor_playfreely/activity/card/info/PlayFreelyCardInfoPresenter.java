/*
 * Runs the two requests of the card-detail screen and passes their results to the activity.
 * getCardInfo wraps the request in the page-level showLoading/hideLoading pair, and
 * getIdentityList uses the dialog pair so the detail stays visible. Each subscription is bound to
 * the activity's lifecycle. Failures from both calls go to toastShort, which in the activity
 * switches the page to its failed state.
 */
package com.talrolor.talrolor_playfreely.activity.card.info;

import com.talrolor.talrolor_playfreely.entity.PlayFreelyCardInfoEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.arnaya.user.manage.entity.IdentityEntity;

import java.util.List;

public class PlayFreelyCardInfoPresenter extends PlayFreelyCardInfoContract.Presenter {



    @Override
    void getCardInfo(int id) {
        if(mView != null)    mView.showLoading();
        if (mModel != null) {
            mModel.getCardInfo(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<PlayFreelyCardInfoEntity>>() {
                        @Override
                        protected void onSuccess(Result<PlayFreelyCardInfoEntity> t) {
                            // The data is handed over as is. The activity's getCardInfo reads it
                            // at once, so the response is expected to carry an entity.
                            if(mView != null)   mView.getCardInfo(t.getData());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if(mView != null)    mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if(mView != null)     mView.hideLoading();
                        }

                    });
        }
    }

    @Override
    void getIdentityList(int recreation_id, int card_id) {
        // A dialog is used here because the card detail is already on screen and should stay
        // visible.
        if(mView != null)   mView.showLoadDialog();
        if (mModel != null) {
            mModel.getIdentityList(recreation_id,card_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<IdentityEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<IdentityEntity >> t) {
                            // An empty or null list is passed on as well, because the activity
                            // uses it to skip the identity picker.
                            if(mView != null)  mView.getIdentityList(t.getData());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if(mView != null)   mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            // This closes the dialog opened at the start of getIdentityList.
                            if(mView != null)    mView.hideLoadDialog();
                        }

                    });
        }
    }
}

/*
 * Runs the card and identity-list requests for the activity. Each one shows a loading indicator,
 * subscribes to the model's Flowable bound to the view's lifecycle, and hands the result's data to
 * the activity on success. Failures are reported through toastShort, and onFinish clears the
 * indicator. The card request uses the page load state through showLoading and hideLoading, while
 * the identity request uses a dialog.
 */
package com.talrolor.venue.activity.card.info;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.venue.entity.PlayFreelyCardInfoEntity;
import com.arnaya.user.manage.entity.IdentityEntity;

import java.util.List;

public class CardInfoPresenter extends CardInfoContract.Presenter {

    @Override
    void getIdentityList(String venueId, String cardId) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        // A request is made only when a model is attached. bindToLifecycle ties the subscription
        // to the view, so callbacks stop once the view's lifecycle ends.
        if (mModel != null) {
            mModel.getIdentityList(venueId,cardId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<IdentityEntity>>>() {

                        @Override
                        protected void onSuccess(Result<List<IdentityEntity>> data) {
                            // The cast to CardInfoActivity reaches its getIdentityList. The data
                            // may be null or empty, and the activity then opens BuyCardActivity.
                            if (mView != null) {
                                ((CardInfoActivity)mView).getIdentityList(data.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // The activity's toastShort shows the failed load state rather
                                // than a toast, and error.getMessage() is not displayed.
                                mView.toastShort(error.getMessage());
                            }
                        }
                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

    @Override
    void getCardInfo(String id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getCardInfo(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<PlayFreelyCardInfoEntity>>() {

                        @Override
                        protected void onSuccess(Result<PlayFreelyCardInfoEntity> data) {
                            if (mView != null) {
                                // Delivers the card entity, which the activity caches and uses to
                                // fill its views.
                                mView.getCardInfo(data.getData());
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
                                // In the activity this calls showLoadSuccess.
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}

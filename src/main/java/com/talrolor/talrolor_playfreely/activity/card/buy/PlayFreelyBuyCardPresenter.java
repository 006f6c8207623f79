/*
 * Sends a card-purchase order and fetches the purchase agreement through the model, then reports
 * each result to the view. Both calls follow one pattern: show a loading indicator, subscribe to
 * the model's Flowable bound to the view's lifecycle, and route MySubscriber's success and failure
 * callbacks to the view. onFinish hides the indicator that was shown. The order call uses the
 * dialog pair showLoadDialog/hideLoadDialog, while the agreement call uses the page-level
 * showLoading/hideLoading pair.
 */
package com.talrolor.talrolor_playfreely.activity.card.buy;

import com.talrolor.talrolor_playfreely.entity.PlayFreelyAgreementEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyBuyCardPostEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.google.gson.JsonObject;

public class PlayFreelyBuyCardPresenter extends PlayFreelyBuyCardContract.Presenter {

    /**
     * An order counts as placed only when the response data carries an "order_id". A reply without
     * it is reported to the user as a short toast of its message.
     */
    @Override
    void postOrderData(PlayFreelyBuyCardPostEntity postEntity) {
        if(mView != null)      mView.showLoadDialog();
        if(mModel != null){
            // The view is the PlayFreelyBuyCardActivity. Binding to its
            // lifecycle stops the subscription when that activity goes away.
            mModel.postOrderData(postEntity)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<JsonObject>>() {


                        @Override
                        protected void onSuccess(Result<JsonObject> t) {
                            // JsonObject.get returns null for an absent key. For example, data
                            // {"order_id":"A1"} goes to postOrderDataSuccess with "A1", while data
                            // {} shows t.getMsg() as a toast.
                            if (t.getData().get("order_id")==null) {
                                if(mView != null)  mView.toastShort(t.getMsg());
                            }else{
                                // getAsString turns the JSON value into text, so a numeric id such
                                // as 1024 reaches the view as "1024".
                                if(mView != null)    mView.postOrderDataSuccess(t.getMsg(),t.getData().get("order_id").getAsString());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if(mView != null)  mView.toastShort(error.getMessage());

                        }

                        @Override
                        protected void onFinish() {
                            // This closes the dialog opened by showLoadDialog at the start of
                            // postOrderData.
                            if(mView != null)   mView.hideLoadDialog();
                        }
                    });
        }
    }

    /**
     * The agreement entity is passed to the view as returned, and the failure message goes to
     * toastShort. Unlike the order call, this uses the page-level loading pair instead of a
     * dialog.
     */
    @Override
    void agreement(int recreation_id, int card_id) {
        if(mView != null)   mView.showLoading();
        if(mModel != null){
            mModel.agreement(recreation_id,card_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<PlayFreelyAgreementEntity>>() {
                        @Override
                        protected void onSuccess(Result<PlayFreelyAgreementEntity> result) {
                            if(mView != null)  mView.agreement(result.getData());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if(mView != null)  mView.toastShort(error.getMessage());

                        }

                        @Override
                        protected void onFinish() {
                            if(mView != null)    mView.hideLoading();
                        }
                    });
        }
    }
}

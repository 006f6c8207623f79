/*
 * Starts the card description request through the attached model and subscribes to it with a
 * MySubscriber. That subscriber receives the outcome through its onSuccess, onFail and onFinish
 * callbacks.
 */
package com.talrolor.card.ui.ecard.withdrawal;

import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

public class WithdrawalPresenter extends WithdrawalContract.Presenter {
    @Override
     void getDesc() {
        // With no model attached the call returns without making any request.
        if (mModel!=null){
            mModel.getDesc().subscribe(new MySubscriber<com.talrolor.library.base.mvpframe.base.Result>() {
                @Override
                protected void onSuccess(com.talrolor.library.base.mvpframe.base.Result result) {

                }

                @Override
                protected void onFail(NetError error) {

                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }
}

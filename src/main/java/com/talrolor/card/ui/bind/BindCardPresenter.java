/*
 * Presenter for binding a card. Each request first shows the loading dialog, ties the Flowable to
 * the view's lifecycle, and on finish hides the loading dialog. On a successful bind, it parses
 * and stores the updated user info and then reports success. A fetched explanation is passed to
 * the view as text. Failures from either request go to toastShort with the error message.
 */
package com.talrolor.card.ui.bind;

import com.talrolor.card.bean.CardDescBean;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.model.UserInfoEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class BindCardPresenter extends BindCardContract.Presenter {

    @Override
    void bind_card(String card_no, String id_no, String id_code) {
        if (mView != null)
            mView.showLoading();
        if (mModel != null)
            mModel.bind_card(card_no, id_no, id_code).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<JsonObject>>() {
                        @Override
                        protected void onSuccess(Result<JsonObject> data) {
                            // Parses data.user_info into a UserInfoEntity and stores it in
                            // AppConfig before telling the view. The screens opened by
                            // bind_success therefore see the updated user.
                            UserInfoEntity infoEntity = new Gson().fromJson(data.getData().getAsJsonObject("user_info"), UserInfoEntity.class);
                            AppConfig.INSTANCE.setUserInfoEntity(infoEntity);
                            if (mView != null)
                                mView.bind_success(data.getMsg());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            // In BindCardActivity, toastShort opens the error dialog rather than a
                            // toast.
                            if (mView != null)
                                mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            // Hides the loading dialog opened at the start of the request.
                            if (mView != null)
                                mView.hideLoading();
                        }
                    });
    }

    @Override
    void getECardExplain() {
        if (mView != null)
            mView.showLoading();
        if (mModel!=null){
            mModel.getECardExplain().compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<CardDescBean>>() {
                        @Override
                        protected void onSuccess(Result<CardDescBean> data) {
                            // Only the bind_card_desc field of the response reaches the view.
                            if (mView != null)
                                mView.getECardExplain(data.getData().getBind_card_desc());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null)
                                mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoading();
                        }
                    });
        }
    }
}

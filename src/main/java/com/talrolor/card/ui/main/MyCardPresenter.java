/*
 * Loads the user's cards and hands them to the view. It shows loading first, parses the cards
 * array out of the JSON reply on success and reports the error message on failure. It always hides
 * loading in onFinish.
 */
package com.talrolor.card.ui.main;

import com.talrolor.card.bean.CardBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MyCardPresenter extends MyCardContract.Presenter {
    @Override
    void get_myCard() {
        // The loading state is shown even when no model is attached and no request follows.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // mView is used directly for the lifecycle binding here, so a view must be attached
            // before a request is made.
            mModel.get_myCard()
                    .compose(mView.<Result<JsonObject>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<JsonObject>>() {
                        @Override
                        protected void onSuccess(Result<JsonObject> result) {
                            List<CardBean> cards = null;
                            // Gson's getAsJsonArray returns null when the key is absent. A reply
                            // without cards therefore leaves the list null, and the view shows its
                            // empty state.
                            if (result.getData() != null && result.getData().getAsJsonArray("cards") != null) {
                                // A TypeToken is needed because a plain List class would lose the
                                // CardBean element type.
                                cards = new Gson().fromJson(result.getData().getAsJsonArray("cards"), new TypeToken<List<CardBean>>() {
                                }.getType());
                            }
                            if (mView != null) {
                                mView.get_myCard(cards);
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

/*
 * Ties the three MVP parts together: the Model returns RxJava Flowables wrapped in Result, the
 * Presenter turns them into View callbacks, and the View receives the order id as a string and the
 * agreement entity.
 */
package com.talrolor.talrolor_playfreely.activity.card.buy;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyAgreementEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyBuyCardPostEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

/**
 * Buying a venue card: the agreement shown before, and the order placed.
 */
public interface PlayFreelyBuyCardContract {
    interface Model extends BaseModel {
        /**
         * The order reply stays an untyped Gson JsonObject inside Result rather than a dedicated
         * entity.
         */
        Flowable<Result<JsonObject>> postOrderData(PlayFreelyBuyCardPostEntity postEntity);

        Flowable<Result<PlayFreelyAgreementEntity>> agreement(int recreation_id, int card_id);
    }

    interface View extends BaseView {
        void postOrderDataSuccess(String msg, String orderId);

        void agreement(PlayFreelyAgreementEntity entity);
    }

    /**
     * The presenter is typed to the concrete PlayFreelyBuyCardActivity rather than to View, so it
     * serves only that screen.
     */
    abstract class Presenter extends BasePresenter<Model, PlayFreelyBuyCardActivity> {
        abstract void postOrderData(PlayFreelyBuyCardPostEntity postEntity);

        abstract void agreement(int recreation_id, int card_id);
    }
}

/*
 * Declares the pieces of the card-detail screen: the View callbacks, a Model whose calls return
 * Flowables of Result, and a Presenter bound to PlayFreelyCardInfoActivity.
 */
package com.talrolor.talrolor_playfreely.activity.card.info;

import com.talrolor.talrolor_playfreely.entity.PlayFreelyCardInfoEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.arnaya.user.manage.entity.IdentityEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface PlayFreelyCardInfoContract {
    interface View extends BaseView {

        void getCardInfo(PlayFreelyCardInfoEntity cardInfoEntity);


        /**
         * This may receive a null or empty list, and the activity treats that as "no identity to
         * choose".
         */
        void getIdentityList(List<IdentityEntity> list);
        void getIdentityError(String msg);
    }

    interface Model extends BaseModel {
        Flowable<Result<PlayFreelyCardInfoEntity>> getCardInfo(int id);


        /**
         * Identities are fetched for one recreation and card pair, in that argument order.
         */
        Flowable<Result<List<IdentityEntity>>> getIdentityList(int recreation_id, int card_id);


    }

    /**
     * The view type is the concrete activity, so the presenter can call its bindToLifecycle as
     * well as the View methods.
     */
    abstract class Presenter extends BasePresenter<Model, PlayFreelyCardInfoActivity> {


        abstract void getCardInfo(int id);



        abstract void getIdentityList(int recreation_id, int card_id);

    }
}

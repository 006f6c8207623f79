/*
 * Groups the three roles of the card-info screen. View receives the loaded card and the identity
 * list, and Model returns both requests as Flowable streams of Result. Presenter is typed to the
 * concrete CardInfoActivity, not to View.
 */
package com.talrolor.venue.activity.card.info;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.venue.entity.PlayFreelyCardInfoEntity;
import com.arnaya.user.manage.entity.IdentityEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface CardInfoContract {
    interface View extends BaseView {
        void getCardInfo(PlayFreelyCardInfoEntity cardInfo);

        void getIdentityList(List<IdentityEntity> hotels);

        void getIdentityError(String msg);

    }

    interface Model extends BaseModel {

        Flowable<Result<PlayFreelyCardInfoEntity>> getCardInfo(String id);

        Flowable<Result<List<IdentityEntity>>>getIdentityList(String venueId, String cardId);
    }

    /**
     * The type parameter lets the presenter cast mView to CardInfoActivity. Both abstract methods
     * are package-private, so only code in this package can call them.
     */
    abstract class Presenter extends BasePresenter<CardInfoContract.Model, CardInfoActivity> {

        abstract void getCardInfo(String id);

        abstract void getIdentityList(String venueId, String cardId);
    }
}

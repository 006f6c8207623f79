/*
 * Declares the card-details MVP roles: a model that turns a card id and page index into an Rx
 * stream of Result-wrapped rows, a view that receives the rows, and a presenter tied to the
 * concrete activity.
 */
package com.talrolor.venue.activity.card.particulars;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.talrolor_playfreely.entity.CardParticularsEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface CardParticularsContract {

    interface Model extends BaseModel {
        Flowable<Result<List<CardParticularsEntity>>> cardParticulars(int businessCardId,int pageIndex);

    }

    interface View extends BaseView {
        void cardParticulars(List<CardParticularsEntity> cardParticularsEntities);
    }

    abstract class Presenter extends BasePresenter<Model,CardParticularsActivity> {
        /**
         * Package-private, so callers outside this package cannot start a request.
         */
        abstract void cardParticulars(int businessCardId,int pageIndex);

    }

}

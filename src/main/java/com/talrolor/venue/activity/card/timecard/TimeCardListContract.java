/*
 * Declares the card-list MVP roles: a model with two requests of the same shape keyed by a type
 * code, a view with one callback for usable cards and one for invalid cards, and a presenter bound
 * to the concrete activity so it can use its lifecycle binding.
 */
package com.talrolor.venue.activity.card.timecard;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface TimeCardListContract {

    interface Model extends BaseModel {
        Flowable<Result<List<TimeCardEntity>>>  timeCards(int type);

        Flowable<Result<List<TimeCardEntity>>>  failureTimeCards(int type);


    }

    interface View extends BaseView {
        void timeCards(List<TimeCardEntity> timeCardEntities);

        void failureTimeCards(List<TimeCardEntity> cardEntities);
    }

    abstract class Presenter extends BasePresenter<Model,TimeCardListActivity> {
        abstract void timeCards(int type);

        abstract void failureTimeCards(int type);


    }

}

/*
 * Ties the card-list screen together. The Model returns a Flowable of the server result for a card
 * type. The Presenter, bound to FailureTimeCardActivity, drives the request, and the View receives
 * the resulting list through failureTimeCards.
 */
package com.talrolor.venue.activity.card.failuretimecard;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface FailureTimeCardListContract {
    interface View extends BaseView {

        void failureTimeCards(List<TimeCardEntity> data);
    }

    interface Model extends BaseModel {

        Flowable<Result<List<TimeCardEntity>>> failureTimeCards(int type);
    }

    abstract class Presenter extends BasePresenter<Model, FailureTimeCardActivity> {
        abstract void failureTimeCards(int type);
    }
}

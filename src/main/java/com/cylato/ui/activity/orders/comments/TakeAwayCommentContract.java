/*
 * Declares the roles of the comment screen: a view that receives the rating criteria and the
 * submit confirmation, a model that returns both requests as Flowables of Result, and an abstract
 * presenter bound to TakeAwayCommentActivity that links the two.
 */
package com.cylato.ui.activity.orders.comments;

import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayCommentBody;
import com.cylato.entity.TakeAwayCommentConditionsEntity;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface TakeAwayCommentContract {

    interface View extends BaseView {

        void takeAwayCommentConditions(TakeAwayCommentConditionsEntity result);

        void takeAwayComment();
    }

    interface Model extends BaseModel {

        Flowable<Result<TakeAwayCommentConditionsEntity>> takeAwayCommentConditions(int restaurantId);

        /**
         * Uses a raw Result because the presenter reads no payload from it; success alone closes
         * the screen.
         */
        Flowable<Result> takeAwayComment(TakeAwayCommentBody body);

    }

    abstract class Presenter extends BasePresenter<Model, TakeAwayCommentActivity> {

       abstract void takeAwayCommentConditions(int restaurantId);

       abstract void takeAwayComment(TakeAwayCommentBody body);
    }
}

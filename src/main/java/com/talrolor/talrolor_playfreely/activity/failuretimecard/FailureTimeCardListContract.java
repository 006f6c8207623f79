/*
 * Declares the MVP roles for the time-card list. The model returns a Flowable of results for an
 * integer type code, and the view receives the resulting list. The presenter is typed to
 * FailureTimeCardActivity so it can bind requests to that activity's lifecycle.
 */
package com.talrolor.talrolor_playfreely.activity.failuretimecard;

import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface FailureTimeCardListContract {


    interface Model extends BaseModel {

        Flowable<Result<List<TimeCardEntity>>> failureTimeCards(int failureType);//玩卡列表
    }

    interface View extends BaseView {

        void failureTimeCards(List<TimeCardEntity> taggroupList);

    }

    /**
     * Tied to FailureTimeCardActivity, whose lifecycle binding the presenter uses.
     */
    abstract class Presenter extends BasePresenter<Model, FailureTimeCardActivity> {


        /**
         * Package-private, so only classes in this package, such as the activity through
         * mPresenter, can call it.
         */
        abstract void failureTimeCards(int failureType);

    }

}

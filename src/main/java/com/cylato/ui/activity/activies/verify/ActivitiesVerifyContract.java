/*
 * Declares the three roles for the order-verify screen. The Model returns network calls as
 * Flowables of Result, the Presenter, typed to this Model and the concrete activity, starts them,
 * and the View receives the unwrapped entities.
 */
package com.cylato.ui.activity.activies.verify;

import com.cylato.entity.ActivitiesOrderCommitBody;
import com.cylato.entity.ActivitiesOrderCommitEntity;
import com.cylato.entity.ActivitiesVerifyEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface ActivitiesVerifyContract {

    public interface View extends BaseView {
        void activitiesVerify(ActivitiesVerifyEntity data);

        void activitiesCommit(ActivitiesOrderCommitEntity data);

    }

    public interface Model extends BaseModel {

        Flowable<Result<ActivitiesVerifyEntity>> activitiesVerify(int id);

        Flowable<Result<ActivitiesOrderCommitEntity>> activitiesCommit(ActivitiesOrderCommitBody body);

    }

    /**
     * These methods are package-private, so only classes in this package can call them.
     */
    public abstract class Presenter extends BasePresenter<Model, ActivitiesVerifyActivity> {

        abstract void activitiesVerify(int id);

        abstract void activitiesCommit(ActivitiesOrderCommitBody body);

    }
}

/*
 * Declares the three roles of the order-verify screen. The Model returns Flowable requests for the
 * activity details and the order submission, the View receives each decoded result, and the
 * Presenter connects the two.
 */
package com.talrolor.activities.ui.verify;

import com.talrolor.activities.bean.ActivitiesOrderCommitBody;
import com.cylato.entity.ActivitiesOrderCommitEntity;
import com.cylato.entity.ActivitiesVerifyEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface ActivitiesVerifyContract {
    interface Model extends BaseModel {
        Flowable<Result<ActivitiesVerifyEntity>> activitiesVerify(int id);

        Flowable<Result<ActivitiesOrderCommitEntity>> activitiesCommit(ActivitiesOrderCommitBody mActivitiesOrderCommitBody);
    }

    interface View extends BaseView {
        void activitiesVerify(ActivitiesVerifyEntity mActivitiesVerifyEntity);
        void activitiesCommit(ActivitiesOrderCommitEntity commitEntity);
    }

    /**
     * The view type is the concrete activity class rather than the View interface, so the
     * presenter can call activity methods such as bindToLifecycle.
     */
    abstract class Presenter extends BasePresenter<ActivitiesVerifyContract.Model, ActivitiesVerifyActivity> {
        abstract void activitiesVerify(int id);
        abstract void activitiesCommit(ActivitiesOrderCommitBody activitiesOrderCommitBody);
    }
}

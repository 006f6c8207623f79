/*
 * Supplies the screen's two network calls, each taken from the common API of the Networks
 * singleton and passed through the RxSchedulerHelper transformer. Each Flowable is returned
 * without being subscribed, which leaves subscription and result handling to the presenter.
 */
package com.cylato.ui.activity.activies.verify;

import com.cylato.api.Networks;
import com.cylato.entity.ActivitiesOrderCommitBody;
import com.cylato.entity.ActivitiesOrderCommitEntity;
import com.cylato.entity.ActivitiesVerifyEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;

import io.reactivex.Flowable;

public class ActivitiesVerifyModel implements ActivitiesVerifyContract.Model {

    @Override
    public Flowable<Result<ActivitiesVerifyEntity>> activitiesVerify(int id) {
        return Networks.getInstance().getmCommonApi().activitiesVerify(id).compose(RxSchedulerHelper.<Result<ActivitiesVerifyEntity>>getScheduler());
    }

    @Override
    public Flowable<Result<ActivitiesOrderCommitEntity>> activitiesCommit(ActivitiesOrderCommitBody body) {
        return Networks.getInstance().getmCommonApi().activitiesCommit(body).compose(RxSchedulerHelper.<Result<ActivitiesOrderCommitEntity>>getScheduler());
    }

}

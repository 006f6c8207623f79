/*
 * Defines the MVP contract for the activity detail screen. The presenter's activitiesDetail(id)
 * obtains a Flowable of the wrapped detail entity from the Model and reports back through the
 * View's success or failure method.
 */
package com.talrolor.activities.ui;

import com.cylato.entity.ActivitiesDetailEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

/**
 * 活动页面
 */
public interface ActivitiesContract {
    interface View extends BaseView {
        void activitiesDetail(ActivitiesDetailEntity body);
        void activitiesDetailFail();
    }

    interface Model extends BaseModel {
        Flowable<Result<ActivitiesDetailEntity>> activitiesDetail(int id);
    }

    /**
     * The presenter is typed on the concrete ActivitiesActivity rather than on the View interface,
     * so it is tied to that screen.
     */
    abstract class Presenter extends BasePresenter<Model, ActivitiesActivity> {
        abstract void activitiesDetail(int id);
    }
}

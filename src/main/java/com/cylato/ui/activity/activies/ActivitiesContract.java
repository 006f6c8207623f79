/*
 * MVP contract for the activity detail screen: the model fetches the detail as a Flowable, the
 * presenter requests it, and the view receives the entity.
 */
package com.cylato.ui.activity.activies;

import com.cylato.entity.ActivitiesDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface ActivitiesContract {
    interface Model extends BaseModel {
        Flowable<Result<ActivitiesDetailEntity>> activitiesDetail(int activity_id);
    }

    interface View extends BaseView {
        void activitiesDetail(ActivitiesDetailEntity entity);
    }

    /**
     * The presenter is typed to ActivitiesActivity itself rather than to View. Its method is
     * package-private, so only code in this package can call it.
     */
    abstract class Presenter extends BasePresenter<Model, ActivitiesActivity> {
        abstract void activitiesDetail(int activity_id);
    }
}

/*
 * Links the pay-ways screen's view, presenter and model. The model returns Flowables of Result for
 * the list request and the pay request, the presenter subscribes to them, and the view receives
 * only the unwrapped data. The presenter is typed to the concrete activity, not to the View
 * interface.
 */
package com.cylato.ui.activity.activies.payways;

import com.cylato.entity.ActivitiesPayBody;
import com.cylato.entity.PayWayEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public interface ActivitiesPayWaysContract {
    interface View extends BaseView {

        void activitiesPayWay(List<PayWayEntity> data);

        void activitiesPay(JsonObject data);

    }

    abstract class Presenter extends BasePresenter<Model, ActivitiesPayWaysActivity> {

        abstract void activitiesPayWay(int id);

        abstract void activitiesPay(ActivitiesPayBody data);


    }

    interface Model extends BaseModel {

        /**
         * The id is the activity id, which the activity reads from its intent.
         */
        Flowable<Result<List<PayWayEntity>>> activitiesPayWay(int id);

        Flowable<Result<JsonObject>> activitiesPay(ActivitiesPayBody data);

    }
}

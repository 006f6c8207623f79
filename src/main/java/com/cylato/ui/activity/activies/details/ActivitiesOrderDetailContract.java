/*
 * Declares the contract for the order-detail screen: the model fetches one order's details by
 * integer id as a Flowable of Result, the presenter is tied to that model and the detail activity,
 * and the view receives the unwrapped entity.
 */
package com.cylato.ui.activity.activies.details;

import com.cylato.entity.ActivitiesOrdersDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface ActivitiesOrderDetailContract {

    interface Model extends BaseModel {

        Flowable<Result<ActivitiesOrdersDetailEntity>> activitiesOrderDetail(int id);
    }

    interface View extends BaseView {

        void activitiesOrderDetail(ActivitiesOrdersDetailEntity entity);
    }

    abstract class Presenter extends BasePresenter<ActivitiesOrderDetailContract.Model, ActivitiesOrderDetailActivity> {

        abstract void activitiesOrderDetail(int id);
    }
}

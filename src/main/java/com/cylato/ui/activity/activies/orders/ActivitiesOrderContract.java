/*
 * Declares the order-list contract: the model fetches the list of order types, the presenter is
 * tied to that model and the list activity, and the view receives the unwrapped list to build its
 * tabs.
 */
package com.cylato.ui.activity.activies.orders;

import com.cylato.entity.OrderTypeEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface ActivitiesOrderContract {

    interface Model extends BaseModel {

        Flowable<Result<List<OrderTypeEntity>>> activitiesTypes();
    }

    interface View extends BaseView {

        void activitiesTypes(List<OrderTypeEntity> data);
    }

    abstract class Presenter extends BasePresenter<ActivitiesOrderContract.Model, ActivitiesOrderActivity> {

        abstract void activitiesTypes();
    }
}

/*
 * Groups the three MVP roles for the refund-rule screen. The Model returns the network result
 * still wrapped in Result, the View receives the unwrapped entity, and the Presenter turns a
 * request into the View call.
 */
package com.cylato.ui.activity.activies.refund;

import com.cylato.entity.ActivitiesOrdersRefundruleEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface ActivitiesRefundingContract {


    interface Model extends BaseModel {

        Flowable<Result<ActivitiesOrdersRefundruleEntity>> activitiesOrderRefundrule(int activities_id);

    }

    interface View extends BaseView {

        void activitiesOrderRefundrule(ActivitiesOrdersRefundruleEntity activitiesOrdersRefundruleEntity);

    }

    /**
     * The presenter is typed to the concrete activity rather than the View interface, so it can
     * only be attached to ActivitiesRefundingActivity.
     */
    abstract class Presenter extends BasePresenter<Model, ActivitiesRefundingActivity> {


        abstract void activitiesOrderRefundrule(int activities_id);


    }

}

/*
 * Declares the three roles of the activity-order cancellation screen. The Presenter loads the
 * reason list and submits a refund. The Model returns the matching network streams. The View
 * receives the reasons or the refund result. The Presenter is typed to the concrete activity, so
 * the view contract and that class are tied together.
 */
package com.cylato.ui.activity.activies.aftersale;

import com.cylato.entity.ActivitiesOrdersAfterSaleEntity;
import com.cylato.entity.ActivitiesOrdersRefundBody;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface ActivitiesAfteSaleContract {

    public abstract class Presenter extends BasePresenter<ActivitiesAfteSaleContract.Model, ActivitiesAfteSalerActivity> {

        abstract void activitiesOrderAfterSale();

        abstract void activitiesOrderRefund(ActivitiesOrdersRefundBody body);
    }

    public interface Model extends BaseModel {

        Flowable<Result<ActivitiesOrdersAfterSaleEntity>> activitiesOrderAfterSale();

        /**
         * The result uses the raw Result type because the caller only learns success or failure;
         * the presenter reads no payload from it.
         */
        Flowable<Result> activitiesOrderRefund(ActivitiesOrdersRefundBody body);
    }

    public interface View extends BaseView {


        void activitiesOrderAfterSale(ActivitiesOrdersAfterSaleEntity entity);

        void activitiesOrderRefund();
    }

}

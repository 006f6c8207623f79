/*
 * Defines the contract for a paged list of activity orders, split into a view, a presenter and a
 * model. The fragment passes an order state and a page number to the presenter. The presenter asks
 * the model, which returns each request as a Flowable of Result, and hands loaded pages, cancel
 * and delete outcomes and refund rules back to the view. The presenter's view type is the concrete
 * ActivitiesOrderFragment, not View.
 */
package com.cylato.ui.fragments.activities;

import com.cylato.entity.ActivitiesOrderRefundRulesEntity;
import com.cylato.entity.ActivitiesOrdersEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface ActivitiesOrderByTypeContract {
    interface View extends BaseView {
        void activitiesOrders(List<ActivitiesOrdersEntity> data);

        void activitiesCancelOrders();

        void activitiesDeleteOrders();

        void activitiesOrderRefundRules(ActivitiesOrderRefundRulesEntity data);
    }

    /**
     * id: 订单id
     */
    abstract class Presenter extends BasePresenter<ActivitiesOrderByTypeContract.Model, ActivitiesOrderFragment> {
        /**
         * state picks the group of orders to fetch; page starts at 0 and is advanced by the
         * fragment after each page arrives.
         */
        abstract void activitiesOrders(int state, int page);

        abstract void activitiesCancelOrders(int id);

        abstract void activitiesDeleteOrders(int id);

        abstract void activitiesOrderRefundRules(int id);
    }

    interface Model extends BaseModel {
        Flowable<Result<List<ActivitiesOrdersEntity>>> activitiesOrders(int state, int page);

        Flowable<Result> activitiesCancelOrders(int id);

        Flowable<Result> activitiesDeleteOrders(int id);

        Flowable<Result<ActivitiesOrderRefundRulesEntity>> activitiesOrderRefundRules(int id);
    }
}

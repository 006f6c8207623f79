/*
 * Defines the MVP contract for cancelling a restaurant order. The model exposes two Flowables: one
 * for the list of cancellation reasons and one for the refund request. The presenter drives each
 * of them, and the view gets the reasons entity or a bare success callback.
 */
package com.cylato.ui.activity.restaurant.aftersale;

import com.cylato.entity.RestaurantsOrdersAfterSaleEntity;
import com.cylato.entity.RestaurantsOrdersRefundBody;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface ResturantAfterSaleContract {

    interface Model extends BaseModel {
        Flowable<Result<RestaurantsOrdersAfterSaleEntity>> restaurantsOrderAfterSale();
        /**
         * Uses a raw Result because the refund call only reports success, with no payload the view
         * needs.
         */
        Flowable<Result> restaurantsOrderRefund(RestaurantsOrdersRefundBody body);
    }

    interface View extends BaseView {
        void restaurantsOrderAfterSale(RestaurantsOrdersAfterSaleEntity resutl);
        void restaurantsOrderRefund();
    }

    /**
     * The presenter is typed to the concrete activity, so mView exposes the activity's own
     * methods.
     */
    abstract class Presenter extends BasePresenter<Model, ResturantAfterSaleActivity> {
        abstract void restaurantsOrderAfterSale();
        abstract void restaurantsOrderRefund(RestaurantsOrdersRefundBody body);
    }
}

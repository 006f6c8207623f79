/*
 * Defines the view, model and presenter roles for the reservation verify screen. The model turns
 * each request body into a Flowable of a wrapped Result. The view takes the matching entity for
 * reservation verification and for order creation. The presenter is bound to that model and to
 * RestaurantReservationVerifyActivity.
 */
package com.cylato.ui.activity.restaurant.verify;

import com.cylato.entity.RestaurantCreateOrderBody;
import com.cylato.entity.RestaurantCreateOrderEntity;
import com.cylato.entity.RestaurantsReserveVerifyBody;
import com.cylato.entity.RestaurantsReserveVerifyEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface RestaurantReservationVerifyContract {
    interface View extends BaseView {
        void restaurantsReserveVerify(RestaurantsReserveVerifyEntity entity);

        void restaurantCreateOrder(RestaurantCreateOrderEntity entity);
    }

    interface Model extends BaseModel {
        Flowable<Result<RestaurantsReserveVerifyEntity>> restaurantsReserveVerify(RestaurantsReserveVerifyBody body);

        Flowable<Result<RestaurantCreateOrderEntity>> restaurantCreateOrder(RestaurantCreateOrderBody body);
    }

    abstract class Presenter extends BasePresenter<Model, RestaurantReservationVerifyActivity> {
        abstract void restaurantsReserveVerify(RestaurantsReserveVerifyBody body);

        /**
         * Both presenter methods are package-private and abstract, so any implementation must live
         * in this package.
         */
        abstract void restaurantCreateOrder(RestaurantCreateOrderBody body);
    }
}

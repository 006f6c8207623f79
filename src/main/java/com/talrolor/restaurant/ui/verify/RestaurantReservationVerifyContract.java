/*
 * Defines the MVP contract for the reservation-verify screen. Model returns network results as
 * Flowables wrapped in Result. View receives the entity from inside the result. Presenter ties the
 * two together, typed to the concrete activity class.
 */
package com.talrolor.restaurant.ui.verify;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.restaurant.bean.RestaurantCreateOrderBody;
import com.talrolor.restaurant.bean.RestaurantCreateOrderEntity;
import com.talrolor.restaurant.bean.RestaurantsReserveVerifyBody;
import com.talrolor.restaurant.bean.RestaurantsReserveVerifyEntity;

import io.reactivex.Flowable;

public interface RestaurantReservationVerifyContract {
    interface Model extends BaseModel {
        /**
         * Each Model method returns a stream of Result. The presenter unwraps it with getData()
         * before calling the View.
         */
        Flowable<Result<RestaurantsReserveVerifyEntity>> restaurantsReserveVerify(RestaurantsReserveVerifyBody body);
        Flowable<Result<RestaurantCreateOrderEntity>> restaurantCreateOrder(RestaurantCreateOrderBody body);
    }

    /**
     * Success callbacks named after the two requests. Loading and toast handling come from
     * BaseView.
     */
    interface View extends BaseView {
        void restaurantsReserveVerify(RestaurantsReserveVerifyEntity data);
        void restaurantCreateOrder(RestaurantCreateOrderEntity data);

        void subscribeFail();
    }


    /**
     * The view type is the activity class itself rather than the View interface, so only that
     * activity can host this presenter.
     */
    abstract class Presenter extends BasePresenter<RestaurantReservationVerifyContract.Model, RestaurantReservationVerifyActivity> {
        abstract void restaurantsReserveVerify(RestaurantsReserveVerifyBody body);
        abstract void restaurantCreateOrder(RestaurantCreateOrderBody body);
    }
}

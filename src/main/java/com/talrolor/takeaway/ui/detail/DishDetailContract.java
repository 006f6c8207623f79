/*
 * Declares the MVP contract for the dish detail screen: the presenter, typed to
 * DishDetailActivity, fetches restaurant details and the cart and clears either the whole cart or
 * its invalid items, each through a model Flowable of TicketResult and a matching view callback.
 */
package com.talrolor.takeaway.ui.detail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.CartRequestBean;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.talrolor.takeaway.bean.TakeCartsEntity;
import com.talrolor.takeaway.bean.address.AddressBaseBean;

import io.reactivex.Flowable;

public interface DishDetailContract {

    interface View extends BaseView {
        /**
         * Receives the records taken from a successful details response.
         */
        void restaurantsDetails(RestaurantDetailsEntity entity);

        void getCarts(TakeCartsEntity entity);

        /**
         * clearAllCarts and clearInvalidCarts take no argument; they only signal that the request
         * succeeded.
         */
        void clearAllCarts();

        void clearInvalidCarts();
    }

    interface Model extends BaseModel {
        /**
         * The last two strings are named meal_time and bean here, but the model's implementation
         * passes them on as select_date and select_time, in the same order.
         */
        Flowable<TicketResult<RestaurantDetailsEntity>> restaurantsDetails(String restaurants_id, String latitude, String longitude,
                                                                           String city_id, String area_id, String meal_time, String bean);

        /**
         * The model stores venue_type_id in the request's select_date and select_date in its
         * select_time, so the order of the arguments matters.
         */
        Flowable<TicketResult<TakeCartsEntity>> getCarts(AddressBaseBean entity, String restaurant_id, String menu_type_id,
                                                         String venue_type_id, String select_date);

        Flowable<TicketResult> clearAllCarts(String restaurantId);

        Flowable<TicketResult> clearInvalidCarts(CartRequestBean bean);
    }

    abstract class Presenter extends BasePresenter<Model, DishDetailActivity> {
        abstract void restaurantsDetails(String restaurants_id, String latitude, String longitude,
                                         String city_id, String area_id, String meal_time, String bean);

        abstract void getCarts(AddressBaseBean entity, String restaurant_id, String menu_type_id,
                               String venue_type_id, String select_date);

        abstract void clearAllCarts(String restaurantId);

        abstract void clearInvalidCarts(CartRequestBean bean);
    }
}

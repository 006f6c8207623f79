/*
 * Defines the MVP contract for verifying and placing a restaurant order. The Model returns
 * Flowables for an order review, the delivery times of a date and order creation. The View
 * receives each result. The Presenter, typed to the concrete verify activity, connects the two.
 */
package com.talrolor.takeaway.ui.verify;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.DateTimeBean;
import com.talrolor.takeaway.bean.RestaurantCreatOrderBody;
import com.talrolor.takeaway.bean.RestaurantCreatOrderBodyEntity;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.ReviewOrderBody;
import com.talrolor.takeaway.bean.ReviewOrderEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface RestaurantsVerifyInformationContract {

    interface Model extends BaseModel {


        Flowable<TicketResult<ReviewOrderEntity>> reviewOrderBody(ReviewOrderBody reviewOrderBody);


        Flowable<TicketResult<List<DateTimeBean>>> getDeliveryTime(String id, String date);


        Flowable<TicketResult<Object>> restaurantCreateOrder(RestaurantCreatOrderBody restaurantCreatOrderBody);

    }

    interface View extends BaseView {

        void reviewOrderBody(ReviewOrderEntity takeAwayReviewOrderEntity);


        void getDeliveryTime(List<DateTimeBean> dateTimeBean);


        void restaurantCreateOrder(RestaurantCreatOrderBodyEntity restaurantCreatOrderBodyEntity);

        /**
         * Called when creation returns error code 201, with the foods parsed from the response
         * records.
         */
        void restaurantCreateFailureOrder(List<RestaurantFoodEntity> foods);

        /**
         * Called for other failures: a network error, or a response whose records could not be
         * read as a JSON object.
         */
        void restaurantCreateFailureOrder(int code, String message);

    }

    /**
     * The view type is the concrete activity, so presenter code can cast mView to it and call
     * activity methods directly.
     */
    abstract class Presenter extends BasePresenter<Model, RestaurantsVerifyInformationActivity> {

        abstract void reviewOrderBody(ReviewOrderBody reviewOrderBody);

        abstract void getDeliveryTime(String id, String date);


        abstract void restaurantCreateOrder(RestaurantCreatOrderBody restaurantCreatOrderBody);

    }
}

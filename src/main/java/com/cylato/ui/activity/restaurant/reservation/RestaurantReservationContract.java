/*
 * Declares the three MVP roles for the reservation screen. A model returns the two server queries
 * as Flowables, a view receives their unwrapped results, and a presenter runs the queries. The
 * presenter is typed to the concrete activity rather than to the View interface.
 */
package com.cylato.ui.activity.restaurant.reservation;

import com.cylato.entity.RestaurantsRangePeopleEntity;
import com.cylato.entity.RestaurantsReserveDateEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface RestaurantReservationContract {

    interface Model extends BaseModel {

        Flowable<Result<RestaurantsRangePeopleEntity>> rangePeople(int restaurant_id);

        /**
         * The date is passed through as given; the activity supplies the hyphenated form.
         */
        Flowable<Result<List<RestaurantsReserveDateEntity>>> reserveDate(int restaurant_id,int people_count,String date);
    }

    interface View extends BaseView{

        /**
         * Receives the min and max party sizes that the activity turns into its selection lists.
         */
        void rangePeople(RestaurantsRangePeopleEntity data);

        void reserveDate(List<RestaurantsReserveDateEntity> data);

    }

    abstract class Presenter extends BasePresenter<Model, RestaurantReservationActivity>{

        abstract void rangePeople(int restaurant_id);

        abstract void reserveDate(int restaurant_id,int people_count,String date);
    }
}

/*
 * Defines the MVP contract for the booking screen. The Model returns Flowable streams for the
 * party-size range and the time slots for one date, and the View receives the unwrapped data. The
 * Presenter mirrors the Model calls as abstract methods, and its view type is fixed to
 * RestaurantReservationActivity.
 */
package com.talrolor.restaurant.ui.reservation;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.restaurant.bean.RestaurantsRangePeopleEntity;
import com.talrolor.restaurant.bean.RestaurantsReserveDateEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface RestaurantReservationContract {
    interface Model extends BaseModel {
        //获取餐厅默认最小订房人员和最大人房人员
        Flowable<Result<RestaurantsRangePeopleEntity>> rangePeople(int id);

        //获取餐厅可预订房时间段
        Flowable<Result<List<RestaurantsReserveDateEntity>>> reserveDate(int id, int people_count, String date);
    }

    interface View extends BaseView {
        //获取餐厅默认最小订房人员和最大人房人员
        void rangePeople(RestaurantsRangePeopleEntity dataBean);

        //获取餐厅可预订房时间段
        void reserveDate(List<RestaurantsReserveDateEntity> dateBean);


    }

    /**
     * Binding to the concrete activity rather than View lets the presenter call lifecycle helpers
     * such as bindToLifecycle on it.
     */
    abstract class Presenter extends BasePresenter<Model, RestaurantReservationActivity> {
        //获取餐厅默认最小订房人员和最大人房人员
        abstract void rangePeople(int id);

        //获取餐厅可预订房时间段
        abstract void reserveDate(int id, int people_count, String date);


    }
}

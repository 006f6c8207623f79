/*
 * Declares the MVP contract for the restaurant-detail screen. The Model returns RxJava Flowables
 * of Result for the restaurant details, the active cart list and two cart-clearing calls. The
 * Presenter takes the same arguments, and the View receives each outcome through a callback of the
 * same name.
 */
package com.talrolor.takeaway.ui.detail.restaurantsdetail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.talrolor.takeaway.bean.TakeCartsEntity;
import com.talrolor.takeaway.bean.address.AddressBaseBean;

import io.reactivex.Flowable;

public interface DishDetailContract {
    /**
     * Each method returns a Flowable for the presenter to subscribe to. The two clear calls carry
     * no data, so they use a raw Result.
     */
    interface Model extends BaseModel {
        //餐馆详情
        Flowable<Result<RestaurantDetailsEntity>> restaurantsDetails(String restaurant_id, String lat, String lng);

        //获取当前活动的购物车列表
        Flowable<Result<TakeCartsEntity>> getCarts(AddressBaseBean address, int cartType);

        //清空购物车
        Flowable<Result> clearAllCarts(int cartType, int[] cartIds);

        //清空失效购物车
        Flowable<Result> clearInvalidCarts(int cartType);
    }

    interface View extends BaseView {
        //餐馆详情
        void restaurantsDetails(RestaurantDetailsEntity data);

        //获取当前活动的购物车列表
        void getCarts(TakeCartsEntity data);

        //清空购物车
        void clearAllCarts();

        //清空失效购物车
        void clearInvalidCarts();
    }

    /**
     * Typed to DishDetailActivity rather than to the View interface, so the presenter's view is
     * that concrete activity.
     */
    abstract class Presenter extends BasePresenter<Model, DishDetailActivity> {
        //餐馆详情
        abstract void restaurantsDetails(String restaurant_id, String lat, String lng);

        //获取当前活动的购物车列表
        abstract void getCarts(AddressBaseBean address, int cartType);

        //清空购物车
        abstract void clearAllCarts(int cartType, int[] cartIds);

        //清空失效购物车
        abstract void clearInvalidCarts(int cartType);
    }
}

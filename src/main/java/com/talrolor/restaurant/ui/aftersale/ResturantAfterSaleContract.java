/*
 * Groups the three parts of the refund screen. The model returns network calls as Flowables, the
 * presenter drives them, and the view receives either the loaded reasons or word that the refund
 * went through.
 */
package com.talrolor.restaurant.ui.aftersale;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.restaurant.bean.RestaurantsOrdersAfterSaleEntity;
import com.talrolor.restaurant.bean.RestaurantsOrdersRefundBody;

import io.reactivex.Flowable;

public interface ResturantAfterSaleContract {

    /**
     * Bound to the concrete activity type, so mView in the presenter is that activity.
     */
    abstract class Presenter extends BasePresenter<Model, ResturantAfterSaleActivity> {

        //退款详情
        abstract void restaurantsOrderAfterSale();

        //提交申请
        abstract void restaurantsOrderRefund(RestaurantsOrdersRefundBody body);
    }


    interface View extends BaseView {
        //退款详情
        void restaurantsOrderAfterSale(RestaurantsOrdersAfterSaleEntity entity);

        //提交申请成功
        void restaurantsOrderRefund();
    }


    interface Model extends BaseModel {

        //退款详情
        Flowable<Result<RestaurantsOrdersAfterSaleEntity>> restaurantsOrderAfterSale();

        //提交申请
        Flowable<Result> restaurantsOrderRefund(RestaurantsOrdersRefundBody body);
    }

}

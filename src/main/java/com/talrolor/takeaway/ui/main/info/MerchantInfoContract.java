/*
 * MVP contract for the merchant info screen. A single model call fetches restaurant details from
 * seven string parameters, the presenter exposes the same call, and the view receives the
 * resulting RestaurantDetailsEntity. No failure callback is declared for the view.
 */
package com.talrolor.takeaway.ui.main.info;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;

import io.reactivex.Flowable;

public interface MerchantInfoContract {
    interface View extends BaseView {

        void restaurantsDetails(RestaurantDetailsEntity data);

    }

    interface Model extends BaseModel {
        /**
         * Every parameter is a string, including CALL_SOURCE, which MerchantInfoFragment fills
         * with String.valueOf of an int.
         */
        Flowable<TicketResult<RestaurantDetailsEntity>> restaurantsDetails(String id,String CALL_SOURCE, String RESTAURANTS_ID, String DELIVERY_ADDRESS_ID, String USE_STATUS, String SELECT_DATE, String SELECT_TIME);
    }

    abstract class Presenter extends BasePresenter<Model, MerchantInfoFragment> {

        abstract void restaurantsDetails(String id,String CALL_SOURCE, String RESTAURANTS_ID, String DELIVERY_ADDRESS_ID, String USE_STATUS, String SELECT_DATE, String SELECT_TIME);


    }
}

/*
 * Defines the MVP contract for booking a hotel room. The Model returns each server call as a
 * Flowable of TicketResult. The Presenter is bound to that Model and to HotelBookActivity as its
 * view, and turns each result into calls on the View. Requests go from Presenter to Model, and
 * answers come back as View callbacks, with success and error kept separate. Price-check errors
 * can also carry a current total amount.
 */
package com.talrolor.hotel.ui.book;

import com.talrolor.hotel.bean.CollectionBean;
import com.talrolor.hotel.bean.CreateOrderBean;
import com.talrolor.hotel.bean.HotelBookItemBean;
import com.talrolor.hotel.bean.HotelBookPushBean;
import com.talrolor.hotel.bean.HotelBookQueryBean;
import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.talrolor.hotel.bean.VerifyRoomBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.PartnerListBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public interface HotelBookContract {

    interface View extends BaseView {

        void verifyOrderTotalPricesSuccess(VerifyRoomBean data);

        void verifyOrderTotalPricesError(int code, String message);

        /**
         * In HotelBookPresenter, status is always 200 and discount_code is the code taken from the
         * query that was checked, so the view can store which code succeeded.
         */
        void verifyDiscountCodeSuccess(String message, String total_amount, String discount_code, int status);

        void verifyDiscountCodeError(String message, String total_amount);

        void putOrderSuccess(CreateOrderBean data);

        /**
         * total_amount is the amount read from the error data on code 509, and is empty for other
         * codes or when it could not be read.
         */
        void putOrderError(int code, String message, String total_amount);

        void verifyPrices(List<HotelPriceInfoBean> bean);

        void getPartners(PartnerListBean data);

        void getPartnersFail();

        void get_collection_data(List<CollectionBean> collectionBean);

        void getItemList(List<HotelBookItemBean> list);

        void getInstructions(String use_coupon_title, String use_coupon_content);
    }

    interface Model extends BaseModel {

        Flowable<TicketResult<CreateOrderBean>> putOrder(HotelBookPushBean params);

        Flowable<TicketResult<VerifyRoomBean>> verifyOrderTotalPrices(HotelBookQueryBean params);

        Flowable<TicketResult<List<HotelPriceInfoBean>>> verifyEverydayPrices(HotelBookQueryBean params);

        Flowable<TicketResult<VerifyRoomBean>> verifyCheckDiscountCode(HotelBookQueryBean params);

        Flowable<TicketResult<PartnerListBean>> getPartners();

        Flowable<TicketResult<List<CollectionBean>>> get_collection_data(String product_id);

        Flowable<TicketResult<JsonObject>> getInstructions();
    }

    /**
     * The view type is HotelBookActivity itself rather than View, so the presenter is tied to that
     * one screen.
     */
    abstract class Presenter extends BasePresenter<Model, HotelBookActivity> {

        abstract void verifyOrderTotalPrices(HotelBookQueryBean params);

        abstract void verifyCheckDiscountCode(HotelBookQueryBean params);

        abstract void putOrder(HotelBookPushBean params);

        abstract void verifyEverydayPrices(HotelBookQueryBean params);

        abstract void getPersonList();

        abstract void get_collection_data(String product_id);

        abstract void getInstructions();
    }

}

/*
 * Binds the hotel coupon list screen, its presenter and its network model into one MVP contract.
 * The View receives list pages and the results of voucher checks, scan polling and share
 * withdrawal. The Presenter is typed to the concrete activity rather than to View. The Model
 * returns each request as a Flowable of TicketResult.
 */
package com.talrolor.hotel.list;

import com.talrolor.hotel.bean.HotelCouponListBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface HotelCouponListContract {
    interface View extends BaseView {
 /**
  * couponList receives page 1 and couponListMore every later page; the presenter chooses between
  * them by the page it requested.
  */
 void couponList(HotelCouponListBean listBean);
        void couponListMore(HotelCouponListBean listBean);
 void getVoucherStatusSuccess(int actionType);
 void getVoucherStatusFail(int code, String msg);
        void getScanStatus(int voucherStatus);
        void getScanStatusFail(String msg);
        void postShareBackSuccess();
        void postShareBackFail(String msg);



    }
    abstract class Presenter extends BasePresenter<Model, HotelCouponListActivity> {
        abstract void couponList(int page, long timestamp);
        abstract void getVoucherStatus(String voucherId,int actionType);
        abstract void getScanStatus(String voucherId);
        abstract void postShareBack( String voucherId);



    }
    interface Model extends BaseModel {
        Flowable<TicketResult<HotelCouponListBean>> couponList(int page, long timestamp);
        Flowable<TicketResult<JsonObject>> getVoucherStatus(String voucherId, int actionType);
        Flowable<TicketResult<JsonObject>> getScanStatus(String voucherId);
        Flowable<TicketResult<JsonObject>> postShareBack(String voucherId);
    }
}

/*
 * Besides the paged list calls shared with the invalid-coupon screen, the presenter polls a QR
 * code's status by id. The model returns that status as a raw JsonObject inside TicketResult, and
 * the view receives either an int status or a failure message.
 */
package com.talrolor.coupon.ui.list;

import com.talrolor.coupon.bean.CouponListBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface CouponListContract {
    abstract class Presenter extends BasePresenter<Model, CouponListActivity> {
        abstract void couponList(int pageIndex, long timestamp);

        abstract void getOrderStatus(String id);
    }

    interface View extends BaseView {
        void couponList(CouponListBean couponListBean);

        void couponListMore(CouponListBean couponListBean);

        void getOrderStatus(int status);

        void getOrderStatusFail(String message);

    }
    interface Model extends BaseModel {
        Flowable<TicketResult<CouponListBean>> couponList(int pageIndex, long timestamp);

        Flowable<TicketResult<JsonObject>> getOrderStatus(String id);
    }

}

/*
 * The presenter takes a page index and a timestamp, the model returns a Flowable of a
 * TicketResult-wrapped CouponListBean, and the view receives first and later pages through
 * separate callbacks.
 */
package com.talrolor.coupon.ui.invalidity;

import com.talrolor.coupon.bean.CouponListBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface InvalidityListContract {
    abstract class Presenter extends BasePresenter<Model, InvalidityListActivity> {
        abstract void couponList(int pageIndex, long timestamp);
    }

    interface View extends BaseView {
        void couponList(CouponListBean couponListBean);

        void couponListMore(CouponListBean couponListBean);
    }
    interface Model extends BaseModel {
        Flowable<TicketResult<CouponListBean>> couponList(int pageIndex, long timestamp);
    }
}

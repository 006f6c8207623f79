/*
 * Defines the model, view and presenter roles for choosing a coupon during order confirmation. The
 * model fetches the coupons that apply to a ConfirmOrderDataParam and checks a chosen coupon with
 * a CheckCouponParam. The view receives the coupon list as ActivityCouponUseBean, not the model's
 * UseCouponBean, so the presenter converts between the two. A check reports either the
 * CheckCouponResponse or a failure code and message.
 */
package com.talrolor.ticket.ui.coupon.use;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;
import com.talrolor.ticket.ui.coupon.use.bean.ActivityCouponUseBean;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponParam;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponResponse;
import com.talrolor.ticket.ui.coupon.use.bean.UseCouponBean;

import io.reactivex.Flowable;

import java.util.List;

public interface ActivityUseCouponContract {
    interface Model extends BaseModel{
        Flowable<TicketResult<List<UseCouponBean>>> couponList(ConfirmOrderDataParam confirmOrderDataParam);
        Flowable<TicketResult<CheckCouponResponse>> checkActivityCoupon(CheckCouponParam act);
    }
    interface View extends BaseView{
        void couponList(List<ActivityCouponUseBean> result);
        void checkActivityCouponSuccess(CheckCouponResponse bean);
        /**
         * A failed check gets its own callback with the code and message, separate from the base
         * view's toast methods, so the screen can react by code.
         */
        void checkActivityCouponFail(int code, String msg);
    }
    abstract class Presenter extends BasePresenter<Model, ActivityUseCouponListActivity>{
        abstract void couponList(ConfirmOrderDataParam confirmOrderDataParam);
        abstract void checkActivityCoupon(CheckCouponParam act);
    }
}

/*
 * Declares the MVP contract for choosing coupons to apply: the model fetches usable coupons for a
 * request as a Flowable of TicketResult, the presenter drives that fetch, and the view receives
 * the resulting list.
 */
package com.talrolor.coupon.ui.use;

import com.talrolor.coupon.bean.CouponUseBean;
import com.talrolor.coupon.bean.UseCouponPostBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface UseCouponContract {

    interface View extends BaseView {
        void couponList(List<CouponUseBean> list);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<CouponUseBean>>> couponList(UseCouponPostBean bean);
    }

    /**
     * The presenter is typed to the concrete activity rather than to View.
     */
    abstract class Presenter extends BasePresenter<UseCouponContract.Model, UseCouponListActivity> {
        abstract void couponList(UseCouponPostBean bean);
    }
}

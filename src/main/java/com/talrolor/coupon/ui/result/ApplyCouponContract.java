/*
 * Ties the coupon-apply screen's view, model and presenter together. The model returns the network
 * call as a Flowable, the presenter subscribes to it, and the view receives either the parsed bean
 * or a failure code and message.
 */
package com.talrolor.coupon.ui.result;

import com.talrolor.coupon.bean.ScanQrcodeBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface ApplyCouponContract {

    interface View extends BaseView {
        void applyCoupon(ScanQrcodeBean result);
        void applyCouponFail(int code, String msg);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<ScanQrcodeBean>> applyCoupon(String qrcodeId);
    }

    abstract class Presenter extends BasePresenter<Model, ApplyCouponActivity> {
        abstract void applyCoupon(String qrcodeId);
    }

}

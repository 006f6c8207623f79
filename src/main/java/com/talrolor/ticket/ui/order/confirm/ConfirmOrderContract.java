/*
 * Ties the confirm-order screen's three MVP roles together: the Presenter, bound to
 * ConfirmOrderActivity and a Model, exposes one request per user action; the Model turns each into
 * a Flowable of TicketResult; the View receives the outcome through matching callbacks. The
 * Presenter's methods are package-private abstract, so only classes in this package can call or
 * implement them. Partners and refund rules have only a success callback, while coupon check,
 * submit and seat unlock each pair a success callback with a fail callback.
 */
package com.talrolor.ticket.ui.order.confirm;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.PartnerListBean;
import com.talrolor.ticket.bean.RefundRuleBean;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponParam;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponResponse;
import com.talrolor.ticket.ui.order.bean.CancelLockBean;
import com.talrolor.ticket.ui.order.bean.SubmitOrderParam;
import com.talrolor.ticket.ui.order.bean.SubmitResponseBean;

import io.reactivex.Flowable;

/**
 * MVP contract of the confirm-order screen: saved partners, refund rule, coupon check, submit and seat unlock.
 */
public interface ConfirmOrderContract {

    abstract class Presenter extends BasePresenter<Model, ConfirmOrderActivity> {
        abstract void getPersonList();

        abstract void getRefundRuleByTicketList(ConfirmOrderDataParam param);

        abstract void checkActivityCoupon(CheckCouponParam param);

        abstract void submitOrder(SubmitOrderParam param);

        abstract void cancelLockSeat(CancelLockBean param);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<PartnerListBean>> getPartners();

        Flowable<TicketResult<RefundRuleBean>> getRefundRuleByTicketList(ConfirmOrderDataParam param);

        Flowable<TicketResult<CheckCouponResponse>> checkCoupon(CheckCouponParam param);

        Flowable<TicketResult<SubmitResponseBean>> submitOrder(SubmitOrderParam param);

        /**
         * The raw TicketResult carries no record the screen reads; only success or failure matters
         * for the unlock.
         */
        Flowable<TicketResult> cancelLockSeat(CancelLockBean param);
    }

    interface View extends BaseView {
        void getRefundRuleByTicketList(RefundRuleBean refundRuleBean);

        void getPartners(PartnerListBean partnerList);

        void checkActivityCouponSuccess(CheckCouponResponse response);

        void checkActivityCouponFail(String message);

        void submitOrder(String orderID, SubmitResponseBean bean);

        /**
         * The only fail callback that also receives the error code from NetException, not just the
         * message.
         */
        void submitOrderFail(int code, String errorInfo);

        void cancelLockSeatSuccess();

        void cancelLockSeatFail(String errorInfo);
    }
}

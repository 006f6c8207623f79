/*
 * Defines the MVP contract for the refund screen. The model returns TicketResult Flowables for
 * fetching refund details and posting a refund. The view receives the details, a success signal or
 * a failure message. The presenter is typed to OrderRefundActivity itself through BasePresenter's
 * generics, and its two abstract request methods are package-private.
 */
package com.talrolor.hotel.ui.order.refund;

import com.talrolor.hotel.bean.PostRefundBean;
import com.talrolor.hotel.bean.RefundDetailBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface OrderRefundContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<RefundDetailBean>> get_refund_details(String order_id);

        /**
         * The refund post returns a raw TicketResult, so only success or failure and any message
         * come back.
         */
        Flowable<TicketResult> post_refund(PostRefundBean postRefundBean);
    }

    interface View extends BaseView {
        void get_refund_details(RefundDetailBean refundDetailBean);

        void post_refund_success();

        void post_refund_fail(String message);
    }

    /**
     * Because the view type is the concrete activity, this presenter can only be attached to
     * OrderRefundActivity.
     */
    abstract class Presenter extends BasePresenter<Model, OrderRefundActivity> {
        abstract void get_refund_details(String order_id);

        abstract void post_refund(PostRefundBean postRefundBean);
    }
}

/*
 * Declares the roles of the payment-loading screen: a Presenter bound to PayLoadingActivity, a
 * Model returning RxJava Flowables of server results, and a View with loading, success, finish and
 * error callbacks. The presenter calls the model and passes the outcomes to the view. Each submit
 * call has a plain variant and a _tickets variant, which differ in request bean and result
 * wrapper.
 */
package com.talrolor.paytype.ui.paying;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.paytype.bean.PayPostBean;
import com.talrolor.paytype.bean.PayTicketPostBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface PayLoadContract {

    abstract class Presenter extends BasePresenter<Model, PayLoadingActivity> {
        abstract void put_payOrder(String url_pay ,PayPostBean bean);
        abstract void put_payOrder_tickets(String url_pay ,PayTicketPostBean bean);
        abstract void orderPaying(String orderNo);
        abstract void orderPaying_tickets (String orderNo);
        abstract void notifyPayStatus(String orderNo);
        abstract void updateOrderStatus(String orderNo);
    }

    interface Model extends BaseModel {
        Flowable<Result<JsonObject>> put_payOrder(String url_pay ,PayPostBean bean);
        Flowable<Result> orderPaying(String orderNo);
        Flowable<TicketResult> notifyPayStatus(String orderNo);
        Flowable<TicketResult<CreateBean>> put_payOrder_tickets(String url_pay ,PayTicketPostBean bean);
        Flowable<TicketResult> orderPaying_tickets(String orderNo);
        Flowable<TicketResult> updateOrderStatus(String orderNo);

    }

    interface View extends BaseView {
        /**
         * operateMoney carries the amount for the result page, and data is the server payload that
         * the activity may pass on as the charge.
         */
        void operateSuccess(String message, JsonObject data,String operateMoney);
        void operateLoading();
        void operateFinish();
        /**
         * Despite its name, errorCode receives the error message text, and errorType receives the
         * numeric code the view branches on.
         */
        void operateError(String errorCode, int errorType);
    }
}

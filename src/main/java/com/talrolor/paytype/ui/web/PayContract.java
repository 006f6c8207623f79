/*
 * Declares the MVP contract for the web pay screen. It defines a presenter bound directly to
 * PaySelectWebActivity as its view, and a model whose two requests, a pay-type list and an order
 * status update, return RxJava Flowables wrapped in TicketResult. The view receives either the
 * pay-type list with its request parameters or a bare error callback.
 */
package com.talrolor.paytype.ui.web;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.paytype.bean.PayTypeBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public interface PayContract {
    abstract class Presenter extends BasePresenter<Model, PaySelectWebActivity> {
        abstract void get_pay_types_tickets(String Url, Map<String,String> requestParams);
        abstract void updateOrderStatus(String orderId);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<PayTypeBean>>> get_pay_types_tickets(String Url, Map<String,String> requestParams);
        Flowable<TicketResult> updateOrderStatus(String orderId);
    }
    interface View extends BaseView {
        void get_pay_types(String requestParams,List<PayTypeBean> data);
        void get_pay_types_error();
    }
}

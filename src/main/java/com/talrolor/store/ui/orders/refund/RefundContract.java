/*
 * Ties the refund screen, its presenter and its model together. The model returns the refund
 * request as a Flowable of the wrapped JSON result, and the presenter, bound to the concrete
 * RefundActivity, reports the new refund id to the view.
 */
package com.talrolor.store.ui.orders.refund;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface RefundContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<JsonObject>> refund(String order_id);
    }

    interface View extends BaseView {
        void refundSuccess(String id);
    }

    abstract class Presenter extends BasePresenter<Model, RefundActivity> {
        abstract void refund(String order_id);
    }
}

/*
 * Declares the seat screen's model, view and presenter. The model returns the confirm-order
 * request as a Flowable, the view receives either the response or a failure message with its code,
 * and the presenter is typed to SeatWebActivity so it can call that activity's own methods.
 */
package com.talrolor.ticket.ui.book.seat;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderData;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;

import io.reactivex.Flowable;

public interface SeatWebContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<ConfirmOrderData>> getConfirmOrderData(ConfirmOrderDataParam dataParam);
    }

    interface View extends BaseView {
        void getConfirmOrderData(ConfirmOrderData response);

        void getConfirmOrderFail(String message, int code);
    }

    abstract class Presenter extends BasePresenter<Model, SeatWebActivity> {
        abstract void getConfirmOrderData(ConfirmOrderDataParam dataParam);
    }
}

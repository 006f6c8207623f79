/*
 * Defines the booking screen's MVP contract. The Model returns network Flowables of TicketResult
 * for session lists, the session calendar, ticket levels and order confirmation data. The
 * Presenter, bound to BookActivity, declares one package-private method per request. The View
 * receives each decoded result or a failure. Each Presenter method pairs with the Model method of
 * the same name and a View success callback of the same name.
 */
package com.talrolor.ticket.ui.book;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.DateBean;
import com.talrolor.ticket.bean.RecordBean;
import com.talrolor.ticket.bean.TicketBean;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderData;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;

import io.reactivex.Flowable;

import java.util.List;

public interface BookContract {

    interface View extends BaseView {

        void getSessionList(List<RecordBean> recordBeans);

        void getSessionListFail(String message);

        void getTicketList(List<TicketBean> ticketBeans);

        void getFunSessionCalendar(List<DateBean> dateBeans);

        void getConfirmOrderData(ConfirmOrderData data);

        /**
         * Carries the server error code along with the message, unlike getSessionListFail, so the
         * view can branch on the code.
         */
        void getConfirmOrderFail(String message, int code);
    }

    interface Model extends BaseModel {

        Flowable<TicketResult<List<RecordBean>>> getSessionList(String funId, String date);

        /**
         * Returns an untyped TicketResult; the presenter converts its records to DateBean itself
         * with Gson.
         */
        Flowable<TicketResult> getFunSessionCalendar(String funId);

        Flowable<TicketResult<List<TicketBean>>> getTicketList(String funId, String date);

        Flowable<TicketResult<ConfirmOrderData>> getConfirmOrderData(ConfirmOrderDataParam param);
    }

    /**
     * Typed to BookActivity, so the view attached to this presenter is that activity.
     */
    abstract class Presenter extends BasePresenter<BookContract.Model, BookActivity> {

        abstract void getSessionList(String funId, String date);

        abstract void getFunSessionCalendar(String funId);

        abstract void getTicketList(String funId, String date);

        abstract void getConfirmOrderData(ConfirmOrderDataParam param);
    }


}

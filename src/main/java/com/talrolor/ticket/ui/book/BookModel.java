/*
 * Implements the booking Model. Each call builds a TicketApi service from the TicketNetWork
 * singleton and applies the shared RxSchedulerHelper transformer, so every returned Flowable runs
 * on the threads configured there. Nothing is cached between calls. Each method forwards its
 * arguments unchanged to the API method of the same name, and the presenter subscribes to the
 * result.
 */
package com.talrolor.ticket.ui.book;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.RecordBean;
import com.talrolor.ticket.bean.TicketBean;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderData;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;

import io.reactivex.Flowable;

import java.util.List;

public class BookModel implements BookContract.Model {

    /**
     * Keeps the raw TicketResult type, leaving the decoding of the calendar records to the
     * presenter.
     */
    @Override
    public Flowable<TicketResult> getFunSessionCalendar(String funId) {
        return TicketNetWork.getInstance()
                .configRetrofit(TicketApi.class)
                .getFunSessionCalendar(funId)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<RecordBean>>> getSessionList(String funId, String date) {
        return TicketNetWork.getInstance()
                .configRetrofit(TicketApi.class)
                .getSessionList(funId, date)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<List<TicketBean>>> getTicketList(String funId, String date) {
        return TicketNetWork.getInstance()
                .configRetrofit(TicketApi.class)
                .getTicketList(funId, date)
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * The param object is passed whole to the API; its encoding is set by the TicketApi
     * declaration.
     */
    @Override
    public Flowable<TicketResult<ConfirmOrderData>> getConfirmOrderData(ConfirmOrderDataParam param){
       return TicketNetWork.getInstance()
                .configRetrofit(TicketApi.class)
                .getConfirmOrderData(param)
                .compose(RxSchedulerHelper.getScheduler());
    }
}

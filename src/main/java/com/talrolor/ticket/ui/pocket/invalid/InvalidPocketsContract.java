/*
 * Declares the presenter, model and view roles for the historical pocket list, with the presenter
 * bound to InvalidPocketsActivity as its view type. The view has two callbacks that take a page of
 * records and the total page count: one for the first page and one for later pages.
 */
package com.talrolor.ticket.ui.pocket.invalid;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.TicketPocketBean;

import io.reactivex.Flowable;

import java.util.List;

public interface InvalidPocketsContract {

    abstract class Presenter extends BasePresenter<Model, InvalidPocketsActivity> {

        abstract void getTicketPocketList(int page);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<TicketPocketBean>>> getTicketPocketList(int page);
    }

    interface View extends BaseView {
        void getTicketPocketList(List<TicketPocketBean> data, int pages);

        void getTicketPocketListLoadMore(List<TicketPocketBean> data, int pages);

    }
}

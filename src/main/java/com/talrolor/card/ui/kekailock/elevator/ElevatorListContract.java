/*
 * Ties the elevator-key list screen together. The view asks the presenter for a page, the
 * presenter calls the model, and the result comes back to the view with the page number that was
 * requested.
 */
package com.talrolor.card.ui.kekailock.elevator;

import com.talrolor.card.bean.ElevatorBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The elevator keys of the card bag, page by page.
 */
public interface ElevatorListContract {
    interface View extends BaseView {
        /**
         * The page number is passed back so the view can tell a first page, which replaces the
         * list, from a later page, which is appended.
         */
        void lekai_keys(List<ElevatorBean> list, int page);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<ElevatorBean>>> lekai_keys(int page);
    }

    /**
     * Bound to ElevatorListFragment itself, not just the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, ElevatorListFragment> {
        abstract void lekai_keys(int page);
    }
}

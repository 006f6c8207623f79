/*
 * Ties the screen's presenter, view and model together for the single tracking-number submission.
 * The presenter is typed to the concrete activity, the view gets a no-argument success callback,
 * and the model returns the request as a Flowable of TicketResult.
 */
package com.talrolor.store.ui.applyrefund.refund.number;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.bean.ExpressNumberBody;

import io.reactivex.Flowable;

public interface FillNnumberContract {

    abstract class Presenter extends BasePresenter<Model, FillNnumberActivity> {
        abstract void expressNumber(ExpressNumberBody data);
    }

    interface View extends BaseView {

        void expressNumber();
    }

    interface Model extends BaseModel {

        Flowable<TicketResult> expressNumber(ExpressNumberBody data);
    }
}

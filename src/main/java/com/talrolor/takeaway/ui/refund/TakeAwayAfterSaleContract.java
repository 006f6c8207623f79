/*
 * Declares the three roles of the refund screen. The model returns Flowables of wrapped results
 * for the reason list and the refund request. The view receives the reasons or a bare success
 * signal. The presenter is tied to the concrete activity and exposes the two operations the
 * activity triggers.
 */
package com.talrolor.takeaway.ui.refund;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleBody;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleEntity;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleReasonEntity;

import io.reactivex.Flowable;

public interface TakeAwayAfterSaleContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<TakeAwayAfterSaleReasonEntity>> takeAwayAfterSaleReason();
        Flowable<TicketResult<TakeAwayAfterSaleEntity>> takeAwayAfterSale(TakeAwayAfterSaleBody body);
    }

    interface View extends BaseView {
        void takeAwayAfterSaleReason(TakeAwayAfterSaleReasonEntity takeAwayAfterSaleReasonEntity);
        void takeAwayAfterSale();
    }

    /**
     * The view type is the activity class itself, so the presenter can call activity members such
     * as bindToLifecycle.
     */
    abstract class Presenter extends BasePresenter<Model, TakeAwayAfterSaleActivity> {
        abstract void takeAwayAfterSaleReason();
        abstract void takeAwayAfterSale(TakeAwayAfterSaleBody body);
    }
}

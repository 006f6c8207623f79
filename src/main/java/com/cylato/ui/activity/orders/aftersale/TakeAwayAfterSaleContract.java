/*
 * Declares the refund screen's roles: the model returns the reason list and the submit response as
 * Flowables of Result, and the view receives their unwrapped data. The presenter exposes one
 * method per request and is bound to the concrete activity.
 */
package com.cylato.ui.activity.orders.aftersale;

import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayAfterSaleBody;
import com.cylato.entity.TakeAwayAfterSaleEntity;
import com.cylato.entity.TakeAwayAfterSaleReasonEntity;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface TakeAwayAfterSaleContract {
    /**
     * Two requests: one loads the selectable reasons, and the other submits the order id with the
     * chosen reasons.
     */
    interface Model extends BaseModel {
        Flowable<Result<TakeAwayAfterSaleReasonEntity>> takeAwayAfterSaleReason();

        Flowable<Result<TakeAwayAfterSaleEntity>> takeAwayAfterSale(TakeAwayAfterSaleBody body);
    }
    /**
     * Receives only the data part of each Result; the messages are not passed through these
     * methods.
     */
    interface View extends BaseView {
        void takeAwayAfterSaleReason(TakeAwayAfterSaleReasonEntity body);

        void takeAwayAfterSale(TakeAwayAfterSaleEntity body);
    }
    /**
     * Typed to the activity class so the presenter can use activity methods such as
     * bindToLifecycle.
     */
    abstract class Presenter extends BasePresenter<Model, TakeAwayAfterSaleActivity> {

        abstract void takeAwayAfterSaleReason();

        abstract void takeAwayAfterSale(TakeAwayAfterSaleBody body);
    }
}

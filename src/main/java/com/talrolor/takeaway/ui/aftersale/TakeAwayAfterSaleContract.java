/*
 * Binds the refund screen's three MVP roles. The View receives the loaded reason data and the
 * submit result. The Model returns RxJava Flowables of server Results, and the Presenter, typed to
 * the concrete activity, connects the two.
 */
package com.talrolor.takeaway.ui.aftersale;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleBody;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleEntity;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleReasonEntity;

import io.reactivex.Flowable;

public interface TakeAwayAfterSaleContract {
    interface View extends BaseView {
        void takeAwayAfterSaleReason(TakeAwayAfterSaleReasonEntity data);

        void takeAwayAfterSale(TakeAwayAfterSaleEntity data);
    }

    interface Model extends BaseModel {

        Flowable<Result<TakeAwayAfterSaleReasonEntity>> takeAwayAfterSaleReason();

        Flowable<Result<TakeAwayAfterSaleEntity>> takeAwayAfterSale(TakeAwayAfterSaleBody takeAwayAfterSaleBody);
    }

    /**
     * These methods are package-private, so only classes in this package, such as the activity,
     * can start loading or submitting.
     */
    abstract class Presenter extends BasePresenter<Model, TakeAwayAfterSaleActivity> {

        abstract void takeAwayAfterSaleReason();

        abstract void takeAwayAfterSale(TakeAwayAfterSaleBody takeAwayAfterSaleBody);

    }
}

/*
 * Contract for the refund-detail screen: the presenter takes an order id, the model returns the
 * call as a Flowable of Result<RefundDetailEntity>, and the view receives the unwrapped entity.
 */
package com.talrolor.store.ui.applyrefund.detail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.store.bean.RefundDetailEntity;

import io.reactivex.Flowable;

public interface ToApplyRefundDetailContract {
    /**
     * The presenter is typed to the concrete detail activity, so mView exposes that activity's own
     * methods.
     */
    abstract class Presenter extends BasePresenter<ToApplyRefundDetailContract.Model, ToApplyRefundDetailActivity> {
        abstract void refundDetail(int orderority);
    }

    interface Model extends BaseModel {
        Flowable<Result<RefundDetailEntity>> refundDetail(int orderority);
    }

    interface View extends BaseView {
        void refundDetail(RefundDetailEntity entity);
    }
}

/*
 * Contract for the refund-request screen: the presenter takes a RefundBody, the model returns the
 * call as a Flowable of Result<RefundEntity>, and the view receives the unwrapped entity.
 */
package com.talrolor.store.ui.applyrefund;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.store.bean.RefundBody;
import com.talrolor.store.bean.RefundEntity;

import io.reactivex.Flowable;

public interface ToApplyRefundContract {
    /**
     * The presenter is typed to the concrete activity rather than the View interface, so its mView
     * exposes the activity's own methods.
     */
    abstract class Presenter extends BasePresenter<Model, ToApplyRefundActivity> {
        abstract void refund(RefundBody body);
    }

    interface Model extends BaseModel {
        Flowable<Result<RefundEntity>> refund(RefundBody body);
    }

    interface View extends BaseView {
        void refund(RefundEntity mRefundEntity);
    }
}

/*
 * Groups the roles of the refund request screen: the model makes the network call, the view
 * receives the RefundEntity, and the presenter connects the two.
 */
package com.cylato.ui.activity.mall.orders.applyrefund;

import com.cylato.entity.RefundBody;
import com.cylato.entity.RefundEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface ToApplyRefundContract
{
    interface Model extends BaseModel
    {
        Flowable<Result<RefundEntity>> refund(RefundBody body);
    }

    interface View extends BaseView
    {
        void refund(RefundEntity entity);
    }

    /**
     * Ties the presenter's view type to the concrete activity rather than to the View interface
     * above.
     */
    abstract class Presenter extends BasePresenter<Model, ToApplyRefundActivity>
    {
        abstract void refund(RefundBody body);
    }
}

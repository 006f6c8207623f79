/*
 * Groups the roles of the refund detail screen: the model fetches the detail by order id, the view
 * receives the RefundDetailEntity, and the presenter connects them.
 */
package com.cylato.ui.activity.mall.orders.applyrefund.detail;

import com.cylato.entity.RefundDetailEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface ToApplyRefundDetailContract
{
    interface Model extends BaseModel
    {
        Flowable<Result<RefundDetailEntity>> refundDetail(int order_id);
    }

    interface View extends BaseView
    {
        void refundDetail(RefundDetailEntity entity);
    }

    /**
     * The presenter's view type is the concrete detail activity rather than the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, ToApplyRefundDetailActivity>
    {
        abstract void refundDetail(int order_id);
    }
}

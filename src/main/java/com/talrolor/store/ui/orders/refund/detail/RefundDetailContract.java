/*
 * Ties the refund detail screen to its presenter and model. The model fetches a refund by id as a
 * Flowable of the wrapped RefundDetailEntity, and the presenter, bound to the concrete
 * RefundDetailActivity, passes the entity to the view's refundDetail.
 */
package com.talrolor.store.ui.orders.refund.detail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.bean.RefundDetailEntity;

import io.reactivex.Flowable;

public interface RefundDetailContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<RefundDetailEntity>> refundDetail(String id);
    }

    interface View extends BaseView {
        void refundDetail(RefundDetailEntity refundDetailEntity);
    }

    abstract class Presenter extends BasePresenter<Model, RefundDetailActivity> {
        abstract void refundDetail(String id);
    }

}

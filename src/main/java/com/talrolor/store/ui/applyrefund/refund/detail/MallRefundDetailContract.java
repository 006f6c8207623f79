/*
 * Declares the three roles of the refund detail screen: a Model that returns the detail as a
 * Flowable of TicketResult, a View that receives the unwrapped MallRefundDetailEntity, and a
 * Presenter. The Presenter's view type is MallRefundDetailActivity itself rather than the View
 * interface.
 */
package com.talrolor.store.ui.applyrefund.refund.detail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.bean.MallRefundDetailEntity;

import io.reactivex.Flowable;

public interface MallRefundDetailContract {
    interface View extends BaseView {

        void mallRefundDetail(MallRefundDetailEntity entity);
    }

    interface Model extends BaseModel {

        Flowable<TicketResult<MallRefundDetailEntity>> mallRefundDetail(String refund_id);
    }

    abstract class Presenter extends BasePresenter<Model, MallRefundDetailActivity> {

        abstract void mallRefundDetail(String refund_id);
    }
}

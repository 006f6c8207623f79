/*
 * Declares the refund screen's MVP contract. The view receives refundable counts and the outcomes
 * of a refund, and the model returns Flowables for the two network calls. The presenter starts
 * those calls, and its view type is RefundActivity itself rather than the View interface.
 */
package com.talrolor.arts.ui.refund;

import com.talrolor.arts.bean.PostRefundOrder;
import com.talrolor.arts.bean.RefundBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface RefundContract {

    interface View extends BaseView {

        void order_allow_refund_num(RefundBean refundBean);

        void operateSuccess(String msg);

        void operateError(String msg);
    }

    interface Model extends BaseModel {

        Flowable<Result<RefundBean>> order_allow_refund_num(String id);

        Flowable<Result> put_refundOrder(PostRefundOrder params);
    }

    abstract class Presenter extends BasePresenter<Model, RefundActivity> {

        abstract void order_allow_refund_num(String id);

        abstract void put_refundOrder(PostRefundOrder params);

    }
}

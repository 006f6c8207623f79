/*
 * Declares the refund screen's MVP contract: Model returns Flowables of TicketResult for loading
 * refund info, submitting a refund and computing a refund amount; View receives each outcome;
 * Presenter pairs one method with each Model call.
 */
package com.talrolor.ticket.ui.refund;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.RefundBean;
import com.talrolor.ticket.ui.refund.bean.CheckRefundData;
import com.talrolor.ticket.ui.refund.bean.PostRefundData;
import com.talrolor.ticket.ui.refund.bean.RefundAmountBean;

import io.reactivex.Flowable;

public interface RefundContract {
    
    interface Model extends BaseModel {
        public Flowable<TicketResult<RefundBean>> getRefundInfoData(String orderId);
        public Flowable<TicketResult> applyUnsubscribeTicket(PostRefundData postRefundData);
        public Flowable<TicketResult<RefundAmountBean>> culRefundAmount(CheckRefundData checkRefundData);
            
    }


    interface View extends BaseView {
        void getRefundInfoData(RefundBean refundBean);
        void applyUnsubscribeTicket(String s);
        void applyUnsubscribeTicketFail(String s);
        public void culRefundAmount(RefundAmountBean refundAmountBean);
        public void culRefundAmountFail(String s);
    }

    /**
     * Presenter is typed on RefundActivity itself rather than View, so mView gives access to the
     * activity's base methods such as showLoadDialog and bindToLifecycle.
     */
    abstract class Presenter extends BasePresenter<Model, RefundActivity> {

        abstract void getRefundInfoData(String orderId);
        abstract void applyUnsubscribeTicket(PostRefundData postRefundData);
        abstract void culRefundAmount(CheckRefundData checkRefundData);
    }
}

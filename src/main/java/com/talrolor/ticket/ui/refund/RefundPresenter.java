/*
 * Runs each refund request from the model and routes its outcome to RefundActivity. Every request
 * is bound to the view's lifecycle and handled by a TicketSubscriber whose onSuccess unwraps the
 * result's data for the view. Loading refund info uses the full-page loading state, which the
 * activity clears itself; submitting a refund and calculating an amount show a load dialog that
 * onFinish hides.
 */
package com.talrolor.ticket.ui.refund;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.bean.RefundBean;
import com.talrolor.ticket.ui.refund.bean.CheckRefundData;
import com.talrolor.ticket.ui.refund.bean.PostRefundData;
import com.talrolor.ticket.ui.refund.bean.RefundAmountBean;

public class RefundPresenter extends RefundContract.Presenter {

    @Override
    void getRefundInfoData(String orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getRefundInfoData(orderId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<RefundBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<RefundBean> result) {
                            // No onFinish work is needed here: showLoadSuccess in the activity's
                            // callback, or showLoadFailed through toastShort, ends the loading
                            // state.
                            mView.getRefundInfoData(result.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if(mView!=null){
                                // toastShort also switches the screen to its failed state.
                                mView.toastShort(e.getMessage());
                            }

                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    @Override
    void applyUnsubscribeTicket(PostRefundData postRefundData) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.applyUnsubscribeTicket(postRefundData)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            // The success message is read from the data object and shown as a
                            // toast before the activity finishes.
                            mView.applyUnsubscribeTicket(result.getData().getMessage());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if(mView!=null){
                                mView.applyUnsubscribeTicketFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if(mView!=null){
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

    @Override
    void culRefundAmount(CheckRefundData checkRefundData) {
        if(mView!=null){
            mView.showLoadDialog();
        }
        if(mModel!=null){
            mModel.culRefundAmount(checkRefundData)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<RefundAmountBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<RefundAmountBean> result) {
                            // When records are null the view is not called, so the activity's
                            // amountPending stays raised and its ticket icon is not updated.
                            if(result.getData().getRecords()!=null){
                                mView.culRefundAmount(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if(mView!=null){
                                // The failure callback lets the activity revert the last ticket
                                // tap.
                                mView.culRefundAmountFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Hides the load dialog opened at the start of this request.
                            if(mView!=null){
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }
}

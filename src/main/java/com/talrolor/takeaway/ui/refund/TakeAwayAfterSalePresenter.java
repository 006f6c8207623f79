/*
 * Drives both refund operations. Each shows the loading dialog, then, if a model is set,
 * subscribes to its Flowable. The subscription is bound to the activity's lifecycle through
 * bindToLifecycle. In TicketSubscriber, onSuccess hands the data to the view, onFail shows the
 * error message as a short toast, and onFinish hides the loading dialog. Every callback checks
 * mView again, because the callbacks run later, when the request ends.
 */
package com.talrolor.takeaway.ui.refund;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleBody;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleEntity;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleReasonEntity;

import io.reactivex.Flowable;

public class TakeAwayAfterSalePresenter extends TakeAwayAfterSaleContract.Presenter {
    @Override
    void takeAwayAfterSaleReason() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            Flowable<TicketResult<TakeAwayAfterSaleReasonEntity>> takeAwayAfterSaleReason = mModel.takeAwayAfterSaleReason();
            takeAwayAfterSaleReason.compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<TakeAwayAfterSaleReasonEntity>>() {
                @Override
                protected void onSuccess(TicketResult<TakeAwayAfterSaleReasonEntity> t) {
                    if (mView != null) {
                        // The view receives the records of the result data, not the TicketResult
                        // wrapper.
                        mView.takeAwayAfterSaleReason(t.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (mView != null) {
                        mView.toastShort(e.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }

    @Override
    void takeAwayAfterSale(TakeAwayAfterSaleBody body) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            Flowable<TicketResult<TakeAwayAfterSaleEntity>> takeAwayAfterSaleReason = mModel.takeAwayAfterSale(body);
            takeAwayAfterSaleReason.compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<TakeAwayAfterSaleEntity>>() {
                @Override
                protected void onSuccess(TicketResult<TakeAwayAfterSaleEntity> t) {
                    if (mView != null) {
                        // The returned entity is ignored, and only success is signalled to the
                        // view.
                        mView.takeAwayAfterSale();
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (mView != null) {
                        mView.toastShort(e.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }
}

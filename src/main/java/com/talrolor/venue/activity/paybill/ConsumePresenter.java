/*
 * Runs the two requests of the consume screen: each asks the model for an observable, binds it to
 * the ConsumeActivity lifecycle, and passes the result's records or the failure message to the
 * view. Every use of the view or model is guarded by a null check, so a null view gets no
 * callbacks. The consume call shows a loading indicator before the request and hides it in
 * onFinish, while the QR-code lookup shows a different load state through showLoadSir and leaves
 * onFinish empty.
 */
package com.talrolor.venue.activity.paybill;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.venue.activity.paybill.bean.QrcodeBean;
import com.talrolor.venue.entity.ConsumeBody;
import com.talrolor.talrolor_playfreely.entity.ConsumeEntity;

public class ConsumePresenter extends ConsumeContract.Presenter {
    @Override
    void consume(ConsumeBody consumeBody) {
        if(mView != null)
            mView.showLoading();
        if(mModel != null)
            mModel.consume(consumeBody)
                    .compose(((ConsumeActivity)mView).<TicketResult<ConsumeEntity>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<ConsumeEntity>>() {
            @Override
            protected void onSuccess(TicketResult<ConsumeEntity> result) {
                if(mView != null)
                    mView.consume(result.getData().getRecords());
            }

            @Override
            protected void onFail(NetException e) {
                if(mView != null)
                    mView.toastShort(e.getMessage());
            }

            @Override
            protected void onFinish() {
                if(mView != null)
                    mView.hideLoading();
            }
        });
    }

    @Override
    void get_qrcode_amount(String qrcode) {
        if(mView != null)
            mView.showLoadSir();
        if(mModel != null)
            mModel.get_qrcode_amount(qrcode)
                    .compose(((ConsumeActivity)mView).<TicketResult<QrcodeBean>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<QrcodeBean>>() {
                @Override
                protected void onSuccess(TicketResult<QrcodeBean> result) {
                    if(mView != null)
                        mView.get_qrcode_amount(result.getData().getRecords());
                }

                @Override
                protected void onFail(NetException e) {
                    // QR-code lookup failures use a long toast, while consume failures use a short
                    // one.
                    if(mView != null)
                        mView.toastLong(e.getMessage());
                }

                @Override
                protected void onFinish() {
                }
            });
    }
}

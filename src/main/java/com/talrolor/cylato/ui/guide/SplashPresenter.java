/*
 * Requests the area list through the model when one is attached and subscribes with a
 * TicketSubscriber. Success and failure results are discarded. onFinish only calls hideLoading on
 * the attached view, which SplashActivity leaves empty.
 */
package com.talrolor.cylato.ui.guide;

import com.talrolor.library.model.AreaBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;

public class SplashPresenter extends SplashContract.Presenter {

    @Override
    void getAreaList() {
        // Without a model, nothing is requested and no callback runs.
        if (mModel != null) {
            mModel.getAreaList()
                    .subscribe(new TicketSubscriber<TicketResult<List<AreaBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<AreaBean>> data) {
                        }

                        @Override
                        protected void onFail(NetException e) {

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

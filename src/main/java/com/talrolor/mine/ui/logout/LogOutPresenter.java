/*
 * Loads the deletion description for LogOutActivity. It shows loading and subscribes to the
 * model's Flowable, tied to the view's lifecycle. It then hands the view either the unwrapped bean
 * or the failure message, and hides loading in onFinish. Each callback rechecks mView because the
 * view may be gone before the response arrives.
 */
package com.talrolor.mine.ui.logout;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.mine.bean.LogOutDescBean;

public class LogOutPresenter extends LogOutContract.Presenter{

    @Override
    void getLogoutDesc() {
        if(mView!=null){
            mView.showLoading();
        }
        if(mModel!=null){
            // bindToLifecycle ties the subscription to the view's lifecycle.
            mModel.getLogoutDesc().
                    compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<LogOutDescBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<LogOutDescBean> data) {
                            if(mView!=null){
                                // The bean sits two levels down: first the TicketResult's data,
                                // then that object's records.
                                mView.getLogoutDesc(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException error) {
                            if(mView!=null){
                                mView.getError(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if(mView!=null){
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}

/*
 * Sends the new-number screen's two requests through the Model and reports back to
 * NewPhoneActivity. Each method shows loading, subscribes with lifecycle binding, routes onSuccess
 * or onFail to the paired view callback and hides loading in onFinish. mView is re-checked inside
 * each callback.
 */
package com.talrolor.mine.ui.phone.update;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

public class NewPhonePresenter extends NewPhoneContract.Presenter {

    @Override
    void updatePhone(String phone, String code) {
        if (mView != null){
            mView.showLoading();
        }
        if (mModel != null){
            // Here phone is the new number the user entered. On success, the activity saves it
            // into the local user info.
            mModel.updatePhone(phone, code)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>(){
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            if (mView != null){
                                // Null data still counts as success, with an empty message, and
                                // the activity substitutes its default toast text.
                                if (null != ticketResult.getData()){
                                    mView.updatePhone_success(ticketResult.getData().getMessage());
                                }else {
                                    mView.updatePhone_success("");
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null){
                                // The NetException message goes straight to the view, which only
                                // shows it; the user can then correct the code and confirm again.
                                mView.updatePhone_error(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null){
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void send_code(String mobile) {
        if (mView != null){
            mView.showLoading();
        }
        if (mModel != null){
            mModel.send_code(mobile)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>(){
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            if (mView != null){
                                // getData is null-checked here, as in updatePhone.
                                if (null != ticketResult.getData()){
                                    mView.send_code_success(ticketResult.getData().getMessage());
                                }else {
                                    mView.send_code_success("");
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null){
                                // send_code_error in the activity shows this message and also
                                // cancels the countdown if it is still running.
                                mView.send_code_error(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null){
                                // Hides the dialog opened by showLoading when send_code began.
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }


}

/*
 * Runs the three network requests of the current-number screen. Each method shows a loading
 * dialog, then subscribes to the Model's Flowable composed with the view's bindToLifecycle.
 * onSuccess or onFail picks the matching view callback, and onFinish hides the dialog. mView is
 * re-checked inside every callback because the reply arrives after the calling method has
 * returned.
 */
package com.talrolor.mine.ui.phone.old;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import face.bean.VerifyDeviceBean;

public class OldPhonePresenter extends OldPhoneContract.Presenter {

    @Override
    void updatePhone(String phone, String code) {
        if (mView != null){
            mView.showLoading();
        }
        if (mModel != null){
            // The request carries the current number and the typed code. A successful reply is
            // what lets OldPhoneActivity move on to NewPhoneActivity.
            mModel.updatePhone(phone, code)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>(){
                        @Override
                        protected void onSuccess(TicketResult ticketResult) {
                            if (mView != null){
                                // A null data field still counts as success. The view receives an
                                // empty string and falls back to its own default toast text.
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
                                // The NetException message is passed through unchanged, and the
                                // activity shows it as a toast.
                                mView.updatePhone_error(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Closes the dialog opened through showLoading at the start of
                            // updatePhone.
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
                                // Besides showing the message, send_code_error in the activity
                                // cancels the countdown that onClick started before this request.
                                mView.send_code_error(e.getMessage());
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
    void verifyDevice(String uniqueId, String phone) {
        if (mView != null){
            // This method calls showLoadDialog and hideLoadDialog directly, while the other two
            // call showLoading and hideLoading. In OldPhoneActivity those simply delegate, so the
            // effect is the same.
            mView.showLoadDialog();
        }
        if (mModel != null){
            mModel.verifyDevice(uniqueId, phone)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<VerifyDeviceBean>>(){
                        @Override
                        protected void onSuccess(TicketResult<VerifyDeviceBean> ticketResult) {
                            if (mView != null){
                                // An empty reply is reported as a failure; the bean passed on is
                                // getRecords of the data, not the data itself.
                                if (ticketResult.getData() == null) {
                                    mView.verifyDeviceFail("数据解析错误");
                                } else {
                                    mView.verifyDevice(ticketResult.getData().getRecords());
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null){
                                // The activity shows network failures the same way as the
                                // empty-data case above: as a toast through verifyDeviceFail.
                                mView.verifyDeviceFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null){
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

}

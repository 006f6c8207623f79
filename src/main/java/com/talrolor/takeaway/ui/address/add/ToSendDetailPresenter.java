/*
 * Runs the create and update address requests. Each method shows loading, subscribes to the
 * model's Flowable composed with the view's bindToLifecycle transformer, reports success or
 * failure to the view, and hides loading in onFinish. The two methods share one shape and differ
 * only in the request made and the view callbacks used.
 */
package com.talrolor.takeaway.ui.address.add;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.takeaway.bean.SetAddressBody;

public class ToSendDetailPresenter extends ToSendDetailContract.Presenter {

    @Override
    void setAddress(SetAddressBody body) {
        if (null != mView) {
            mView.showLoading();
        }
        if (null != mModel) {
            mModel.setAddress(body)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (null != mView) {
                                mView.setAddress();
                            }

                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (null != mView) {
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView) {
                                mView.hideLoading();
                            }

                        }
                    });
        }
    }

    @Override
    void update_address(SetAddressBody body) {
        if (null != mView) {
            mView.showLoading();
        }
        if (null != mModel) {
            mModel.update_address(body)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (null != mView) {
                                // Calls the view's update success callback, which also finishes
                                // the screen with RESULT_OK.
                                mView.update_address_success();
                            }

                        }

                        @Override
                        protected void onFail(NetException e) {
                            // Update failures go to update_address_fail, which shows fallback text
                            // when the message is empty.
                            if (null != mView) {
                                mView.update_address_fail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (null != mView) {
                                mView.hideLoading();
                            }

                        }
                    });
        }
    }

}

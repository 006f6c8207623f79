/*
 * Drives the confirm-order screen: each method asks the model for one request, binds it to the
 * activity's lifecycle so a closed screen stops receiving results, and subscribes a
 * TicketSubscriber whose callbacks forward to the view. mModel and mView come from BasePresenter;
 * a null model makes a call do nothing, and every callback rechecks mView before touching it.
 * Refund rules, coupon check and submit open the load dialog before sending and close it in
 * onFinish, while the partner list and seat unlock run without one.
 */
package com.talrolor.ticket.ui.order.confirm;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.bean.PartnerListBean;
import com.talrolor.ticket.bean.RefundRuleBean;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponParam;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponResponse;
import com.talrolor.ticket.ui.order.bean.CancelLockBean;
import com.talrolor.ticket.ui.order.bean.SubmitOrderParam;
import com.talrolor.ticket.ui.order.bean.SubmitResponseBean;

/**
 * Sends the confirm screen's requests and hands each answer to the activity.
 */
public class ConfirmOrderPresenter extends ConfirmOrderContract.Presenter {

    @Override
    void getPersonList() {
        // Only the model is checked here, yet the chain calls mView.bindToLifecycle(), so the view
        // must be attached before this is called.
        if (mModel != null) {
            mModel.getPartners()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<PartnerListBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<PartnerListBean> result) {
                            // A null record leaves the view untouched, and failures are ignored
                            // entirely, so the screen simply keeps no saved partners to offer.
                            if (mView != null && result.getData().getRecords() != null) {
                                mView.getPartners(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    @Override
    void getRefundRuleByTicketList(ConfirmOrderDataParam param) {
        if (mView != null) {
            // Opened here and closed only in onFinish, so one dialog covers the whole request.
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.getRefundRuleByTicketList(param)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<RefundRuleBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<RefundRuleBean> result) {
                            if (mView != null) {
                                mView.getRefundRuleByTicketList(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // A failed lookup only toasts; getRefundRuleByTicketList is not
                                // called, so the view keeps whatever rule it showed before.
                                mView.toastShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

    @Override
    void checkActivityCoupon(CheckCouponParam param) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.checkCoupon(param)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<CheckCouponResponse>>() {
                        @Override
                        protected void onSuccess(TicketResult<CheckCouponResponse> result) {
                            if (mView != null) {
                                mView.checkActivityCouponSuccess(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // A coupon failure goes to its own view callback rather than a
                                // toast, leaving the activity to decide how to present the
                                // message.
                                mView.checkActivityCouponFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

    @Override
    void submitOrder(SubmitOrderParam param) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.submitOrder(param)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<SubmitResponseBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<SubmitResponseBean> result) {
                            // The record may be null; the view still gets a success call, then
                            // with a null order id and a null bean, so it must handle both.
                            SubmitResponseBean bean = result.getData().getRecords();
                            if (mView != null) {
                                mView.submitOrder(bean == null ? null : bean.getId(), bean);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Forwards NetException's code with its message; every other
                                // failure in this presenter passes only the text.
                                mView.submitOrderFail(e.getCode(), e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

    @Override
    void cancelLockSeat(CancelLockBean param) {
        // The unlock shows no dialog; the view hears only success or the failure text.
        if (mModel != null) {
            mModel.cancelLockSeat(param)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                mView.cancelLockSeatSuccess();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.cancelLockSeatFail(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }
}

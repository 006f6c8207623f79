/*
 * Drives the identity QR-code screen: it calls the model, routes results to the view, and runs a
 * once-per-second poll of the code's scan status. getIdentity, queryMyIdentityCode and
 * activationCode each make one request bound to the IdentityMainFragment lifecycle, so mView must
 * be that fragment. queryMyIdentityStatus keeps its poll in the shared subscription field, and
 * starting a new poll cancels the old one. The poll's own callbacks never stop it; only
 * unSubscription does. The model returns RxJava 2 Flowables, while the poll timer uses RxJava 1.
 */
package com.talrolor.identity.ui.qrcode;

import com.talrolor.identity.bean.IdentityBean;
import com.talrolor.identity.bean.IdentityCodeBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

public class IdentityMainPresenter extends IdentityMainContract.Presenter {

    /**
     * Handle of the running status poll; null until the first poll starts, and read inside the
     * poll callbacks to drop late replies.
     */
    Subscription subscription;

    @Override
    void getIdentity() {
        // Loading is shown only in this method; onFinish below hides it.
        if (mView != null)
            mView.showLoading();
        if (mModel != null) {
            mModel.getIdentity()
                    .compose(((IdentityMainFragment) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<IdentityBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<IdentityBean>> listTicketResult) {
                            if (mView != null) {
                                // When data is null the view gets an empty-string toast instead of
                                // the list.
                                if (listTicketResult.getData() != null) {
                                    // The list handed to the fragment is the records inside data,
                                    // passed through as is, including when it is null.
                                    List<IdentityBean> result = listTicketResult.getData().getRecords();
                                    ((IdentityMainFragment) mView).getIdentity(result);
                                } else {
                                    mView.toastShort("");
                                }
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
                            if (mView != null)
                                mView.hideLoading();
                        }
                    });
        }
    }

    @Override
    void queryMyIdentityCode(String qrCode) {
        if (mModel != null) {
            mModel.queryMyIdentityCode(qrCode)
                    .compose(((IdentityMainFragment) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<IdentityCodeBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<IdentityCodeBean> result) {
                            if (mView != null)
                                if (result.getData() != null && result.getData().getRecords() != null) {
                                    mView.queryMyIdentityCode(result.getData().getRecords());
                                } else if (result.getError() != null) {
                                    mView.queryMyIdentityCodeFail(result.getError().getCode(), result.getError().getMessage());
                                } else {
                                    // Code 3 is TicketSubscriber's unknown error: the code's own retry panel shows.
                                    mView.queryMyIdentityCodeFail(3, "");
                                }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // Transport or server failures reach the view with the NetException's
                            // code, through the same callback as an error inside a successful
                            // reply.
                            if (mView != null)
                                mView.queryMyIdentityCodeFail(e.getCode(), e.getMessage());
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });

        }
    }

    @Override
    void queryMyIdentityStatus(String qrCode) {

        // Cancelling first keeps only one poll loop alive, so calling this twice never doubles the
        // request rate.
        unSubscription();
        // interval(0, 1000 ms) ticks immediately and then every second; each tick fires a new
        // status request without waiting for the previous reply, so slow replies can overlap.
        subscription = Observable.interval(0, 1000, TimeUnit.MILLISECONDS).doOnNext(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (mModel != null) {
                    // These requests are not bound to the fragment lifecycle; only unSubscription
                    // stops new ones from being sent.
                    mModel.queryMyIdentityStatus(qrCode)
                            .subscribe(new TicketSubscriber<TicketResult>() {
                                @Override
                                protected void onSuccess(TicketResult ticketResult) {
                                    // A reply that lands after polling stopped is dropped, so a
                                    // scan opens the payment once.
                                    if (mView != null && !subscription.isUnsubscribed()) {
                                        if (ticketResult.getData().getRecords() != null) {
                                            try {
                                                // The records object is turned into text and
                                                // reparsed as JSON; optInt yields 0 when orderId is
                                                // missing or not a number, and that 0 is still
                                                // passed to queryQrCode.
                                                JSONObject jsonObject = new JSONObject(ticketResult.getData().getRecords().toString());
                                                int orderId = jsonObject.optInt("orderId");
                                                mView.queryQrCode(orderId);
                                            } catch (JSONException e) {
                                                // A reply whose records aren't valid JSON is printed
                                                // and skipped, and the poll carries on.
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                @Override
                                protected void onFail(NetException e) {
                                    // Server code -43002 goes to the invalid-code callback and any
                                    // other failure shows its message; neither stops the poll.
                                    if (e.getCode() == -43002) {
                                        if (mView != null && !subscription.isUnsubscribed()) {
                                            mView.queryQrCodeInvalid();
                                        }
                                    } else {
                                        if (mView != null && !subscription.isUnsubscribed()) {
                                            mView.queryQrCodeFail(e.getMessage());
                                        }
                                    }
                                }

                                @Override
                                protected void onFinish() {

                                }
                            });
                }

            }
        }).subscribe(new Observer<Long>() {
            // Ticks are consumed in doOnNext, so this observer's callbacks are left empty.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {

            }
        });
    }

    /**
     * No loading state is shown; the view gets only the success or failure callback.
     */
    @Override
    void activationCode() {
        if (mModel != null) {
            mModel.activationCode()
                    .compose(((IdentityMainFragment) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult s) {
                            if (mView != null)
                                mView.activationSuccess();
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null)
                                mView.activationFail(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    /**
     * Stops the status poll; does nothing if no poll was started or it was already stopped.
     * Replies still in flight are then dropped by the isUnsubscribed checks.
     */
    public void unSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}

/*
 * Runs the payment requests for PayLoadingActivity. The two submit methods first tell the view it
 * is loading. They then subscribe to the model's Flowable, bound to the activity lifecycle, and
 * route success, failure and completion to the view's operate callbacks. The other methods send
 * follow-up status calls whose subscribers do nothing, so their outcome never reaches the view.
 * mView and mModel come from BasePresenter, and the submit methods cast mView to
 * PayLoadingActivity for the lifecycle binding.
 */
package com.talrolor.paytype.ui.paying;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.paytype.bean.PayPostBean;
import com.talrolor.paytype.bean.PayTicketPostBean;
import com.google.gson.JsonObject;

public class PayLoadPresenter extends PayLoadContract.Presenter {

    @Override
    void put_payOrder(String url_pay, PayPostBean bean) {
        // Loading is signalled before the model check, so a null mModel yields the loading
        // callback with no request after it.
        if (mView != null) {
            mView.operateLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the activity's lifecycle, and the cast
            // requires the view to be a PayLoadingActivity.
            mModel.put_payOrder(url_pay,bean)
                    .compose(((PayLoadingActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<JsonObject>>(){

                        @Override
                        protected void onSuccess(Result<JsonObject> result) {
                            if (mView != null) {
                                // The amount stays an empty string when the result has no
                                // app_order_info, so the result page then shows "" as the amount.
                                String money = "";
                                if(result.getApp_order_info()!= null){
                                    money = result.getApp_order_info().getOrder_amount();
                                }
                                // The server message and data object pass through unchanged; the
                                // activity decides from the pay type whether data is used as a
                                // charge.
                                mView.operateSuccess(result.getMsg(),result.getData(),money);
                            }
                        }

                        @Override
                        protected void onFail(NetError e) {
                            if (mView != null) {
                                mView.operateError(e.getMessage(), e.getType());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.operateFinish();
                            }
                        }
                    });
        }
    }



    @Override
    void orderPaying(String orderNo) {
        // The result is ignored; this call only reports the completed payment to the server. It
        // dereferences mModel without the null check used above.
        mModel.orderPaying(orderNo)
                .subscribe(new MySubscriber<Result>(){
                    // The response body is not read.
                    @Override
                    protected void onSuccess(Result result) {

                    }

                    @Override
                    protected void onFail(NetError e) {

                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
    @Override
    void put_payOrder_tickets(String url_pay, PayTicketPostBean bean) {
        if (mView != null) {
            mView.operateLoading();
        }
        if (mModel != null) {
            // Like put_payOrder, this binds to the activity lifecycle, but it uses
            // TicketSubscriber, whose failure type is NetException.
            mModel.put_payOrder_tickets(url_pay,bean)
                    .compose(((PayLoadingActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<CreateBean>>(){

                        @Override
                        protected void onSuccess(TicketResult<CreateBean> result) {
                            if (mView != null) {
                                // The message is a fixed text, and both the payment info and the
                                // amount come from getData().getRecords(), where CreateBean parses
                                // the info string into JSON.
                                mView.operateSuccess("支付成功",result.getData().getRecords().getPingPPInfo(),result.getData().getRecords().getPayAmount());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // A token-invalid code produces no operateError, so no failure
                                // dialog is shown for it. Any other code goes to the view as
                                // errorType, which PayLoadingActivity checks for 501 and -35016.
                                if(e.getCode()!= AppNetConfig.TOKEN_INVALID){
                                    mView.operateError(e.getMessage(), e.getCode());
                                }
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.operateFinish();
                            }
                        }
                    });
        }
    }

    @Override
    void orderPaying_tickets(String orderNo) {
        // Reports a completed payment on the ticket side. Unlike the submit methods it has no
        // lifecycle binding, and it ignores the response.
        mModel.orderPaying_tickets(orderNo)
                .subscribe(new TicketSubscriber<TicketResult>(){


                    @Override
                    protected void onSuccess(TicketResult result) {

                    }

                    @Override
                    protected void onFail(NetException e) {

                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    @Override
    void notifyPayStatus(String orderNo) {
        // The activity calls this only when the pay URL is exactly the code-pay endpoint; the
        // response is ignored.
        mModel.notifyPayStatus(orderNo)
                .subscribe(new TicketSubscriber<TicketResult>(){


                    @Override
                    protected void onSuccess(TicketResult result) {

                    }

                    @Override
                    protected void onFail(NetException e) {

                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    @Override
    void updateOrderStatus(String orderNo) {
        // The activity calls this when an identity-type payment is cancelled, passing the order id
        // as a string; the response is ignored.
        mModel.updateOrderStatus(orderNo)
                .subscribe(new TicketSubscriber<TicketResult>(){
                    @Override
                    protected void onSuccess(TicketResult result) {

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

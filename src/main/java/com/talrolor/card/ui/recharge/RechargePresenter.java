/*
 * Supplies the fixed recharge amounts, runs the charge request and reports a completed order.
 * Loading is shown before the charge request and hidden in its onFinish callback. Success passes
 * the message and data JSON to the view, and failure shows the error text as a toast.
 */
package com.talrolor.card.ui.recharge;

import com.talrolor.card.bean.CardRechargePostBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.ArrayList;
import java.util.List;

public class RechargePresenter extends RechargeContract.Presenter {


    @Override
    void initRechargeData(boolean isDZK) {
        // Five fixed amounts plus a trailing empty string, which the activity treats as the
        // custom-amount tile.
        List<String> money = new ArrayList<>();
        money.add("100");
        money.add("300");
        money.add("500");
        money.add("1000");
        money.add("3000");
        money.add("");
        if (mView != null) {
            mView.initRechargeData(money);
        }
    }

    @Override
    void card_charge(CardRechargePostBean bean) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.card_charge(bean).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result result) {
                    if (mView != null) {
                        // toString on the data turns it into JSON text, which the activity parses
                        // for merchant_order_no and passes to the payment screen.
                        mView.card_charge(result.getMsg(), result.getData().toString());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        mView.toastShort(error.getMessage());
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
    void orderPaying(String order_no) {
        // The request is bound to the activity's lifecycle, and all three callbacks are empty, so
        // its result never reaches the user.
        mModel.orderPaying(order_no)
                .compose(mView.<Result>bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result result) {

                    }

                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

/*
 * Implements the payment model by forwarding each call to a Retrofit PayApi service. It applies
 * the shared scheduler transformer to every returned Flowable so callers can subscribe directly.
 */
package com.talrolor.paytype.ui;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.paytype.api.PayApi;
import com.talrolor.paytype.bean.PayPostBean;
import com.talrolor.paytype.bean.PayTypeBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class OrderPayModel implements OrderPayContract.Model {

    /**
     * Created once per model instance from the Networks singleton's Retrofit configuration.
     */
    private PayApi mApiserver = Networks.getInstance().configRetrofit(PayApi.class);
    @Override
    public Flowable<Result<List<PayTypeBean>>> get_pay_types(String url, Map<String, String> map) {

        // The caller passes the full endpoint url, so one model serves whichever list endpoint the
        // intent supplied.
        return  mApiserver.get_types(url,map)
                .compose(RxSchedulerHelper.getScheduler());

    }

    @Override
    public Flowable<Result<JsonObject>> put_payOrder(String url, PayPostBean payIntentBean) {

        return  mApiserver.put_payOrder(url,payIntentBean)
                .compose(RxSchedulerHelper.getScheduler());

    }

    @Override
    public Flowable<Result> orderPaying(String merchant_order_no) {

        // Needs only the merchant order number that came back from order submission.
        return  mApiserver.order_paying(merchant_order_no)
                .compose(RxSchedulerHelper.getScheduler());

    }

}

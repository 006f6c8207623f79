/*
 * Declares the contract for the order payment screen. The model returns Flowable results for
 * listing pay types, submitting an order and reporting a paid order. The presenter exposes the
 * same three calls and pushes results to the view. The view receives the pay type list or an
 * order's success or error, wrapped by loading and finish callbacks.
 */
package com.talrolor.paytype.ui;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.paytype.bean.PayPostBean;
import com.talrolor.paytype.bean.PayTypeBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public interface OrderPayContract {

    interface View extends BaseView {
         void get_pay_types(List<PayTypeBean> payBeanList);
         /**
          * The data object carries the order response, which the activity forwards to Pingpp for
          * non-card types; app_order_info may be null.
          */
         void operateSuccess(String msg, JsonObject jsonObject, Result.AppOrderInfoBean app_order_info);
         /**
          * type is the network error type; the activity closes itself with result code 501 when it
          * equals 501.
          */
         void operateError(String msg, int type);
         void operateLoading();
         void operateFinish();
    }

     interface  Model extends BaseModel {

     Flowable<Result<List<PayTypeBean>>> get_pay_types(String url, Map<String, String> map) ;
     Flowable<Result<JsonObject>> put_payOrder(String url, PayPostBean payIntentBean);
     Flowable<Result> orderPaying(String merchant_order_no);

     }

     /**
      * The presenter is typed to the concrete PayTypeListActivity rather than View, so the
      * presenter can cast to it and bind requests to its lifecycle.
      */
     abstract  static class Presenter extends BasePresenter<Model, PayTypeListActivity> {
         abstract void get_pay_types(String url, Map<String, String> map);
         abstract void put_payOrder(String url, PayPostBean payIntentBean);
         abstract void orderPaying(String merchant_order_no);
     }
}

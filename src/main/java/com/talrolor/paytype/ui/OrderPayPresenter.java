/*
 * Connects the payment activity to the model. get_pay_types shows the page loading view, passes
 * the list to the activity and shows failures through toastShort. put_payOrder uses the separate
 * operate callbacks, so an order submission shows a load dialog instead of the page loader.
 * orderPaying sends its report and ignores the outcome. Each view call is checked against null,
 * since the view may be detached.
 */
package com.talrolor.paytype.ui;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.paytype.bean.PayPostBean;
import com.talrolor.paytype.bean.PayTypeBean;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * The list and order requests are bound to the activity lifecycle, so results arriving after it is
 * destroyed are not delivered; the payment report is not, as the activity finishes right after it.
 */
public class OrderPayPresenter extends OrderPayContract.Presenter {

     /**
      * A failed list load ends in toastShort, which the activity also uses to finish itself.
      */
     @Override
     void get_pay_types(String url, Map<String, String> map) {

          if (null!=mView){
               mView.showLoading();
          }
          if (null!=mModel) {
               // Casting mView to PayTypeListActivity relies on the presenter's declared view
               // type.
               mModel.get_pay_types(url,map)
                       .compose(((PayTypeListActivity)mView).bindToLifecycle())
                       .subscribe(new MySubscriber<Result<List<PayTypeBean>>>() {
                            @Override
                            protected void onSuccess(Result<List<PayTypeBean>> t) {
                                 // t.getData() is passed unchecked, so the view receives whatever
                                 // list the server returned.
                                 if (null!=mView) {
                                      ((PayTypeListActivity)mView).get_pay_types(t.getData());
                                 }
                            }

                            @Override
                            protected void onFail(NetError error) {

                                 if (null!=mView) {
                                      mView.toastShort(error.getMessage());
                                 }

                            }

                            @Override
                            protected void onFinish() {
                                 if (null!=mView){
                                      // Clears the page loader shown before the request.
                                      mView.hideLoading();
                                 }
                            }
                       });
          }
     }

     /**
      * The activity sets its busy flag before calling, and clears it again in operateSuccess or
      * operateError.
      */
     @Override
     void put_payOrder(String url, PayPostBean payIntentBean) {

          if (null!=mView){
               mView.operateLoading();
          }

          if (null!=mModel) {
               mModel.put_payOrder(url,payIntentBean)
                       .compose(((PayTypeListActivity)mView).bindToLifecycle())
                       .subscribe(new MySubscriber<Result<JsonObject>>() {
                            @Override
                            protected void onSuccess(Result<JsonObject> t) {
                                 if (null!=mView) {
                                      // Forwards the message, the response data and the order info
                                      // from the result as they are.
                                      mView.operateSuccess(t.getMsg(),t.getData(),t.getApp_order_info());
                                }
                            }

                            @Override
                            protected void onFail(NetError error) {

                                 if (null!=mView) {
                                      // Passes the error type so the view can pick its handling
                                      // for type 501.
                                      mView.operateError(error.getMessage(),error.getType());
                                 }

                            }

                            @Override
                            protected void onFinish() {
                                 if (null!=mView){
                                      // Closes the load dialog opened by operateLoading.
                                      mView.operateFinish();
                                 }

                            }
                       });
          }

     }

     /**
      * Reports a Pingpp payment that succeeded; its handlers are empty, so the activity never
      * learns the outcome.
      */
     @Override
     void orderPaying(String merchant_order_no) {

          mModel.orderPaying(merchant_order_no)
                  .subscribe(new MySubscriber<Result>() {
                       @Override
                       protected void onSuccess(Result t) {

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

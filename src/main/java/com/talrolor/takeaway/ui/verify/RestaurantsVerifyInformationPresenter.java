package com.talrolor.takeaway.ui.verify;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.takeaway.bean.DateTimeBean;
import com.talrolor.takeaway.bean.RestaurantCreatOrderBody;
import com.talrolor.takeaway.bean.RestaurantCreatOrderBodyEntity;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.ReviewOrderBody;
import com.talrolor.takeaway.bean.ReviewOrderEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the three order-verification requests. Each one shows a loading indicator, subscribes to
 * the model's Flowable bound to the view's lifecycle, sends the result or error to the view, and
 * hides the same indicator in onFinish. reviewOrderBody uses showLoading/hideLoading; the other
 * two use the load dialog. Order creation also decodes an untyped records payload by
 * re-serialising it with Gson, choosing the target type from the response's error code.
 */
public class RestaurantsVerifyInformationPresenter extends RestaurantsVerifyInformationContract.Presenter {

    @Override
    void reviewOrderBody(ReviewOrderBody reviewOrderBody) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.reviewOrderBody(reviewOrderBody)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<ReviewOrderEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<ReviewOrderEntity> result) {
                            if (mView != null) {
                                // Only the records field of the response data reaches the view.
                                mView.reviewOrderBody(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // A failed review only shows a short toast, and the view's review
                                // callback is not called.
                                mView.toastShort(e.getMessage());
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
    void restaurantCreateOrder(RestaurantCreatOrderBody restaurantCreatOrderBody) {
        if (mView != null) {
            // This shows the load dialog, and onFinish closes it with hideLoadDialog.
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.restaurantCreateOrder(restaurantCreatOrderBody)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<Object>>() {
                        @Override
                        protected void onSuccess(TicketResult<Object> result) {
                            Gson gson = new Gson();
                            // records is untyped here, so it is turned back into JSON and parsed
                            // into a concrete type below.
                            Object records = result.getData().getRecords();
                            int code = result.getError().getCode();
                            // Code 201 arrives through onSuccess and carries the foods that
                            // blocked the order. Null records give an empty list rather than null.
                            if (code == 201) {
                                List<RestaurantFoodEntity> foods = new ArrayList<>();
                                if (records != null) {
                                    String str = gson.toJson(records);
                                    foods = gson.fromJson(str, new TypeToken<List<RestaurantFoodEntity>>() {
                                    }.getType());
                                }
                                ((RestaurantsVerifyInformationActivity) mView).restaurantCreateFailureOrder(foods);
                            } else {
                                JSONObject jsonObject = null;
                                try {
                                    // If records is not a JSON object, no order is passed on:
                                    // the view is told as for a failed order, so it can be
                                    // submitted again.
                                    jsonObject = new JSONObject(gson.toJson(records));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (mView != null) {
                                        mView.restaurantCreateFailureOrder(code, e.getMessage());
                                    }
                                    return;
                                }
                                // The records object is parsed into the created-order entity and
                                // handed to the view as a successful order.
                                RestaurantCreatOrderBodyEntity entity = gson.fromJson(jsonObject.toString(), RestaurantCreatOrderBodyEntity.class);
                                mView.restaurantCreateOrder(entity);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Network-level failures go to the same code-and-message callback
                                // as unreadable records.
                                mView.restaurantCreateFailureOrder(e.getCode(), e.getMessage());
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
    void getDeliveryTime(String id, String date) {

        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.getDeliveryTime(id, date)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<DateTimeBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<DateTimeBean>> result) {
                            if (mView != null) {
                                ((RestaurantsVerifyInformationActivity) mView).getDeliveryTime(result.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Unlike reviewOrderBody, this failure shows a long toast.
                                mView.toastLong(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Like restaurantCreateOrder, this closes the same dialog it opened.
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }
}

/*
 * Drives the hotel booking screen. Each method shows a loading state, subscribes to one Model
 * Flowable, and routes the outcome to HotelBookActivity callbacks, hiding the loading state when
 * the subscriber finishes. Error handling depends on server codes: 509, 510 and 512 carry JSON
 * data holding total_amount. That JSON is parsed either from a DataResult's records or from the
 * data's own text, and is used to refresh prices before the error is reported. The presenter keeps
 * no fields of its own; mView and mModel come from BasePresenter.
 */
package com.talrolor.hotel.ui.book;

import com.talrolor.hotel.bean.CollectionBean;
import com.talrolor.hotel.bean.CreateOrderBean;
import com.talrolor.hotel.bean.HotelBookItemBean;
import com.talrolor.hotel.bean.HotelBookPushBean;
import com.talrolor.hotel.bean.HotelBookQueryBean;
import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.talrolor.hotel.bean.VerifyRoomBean;
import com.talrolor.library.ticket.net.DataResult;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ticket.bean.PartnerListBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelBookPresenter extends HotelBookContract.Presenter {

    /**
     * Checks the total price for the chosen stay. A success with records hands the VerifyRoomBean
     * to the view, while failures are split by server code below.
     */
    @Override
    protected void verifyOrderTotalPrices(HotelBookQueryBean params) {
        if (mView != null)
            mView.showLoading();
        if (mModel != null) {
            mModel.verifyOrderTotalPrices(params)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<VerifyRoomBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<VerifyRoomBean> data) {
                            // A success whose records are null sends nothing to the view, apart
                            // from onFinish hiding the loading state.
                            if (mView != null && data.getData().getRecords() != null) {
                                mView.verifyOrderTotalPricesSuccess(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // Code 509 is reported through the discount-code error callback,
                                // not the price error one, so the view treats it like a rejected
                                // code, using the amount read from the data.
                                if (e.getCode() == 509) {
                                    // the error data carries the current total_amount
                                    VerifyRoomBean bean = null;
                                    try {
                                        JSONObject obj;
                                        // When the error data is a DataResult its records hold the
                                        // JSON; any other data is parsed from its own toString
                                        // text.
                                        if (e.getData() instanceof DataResult) {
                                            obj = new JSONObject(((DataResult) e.getData()).getRecords().toString());
                                        } else {
                                            obj = new JSONObject(e.getData().toString());
                                        }
                                        // JSONObject.get throws JSONException when total_amount is
                                        // absent, so the catch leaves bean null and the view gets
                                        // an empty amount instead; for example, data without
                                        // total_amount yields verifyDiscountCodeError(message,
                                        // "").
                                        if (obj.get("total_amount") != null) {
                                            // Gson maps the whole object onto VerifyRoomBean, not
                                            // just total_amount, but only getTotal_amount is used
                                            // from it here.
                                            bean = new Gson().fromJson(obj.toString(), VerifyRoomBean.class);
                                        }
                                    } catch (JSONException err) {
                                        err.printStackTrace();
                                    }
                                    if (bean != null) {
                                        mView.verifyDiscountCodeError(e.getMessage(), bean.getTotal_amount());
                                    } else {
                                        mView.verifyDiscountCodeError(e.getMessage(), "");
                                    }
                                } else {
                                    // the error data carries the current prices, passed on before the error
                                    if (e.getCode() == 510 || e.getCode() == 512) {
                                        try {
                                            JSONObject obj;
                                            if (e.getData() instanceof DataResult) {
                                                obj = new JSONObject(((DataResult) e.getData()).getRecords().toString());
                                            } else {
                                                obj = new JSONObject(e.getData().toString());
                                            }
                                            if (obj.get("total_amount") != null) {
                                                VerifyRoomBean bean = new Gson().fromJson(obj.toString(), VerifyRoomBean.class);
                                                mView.verifyOrderTotalPricesSuccess(bean);
                                            }
                                        } catch (JSONException err) {
                                            err.printStackTrace();
                                        }
                                    }
                                    // Every code except 509 ends here. Codes 510 and 512 therefore
                                    // produce two view calls in a row, success then error, while
                                    // any other code produces just the error.
                                    mView.verifyOrderTotalPricesError(e.getCode(), e.getMessage());
                                }
                            }
                        }

                        // Clears the loading indicator shown before the request.
                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * Checks a discount code carried in queryBean. Success reports status 200 with the new total
     * and the code; failure reports the message with whatever total_amount the error data holds.
     */
    @Override
    void verifyCheckDiscountCode(HotelBookQueryBean queryBean) {
        if (mView != null)
            mView.showLoadDialog();
        if (mModel != null) {
            mModel.verifyCheckDiscountCode(queryBean)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<VerifyRoomBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<VerifyRoomBean> data) {
                            if (mView != null && data.getData().getRecords() != null) {
                                // The message comes from the response data rather than a fixed
                                // text, and queryBean is captured from the enclosing call so the
                                // view learns which code was accepted.
                                mView.verifyDiscountCodeSuccess(data.getData().getMessage(), data.getData().getRecords().getTotal_amount(),
                                        queryBean.getDiscount_code(), 200);
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // Starts empty so that missing data or an unreadable amount both leave
                            // the view an empty string.
                            String total_amount = "";
                            if (mView != null && e.getData() != null) {
                                try {
                                    JSONObject obj;
                                    if (e.getData() instanceof DataResult) {
                                        obj = new JSONObject(((DataResult) e.getData()).getRecords().toString());
                                    } else {
                                        obj = new JSONObject(e.getData().toString());
                                    }
                                    if (obj.get("total_amount") != null) {
                                        // toString on the stored value gives its text form, so a
                                        // numeric 300 becomes "300" and a string "300.00" stays
                                        // "300.00".
                                        total_amount = obj.get("total_amount").toString();
                                    }
                                } catch (JSONException err) {
                                    err.printStackTrace();
                                }
                            }
                            mView.verifyDiscountCodeError(e.getMessage(), total_amount);
                        }

                        // Closes the load dialog opened at the start; the discount check uses a
                        // dialog rather than the page loading state.
                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

    /**
     * Submits the booking. On success the created order goes to putOrderSuccess, and every failure
     * ends in putOrderError with the code, the message and a third argument that only code 509
     * fills.
     */
    @Override
    void putOrder(HotelBookPushBean bean) {
        if (mView != null)
            mView.showLoading();
        if (mModel != null) {
            mModel.putOrder(bean)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<CreateOrderBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<CreateOrderBean> data) {
                            // A response without data or records is ignored, so the view receives
                            // no callback besides the hidden loading indicator.
                            if (data.getData() == null || data.getData().getRecords() == null) {
                                return;
                            }
                            mView.putOrderSuccess(data.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // Holds the total_amount for code 509 only; for 510, 512 and any other
                            // code it stays empty.
                            String error = "";
                            if (e.getCode() == 509) {
                                // the error data carries the current total_amount
                                try {
                                    JSONObject obj;
                                    if (e.getData() instanceof DataResult) {
                                        obj = new JSONObject(((DataResult) e.getData()).getRecords().toString());
                                    } else {
                                        obj = new JSONObject(e.getData().toString());
                                    }
                                    if (obj.get("total_amount") != null) {
                                        // optString returns the value as text. For example, code
                                        // 509 with data {"total_amount":"300.00"} leads to
                                        // putOrderError(509, message, "300.00").
                                        error = obj.optString("total_amount");
                                    }
                                } catch (JSONException err) {
                                    err.printStackTrace();
                                }
                            } else {
                                // the error data carries the current prices, passed on before the error
                                if (e.getCode() == 510 || e.getCode() == 512) {
                                    try {
                                        JSONObject obj;
                                        if (e.getData() instanceof DataResult) {
                                            obj = new JSONObject(((DataResult) e.getData()).getRecords().toString());
                                        } else {
                                            obj = new JSONObject(e.getData().toString());
                                        }
                                        // Reuses the price-check success callback from within the
                                        // order flow, so the screen shows the server's current
                                        // figures when the order is refused.
                                        if (obj.get("total_amount") != null) {
                                            VerifyRoomBean verifyBean = new Gson().fromJson(obj.toString(), VerifyRoomBean.class);
                                            mView.verifyOrderTotalPricesSuccess(verifyBean);
                                        }
                                    } catch (JSONException err) {
                                        err.printStackTrace();
                                    }
                                }
                            }
                            mView.putOrderError(e.getCode(), e.getMessage(), error);
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null)
                                mView.hideLoading();
                        }
                    });
        }
    }

    /**
     * Fetches per-day prices for the query and passes the records list to verifyPrices; failures
     * only show a short toast with the server message.
     */
    @Override
    void verifyEverydayPrices(HotelBookQueryBean params) {

        if (mView != null)
            mView.showLoading();
        if (mModel != null) {
            mModel.verifyEverydayPrices(params)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<HotelPriceInfoBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<HotelPriceInfoBean>> data) {

                            mView.verifyPrices(data.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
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

    /**
     * Loads the partner list without any loading indicator. Success passes the records, and
     * failure only signals getPartnersFail, with no message.
     */
    @Override
    void getPersonList() {
        if (mModel != null) {
            mModel.getPartners()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<PartnerListBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<PartnerListBean> data) {
                            mView.getPartners(data.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            mView.getPartnersFail();
                        }

                        // Left empty because nothing was shown at the start that needs hiding.
                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    /**
     * Loads collection data for product_id using the view's page states: showLoadSir at the start
     * and showLoadFailed on failure.
     */
    @Override
    void get_collection_data(String product_id) {
        if (mView != null)
            mView.showLoadSir();
        if (mModel != null) {
            mModel.get_collection_data(product_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<CollectionBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<CollectionBean>> data) {
                            // Before the collection records arrive, the view gets a list with
                            // exactly one item built from constant strings, so the form starts
                            // with a single entry row.
                            List<HotelBookItemBean> list = new ArrayList<>();
                            list.add(new HotelBookItemBean("房间1", "", "请填写入住人姓名"));
                            mView.getItemList(list);
                            mView.get_collection_data(data.getData().getRecords());
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.showLoadFailed();
                            }
                        }

                        // Empty, so no page state is reset when the call ends.
                        @Override
                        protected void onFinish() {

                        }
                    });
        }

    }

    /**
     * Loads coupon usage instructions as a raw Gson JsonObject and passes its use_coupon_title and
     * use_coupon_content strings to the view.
     */
    @Override
    void getInstructions() {
        if (mView != null)
            mView.showLoadDialog();
        if (mModel != null) {
            mModel.getInstructions()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> data) {
                            JsonObject json = data.getData().getRecords();
                            if (json != null && mView != null) {
                                // Precondition: the records object holds both keys with
                                // string-convertible values, since getAsString is applied to each
                                // directly.
                                mView.getInstructions(json.get("use_coupon_title").getAsString(),
                                        json.get("use_coupon_content").getAsString());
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
                            if (mView != null) {
                                mView.hideLoadDialog();
                            }
                        }
                    });
        }
    }

}

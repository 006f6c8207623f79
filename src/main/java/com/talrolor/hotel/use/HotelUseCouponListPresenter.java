/*
 * Runs both requests for the voucher picker. Each shows loading, subscribes to the model's
 * Flowable composed with the view's bindToLifecycle, forwards the result to the view and hides
 * loading in onFinish. A failed verification carries a payload that is parsed for unusable voucher
 * ids, which the view uses to prune its selection and reload.
 */
package com.talrolor.hotel.use;

import com.talrolor.hotel.bean.HotelCouponListBean;
import com.talrolor.hotel.bean.HotelVerifyPricePostBean;
import com.talrolor.hotel.bean.HotelVerifyRoomBean;
import com.talrolor.hotel.bean.UseHotelCouponPostBean;
import com.talrolor.library.ticket.net.DataResult;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelUseCouponListPresenter extends HotelUseCouponListContract.Presenter {

    @Override
    void couponList(UseHotelCouponPostBean postBean) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.couponList(postBean)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<HotelCouponListBean>>() {

                        @Override
                        protected void onSuccess(TicketResult<HotelCouponListBean> objectTicketResult) {
                            if (mView != null) {

                                // Passes the record list and the server timestamp, which the view
                                // stamps onto every voucher bean it builds.
                                mView.couponList(objectTicketResult.getData().getRecords().getList(), objectTicketResult.getData().getRecords().getTimestampServer());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // The view's toastLong also ends any pull-to-refresh and switches
                                // to the failed state.
                                mView.toastLong(e.getMessage());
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
    void verifyCheckDiscountCode(HotelVerifyPricePostBean postBean) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.verifyCheckDiscountCode(postBean)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<HotelVerifyRoomBean>>() {

                        @Override
                        protected void onSuccess(TicketResult<HotelVerifyRoomBean> objectTicketResult) {
                            // A success with null records is not forwarded, so the screen stays
                            // open with only loading hidden.
                            if (mView != null && objectTicketResult.getData().getRecords() != null) {
                                mView.verifyCheckDiscountCodeSuccess(objectTicketResult.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            //将无法使用的卡券id传出去
                            if (mView != null && e.getData() != null) {
                                try {
                                    JSONObject jsonObject;
                                    // A DataResult payload has its records parsed as JSON; any
                                    // other payload is parsed from its toString.
                                    if (e.getData() instanceof DataResult){
                                        jsonObject = new JSONObject(((DataResult) e.getData()).getRecords().toString());
                                    }else {
                                        jsonObject = new JSONObject(e.getData().toString());
                                    }
                                    List<String> ids = new ArrayList<>();
                                    // JSONObject.opt returns null when the key is absent,
                                    // so a missing key leaves the id list empty and
                                    // verifyCheckDiscountCodeFail is still called.
                                    if (jsonObject.opt("invalidUserVoucherIds") != null) {
                                        // Example: {"invalidUserVoucherIds":["A","B"]} gives the
                                        // list [A, B], which the view removes from its ids when
                                        // the code is 512.
                                        JSONArray jsonArray = jsonObject.getJSONArray("invalidUserVoucherIds");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            ids.add(jsonArray.getString(i));
                                        }
                                    }
                                    mView.verifyCheckDiscountCodeFail(e.getMessage(),e.getCode(), ids);
                                } catch (JSONException jsonException) {
                                    // A payload that is not valid JSON skips
                                    // verifyCheckDiscountCodeFail, so the view neither prunes nor
                                    // reloads.
                                    jsonException.printStackTrace();
                                }
                            }
                            // The error message is toasted here after any parsing.
                            mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            // Hides the loading shown at the start of verifyCheckDiscountCode.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}

/*
 * Drives the takeaway order detail Activity. Each method shows a loading state, starts one model
 * request bound to the Activity's lifecycle, and routes the result to the matching view callback,
 * a toast or an error state. Requests are independent and share only the attached view and model.
 * The address request is the only one whose failure is parsed further: its error payload is read
 * as JSON to recover the user's area and delivery address ids.
 */
package com.talrolor.takeaway.ui.orders.detail;

import com.talrolor.library.ticket.net.DataResult;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.takeaway.bean.GetTakeOutAddress;
import com.talrolor.takeaway.bean.TakeAwayOrdersDetailEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeAwayOrderDetailPresenter extends TakeAwayOrderDetailContract.Presenter {

    @Override
    void takeAwayOrderDetail(String orderId) {
        if (null != mView) {
            mView.showLoadSir();
        }
        if (null == mModel) {
            return;
        }
        // The cast requires the attached view to be TakeAwayOrderDetailActivity. bindToLifecycle
        // stops results once that Activity reaches the matching end of its lifecycle.
        mModel.takeAwayOrderDetail(orderId)
                .compose(((TakeAwayOrderDetailActivity) mView).bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult<TakeAwayOrdersDetailEntity>>() {
                    @Override
                    protected void onSuccess(TicketResult<TakeAwayOrdersDetailEntity> result) {
                        // A response with no records counts as a failed load, so the screen
                        // switches to its failure state instead of rendering an empty order.
                        if (mView != null && result.getData().getRecords()!=null ){
                            mView.takeAwayOrderDetail(result.getData().getRecords());
                        }else if (mView != null) {
                            mView.showLoadFailed();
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
                            mView.hideLoading();
                        }
                    }
                });
    }

    @Override
    void takeAwayCancelOrders(String orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        // The request only starts when a view is attached, because the lifecycle binding below is
        // taken from that Activity.
        if (mView != null) {
            mModel.takeAwayCancelOrders(orderId).compose(((TakeAwayOrderDetailActivity) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult result) {
                            if (mView != null) {
                                // The cancel response body is not read; any success just notifies
                                // the view.
                                mView.takeAwayCancelOrders();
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
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }


    @Override
    void takeAwayDeleteOrders(String orderId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel == null) {
            return;
        }
        mModel.takeAwayDeleteOrders(orderId)
                .compose(((TakeAwayOrderDetailActivity) mView).bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult>() {
                    @Override
                    protected void onSuccess(TicketResult result) {
                        if (mView != null) {
                            // As with cancel, the delete response carries nothing the view uses.
                            mView.takeAwayDeleteOrders();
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
                            mView.hideLoading();
                        }
                    }
                });
    }

    @Override
    void getTakeOutAddress(String orderId) {
        // Both view and model must be attached before this is called, because they are used
        // without null checks.
        mView.showLoading();
        mModel.getTakeOutAddress(orderId).compose(
                ((TakeAwayOrderDetailActivity) mView).bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult<GetTakeOutAddress>>() {
                    @Override
                    protected void onSuccess(TicketResult<GetTakeOutAddress> ticketResult) {
                        mView.getTakeOutAddress(ticketResult.getData().getRecords());
                    }

                    @Override
                    protected void onFail(NetException e) {
                        // Starts with an empty id list and a null area so the view is still called
                        // when the payload is absent or can't be parsed.
                        ArrayList<Integer> deliveryAddressIds = new ArrayList<Integer>();
                       String areaId = null;
                        if (e.getData() != null){
                            try {
                                JSONObject jsonObject;
                                // The payload may arrive as a DataResult, whose records hold the
                                // JSON, or as another object whose string form is the JSON itself.
                                if (e.getData()instanceof  DataResult){
                                    DataResult dataResult  = (DataResult) e.getData();
                                      jsonObject  = new JSONObject(dataResult.getRecords().toString());
                                }else {
                                    jsonObject  = new JSONObject(e.getData().toString());
                                }
                                // Expected shape:
                                // {"takeout_user_info":{"takeout_area_id":7,"delivery_address_ids":[3,5]}}
                                // gives areaId "7" and ids [3, 5]. A missing key throws
                                // JSONException, which is caught below and keeps whatever was
                                // already set. So a payload with the area but no id array yields
                                // areaId "7" and an empty list.
                                JSONObject userInfo = jsonObject.getJSONObject("takeout_user_info");
                                areaId = String.valueOf(userInfo.getInt("takeout_area_id"));

                                if (userInfo.get("delivery_address_ids") != null){
                                    JSONArray jsonArray = userInfo.getJSONArray("delivery_address_ids");
                                    // An entry that can't be read as an int stops the loop with a
                                    // JSONException, and the ids added so far are kept.
                                    for (int i =0 ; i < jsonArray.length() ; i ++){
                                        deliveryAddressIds.add(jsonArray.getInt(i));
                                    }
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                        ((TakeAwayOrderDetailActivity) mView).getTakeOutAddressFail(e.getCode(), e.getMessage(),areaId,deliveryAddressIds);
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }
}

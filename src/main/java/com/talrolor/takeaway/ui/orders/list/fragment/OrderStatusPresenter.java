/*
 * Runs the order tab's requests, subscribing to each Model Flowable bound to the fragment's
 * lifecycle and routing results to the view. List results for page 1 go to refreshData and later
 * pages to loadMoreData. Cancel, delete and address results go to their view callbacks, and
 * failures go to operateError or getTakeOutAddressFail. mView must be an OrderStatusFragment,
 * since it is cast for lifecycle binding and for several callbacks. The action requests show the
 * loading dialog first and hide it in onFinish.
 */
package com.talrolor.takeaway.ui.orders.list.fragment;

import com.talrolor.library.ticket.net.DataResult;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.takeaway.bean.GetTakeOutAddress;
import com.talrolor.takeaway.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatusPresenter extends OrderStatusContract.Presenter {
    /**
     * Row count of the latest list response, starting at 0 and shared by every getData call.
     * onFinish reads it to decide whether to show the load-success state.
     */
    int dataSize = 0;

    /**
     * Unlike the action methods, this checks mView and mModel for null before use.
     */
    @Override
    void getData(int page, int type) {
        if (mView != null) {
            mView.showLoadSuccess();
        }
        if (mModel != null) {
            mModel.get_orderList(page, type)
                    .compose(((OrderStatusFragment) mView).bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<OrderBean>>>() {

                        @Override
                        protected void onSuccess(TicketResult<List<OrderBean>> result) {
                            // The result's records list must be non-null, because its size is read
                            // before either view callback runs.
                            dataSize = result.getData().getRecords().size();
                            // Page 1 comes from onRefresh, refreshData() and initData and replaces
                            // the list; any other page is appended.
                            if (page == 1) {
                                if (mView != null) {
                                    ((OrderStatusFragment) mView).refreshData(result.getData().getRecords());
                                }
                            } else {
                                if (mView != null) {
                                    ((OrderStatusFragment) mView).loadMoreData(result.getData().getRecords());

                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // The failure message is passed to toastShort, and neither refreshData
                            // nor loadMoreData runs.
                            if (mView != null)
                                mView.toastShort(e.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            // The success state is shown only when the last response had rows, so
                            // an empty first page keeps the state set by showEmpty.
                            if (mView != null && dataSize > 0) {
                                mView.showLoadSuccess();
                            }
                        }
                    });
        }
    }

    /**
     * Switches the view to its LoadSir state, then requests page 1 for the given status.
     */
    @Override
    void initData(int orderType) {
        if (mView != null) {
            mView.showLoadSir();
        }
        getData(1, orderType);

    }

    /**
     * mView and mModel must be non-null here, since neither is checked.
     */
    @Override
    void putCancelOrder(String orderId) {
        mView.showLoading();

        mModel.putCancelOrder(orderId)
                .compose(((OrderStatusFragment) mView).bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult>() {

                    @Override
                    protected void onSuccess(TicketResult result) {
                        // Sends a fixed message; operateSuccess on the fragment reloads the list.
                        mView.operateSuccess("操作成功");
                    }

                    @Override
                    protected void onFail(NetException e) {
                        mView.operateError(e.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void putDeleteOrder(String orderId, int position) {
        mView.showLoading();

        mModel.putDeleteOrder(orderId)
                .compose(((OrderStatusFragment) mView).bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult>() {

                    @Override
                    protected void onSuccess(TicketResult result) {
                        // The position from the confirm dialog is passed back unchanged so that
                        // the fragment removes that row.
                        mView.deleteSuccess("删除成功", position);
                    }

                    @Override
                    protected void onFail(NetException e) {
                        mView.operateError(e.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    void getTakeOutAddress(String orderId) {

        mView.showLoading();
        mModel.getTakeOutAddress(orderId)
                .compose(((OrderStatusFragment) mView).bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult<GetTakeOutAddress>>() {

                    // The records of the result's data hold the GetTakeOutAddress object.
                    @Override
                    protected void onSuccess(TicketResult<GetTakeOutAddress> result) {
                        mView.getTakeOutAddress(result.getData().getRecords());

                    }

                    @Override
                    protected void onFail(NetException e) {
                        // Reads takeout_user_info from the failure data, parsing getRecords() as
                        // JSON when the data is a DataResult and the data's toString() otherwise.
                        // For example,
                        // {"takeout_user_info":{"takeout_area_id":5,"delivery_address_ids":[3,7]}}
                        // gives "5" and [3, 7]. A missing key throws JSONException, which is
                        // caught, leaving the area null or the list partial; null data leaves the
                        // area null and the list empty. The view callback runs in every case.
                        ArrayList<Integer> delivery_address_ids = new ArrayList<>();
                        JSONObject jsonObject = null;
                        String takeout_area_id = null;
                        try {
                            if (e.getData() != null) {

                                if (e.getData() instanceof DataResult) {
                                    jsonObject = new JSONObject(((DataResult) e.getData()).getRecords().toString()).getJSONObject("takeout_user_info");

                                } else {
                                    jsonObject = new JSONObject(e.getData().toString()).getJSONObject("takeout_user_info");
                                }
                                takeout_area_id = String.valueOf(jsonObject.getInt("takeout_area_id"));
                                if (jsonObject.get("delivery_address_ids") != null) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("delivery_address_ids");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        delivery_address_ids.add(jsonArray.getInt(i));
                                    }
                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        ((OrderStatusFragment) mView).getTakeOutAddressFail(e.getCode(), e.getMessage(), takeout_area_id, delivery_address_ids);

                    }

                    @Override
                    protected void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

}

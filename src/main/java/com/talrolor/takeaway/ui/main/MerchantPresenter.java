/*
 * Drives the merchant screen: each method subscribes to the matching model Flowable, bound to
 * MerchantActivity's lifecycle, and on success passes the response records or a bare completion
 * call to the view. Failures become toasts, short for restaurant details and long for the rest.
 * again_order is the exception and hands its message to again_order_fail instead. When mModel is
 * null a method sends nothing. clearAllCarts is the only method that opens the load dialog, and
 * every request casts mView to MerchantActivity, so an activity must be attached when a method is
 * called.
 */
package com.talrolor.takeaway.ui.main;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.takeaway.bean.CartRequestBean;
import com.talrolor.takeaway.bean.DateTimeBean;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.talrolor.takeaway.bean.TakeCartsEntity;
import com.talrolor.takeaway.bean.address.AddressBaseBean;

import java.util.List;

public class MerchantPresenter extends MerchantContract.Presenter {
    @Override
    void restaurantsDetails(String restaurant_id, String longitude, String latitude, String address_id, String type, String select_date, String select_time) {
        if (mModel != null) {
            // The details record goes to the view as is; no loading state is shown for this
            // request.
            mModel.restaurantsDetails(restaurant_id, longitude, latitude, address_id, type, select_date, select_time)
                    .compose(((MerchantActivity) mView).<TicketResult<RestaurantDetailsEntity>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<RestaurantDetailsEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<RestaurantDetailsEntity> data) {
                            if (mView != null) {
                                mView.restaurantsDetails(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastShort(e.getMessage());
                            }

                        }

                        // Empty: no indicator was opened for this request.
                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    /**
     * addressBaseBean may be null; the model then leaves the user address out of the cart request.
     */
    @Override
    void getCarts(AddressBaseBean addressBaseBean, String restaurant_id, String type, String selectDate, String selectTime) {
        if (mModel != null) {
            mModel.getCarts(addressBaseBean, restaurant_id, type, selectDate, selectTime)
                    .compose(((MerchantActivity) mView).<TicketResult<TakeCartsEntity>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<TakeCartsEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<TakeCartsEntity> data) {
                            if (mView != null) {
                                // The cart entity from the records is handed over whole for the
                                // view to render.
                                mView.getCarts(data.getData().getRecords());
                            }

                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastLong(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }


    /**
     * Sends the restaurant id as a number in a JSON body; on success the view gets a bare
     * completion call.
     */
    @Override
    void clearAllCarts(int restaurant_id) {
        if (mView != null) {
            mView.showLoadDialog();
        }
        if (mModel != null) {
            mModel.clearAllCarts(restaurant_id)
                    .compose(((MerchantActivity) mView).<TicketResult>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult data) {

                            if (mView != null) {
                                mView.clearAllCarts();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastLong(e.getMessage());
                            }

                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    /**
     * Passes the caller's bean through; the view is told only that the clear succeeded.
     */
    @Override
    void clearInvalidCarts(CartRequestBean cartRequestBean) {
        if (mModel != null) {
            mModel.clearInvalidCarts(cartRequestBean)
                    .compose(((MerchantActivity) mView).<TicketResult>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult data) {

                            if (mView != null) {
                                mView.clearInvalidCarts();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastLong(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    /**
     * Unlike the list screen's version, this request also carries a type; the records list goes to
     * the activity's getDeliveryTime.
     */
    @Override
    void getDeliveryTime(String id, String type) {
        if (mModel != null) {
            mModel.getDeliveryTime(id, type)
                    .compose(((MerchantActivity) mView).<TicketResult<List<DateTimeBean>>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<DateTimeBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<DateTimeBean>> data) {
                            if (mView != null) {
                                ((MerchantActivity) mView).getDeliveryTime(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.toastLong(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    /**
     * Reorder reports both outcomes to the view: success with no data, failure with the error
     * message in place of a toast.
     */
    @Override
    void again_order(String id) {
        if (mModel != null) {
            mModel.again_order(id)
                    .compose(((MerchantActivity) mView).<TicketResult>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult data) {
                            if (mView != null) {
                                mView.again_order_success();
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.again_order_fail(e.getMessage());
                            }

                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }
}

package com.talrolor.takeaway.ui.detail;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.takeaway.bean.CartRequestBean;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.talrolor.takeaway.bean.TakeCartsEntity;
import com.talrolor.takeaway.bean.address.AddressBaseBean;

/**
 * Drives the dish detail screen's four requests with one pattern. Each shows the loading
 * indicator, calls the model, binds the Flowable to DishDetailActivity's lifecycle, and on success
 * passes the result to the matching view callback; on failure it toasts the error message.
 * onFinish hides the loading indicator shown at the start. A view must be attached before these
 * methods run, because bindToLifecycle is called on mView outside the null checks.
 */
public class DishDetailPresenter extends DishDetailContract.Presenter {
    @Override
    void restaurantsDetails(String restaurants_id, String latitude, String longitude, String city_id, String area_id, String meal_time, String bean) {
        if (mView != null) {
            // Paired with hideLoading in onFinish.
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.restaurantsDetails(restaurants_id, latitude, longitude, city_id, area_id, meal_time, bean)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<RestaurantDetailsEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<RestaurantDetailsEntity> t) {
                            if (mView != null) {
                                // Passes only the records inside data, so the view never sees the
                                // wrapping TicketResult.
                                mView.restaurantsDetails(t.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                // The view shows the exception's message as it is; no fallback
                                // text is supplied here.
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
    void getCarts(AddressBaseBean entity, String restaurant_id, String menu_type_id, String venue_type_id, String select_date) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getCarts(entity, restaurant_id, menu_type_id, venue_type_id, select_date)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<TakeCartsEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<TakeCartsEntity> t) {
                            if (mView != null) {
                                // Hands the TakeCartsEntity records to the view.
                                mView.getCarts(t.getData().getRecords());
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
    void clearAllCarts(String restaurantId) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // The model wraps restaurantId in a JSON body before sending it.
            mModel.clearAllCarts(restaurantId)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult t) {
                            if (mView != null) {
                                mView.clearAllCarts();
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
    void clearInvalidCarts(CartRequestBean bean) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.clearInvalidCarts(bean)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult>() {
                        @Override
                        protected void onSuccess(TicketResult t) {
                            if (mView != null) {
                                mView.clearInvalidCarts();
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
}

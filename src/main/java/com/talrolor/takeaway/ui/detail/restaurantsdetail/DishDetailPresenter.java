/*
 * Runs each of the four screen requests the same way. It shows the loading indicator, asks the
 * model for a Flowable, ties it to the view's lifecycle and subscribes with a MySubscriber. On
 * success the Result's data, or nothing for the two clear calls, goes to the matching view
 * callback. On failure the error message is toasted, and on finish the indicator is hidden. mView
 * and mModel come from BasePresenter and are null-checked before use.
 */
package com.talrolor.takeaway.ui.detail.restaurantsdetail;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.talrolor.takeaway.bean.TakeCartsEntity;
import com.talrolor.takeaway.bean.address.AddressBaseBean;

public class DishDetailPresenter extends DishDetailContract.Presenter {

    @Override
    void restaurantsDetails(String restaurant_id, String lat, String lng) {
        if (mView != null) {
            mView.showLoading();
        }
        // Without a model no request is made and no view callback fires.
        if (mModel != null) {
            // compose(mView.bindToLifecycle()) ties the subscription to the view's lifecycle. The
            // null checks inside each callback still guard mView.
            mModel.restaurantsDetails(restaurant_id, lat, lng).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<RestaurantDetailsEntity>>() {
                        @Override
                        protected void onSuccess(Result<RestaurantDetailsEntity> result) {
                            if (mView != null) {
                                // result.getData() is passed unchecked, so null data reaches the
                                // view as null.
                                mView.restaurantsDetails(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // Only the error text is shown; the view keeps whatever it
                                // displayed before.
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // hideLoading sits in onFinish rather than in both onSuccess and
                            // onFail, so one place closes the indicator opened above.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void getCarts(AddressBaseBean address, int cartType) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Same flow as restaurantsDetails; address and cartType go to the model unchanged.
            mModel.getCarts(address, cartType).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<TakeCartsEntity>>() {
                        @Override
                        protected void onSuccess(Result<TakeCartsEntity> result) {
                            if (mView != null) {
                                // The view receives the whole TakeCartsEntity, which may be null.
                                mView.getCarts(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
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
    void clearAllCarts(int cartType, int[] cartIds) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // cartIds is handed to the model as given, whether null or empty.
            mModel.clearAllCarts(cartType, cartIds).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if (mView != null) {
                                // The Result body is not read; reaching onSuccess alone triggers
                                // the view's clearAllCarts callback.
                                mView.clearAllCarts();
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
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
    void clearInvalidCarts(int cartType) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Same pattern as clearAllCarts but keyed only by cartType.
            mModel.clearInvalidCarts(cartType).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        protected void onSuccess(Result result) {
                            if (mView != null) {
                                // As with clearAllCarts, only the fact of success is passed on.
                                mView.clearInvalidCarts();
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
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

/*
 * Runs the two dish-screen requests and routes their results to the view. dishes shows the view's
 * own loading indicator and hides it in onFinish. postCart instead posts LOADING_SHOW and
 * LOADING_HIND events on the default EventBus, so a subscriber to those codes controls the
 * indicator. Both bind the stream to the view's lifecycle and pass on only getData().getRecords()
 * on success. On failure both toast the NetException message and call the view's fail callback.
 */
package com.talrolor.takeaway.ui.main.dishes;

import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.takeaway.bean.DishesEntity;
import com.talrolor.takeaway.bean.PostCartRequestBody;
import com.talrolor.takeaway.bean.PostCartResponseEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DishesPresenter extends DishesContract.Presenter {

    @Override
    void dishes(String RESTAURANTS_ID, String CATEGORY_ID, int pageNum, String NAME, String SORT) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.dishes(RESTAURANTS_ID, CATEGORY_ID, pageNum, NAME, SORT)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<DishesEntity>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<DishesEntity>> data) {
                            if (mView != null) {
                                // Only the records inside the result's data reach the view, not
                                // the TicketResult wrapper.
                                mView.dishes(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {

                                mView.toastShort(e.getMessage());
                                // Failure shows the message carried by the NetException and then
                                // lets the view react through dishesFail.
                                mView.dishesFail();
                            }

                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                // Hiding the indicator in onFinish rather than in onSuccess and
                                // onFail keeps a single place that undoes showLoading.
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    void postCart(PostCartRequestBody requestBody) {
        if (mView != null) {
            // The cart flow signals loading through EventBus instead of the view. This show event
            // is meant to be paired with the LOADING_HIND event posted in onFinish.
            EventBus.getDefault().post(new MessageEvent(EventCode.LOADING_SHOW));
        }
        if (mModel != null) {
            mModel.postCart(requestBody)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<PostCartResponseEntity>>() {
                        @Override
                        protected void onSuccess(TicketResult<PostCartResponseEntity> data) {
                            if (mView != null) {
                                // As with the dish list, the view receives the records inside the
                                // data, not the wrapper.
                                mView.postCart(data.getData().getRecords());

                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            if (mView != null) {
                                mView.postCartFail();
                                mView.toastShort(e.getMessage());
                            }

                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                // postCartFinish runs before the hide event is posted, and both
                                // sit inside the view check, so the hide event is posted only
                                // while a view is attached.
                                mView.postCartFinish();
                                EventBus.getDefault().post(new MessageEvent(EventCode.LOADING_HIND));
                            }
                        }
                    });
        }
    }


}

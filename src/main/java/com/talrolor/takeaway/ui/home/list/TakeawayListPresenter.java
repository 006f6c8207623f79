/*
 * Fetches the paged takeaway restaurant list, the search conditions and a restaurant's delivery
 * times through the model and passes the results to TakeawayListFragment. The three list entry
 * points all lead into restaurant_list, which shows loading and runs the request bound to the
 * fragment's lifecycle. It then parses the "list" array and "default_address" object out of the
 * response records with Gson, sending page 1 to refreshData and later pages to loadMoreData. mView
 * is cast to TakeawayListFragment wherever a request is built or a fragment-only callback is made,
 * so the attached view must be that fragment.
 */
package com.talrolor.takeaway.ui.home.list;

import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.takeaway.bean.DateTimeBean;
import com.talrolor.takeaway.bean.RestaurantBean;
import com.talrolor.takeaway.bean.SearchConditionsBean;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TakeawayListPresenter extends TakeawayListContract.Presenter {

    /**
     * Number of restaurants in the last page parsed by restaurant_list; each successful response
     * overwrites it, so a page of 10 items sets it to 10.
     */
    int dataSize;

    /**
     * Shared request for all list loads; page later decides whether the result replaces or extends
     * the list. orderType must not be null because equals is called on it.
     */
    private void restaurant_list(int page, int page_size, String orderType, String address_id, String sort, String title) {

        // For orderType "2" the address id is dropped and sent as null, whatever the caller
        // passed.
        if (orderType.equals("2")) {
            address_id = null;
        }
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {

            // bindToLifecycle ties the subscription to the fragment's lifecycle; this line
            // dereferences mView, so the request needs an attached TakeawayListFragment.
            mModel.restaurant_list(page,
                    page_size,
                    orderType,
                    address_id,
                    sort,
                    title)
                    .compose(((TakeawayListFragment) mView).<TicketResult<JsonObject>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> data) {
                            // getAsJsonArray returns null when the records have no "list" member;
                            // in that case nothing is parsed and the view is neither refreshed nor
                            // extended.
                            if (data != null && data.getData().getRecords().getAsJsonArray("list") != null) {

                                Gson gson = new Gson();
                                JsonArray asJsonArray = data.getData().getRecords().getAsJsonArray("list");
                                // Gson returns null for a missing "default_address", so the view
                                // may receive a null default address alongside the list.
                                AddressItemBean defaultAddress = gson.fromJson(data.getData().getRecords().getAsJsonObject("default_address"), new TypeToken<AddressItemBean>() {
                                }.getType());
                                List<RestaurantBean> result = gson.fromJson(asJsonArray, new TypeToken<List<RestaurantBean>>() {
                                }.getType());
                                dataSize = result.size();

                                // Page 1 replaces the shown list and any page above 1 appends to
                                // it: page 2 calls loadMoreData, page 1 calls refreshData.
                                if (page > 1) {
                                    if (mView != null) {
                                        ((TakeawayListFragment) mView).loadMoreData(defaultAddress, result);
                                    }
                                } else {
                                    if (mView != null) {
                                        ((TakeawayListFragment) mView).refreshData(defaultAddress, result);
                                    }
                                }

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
                            // Pairs with showLoading above; the indicator is hidden here rather
                            // than in onSuccess or onFail.
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }

    }

    /**
     * Passes page and page_size through unchanged, so the caller keeps track of the next page
     * number.
     */
    @Override
    void loadMoreData(int page, int page_size, String orderType, String address_id, String sort, String title) {

        restaurant_list(page, page_size, orderType, address_id, sort, title);
    }

    /**
     * Always requests page 1; the int argument named page is used as the page size, so a value of
     * 20 fetches the first 20 restaurants.
     */
    @Override
    void refreshData(int page, String orderType, String address_id, String sort, String title) {

        restaurant_list(1, page, orderType, address_id, sort, title);
    }

    /**
     * Sends the same request as refreshData: page 1 with the given value as the page size.
     */
    @Override
    void initData(int page, String orderType, String address_id, String sort, String title) {
        restaurant_list(1, page, orderType, address_id, sort, title);
    }

    /**
     * Runs without a loading indicator and uses MySubscriber, whose failure type is NetError
     * rather than the NetException of the other requests.
     */
    @Override
    void search_conditions() {
        if (mModel != null) {
            mModel.search_conditions().compose((((TakeawayListFragment) mView).<TicketResult<List<SearchConditionsBean>>>bindToLifecycle()))
                    .subscribe(new MySubscriber<TicketResult<List<SearchConditionsBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<SearchConditionsBean>> data) {
                            if (mView != null) {
                                ((TakeawayListFragment) mView).search_conditions(data.getData().getRecords());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        // Left empty because no indicator was shown for this request.
                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    /**
     * Uses the load dialog instead of the list's loading indicator and closes it in onFinish; the
     * records list goes to the fragment's getDeliveryTime.
     */
    @Override
    void getDeliveryTime(String id) {
        if (mView != null) {
            mView.showLoadDialog();
        }

        if (mModel != null) {
            mModel.getDeliveryTime(id)
                    .compose(((TakeawayListFragment) mView).<TicketResult<List<DateTimeBean>>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<DateTimeBean>>>() {
                        @Override
                        protected void onSuccess(TicketResult<List<DateTimeBean>> data) {
                            if (mView != null) {
                                ((TakeawayListFragment) mView).getDeliveryTime(data.getData().getRecords());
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

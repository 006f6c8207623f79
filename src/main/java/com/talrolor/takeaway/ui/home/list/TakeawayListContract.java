/*
 * Declares the MVP contract for the takeaway list. The model returns Flowables of TicketResult for
 * search conditions, a paged restaurant list and delivery times by id. The view receives those
 * results, and the presenter, bound to TakeawayListFragment, starts the requests.
 */
package com.talrolor.takeaway.ui.home.list;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.DateTimeBean;
import com.talrolor.takeaway.bean.RestaurantBean;
import com.talrolor.takeaway.bean.SearchConditionsBean;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public interface TakeawayListContract {

    interface Model extends BaseModel {

        Flowable<TicketResult<List<SearchConditionsBean>>> search_conditions();

        /**
         * The restaurant list comes back as raw JSON; lng and lat are strings, and sort and filter
         * are passed through as given.
         */
        Flowable<TicketResult<JsonObject>> restaurant_list(int page, int per_page, String lng, String lat, String sort, String filter);

        Flowable<TicketResult<List<DateTimeBean>>> getDeliveryTime(String id);
    }

    interface View extends BaseView {

        void search_conditions(List<SearchConditionsBean> conditions);

        void refreshData(AddressItemBean addressItemBean, List<RestaurantBean> beans);

        void loadMoreData(AddressItemBean addressItemBean, List<RestaurantBean> beans);

        void getDeliveryTime(List<DateTimeBean> peisongTime);
    }

    /**
     * The view type parameter is the concrete TakeawayListFragment, not the View interface.
     */
    abstract class Presenter extends BasePresenter<TakeawayListContract.Model, TakeawayListFragment> {
        abstract void search_conditions();

        abstract void initData(int page, String filter, String sort, String lng, String lat);

        abstract void getDeliveryTime(String id);

        abstract void refreshData(int page, String filter, String sort, String lng, String lat);

        /**
         * Only load-more takes a page size; initData and refreshData pass just the page number.
         */
        abstract void loadMoreData(int page, int per_page, String filter, String sort, String lng, String lat);
    }
}

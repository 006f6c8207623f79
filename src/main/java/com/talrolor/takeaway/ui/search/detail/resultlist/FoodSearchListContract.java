/*
 * Declares the contract for searching one restaurant's dishes: the Presenter asks the Model for
 * results by keyword, delivery address, status, date and time, and passes the list to the View
 * through search_dataList. The Presenter is typed to FoodSearchListFragment rather than View, so
 * its view is that concrete fragment.
 */
package com.talrolor.takeaway.ui.search.detail.resultlist;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface FoodSearchListContract {
    interface View extends BaseView {

        void search_dataList(List<RestaurantFoodEntity> foodEntityList);
    }

    interface Model extends BaseModel {
        /**
         * Returns the whole server result; the presenter takes the records out of its data.
         */
        Flowable<TicketResult<List<RestaurantFoodEntity>>> search_dataList(String restaurant_id,
                                                                           final String key_word, final String delivery_address_id, final int status, String mSelect_date, String mSelect_time);

    }

    abstract class Presenter extends BasePresenter<Model, FoodSearchListFragment> {
        abstract void search_dataList(String restaurant_id,
                                      final String key_word, final String delivery_address_id, final int status, String mSelect_date, String mSelect_time);
    }
}

/*
 * MVP contract for the suggestion page's hot tags: the presenter takes a ticket string, asks the
 * model for a list of BaseEntity records, and hands them to the fragment as its view.
 */
package com.talrolor.takeaway.ui.search.detail.main;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface RestaurantSearchContract {
    interface View extends BaseView {
        void getRestaurantHotTabs(List<BaseEntity> restaurantHotTabs);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<BaseEntity>>> getRestaurantHotTabs(String ticket);
    }

    abstract class Presenter extends BasePresenter<Model, RestaurantSearchFragment> {
        abstract void getRestaurantHotTabs(String ticket);
    }
}

/*
 * Defines the contract for a restaurant search result screen with two requests: loading sort and
 * filter conditions, and loading matching restaurants. The Model returns each as a Flowable of
 * TicketResult, the Presenter starts them with the same arguments, and the View receives unwrapped
 * lists. The Presenter is typed to the concrete fragment rather than to View.
 */
package com.talrolor.takeaway.ui.search.list.resultlist;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.RestaurantSearchDataEntity;
import com.talrolor.takeaway.bean.SearchConditionsBean;
import com.talrolor.takeaway.bean.address.AddressItemBean;

import io.reactivex.Flowable;

import java.util.List;

public interface RestaurantSearchListContract {

    interface View extends BaseView {
        void search_conditions(List<SearchConditionsBean> dataList);
        void search_dataList(AddressItemBean defaultAddress, List<RestaurantSearchDataEntity.RestaurantDataEntity> dataList);
    }

    abstract static class Presenter extends BasePresenter<Model , RestaurantSearchListFragment> {
        abstract void search_conditions();
        /**
         * status carries the fragment's screen type, and address_id is null when no address is
         * chosen.
         */
        abstract void search_dataList(String keywords , int sort , int status ,String address_id , String date ,String time);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<SearchConditionsBean>>> search_conditions();
        Flowable<TicketResult<RestaurantSearchDataEntity>> search_dataList(String keywords , int sort , int status ,String address_id , String date ,String time);
    }
}

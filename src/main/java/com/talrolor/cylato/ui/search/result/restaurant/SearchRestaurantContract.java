/*
 * Declares the three roles of the restaurant search result screen. The fragment asks the presenter
 * to search by keyword, type, address and page. The presenter gets a Flowable of keyword records
 * from the model and hands the first record's default address and takeaway items back to the view.
 */
package com.talrolor.cylato.ui.search.result.restaurant;

import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.RestaurantSearchDataEntity;
import com.talrolor.takeaway.bean.address.AddressItemBean;

import io.reactivex.Flowable;

import java.util.List;

public interface SearchRestaurantContract {

    interface View extends BaseView {
        void search_dataList(AddressItemBean addressItemBean, List<RestaurantSearchDataEntity.RestaurantDataEntity> records);
    }

    interface Model extends BaseModel {
        /**
         * Resolves to a result whose records the presenter reads, using only the first entry.
         */
        Flowable<TicketResult<List<KeyWordsEntity>>> search_dataList(String keyWord, int type, String addressId, int current);
    }

    /**
     * The view type is the concrete fragment rather than View, so the presenter can call fragment
     * methods such as showLoadSir and bindToLifecycle.
     */
    abstract class Presenter extends BasePresenter<Model, SearchRestaurantFragment> {

        abstract void search_dataList(String keyWord, int type, String addressId, int current);
    }
}

/*
 * Declares the three roles of the address search screen. The model returns Flowables of
 * TicketResult for the area list and the fuzzy search, the presenter takes plain string arguments,
 * and the view has one callback for each result. The presenter is typed to SearchAddressActivity
 * itself, not to the View interface.
 */
package com.talrolor.takeaway.ui.address.search;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.address.AddressBaseBean;
import com.talrolor.takeaway.bean.address.AddressesEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface SearchAddressContract {
    interface View extends BaseView {
        void first_address_list(List<AddressesEntity> data);

        void vague_search_address(List<AddressBaseBean> data);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<AddressesEntity>>> first_address_list(String takeout_area_id);

        /**
         * The activity passes the picked area's first id as takeout_area_id and its second as
         * area_id.
         */
        Flowable<TicketResult<List<AddressBaseBean>>> vague_search_address(String takeout_area_id, String area_id, String keyword);

    }

    abstract class Presenter extends BasePresenter<Model, SearchAddressActivity> {
        abstract void first_address_list(String takeout_area_id);

        abstract void vague_search_address(String takeout_area_id, String area_id, String keyword);
    }
}

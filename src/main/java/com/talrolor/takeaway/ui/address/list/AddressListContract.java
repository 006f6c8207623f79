/*
 * MVP contract for the address list. The model exposes the list, delete and update calls as
 * Flowables. The view receives their outcomes through success and failure hooks. The presenter is
 * typed to AddressListActivity itself rather than to the View interface, so its view calls can
 * reach the activity's base-class loading helpers.
 */
package com.talrolor.takeaway.ui.address.list;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.takeaway.bean.SetAddressBody;
import com.talrolor.takeaway.bean.address.AddressListBean;

import io.reactivex.Flowable;

public interface AddressListContract {
    interface Model extends BaseModel {
        /**
         * The first argument is the takeaway area id and the second the restaurant id, both passed
         * straight through to the API.
         */
        Flowable<TicketResult<AddressListBean>> takeaway_address_list(String id, String restaurantId);

        Flowable<TicketResult> delete_address(String id);

        /**
         * The body carries the address fields plus the new is_default value chosen by the caller.
         */
        Flowable<TicketResult> update_address(SetAddressBody body);

    }

    interface View extends BaseView {
        void takeaway_address_list(AddressListBean listBean);

        void delete_address_success();

        void delete_address_fail(String msg);

        void update_address_success();

        void update_address_fail(String msg);

    }

    abstract class Presenter extends BasePresenter<AddressListContract.Model, AddressListActivity> {
        abstract void takeaway_address_list(String id, String restaurantId);

        abstract void delete_address(String id);

        abstract void update_address(SetAddressBody body);
    }
}

/*
 * Defines the MVP pieces of the shipping address screen. The model returns network results as
 * Flowable streams, the view receives the outcome of each request, and the presenter connects the
 * two. The presenter is typed to ShippingAddressActivity rather than to the View interface, which
 * lets it cast mView to that activity.
 */
package com.talrolor.store.ui.address.main;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.ui.address.bean.AddressBean;

import io.reactivex.Flowable;

import java.util.List;

public interface ShippingAddressContract {


    interface Model extends BaseModel {

        Flowable<TicketResult<List<AddressBean>>> mallAddress(int page);
        Flowable<TicketResult> setDefaultAddress(int id);
        Flowable<TicketResult> deleteAddress(int id);


    }


    interface View extends BaseView {
        void mallAddress(List<AddressBean> addressBeanList);
        void setDefaultAddress();
        void deleteAddress();

        void showError();

        void showDialog();

        void hideDialog();

    }

    /**
     * The abstract methods are package-private, so only classes in this package can call or
     * override them.
     */
    abstract class Presenter extends BasePresenter<Model, ShippingAddressActivity> {

        abstract void address(int page);
        abstract void setDefaultAddress(int id);
        abstract void deleteAddress(int id);


    }
}

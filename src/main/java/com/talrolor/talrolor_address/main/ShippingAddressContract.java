/*
 * Groups the MVP pieces of the address list screen: the View receives results and load-state
 * calls, the Model exposes the three network calls as Flowables, and the Presenter connects the
 * two.
 */
package com.talrolor.talrolor_address.main;

import com.talrolor.talrolor_address.bean.AddressListBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface ShippingAddressContract {

    interface View extends BaseView {
        void address(AddressListBean addressBean);
        void setDefaultAddress();
        void deleteAddress();
        void showError();
        void showDialog();
        void hideDialog();

    }

    interface Model extends BaseModel {
        Flowable<Result<AddressListBean>> address(int page);
        Flowable<Result> setDefaultAddress(int id);
        Flowable<Result> deleteAddress(int id);

    }

    /**
     * Typed to ShippingAddressActivity rather than View, so mView exposes the activity's own
     * methods, including showLoadDialog and hideLoadDialog, which the presenter calls in place of
     * showDialog and hideDialog.
     */
    abstract class Presenter extends BasePresenter<Model, ShippingAddressActivity> {
        abstract void address(int page);
        abstract void setDefaultAddress(int id);
        abstract void deleteAddress(int id);

    }
}

/*
 * Declares the model, view and presenter roles of the new-address screen. The model returns
 * Flowables of TicketResult for region lists, saving and updating; the view receives region lists
 * and success notices; the presenter connects the two. provinces comes in three forms that match
 * the pick levels: no argument, a region id, and a region id plus an item id.
 */
package com.talrolor.store.ui.address.newaddress;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.ui.address.bean.AddressBean;
import com.talrolor.store.ui.address.bean.SaveAddressBean;
import com.talrolor.store.ui.address.bean.SaveAddressEntity;

import io.reactivex.Flowable;

import java.util.List;

/**
 *@Description: 新建地址
 */
public interface NewAddressContract {

    interface Model extends BaseModel {

        Flowable<TicketResult<List<AddressBean>>> provinces(int regionId, int id);

        Flowable<TicketResult<List<AddressBean>>> provinces(int regionId);

        Flowable<TicketResult<List<AddressBean>>> provinces();

        Flowable<TicketResult<SaveAddressBean>> saveAddress(SaveAddressEntity saveAddressEntity);

        Flowable<TicketResult> upDateAddress(SaveAddressEntity entity);
    }

    interface View extends BaseView {
        void provinces(List<AddressBean> provinces);

        void saveAddress();

        void upDateAddress();
    }

    /**
     * Typed to NewAddressActivity rather than View, so presenters can call activity methods such
     * as showLoadDialog.
     */
    abstract class Presenter extends BasePresenter<NewAddressContract.Model, NewAddressActivity> {

        abstract void provinces(int regionId, int id);

        abstract void saveAddress(SaveAddressEntity saveAddressEntity);

        abstract void upDateAddress(SaveAddressEntity entity);

        abstract void provinces(int regionId);

        abstract void provinces();
    }
}

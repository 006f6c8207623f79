/*
 * Defines the MVP roles of the delivery-details screen. The model returns Flowable streams for the
 * address list and for saving the address. The presenter starts those calls, and the view receives
 * either the loaded list or a bare success signal. The presenter's view type is the concrete
 * activity rather than only the View interface.
 */
package com.talrolor.takeaway.ui.address;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.takeaway.bean.SetAddressBody;
import com.cylato.entity.ToSendAddressesEntity;

import io.reactivex.Flowable;

import java.util.List;

/**
 * ---------------------------------
 * 送餐详情
 * ---------------------------------
 */
public interface ToSendDetailContract {

    interface View extends BaseView {
        void restaurantsTakeoutAddresses(List<ToSendAddressesEntity> addressList);
        /**
         * Takes no arguments, so the view builds its result from its own fields.
         */
        void setAddress();
    }

    abstract static class Presenter extends BasePresenter<Model, ToSendDetailActivity> {
        abstract void restaurantsTakeoutAddresses();
        abstract void setAddress(SetAddressBody body);
    }

    interface Model extends BaseModel {
        Flowable<Result <List<ToSendAddressesEntity>>> restaurantsTakeoutAddresses();
        Flowable<Result> setAddress(SetAddressBody body);
    }
}

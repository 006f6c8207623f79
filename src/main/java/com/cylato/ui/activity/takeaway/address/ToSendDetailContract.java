/*
 * Declares the three roles of the delivery details screen. The model returns the two network calls
 * as Flowables, and the view receives their results. The presenter, typed to ToSendDetailActivity,
 * connects the two.
 */
package com.cylato.ui.activity.takeaway.address;

import com.cylato.entity.Result;
import com.cylato.entity.SetAddressBody;
import com.cylato.entity.ToSendAddressesEntity;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface ToSendDetailContract {
    interface Model extends BaseModel {
        Flowable<Result<List<ToSendAddressesEntity>>> restaurantsTakeoutAddresses();
        /**
         * Result has no type argument here, because only the success or failure of the save is
         * used.
         */
        Flowable<Result> setAddress(SetAddressBody body);
    }

    interface View extends BaseView {
        void restaurantsTakeoutAddresses(List<ToSendAddressesEntity> addressesEntity);
        void setAddress();
    }

    abstract class Presenter extends BasePresenter<Model, ToSendDetailActivity> {
        abstract void restaurantsTakeoutAddresses();
        abstract void setAddress(SetAddressBody body);
    }
}

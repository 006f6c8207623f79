/*
 * Declares the MVP roles of the take-food details screen, limited to saving an address. The model
 * returns a Flowable, and the view gets a bare success call.
 */
package com.talrolor.takeaway.ui.takefoodfordetails;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.takeaway.bean.SetAddressBody;

import io.reactivex.Flowable;

public interface TakeFoodForDetailsContract {

    interface View extends BaseView {
        void setAddress();
    }

    abstract static class Presenter extends BasePresenter<Model, TakeFoodForDetailsActivity> {

        abstract void setAddress(SetAddressBody body);
    }

    interface Model extends BaseModel {
        Flowable<Result> setAddress(SetAddressBody body);
    }
}

/*
 * Contract for the order tab screen. The presenter's get_tab drives the model's get_tab stream of
 * order statuses, and the result reaches the view through getTabs.
 */
package com.talrolor.hotel.ui.orderlist;

import com.talrolor.hotel.bean.HotelStatusBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderListContract {

    abstract class Presenter extends BasePresenter<Model, HotelOrderActivity> {

        abstract void get_tab();
    }
    interface Model extends BaseModel {

      Flowable<Result<List<HotelStatusBean>>>  get_tab();
    }

    interface View extends BaseView {

        void getTabs(List<HotelStatusBean> dataBean);
    }
}

/*
 * Links the invalid-coupon screen's parts: the view asks the presenter for a page, and the
 * presenter asks the model, which returns a Flowable of the wrapped coupon list. The presenter
 * then reports back through couponList or couponListMore. The presenter is typed to the concrete
 * activity.
 */
package com.talrolor.hotel.invalidity;

import com.talrolor.hotel.bean.HotelCouponListBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface HotelInvalidityListContract {

    abstract class Presenter extends BasePresenter<Model, HotelInvalidityListActivity> {

        abstract void couponList(int page, long timestamp);
    }

    interface Model extends BaseModel {

        Flowable<TicketResult<HotelCouponListBean>> couponList(int page, long timestamp);
    }

    interface View extends BaseView {
        void couponList(HotelCouponListBean data);

        void couponListMore(HotelCouponListBean data);
    }


}

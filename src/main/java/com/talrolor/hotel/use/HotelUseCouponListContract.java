/*
 * Declares the three roles of the voucher picker: the Presenter offers a list request and a
 * verification request, the Model returns each as a Flowable of TicketResult, and the View
 * receives the vouchers with the server timestamp, the verified room data, or a failure with
 * message, code and voucher ids.
 */
package com.talrolor.hotel.use;

import com.talrolor.hotel.bean.HotelCouponItemBean;
import com.talrolor.hotel.bean.HotelCouponListBean;
import com.talrolor.hotel.bean.HotelVerifyPricePostBean;
import com.talrolor.hotel.bean.HotelVerifyRoomBean;
import com.talrolor.hotel.bean.UseHotelCouponPostBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface HotelUseCouponListContract {

    /**
     * Bound directly to HotelUseCouponListActivity as its view type.
     */
    abstract class Presenter extends BasePresenter<Model, HotelUseCouponListActivity> {

        abstract void couponList(UseHotelCouponPostBean postBean);

        abstract void verifyCheckDiscountCode(HotelVerifyPricePostBean postBean);
    }

    interface Model extends BaseModel {

        Flowable<TicketResult<HotelCouponListBean>> couponList(UseHotelCouponPostBean postBean);

        Flowable<TicketResult<HotelVerifyRoomBean>> verifyCheckDiscountCode(HotelVerifyPricePostBean postBean);
    }

    interface View extends BaseView {

        void couponList(List<HotelCouponItemBean> data, long timestamp);

        void verifyCheckDiscountCodeSuccess(HotelVerifyRoomBean bean);

        void verifyCheckDiscountCodeFail(String msg, int code, List<String> list);
    }

}

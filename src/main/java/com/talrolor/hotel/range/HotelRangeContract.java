/*
 * Defines the MVP contract for loading one voucher's usage range. The model returns a Flowable of
 * TicketResult, and the view receives either the bean or a message with a code.
 */
package com.talrolor.hotel.range;

import com.talrolor.hotel.bean.HotelRangeBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface HotelRangeContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<HotelRangeBean>> range(String voucherId);
    }

    interface View extends BaseView {
        void range(HotelRangeBean useRangeBean);

        void rangeFail(String msg, int code);
    }

    abstract class Presenter extends BasePresenter<HotelRangeContract.Model, HotelRangeActivity> {
        /**
         * Subclasses fetch through the model and report back through the View callbacks.
         */
        abstract void range(String voucherId);
    }
}

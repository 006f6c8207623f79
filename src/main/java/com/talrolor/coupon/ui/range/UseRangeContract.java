/*
 * Ties the range screen's MVP parts together. The view receives a UseRangeBean, the model returns
 * the request as a Flowable of TicketResult, and the presenter is typed on the concrete activity.
 */
package com.talrolor.coupon.ui.range;

import com.talrolor.coupon.bean.UseRangeBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface UseRangeContract {

    interface View extends BaseView {
        void range(UseRangeBean data);
    }


    interface Model extends BaseModel {
        Flowable<TicketResult<UseRangeBean>> range(String couponId);

    }

    /**
     * The view type is UseRangeActivity itself, which the presenter relies on when casting mView
     * to bind the request to the activity lifecycle.
     */
    abstract class Presenter extends BasePresenter<Model, UseRangeActivity> {

        abstract void range(String couponId);

    }

}

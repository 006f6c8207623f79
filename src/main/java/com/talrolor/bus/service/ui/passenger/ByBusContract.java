/*
 * Ties together the scan submission screen, its network model and its presenter. The presenter is
 * typed to ByBusActivity directly rather than to the View interface.
 */
package com.talrolor.bus.service.ui.passenger;

import com.talrolor.bus.service.bean.MyEfficientIdentityBean;
import com.talrolor.bus.service.bean.PostData;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface ByBusContract {
    interface View extends BaseView {
        void getIdentity(MyEfficientIdentityBean result);

        void save_bus_success();
    }

    interface Model extends BaseModel {
        /**
         * The identity fetch and the save use different response wrappers, TicketResult and
         * Result, matching the two network clients in ByBusModel.
         */
        Flowable<TicketResult<MyEfficientIdentityBean>> getIdentity();

        Flowable<Result> save_bus_scan_qrcod_passenger(PostData postData);
    }

    abstract class Presenter extends BasePresenter<Model, ByBusActivity> {
        abstract void getIdentity();

        abstract void save_bus_scan_qrcod_passenger(PostData postData);
    }
}

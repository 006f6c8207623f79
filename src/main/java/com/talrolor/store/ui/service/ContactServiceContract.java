/*
 * Declares the three roles of the contact-service screen. The Model produces two request streams
 * with different result wrappers, the View receives each decoded entity, and the Presenter, tied
 * to ContactServiceActivity, triggers the requests.
 */
package com.talrolor.store.ui.service;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.store.bean.CustomerServicesEntity;
import com.talrolor.store.bean.CustomerServicesOldEntity;

import io.reactivex.Flowable;

public interface ContactServiceContract {
    interface Model extends BaseModel {
        /**
         * The newer request wraps its entity in TicketResult and the older one in Result, so the
         * presenter unwraps each differently.
         */
        Flowable<TicketResult<CustomerServicesEntity>> customerServices(String supplier_id);
        Flowable<Result<CustomerServicesOldEntity>> customerServicesOld(String supplier_id);
    }

    interface View extends BaseView {
        void customerServices(CustomerServicesEntity it);
        void customerServicesOld(CustomerServicesOldEntity it);
    }

    abstract class Presenter extends BasePresenter<Model, ContactServiceActivity> {
        abstract void customerServices(String supplier_id);
        abstract void customerServiceOld(String supplier_id);
    }
}

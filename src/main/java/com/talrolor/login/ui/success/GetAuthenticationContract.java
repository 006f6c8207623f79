/*
 * Declares the contract for fetching an identity link after registration. The model returns the
 * request as a Flowable of TicketResult, the presenter drives it, and the view receives the
 * unwrapped IndexBean.
 */
package com.talrolor.login.ui.success;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.login.bean.IndexBean;

import io.reactivex.Flowable;

public interface GetAuthenticationContract {
    interface View extends BaseView{
        void get_identity_url(IndexBean indexBean);
    }
    interface Model extends BaseModel{
        Flowable<TicketResult<IndexBean>> get_identity_url();
    }
    /**
     * The presenter's view type is the concrete RegisterSuccessActivity rather than the View
     * interface.
     */
    abstract class Presenter extends BasePresenter<Model, RegisterSuccessActivity>{
         abstract void get_identity_url();
    }
}

/*
 * Declares the MVP pieces of the identity explanation page: a presenter that triggers code
 * activation, a model that returns that request, and view callbacks for its outcome.
 */
package com.talrolor.identity.ui.qrcode.explain;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

interface IdentityExplainContract {

    /**
     * The view type is the concrete IdentityExplainWebView, so the presenter works against that
     * page's methods.
     */
    abstract class Presenter extends BasePresenter<Model, IdentityExplainWebView> {

        abstract void  activationCode() ;

    }

    interface Model extends BaseModel {

        Flowable<TicketResult> activationCode();
    }

    interface View extends BaseView {

        void  activationSuccess();

        void activationFail(String message);

    }
}

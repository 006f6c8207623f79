/*
 * Binds the index screen's MVP roles together. The model returns a Flowable of
 * TicketResult<IndexBean>, the presenter exposes a trigger for the request, and the view receives
 * the resulting IndexBean. The presenter's view type is fixed to IdentityIndexActivity.
 */
package com.talrolor.idl.ui.index;

import com.talrolor.idl.model.IndexBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public interface IdentityIndexContract {
    interface View extends BaseView {
        void get_identity_url(IndexBean authenticationUrl);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<IndexBean>> get_identity_url();
    }

    abstract class Presenter extends BasePresenter<Model, IdentityIndexActivity> {
        abstract void get_identity_url();
    }
}

/*
 * MVP contract for the credential-type picker. The model returns a Flowable of TicketResult for a
 * given type, and the presenter's getPapersTypes drives it. The view receives the record list
 * through getPapersType, and the presenter is typed to CredentialsActivity.
 */
package com.talrolor.credentials.ui.credentials;

import com.talrolor.credentials.bean.CredentialsBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface CredentialsContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<List<CredentialsBean>>> getPapersType(int type);
    }

    interface View extends BaseView {
        void getPapersType(List<CredentialsBean> credentialsBeans);
    }

    abstract class Presenter extends BasePresenter<Model, CredentialsActivity> {
        abstract void getPapersTypes(int type);
    }
}

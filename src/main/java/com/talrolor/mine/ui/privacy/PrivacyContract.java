/*
 * Defines the policy-list screen's MVP roles: the model returns a Flowable of the wrapped policy
 * list, the presenter subscribes to it, and the view receives the records. The presenter is typed
 * to PrivacyActivity itself rather than to the View interface.
 */
package com.talrolor.mine.ui.privacy;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.bean.PoliceBean;

import io.reactivex.Flowable;

import java.util.List;

public interface PrivacyContract {

    interface  View extends BaseView{
        void get_police_list(List<PoliceBean> list);


    }
    interface Model extends BaseModel{
        Flowable<TicketResult<List<PoliceBean>>> get_police_list();
    }

    abstract class Presenter extends BasePresenter<Model, PrivacyActivity>{
        abstract void get_police_list();

    }
}

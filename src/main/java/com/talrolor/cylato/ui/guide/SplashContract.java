/*
 * MVP contract for the splash: the model fetches the area list as a Flowable of TicketResult and
 * the view receives the list. The presenter base is bound to the model and directly to
 * SplashActivity.
 */
package com.talrolor.cylato.ui.guide;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.model.AreaBean;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface SplashContract {
    interface Model extends BaseModel {
        Flowable<TicketResult<List<AreaBean>>> getAreaList();
    }

    interface View extends BaseView {
        void getAreaList(List<AreaBean> data);
    }

    abstract class Presenter extends BasePresenter<SplashContract.Model, SplashActivity> {
        abstract void getAreaList();
    }
}

/*
 * Declares the three roles of the point home screen: a model that fetches PointBean, a view that
 * receives it, and a presenter that connects them.
 */
package com.talrolor.point.ui;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointBean;

import io.reactivex.Flowable;

public interface PointHomeContract {

    interface Model extends BaseModel {

        Flowable<TicketResult<PointBean>> getPointHome();

    }

    interface View extends BaseView {

        void getPointHome(PointBean pointBean);

    }

    /**
     * The presenter's view type is the concrete PointActivity rather than the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, PointActivity> {
        abstract void getPointHome();
    }

}

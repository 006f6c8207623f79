/*
 * Defines the parts of the bus home screen: the Model fetches the tab list for a menu id as a
 * Flowable, the Presenter drives that request, and the View receives the resulting BusTabBean
 * list. The Presenter is typed to BusIndexActivity itself.
 */
package com.talrolor.bus.ui.index;

import com.talrolor.bus.bean.BusTabBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface BusIndexContract {
    interface View extends BaseView {

        void getTabList(List<BusTabBean> busInfoBean);

    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<BusTabBean>>> getTabList(String id);

    }

    abstract class Presenter extends BasePresenter<Model, BusIndexActivity> {
        abstract void getTabList(String id);
    }
}

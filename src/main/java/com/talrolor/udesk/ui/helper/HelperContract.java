/*
 * MVP contract for the help screen. The presenter asks the model for two Flowables, one for the
 * categories and one for the titles, and passes the results to the view through getCategorise and
 * getTitle. The presenter is typed to HelperActivity itself rather than to the View interface.
 */
package com.talrolor.udesk.ui.helper;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.udesk.bean.CategoriesBean;
import com.talrolor.udesk.bean.DataBean;
import com.talrolor.udesk.bean.TitleBean;

import io.reactivex.Flowable;

import java.util.List;

public interface HelperContract {
    interface View extends BaseView {
        void getCategorise(List<CategoriesBean> categories);

        void getTitle(TitleBean titleBean);
    }

    interface Model extends BaseModel {
        Flowable<Result<DataBean>> getCategorise();

        Flowable<TicketResult<List<TitleBean>>> getTitle();
    }

    abstract class Presenter extends BasePresenter<Model, HelperActivity> {
        abstract void getCategorise();

        abstract void getTitle();

    }
}

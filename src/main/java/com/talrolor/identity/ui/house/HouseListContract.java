/*
 * Declares the house list screen's view callbacks, split between the first page and later pages,
 * along with one paged network call and a presenter typed to HouseListActivity.
 */
package com.talrolor.identity.ui.house;

import com.talrolor.identity.bean.HouseBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface HouseListContract {

    interface View extends BaseView {
        /**
         * Receives page 1 and replaces the list; get_house_list_more receives any later page and
         * appends it.
         */
        void get_house_list(List<HouseBean> houseBeans);
        void get_house_list_more(List<HouseBean> houseBeans);
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<HouseBean>>> house_list(int page,int pageSize);
    }

    abstract class Presenter extends BasePresenter<HouseListContract.Model,
            HouseListActivity> {
        abstract void house_list(int page,int pageSize);
    }

}

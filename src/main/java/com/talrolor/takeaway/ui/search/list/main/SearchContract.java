/*
 * Declares the MVP contract for the suggestion page: the model fetches hot search tags as a
 * Flowable, the presenter triggers the fetch, and the view receives the list. The presenter's view
 * type is fixed to SearchFragment.
 */
package com.talrolor.takeaway.ui.search.list.main;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface SearchContract {

    interface View extends BaseView {
        void getHotTabs(List<BaseEntity> list);
    }

    interface Model extends BaseModel {

        Flowable<TicketResult<List<BaseEntity>>> getHotTabs();
    }

    abstract class Presenter extends BasePresenter<Model, SearchFragment> {
        abstract void getHotTabs();

    }
}

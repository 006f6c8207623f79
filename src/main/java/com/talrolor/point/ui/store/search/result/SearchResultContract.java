/*
 * Defines the MVP contract for the keyword search result list. The model returns a Flowable for
 * one page of stores, and the view receives a first page, a later page or a failure. The presenter
 * is typed on the concrete SearchResultListFragment rather than on the View interface.
 */
package com.talrolor.point.ui.store.search.result;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointStoreBean;

import io.reactivex.Flowable;

import java.util.List;

public interface SearchResultContract {

    interface Model extends BaseModel {

        Flowable<TicketResult<List<PointStoreBean>>> getList(String id, int page);


    }


    interface View extends BaseView {

        /**
         * Called for page 1; pages is the total page count reported by the server.
         */
        void getList(List<PointStoreBean> dRbean, int pages);

        /**
         * Called for pages after the first; pages is compared with the current page to detect the
         * end.
         */
        void getListLoadMore(List<PointStoreBean> dRbean, int pages);

        void getListFail(String Message);
    }


    abstract class Presenter extends BasePresenter<Model, SearchResultListFragment> {
        abstract void getList(String id, int page);

    }

}

/*
 * MVP contract for the points store, binding the screen, presenter and data layer. The view gets
 * the index, a first page, a further page, or a failure message. The presenter's view type is
 * fixed to PointStoreActivity. The model returns Flowables of TicketResult for the index and for
 * one page of items.
 */
package com.talrolor.point.ui.store;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointStoreBean;
import com.talrolor.point.bean.PointStoreIndexBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * desc : 积分商城发送顶部导航索引和列表数据
 */
public interface PointStoreContract {

    interface View extends BaseView {

        void getPointStoreIndex(PointStoreIndexBean result);

        void getPointStoreList(List<PointStoreBean> result);

        /**
         * Called for any page above 1; the items are appended to the grid.
         */
        void getPointStoreListMore(List<PointStoreBean> result);

        void getPointStoreListFail(String msg);
    }

    /**
     * Typing the view as PointStoreActivity lets the presenter call activity-only methods such as
     * bindToLifecycle and the list callbacks.
     */
    abstract class Presenter extends BasePresenter<Model, PointStoreActivity> {

        abstract void getPointStoreIndex();

        /**
         * page 1 replaces the grid, and any other page appends to it.
         */
        abstract void getPointStoreList(String id,String searchText,int page);

    }

    interface Model extends BaseModel {

        Flowable<TicketResult<PointStoreIndexBean>> getPointStoreIndex();

        Flowable<TicketResult<List<PointStoreBean>>> getPointStoreList(String id, String searchText, int page);
    }
}

/*
 * Defines the three roles of the store detail screen. The Model returns network Flowables for the
 * detail and for the order, the View receives the results, and the Presenter, bound to
 * StoreDetailActivity itself, connects the two. View.submitOrder receives the score from the order
 * response, not the store id.
 */
package com.talrolor.point.ui.store.detail;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.point.bean.PointStoreDetailBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface StoreDetailContract {

    interface Model extends BaseModel {
        Flowable<TicketResult<PointStoreDetailBean>> getPointStoreDetail(String storeId);
        Flowable<TicketResult<JsonObject>> submitOrder(String storeId);
    }

    interface View extends BaseView {
        void getPointStoreDetail(PointStoreDetailBean bean);
        void submitOrder(String score);
        void submitOrderFail(int code, String message);
    }

    abstract class Presenter extends BasePresenter<Model, StoreDetailActivity> {
        abstract void getPointStoreDetail(String storeId);
        abstract void submitOrder(String storeId);
    }
}

/*
 * Declares the roles of the takeaway order list. The view takes a page of orders and hears of a
 * cancel or delete that succeeded. The model fetches orders by type and page and cancels or
 * deletes one by id. The presenter is bound to TakeAwayOrderFragment.
 */
package com.cylato.ui.fragments;

import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayOrdersEntity;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface TakeAwayOrderByTypeContract {
    interface View extends BaseView {
        void takeAwayOrders(List<TakeAwayOrdersEntity> list);
        void takeAwayCancelOrders();
        void takeAwayDeleteOrders();
    }

    interface Model extends BaseModel {
        Flowable<Result<List<TakeAwayOrdersEntity>>> takeAwayOrders(int order_type, int page);
        /**
         * Cancel and delete return a plain Result, and their view callbacks take no argument:
         * success alone is reported.
         */
        Flowable<Result> takeAwayCancelOrders(int order_id);
        Flowable<Result> takeAwayDeleteOrders(int order_id);

    }

    abstract class Presenter extends BasePresenter<Model, TakeAwayOrderFragment> {
       abstract     void takeAwayOrders(int order_type, int page);
        abstract     void takeAwayCancelOrders(int order_id);
        abstract     void takeAwayDeleteOrders(int order_id);

    }
}

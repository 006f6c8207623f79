/*
 * Declares the three roles behind one tab of mall orders: a view that receives a page of orders or
 * a bare notice that a cancel, delete or confirm-receipt succeeded; a model that turns each
 * request into a Flowable of Result; and a presenter that drives both. The three mutating calls
 * return an untyped Result because only success or failure matters to the caller.
 */
package com.cylato.ui.fragments.mall;

import com.cylato.entity.MallOrdersEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface MallOrderByTypeContract {
    interface View extends BaseView {
        void mallOrders(List<MallOrdersEntity> data);

        void mallCancelOrders();

        void mallDeleteOrders();

        void confirmGoods();
    }

    interface Model extends BaseModel {
        /**
         * state picks the order category and page is the zero-based page index, as the fragment
         * resets it to 0 before every reload.
         */
        Flowable<Result<List<MallOrdersEntity>>> mallOrders(int state, int page);

        Flowable<Result> mallCancelOrders(int order_id);

        Flowable<Result> mallDeleteOrders(int order_id);

        Flowable<Result> confirmGoods(int order_id);
    }

    /**
     * The presenter's view type is the concrete MallOrderFragment, not View, which is what lets
     * the presenter reach the fragment's package-private swipeRecyclerView field.
     */
    abstract class Presenter extends BasePresenter<MallOrderByTypeContract.Model, MallOrderFragment> {
        abstract void mallOrders(int state, int page);

        abstract void mallCancelOrders(int order_id);

        abstract void mallDeleteOrders(int order_id);

        abstract void confirmGoods(int order_id);
    }
}

/*
 * Defines the view, presenter and model roles for an order list filtered by status. The presenter
 * fetches pages and runs cancel, delete and confirm-receipt requests through the model's
 * Flowables, then reports rows, messages and errors back to the view.
 */
package com.talrolor.order.ui.fragment;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.order.bean.OrderBaseBean;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderStatusContract {

    interface View extends BaseView{
        void loadMoreData(List<OrderBaseBean> data);
        void refreshData(List<OrderBaseBean> data);
        void operateSuccess(String mag);
        void operateError(String msg);
        void deleteSuccess(String msg,int position);
    }

    /**
     * The second type argument is the concrete OrderStatusFragment, not the View interface
     * declared above.
     */
    abstract class Presenter extends BasePresenter<Model,OrderStatusFragment>{
        abstract void getData(int page,int status);
        abstract  void initData(int status);
        abstract void putCancelOrder(int categories,int order_Id);
        /**
         * position is carried through so the view can remove that row once the delete succeeds.
         */
        abstract void putDeleteOrder(int categories,int order_id,int position);
        abstract void mallConfirmGoods(int order_id);
    }

    interface Model extends BaseModel{

        Flowable<Result<List<OrderBaseBean>>> get_orderList(int page, int status);
        Flowable<Result> putCancelOrder(int type,int orderId);
        /**
         * The model needs only the type code and order id; the row position stays in the
         * presenter.
         */
        Flowable<Result> putDeleteOrder(int type,int orderId);
        Flowable<Result> mallConfirmGoods(int orderId);
    }
}

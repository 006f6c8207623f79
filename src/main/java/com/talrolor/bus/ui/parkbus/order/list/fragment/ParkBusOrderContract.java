/*
 * Declares the MVP contract for one order list page. The model pages orders by page number and
 * status string and sends cancel and delete requests. The presenter offers a first load, paged
 * loading, cancel and delete. The view receives refreshed or appended lists and the outcome of
 * each operation. Delete carries the list position so the view can drop that row without
 * reloading.
 */
package com.talrolor.bus.ui.parkbus.order.list.fragment;

import com.talrolor.bus.bean.ParkBusOrderItemBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface ParkBusOrderContract {

    interface View extends BaseView {
        /**
         * 加载更多数据
         */
        void loadMoreData(List<ParkBusOrderItemBean> list);

        /**
         * 刷新数据
         */
        void refreshData(List<ParkBusOrderItemBean> list);

        /**
         * 操作成功
         */
        void operateSuccess(String msg);

        /**
         * 操作失败
         */
        void operateError(String msg);

        /**
         * 删除成功
         */
        void deleteSuccess(String msg, int position);

    }

    interface Model extends BaseModel {

        /**
         * The status string selects which tab's orders are returned; the fragment supplies the id
         * it was given as an argument.
         */
        Flowable<TicketResult<List<ParkBusOrderItemBean>>> get_orderList(int page, String states);

        /**
         * 取消订单
         */
        Flowable<TicketResult> putCancelOrder(String orderID);

        /**
         * 删除订单
         */
        Flowable<TicketResult> putDeleteOrder(String orderID);
    }

    /**
     * Bound to ParkBusOrderFragment as the view type, so the presenter can reach the fragment's
     * own methods.
     */
    abstract class Presenter extends BasePresenter<Model, ParkBusOrderFragment> {
        /**
         * @param page 页数
         */
        abstract void getData(int page, String states);

        /**
         * 首次加载
         */
        abstract void initData(String states);

        /**
         * 取消订单
         */
        abstract void putCancelOrder(String orderID);

        /**
         * 删除订单
         */
        abstract void putDeleteOrder(String orderID, int position);
    }


}

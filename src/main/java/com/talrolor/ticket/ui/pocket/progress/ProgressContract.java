/*
 * Declares the three MVP roles for the progress screen: the model returns one raw JSON page as a
 * Flowable, the presenter turns it into ProgressBean lists, and the view receives a first or
 * further page together with the total page count.
 */
package com.talrolor.ticket.ui.pocket.progress;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.ticket.bean.ProgressBean;
import com.google.gson.JsonArray;

import io.reactivex.Flowable;

import java.util.List;

public interface ProgressContract {

    interface View extends BaseView {


        /**
         * 核销进度
         */
        void ticketCheckProgress(List<ProgressBean> progressArray, int totalPage);

        /**
         * 更多数据
         */
        void ticketCheckProgressMore(List<ProgressBean> progressArray, int totalPage);

    }

    interface Model extends BaseModel {


        /**
         * 核销进度
         */
        Flowable<TicketResult<JsonArray>> ticketCheckProgress(String id, int page);

    }

    /**
     * Bound to ProgressActivity itself, so the presenter can reach its refreshLayout directly.
     */
    abstract class Presenter extends BasePresenter<Model, ProgressActivity> {

        abstract void ticketCheckProgress(String id, int page);

    }
}

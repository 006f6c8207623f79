/*
 * Declares the three roles of the logistics screen. The model returns a Flowable of the wrapped
 * LogisticsEntity for an order id, and the presenter takes that id and hands the result to the
 * view's logistics callback.
 */
package com.talrolor.store.ui.logistics;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.store.bean.LogisticsEntity;

import io.reactivex.Flowable;

public interface LogisticsContract {
    interface View extends BaseView {
        //物流信息
        void logistics(LogisticsEntity entity);
    }
    /**
     * The presenter is typed to LogisticsActivity itself rather than the View interface, which is
     * what lets LogisticsPresenter cast mView to it.
     */
    abstract class Presenter extends BasePresenter<Model, LogisticsActivity> {
        //物流信息
        abstract void logistics(int order_id);
    }
    interface Model extends BaseModel {
        //物流信息
        Flowable<Result<LogisticsEntity>> logistics(int order_id);
    }
}

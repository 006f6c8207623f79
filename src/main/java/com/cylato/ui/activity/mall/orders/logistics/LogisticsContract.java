/*
 * Declares the logistics screen's three roles: a model that fetches logistics data for an order
 * id, a view that receives the resulting entity, and a presenter bound to LogisticsActivity that
 * connects the two.
 */
package com.cylato.ui.activity.mall.orders.logistics;

import com.cylato.entity.LogisticsEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface LogisticsContract {
    interface Model extends BaseModel {
        Flowable<Result<LogisticsEntity>> logistics(int order_id);
    }

    interface View extends BaseView {
        void logistics(LogisticsEntity entity);

    }

    /***
     * P 层(中介者,Presenter)
     * view与model的连接器
     */
    abstract class Presenter extends BasePresenter<Model, LogisticsActivity> {
        abstract void logistics(int order_id);
    }
}

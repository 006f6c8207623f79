/*
 * Defines the logistics MVP contract. The model returns a Flowable of a wrapped LogisticsEntity
 * for an order id, the view receives the unwrapped entity, and the presenter connects the two.
 */
package com.talrolor.store.oldrev.logistics;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.store.bean.LogisticsEntity;

import io.reactivex.Flowable;

public interface LogisticsContract {

    interface Model extends BaseModel {
        Flowable<Result<LogisticsEntity>> logistics(int order_id);
    }

    interface View extends BaseView {
        void logistics(LogisticsEntity logisticsEntity);
    }

    /**
     * The presenter's view type is the concrete LogisticsActivity rather than the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, LogisticsActivity> {
        abstract void logistics(int order_id);
    }
}

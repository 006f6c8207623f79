/*
 * Declares the roles for loading mall order categories. The presenter's mallOrderTypes triggers
 * the model's Flowable of a Result-wrapped list, and the view receives the unwrapped list. The
 * presenter is typed to MallOrderActivity itself, not to the View interface.
 */
package com.cylato.ui.activity.orders.mall;

import com.cylato.entity.OrderTypeEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface MallOrderContract {

    interface View extends BaseView {

        void mallOrderTypes(List<OrderTypeEntity> data);
    }

    interface Model extends BaseModel {
        Flowable<Result<List<OrderTypeEntity>>> mallOrderTypes();
        
        
    }

    abstract class Presenter extends BasePresenter<Model, MallOrderActivity> {


        abstract void mallOrderTypes();
    }
}

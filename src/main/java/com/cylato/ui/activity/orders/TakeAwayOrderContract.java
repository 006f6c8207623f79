/*
 * Declares the takeaway-order screen's model, view and presenter roles. The model returns the
 * order types as a Flowable of Result. The view receives the unwrapped list, and the presenter is
 * bound to the concrete activity class.
 */
package com.cylato.ui.activity.orders;

import com.cylato.entity.Result;
import com.cylato.entity.TakeAwayTypeEntity;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface TakeAwayOrderContract {
    interface Model extends BaseModel {
        Flowable<Result<List<TakeAwayTypeEntity>>> takeAwayTypes();

    }
    interface View extends BaseView {

        void takeAwayTypes(List<TakeAwayTypeEntity> body);

    }
    /**
     * Typed to TakeAwayOrderActivity rather than the View interface, so the presenter can call
     * activity methods such as bindToLifecycle.
     */
    abstract class Presenter extends BasePresenter<Model, TakeAwayOrderActivity> {

        abstract void takeAwayTypes();
    }
}

/*
 * Declares the three roles of the contact-service screen. The view receives the service contacts,
 * the presenter (tied to ContactServiceActivity) starts the load, and the model returns the
 * request as a Flowable of the server's Result wrapper.
 */
package com.cylato.ui.activity.mall.service;

import com.cylato.entity.CustomerServicesEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.base.BaseModel;
import com.cylato.mvpframe.base.BasePresenter;
import com.cylato.mvpframe.base.BaseView;

import io.reactivex.Flowable;

public interface ContactServiceContract {
    interface View extends BaseView {
        void customerServices(CustomerServicesEntity entity);
    }

    abstract class Presenter extends BasePresenter<Model, ContactServiceActivity> {
        abstract void customerServices();
    }

    interface Model extends BaseModel {
        Flowable<Result<CustomerServicesEntity>> customerServices();

    }
}

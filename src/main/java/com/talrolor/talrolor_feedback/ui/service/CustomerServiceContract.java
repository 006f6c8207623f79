/*
 * Declares the roles for loading the customer service list: the model returns it as a Flowable of
 * Result wrapping a list, the presenter drives the request, and the view receives the list.
 */
package com.talrolor.talrolor_feedback.ui.service;

import com.talrolor.talrolor_feedback.bean.CustomerServiceBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface CustomerServiceContract {
    abstract  class Presenter extends BasePresenter<Model, CustomerServiceActivity> {

        abstract void service();
    }

    interface Model extends BaseModel {

        Flowable<Result<List<CustomerServiceBean>>> service();
    }

    interface View extends BaseView {

        void service(List<CustomerServiceBean> bean);
    }
}

/*
 * Declares the roles for loading the card list. The model returns a Flowable of a Result wrapping
 * a list of ECardBean, the view receives that list through getTraces, and the presenter is bound
 * to ECardActivity.
 */
package com.talrolor.ecard.ui.activity;

import com.talrolor.ecard.bean.ECardBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface ECardListContract {
    interface Model extends BaseModel{
    Flowable<com.talrolor.library.base.mvpframe.base.Result<List<ECardBean>>> getTraces();
    }
    interface View extends BaseView {
        void getTraces(List<ECardBean> eCardBeanList);
    }
    abstract class Presenter extends BasePresenter<Model,ECardActivity> {
        abstract void getTraces();
    }
}

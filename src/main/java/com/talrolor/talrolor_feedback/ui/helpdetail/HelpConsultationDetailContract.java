/*
 * Declares the three roles for loading one consultation by id: the model returns the request as a
 * Flowable of Result, the presenter drives it, and the view receives the entity.
 */
package com.talrolor.talrolor_feedback.ui.helpdetail;

import com.talrolor.talrolor_feedback.bean.HelpConsultationDetailEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface HelpConsultationDetailContract {

/**
 * Typed to the concrete activity rather than to the View interface.
 */
abstract class Presenter extends BasePresenter<Model, HelpConsultationDetailActivity> {

         ;
        abstract void helpConsultationDetail(int id);
}

    interface Model extends BaseModel {

        Flowable<Result<HelpConsultationDetailEntity>> helpConsultationDetail(int id);
    }

    interface View extends BaseView {

        void helpConsultationDetail(HelpConsultationDetailEntity bean);
    }
}

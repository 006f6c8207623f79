/*
 * Declares the help screen's MVP contract. The model returns the help list and one entry's detail
 * as Flowables of Result, the view receives the unwrapped data, and the presenter exposes one
 * method per request.
 */
package com.talrolor.talrolor_feedback.ui.help;

import com.talrolor.talrolor_feedback.bean.HelpConsultationDetailEntity;
import com.talrolor.talrolor_feedback.bean.HelperBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public interface HelpConsultationContract {
    interface Model extends BaseModel {
        Flowable<Result<List<HelperBean>>> helps();
        Flowable<Result<HelpConsultationDetailEntity>> helpConsultationDetail(int id);

    }

    interface View extends BaseView {
        void helps(List<HelperBean> data);
        void helpConsultationDetail(HelpConsultationDetailEntity data);
    }

    /**
     * Typed to the concrete HelpConsultationActivity rather than the View interface, which ties
     * the presenter to that activity.
     */
    abstract class Presenter extends BasePresenter<Model, HelpConsultationActivity> {
        abstract void helps();
        abstract void helpConsultationDetail(int id);
    }
}

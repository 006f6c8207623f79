/*
 * MVP contract for the article screen. The Model returns the article as a Flowable of Result, the
 * Presenter drives the request, and the View receives the unwrapped ArticlesInfoBean.
 */
package com.talrolor.udesk.ui.question;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.udesk.bean.ArticlesInfoBean;

import io.reactivex.Flowable;

public interface QuestionInfoContract {
    interface View extends BaseView {
        void getArticlesInfo(ArticlesInfoBean data);
    }

    interface Model extends BaseModel {

        Flowable<Result<ArticlesInfoBean>> getArticlesInfo(int id);
    }

    /**
     * The presenter's view type is the concrete QuestionActivity rather than the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, QuestionActivity> {

        abstract void getArticlesInfo(int id);
    }
}

/*
 * Declares the contract for loading the card explanation text. The model returns a network stream
 * of the description bean, the presenter starts the load, and the view receives the bean to
 * render.
 */
package com.talrolor.card.ui.explain;

import com.talrolor.card.bean.CardDescBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface ECardExplainContract {
    public interface Model extends BaseModel{
        Flowable<Result<CardDescBean>> getECardExplain();
    }

    public interface View extends BaseView{
        void getECardExplain(CardDescBean cardDescBean);
    }

    /**
     * The presenter's view type is fixed to ECardExplainActivity.
     */
    public abstract class Presenter extends BasePresenter<Model, ECardExplainActivity> {
        abstract void getECardExplain();
    }
}

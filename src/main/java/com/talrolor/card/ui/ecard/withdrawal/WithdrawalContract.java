/*
 * Declares the model, view and presenter roles for a screen that fetches a card description. The
 * model returns a Flowable of a Result wrapping CardDescBean, and the presenter is bound to
 * WithdrawalActivity as its view.
 */
package com.talrolor.card.ui.ecard.withdrawal;

import com.talrolor.card.bean.CardDescBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;

import io.reactivex.Flowable;

import java.util.Map;

public interface WithdrawalContract  {
    interface Model extends BaseModel{
        Flowable<com.talrolor.library.base.mvpframe.base.Result<CardDescBean>> getDesc();
    }
    interface View extends BaseView {
        void getDesc(Map info);
    }
    abstract class Presenter extends BasePresenter<Model,WithdrawalActivity> {

        abstract void getDesc();
    }
}

/*
 * Links the card list screen, its presenter and its model. The model returns the raw JSON payload
 * and the presenter turns it into CardBean objects, so the view only ever receives a list, which
 * may be null.
 */
package com.talrolor.card.ui.main;

import com.talrolor.card.bean.CardBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The user's card list.
 */
public interface MyCardContract {
    interface Model extends BaseModel {
        Flowable<Result<JsonObject>> get_myCard();
    }

    interface View extends BaseView {
        void get_myCard(List<CardBean> list);
    }

    /**
     * Bound to MyCardActivity itself, not just the View interface.
     */
    abstract class Presenter extends BasePresenter<Model, MyCardActivity> {
        abstract void get_myCard();
    }
}

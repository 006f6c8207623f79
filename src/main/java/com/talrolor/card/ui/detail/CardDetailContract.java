/*
 * Declares the three roles of the card detail screen. The Model returns the raw card response as a
 * Flowable, the View accepts a parsed CardBean and a list of action labels, and the Presenter
 * turns a card id or card fields into those View calls.
 */
package com.talrolor.card.ui.detail;

import com.talrolor.card.bean.CardBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

public interface CardDetailContract {
    interface Model extends BaseModel {
        Flowable<Result<JsonObject>>get_cardDetail(String id);
    }

    interface View extends BaseView{
        void get_cardDetail(CardBean result);
        void get_initList(List<String> list);
    }

    /**
     * The view type is the concrete CardDetailActivity, whose lifecycle binding the presenter uses.
     */
    abstract class Presenter extends BasePresenter<Model, CardDetailActivity> {
        abstract void get_cardDetail(String id);
        abstract void get_initList(int is_recharge, String card_level_code);
    }
}

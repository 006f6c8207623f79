/*
 * Contract for the bind-card screen. The presenter calls the model, which returns Flowables for
 * the bind request and the explanation text, and sends the results to the view through
 * bind_success, getECardExplain or the inherited BaseView callbacks.
 */
package com.talrolor.card.ui.bind;

import com.talrolor.card.bean.CardDescBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface BindCardContract {
    interface View extends BaseView {
        void bind_success(String msg);
        void getECardExplain(String ecard_title);
    }

    interface Model extends BaseModel {
        /**
         * Arguments are the card number, the document number and the document type code. The
         * returned JSON must hold a user_info object, which the presenter parses.
         */
        Flowable<Result<JsonObject>> bind_card(String card_no, String id_no, String id_code);
        Flowable<Result<CardDescBean>> getECardExplain();
    }

    abstract class Presenter extends BasePresenter<BindCardContract.Model, BindCardActivity> {
        abstract void bind_card(String card_no, String id_no, String id_code);
        abstract void getECardExplain();

    }
}

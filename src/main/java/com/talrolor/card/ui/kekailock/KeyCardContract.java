/*
 * Declares the key card screen's MVP parts. The model returns the card list wrapped in a
 * TicketResult, the presenter fetches it, and the view receives the plain list. The presenter's
 * view type is KeyCardActivity itself.
 */
package com.talrolor.card.ui.kekailock;

import com.talrolor.card.bean.KeyCardBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

import java.util.List;

public interface KeyCardContract {

    abstract class Presenter extends BasePresenter<Model, KeyCardActivity> {
        abstract void keyCardsList();
    }

    interface Model extends BaseModel {
        Flowable<TicketResult<List<KeyCardBean>>> keyCardsList();
    }

    interface View extends BaseView {
        void keyCardsList(List<KeyCardBean> keyCardList);
    }
}
